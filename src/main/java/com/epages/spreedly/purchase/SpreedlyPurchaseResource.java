/*
 * Exposes a JSON POST endpoint that charges a purchase through one of a shop's gateways. It looks
 * up the gateway entity by shop id and gateway name, hands it with the request body to the proxy,
 * and returns the proxy's result with status 200.
 */
package com.epages.spreedly.purchase;

import static com.epages.spreedly.util.SpreedlyConstants.COMMUNICATION_LOG_NAME;

import com.epages.commons.guid.GUID;
import com.epages.spreedly.gateway.GatewayEntity;
import com.epages.spreedly.gateway.GatewayService;
import com.epages.spreedly.proxy.SpreedlyProxy;
import com.epages.spreedly.purchase.dto.SpreedlyTransactionRequest;
import com.epages.spreedly.purchase.dto.TransactionResult;
import com.epages.ws.rs.log.CommunicationLog;

import javax.inject.Inject;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("payments/spreedly/purchase")
@CommunicationLog(name = COMMUNICATION_LOG_NAME)
public class SpreedlyPurchaseResource {

    @Inject
    private GatewayService gatewayService;

    @Inject
    private SpreedlyProxy spreedlyProxy;


    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createPurchase(@NotNull @QueryParam("shopId") final GUID shopId,
                                   @NotNull @QueryParam("gatewayName") final String gatewayName,
                                   final SpreedlyTransactionRequest purchaseData) {
        // Any exception from the lookup or the charge becomes a 500 whose body is only the
        // exception message, so callers get no result object on failure.
        try {
            GatewayEntity gatewayEntity = gatewayService.getGateway(shopId, gatewayName);
            // The lookup must come first because the proxy needs the gateway entity to place the
            // charge.
            TransactionResult transactionResponse = spreedlyProxy.makePurchase(gatewayEntity, purchaseData);
            return Response.ok(transactionResponse).build();
        } catch (Exception e) {
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
        }

    }

}

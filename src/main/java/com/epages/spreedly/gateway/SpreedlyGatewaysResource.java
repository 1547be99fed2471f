/*
 * REST endpoints for reading and registering a shop's Spreedly gateways. Reads go through
 * GatewayService and are mapped to TestGateway, which carries only the shop GUID and the gateway
 * name. A PUT looks the gateway up by shop and name and requests a new token from Spreedly through
 * the proxy. It then saves either the updated row or a new one built by GatewayFactory.
 */
package com.epages.spreedly.gateway;

import static com.epages.spreedly.util.SpreedlyConstants.COMMUNICATION_LOG_NAME;

import com.epages.commons.guid.GUID;
import com.epages.spreedly.proxy.SpreedlyProxy;
import com.epages.spreedly.testgateway.TestGateway;
import com.epages.ws.rs.log.CommunicationLog;

import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("payments/spreedly/gateways")
@CommunicationLog(name = COMMUNICATION_LOG_NAME)
public class SpreedlyGatewaysResource {

    @Inject
    private GatewayService gatewayService;
    @Inject
    private GatewayFactory gatewayFactory;
    @Inject
    private SpreedlyProxy spreedlyProxy;

    @GET
    @Path("{gatewayId}")
    @Produces(MediaType.APPLICATION_JSON)
    public TestGateway getGateway(@PathParam("gatewayId") long gatewayId) {
        // Math.toIntExact rejects keys outside the int range with ArithmeticException, for example
        // 3000000000; a missing row maps to null, which JAX-RS sends as 204 No Content.
        return toTestGateway(gatewayService.getGateway(Math.toIntExact(gatewayId)));
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public TestGateway getGatewayByShopIdAndGatewayName(@QueryParam("shopId") GUID shopId,
                                                        @QueryParam("gatewayName") String gatewayName) {
        return toTestGateway(gatewayService.getGateway(shopId, gatewayName));
    }

    private TestGateway toTestGateway(GatewayEntity gatewayEntity) {
        if (gatewayEntity == null) {
            return null;
        }
        TestGateway gateway = new TestGateway();
        // The token is left out, so neither GET endpoint returns it.
        gateway.setShopGUID(gatewayEntity.getShopGuid());
        gateway.setName(gatewayEntity.getGatewayId());
        return gateway;
    }

    @PUT
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createGateway(TestGateway gateway) {
        // The gateway name doubles as the stored gateway id.
        GatewayEntity gatewayEntity = gatewayService.getGateway(gateway.getShopGUID(), gateway.getName());

        if (gatewayEntity != null) {
            // An existing row keeps its key and gets a fresh token, answered with 200 and the
            // entity, token included.
            updateGatewayEntity(gatewayEntity, gateway);
            return Response.ok(gatewayEntity).build();
        }

        // createToken runs before the save, so if Spreedly rejects the request its
        // WebApplicationException leaves no new row.
        gatewayEntity = createGatewayEntity(gateway);
        gatewayService.saveGateway(gatewayEntity);

        return Response.status(Response.Status.CREATED)
                .entity(gatewayEntity)
                .build();
    }

    private void updateGatewayEntity(GatewayEntity gatewayEntity, TestGateway gateway) {
        gatewayEntity.setToken(spreedlyProxy.createToken(gateway.getName()));
        gatewayService.saveGateway(gatewayEntity);
    }

    private GatewayEntity createGatewayEntity(TestGateway gateway) {
        GatewayEntity createdGatewayEntity = gatewayFactory.getGateway(gateway.getName());
        createdGatewayEntity.setGatewayId(gateway.getName());
        createdGatewayEntity.setShopGuid(gateway.getShopGUID());
        createdGatewayEntity.setToken(spreedlyProxy.createToken(gateway.getName()));
        return createdGatewayEntity;
    }
}

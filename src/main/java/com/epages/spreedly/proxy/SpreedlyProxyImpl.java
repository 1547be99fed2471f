/*
 * Sends Spreedly requests through targets from SpreedlyWebTargetBuilder, with URLs and the
 * Authorization header taken from SpreedlyConfig. Token creation and purchases are JSON POSTs; a
 * non-2xx status is logged and rethrown as a WebApplicationException carrying the response. A
 * purchase with a 2xx status can still be declined by the gateway. In that case the transaction
 * transcript is fetched with a GET and logged before the result is returned.
 */
package com.epages.spreedly.proxy;

import com.epages.spreedly.config.SpreedlyConfig;
import com.epages.spreedly.gateway.GatewayEntity;
import com.epages.spreedly.gateway.dto.GatewayRequest;
import com.epages.spreedly.gateway.dto.SpreedlyGatewayResponse;
import com.epages.spreedly.purchase.dto.SpreedlyTransactionRequest;
import com.epages.spreedly.purchase.dto.SpreedlyTransactionResponse;
import com.epages.spreedly.purchase.dto.TransactionResult;
import com.epages.spreedly.util.SpreedlyWebTargetBuilder;

import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpreedlyProxyImpl implements SpreedlyProxy {
    private static final Logger LOG = LoggerFactory.getLogger(SpreedlyProxyImpl.class);
    private final SpreedlyWebTargetBuilder webTargetBuilder;
    private final SpreedlyConfig config;

    @Inject
    public SpreedlyProxyImpl(final SpreedlyWebTargetBuilder webTargetBuilder, final SpreedlyConfig config) {
        this.webTargetBuilder = webTargetBuilder;
        this.config = config;
    }

    @Override
    public String createToken(String gatewayId) {
        final Response response = webTargetBuilder.build(config.getGatewaysEndPoint()).request(MediaType.APPLICATION_JSON)
                .header(HttpHeaders.AUTHORIZATION, config.getAuthorizationHeader())
                .post(Entity.json(new GatewayRequest(gatewayId)));
        // Only the HTTP status family decides success, so any 2xx status such as 201 counts.
        if (response.getStatusInfo().getFamily().equals(Response.Status.Family.SUCCESSFUL)) {
            return response.readEntity(SpreedlyGatewayResponse.class).getGateway().getToken();
        }
        LOG.error("failed to create Spreedly Token, response status: {}", response.getStatus());
        // Wrapping the response lets JAX-RS answer the caller with Spreedly's status.
        throw new WebApplicationException(response);
    }

    @Override
    public TransactionResult makePurchase(final GatewayEntity gatewayEntity, final SpreedlyTransactionRequest purchaseData) {
        final Response response = webTargetBuilder.build(config.getPaymentEndPoint(gatewayEntity.getToken())).request(MediaType.APPLICATION_JSON)
                .header(HttpHeaders.AUTHORIZATION, config.getAuthorizationHeader())
                .post(Entity.json(purchaseData));
        // HTTP success here only means Spreedly handled the request; the transaction's own
        // response flag says whether the gateway approved the payment.
        if (response.getStatusInfo().getFamily().equals(Status.Family.SUCCESSFUL)) {
            final SpreedlyTransactionResponse spreedlyTransactionResponse = response.readEntity(SpreedlyTransactionResponse.class);
            final String transactionId = spreedlyTransactionResponse.getTransaction().getGateway_transaction_id();
            final boolean isSuccess = spreedlyTransactionResponse.getTransaction().getResponse().isSuccess();
            // On a decline the transcript is logged for diagnosis; the result is still returned
            // rather than thrown.
            if (!isSuccess){
                retrieveLogFromSpreedly(spreedlyTransactionResponse.getTransaction().getToken());
            }

            // The id is the gateway's transaction id, not Spreedly's transaction token, which is
            // used only for the transcript lookup.
            return new TransactionResult(spreedlyTransactionResponse.getTransaction().getResponse().isSuccess(), transactionId);
        }
        LOG.error("failed to create Spreedly Token, response status: {}", response.getStatus());
        throw new WebApplicationException(response);
    }

    private void retrieveLogFromSpreedly(final String transactionToken) {
        // Without a token there is no transcript URL to build, so the lookup is skipped.
        if (transactionToken == null){
            return;
        }

        final Response response = webTargetBuilder.build(config.getTransactionEndPoint(transactionToken)).request(MediaType.APPLICATION_JSON)
                .header(HttpHeaders.AUTHORIZATION, config.getAuthorizationHeader()).get();
        // A non-2xx transcript answer is only logged and does not change the purchase result.
        if (response.getStatusInfo().getFamily().equals(Status.Family.SUCCESSFUL)) {
            final String log = response.readEntity(String.class);
            LOG.warn("Error at gateway side: {}", log);
        }else {
            // Closing releases the unread response.
            response.close();
            LOG.error("Error retrieving logs from Spreedly");
        }
    }
}

package com.epages.spreedly.config;

/**
 * Builds the Spreedly URLs and the Authorization header value from configuration.
 */
public interface SpreedlyConfig {
    /**
     * @return the paymentService end point url
     */
    String getPaymentEndPoint(String token);

    /**
     * @return the gateways end point url
     */
    String getGatewaysEndPoint();

    /**
     * @return the transaction details end point url
     */
    String getTransactionEndPoint(String transactionToken);

    /**
     * @return the authorization header
     */
    String getAuthorizationHeader();
}

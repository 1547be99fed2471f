/*
 * Builds the Spreedly REST URLs and the Authorization header value from two configuration keys,
 * appending fixed path segments to the configured service base URL.
 */
package com.epages.spreedly.config;

import static com.epages.spreedly.util.SpreedlyConstants.BASIC;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

public class SpreedlyConfigImpl implements SpreedlyConfig {
    private static final String SPREEDLY_AUTHORIZATION_HEADER = "Spreedly.AuthorizationHeader";
    private static final String SPREEDLY_WEBSERVICE_ENDPOINT = "Spreedly.ServiceEndPoint";
    private final Configuration config;
    @Inject
    public SpreedlyConfigImpl(final Configuration config) {
        this.config = config;
    }

    /**
     * No separator is inserted, so the configured base must end with a slash: base X/ and token
     * abc give X/gateways/abc/purchase.json in getPaymentEndPoint.
     */
    private String getWebServiceEndPoint() {return config.getString(SPREEDLY_WEBSERVICE_ENDPOINT); }
    @Override
    public String getAuthorizationHeader() { return BASIC.concat(config.getString(SPREEDLY_AUTHORIZATION_HEADER)); }

    @Override
    public String getGatewaysEndPoint() { return getWebServiceEndPoint().concat("gateways.json"); }

    @Override
    public String getPaymentEndPoint(final String token) { return getWebServiceEndPoint().concat("gateways/").concat(token).concat("/purchase.json");}

    @Override
    public String getTransactionEndPoint(final String transactionToken) { return getWebServiceEndPoint().concat("transactions/").concat(transactionToken).concat("/transcript"); }
}

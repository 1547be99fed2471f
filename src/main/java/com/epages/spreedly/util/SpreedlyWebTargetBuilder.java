/*
 * Builds Jersey web targets from one shared client builder. That builder logs traffic, reads and
 * writes JSON with Jackson, and marks client error responses. Every logged message first passes a
 * static filter that masks credentials and payment method tokens. Construct the builder once, then
 * call build for each endpoint URL.
 */
package com.epages.spreedly.util;

import static com.epages.spreedly.util.SpreedlyConstants.COMMUNICATION_LOG_NAME;

import com.epages.ep6.rest.client.ClientErrorMarkerResponseFilter;

import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;

import org.glassfish.jersey.filter.LoggingFilter;
import org.glassfish.jersey.jackson.JacksonFeature;

public class SpreedlyWebTargetBuilder {

    private final ClientBuilder clientBuilder;

    private static final String COMMUNICATION_LOGGER_NAME = "communication.log." + COMMUNICATION_LOG_NAME;

    /**
     * The credentials of the authorization header and the payment method tokens, which the log masks.
     */
    private static final Pattern SECRETS = Pattern.compile("(Authorization: \\S+ |\"payment_method_token\":\")[^\"\\s]+");

    private static final Logger COMMUNICATION_LOGGER = Logger.getLogger(COMMUNICATION_LOGGER_NAME);

    static {
        COMMUNICATION_LOGGER.setFilter(record -> {
            // Keeps group 1 and replaces the secret after it, so "payment_method_token":"abc123"
            // is logged as "payment_method_token":"****". Returning true still lets every record
            // through.
            record.setMessage(SECRETS.matcher(record.getMessage()).replaceAll("$1****"));
            return true;
        });
    }

    @Inject
    public SpreedlyWebTargetBuilder() {
        clientBuilder = ClientBuilder.newBuilder();
        clientBuilder.register(new LoggingFilter(COMMUNICATION_LOGGER, true));
        clientBuilder.register(JacksonFeature.class);
        clientBuilder.register(ClientErrorMarkerResponseFilter.class);
        // Both values are in milliseconds: 5 seconds to connect and 30 seconds to read.
        clientBuilder.property("jersey.config.client.connectTimeout", 5000);
        clientBuilder.property("jersey.config.client.readTimeout", 30000);
    }

    public WebTarget build(final String endpointURL) {
        // Each call builds a new Client from the shared, preconfigured builder.
        return clientBuilder.build().target(endpointURL);
    }

}

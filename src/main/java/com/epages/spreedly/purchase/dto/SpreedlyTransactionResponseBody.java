/*
 * Carries the token, gateway transaction id and nested response taken from a transaction reply.
 */
package com.epages.spreedly.purchase.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped during deserialization, so extra fields in a reply don't
 * fail it and only these three are kept.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpreedlyTransactionResponseBody {

    private String token;
    private String gateway_transaction_id;
    private PurchaseResponse response;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGateway_transaction_id() {
        return gateway_transaction_id;
    }

    public void setGateway_transaction_id(String gateway_transaction_id) {
        this.gateway_transaction_id = gateway_transaction_id;
    }

    public PurchaseResponse getResponse() {
        return response;
    }

    public void setResponse(PurchaseResponse response) {
        this.response = response;
    }
}

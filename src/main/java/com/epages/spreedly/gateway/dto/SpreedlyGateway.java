package com.epages.spreedly.gateway.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The gateway that Spreedly answers under the "gateway" key; only its token is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpreedlyGateway {

    /**
     * Null when the answer's gateway object has no token key.
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

/*
 * Request body for gateway creation, which sends the id as the gateway type: with id test, Jackson
 * writes {"gateway":{"gateway_type":"test"}}.
 */
package com.epages.spreedly.gateway.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GatewayRequest {

    private GatewayType gateway;

    public GatewayRequest(String gatewayId) {
        setGateway(new GatewayType(gatewayId));
    }

    @JsonProperty("gateway")
    public GatewayType getGateway() {
        return gateway;
    }

    public void setGateway(GatewayType gateway) {
        this.gateway = gateway;
    }
}

/*
 * Holds the gateway type sent to Spreedly under the JSON key gateway_type; the no-argument
 * constructor lets Jackson create it without a value.
 */
package com.epages.spreedly.gateway.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class GatewayType {
    private String gatewayType;

    public GatewayType() {
    }

    public GatewayType(String gatewayId) {
        setGatewayType(gatewayId);
    }

    @JsonProperty("gateway_type")
    public String getGatewayType() {
        return gatewayType;
    }

    public void setGatewayType(String gatewayType) {
        this.gatewayType = gatewayType;
    }
}

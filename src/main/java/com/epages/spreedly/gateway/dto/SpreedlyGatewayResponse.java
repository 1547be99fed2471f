/*
 * Wrapper Jackson fills from a gateway response; the proxy reads the new token from its nested
 * gateway.
 */
package com.epages.spreedly.gateway.dto;

public class SpreedlyGatewayResponse {

    private SpreedlyGateway gateway;

    public SpreedlyGateway getGateway() {
        return gateway;
    }

    public void setGateway(SpreedlyGateway gateway) {
        this.gateway = gateway;
    }
}

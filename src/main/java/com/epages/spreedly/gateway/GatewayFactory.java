/*
 * Chooses the GatewayEntity instance to create for a gateway name.
 */
package com.epages.spreedly.gateway;

public interface GatewayFactory {
    GatewayEntity getGateway(String gatewayName);
}

/*
 * Reads gateways by shop and name or by key, and persists them.
 */
package com.epages.spreedly.gateway;

import com.epages.commons.guid.GUID;

public interface GatewayService {
    GatewayEntity getGateway(GUID shopId, String gatewayId);

    GatewayEntity getGateway(Integer id);

    void saveGateway(GatewayEntity gatewayEntity);
}

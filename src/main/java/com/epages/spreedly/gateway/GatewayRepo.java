/*
 * Spring Data repository for gateway rows; the finder's query is derived from its name, matching
 * both columns.
 */
package com.epages.spreedly.gateway;

import com.epages.commons.guid.GUID;

import org.springframework.data.repository.CrudRepository;

public interface GatewayRepo extends CrudRepository<GatewayEntity, Integer> {

    GatewayEntity findByShopGuidAndGatewayId(GUID shopGuid, String gatewayId);

}

/*
 * Delegates each lookup and save to the Spring Data repository, running each call inside a
 * transaction.
 */
package com.epages.spreedly.gateway;

import com.epages.commons.guid.GUID;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.onami.persist.Transactional;

public class GatewayServiceImpl implements GatewayService {
    /**
     * A Provider, so the repository is fetched on each call from the plugin's provider method
     * rather than at construction.
     */
    private final Provider<GatewayRepo> repoProvider;

    @Inject
    public GatewayServiceImpl(final Provider<GatewayRepo> repoProvider) {
        this.repoProvider = repoProvider;
    }

    @Nullable
    @Transactional
    @Override
    public GatewayEntity getGateway(final GUID shopId, final String gatewayId) {
        return repoProvider.get().findByShopGuidAndGatewayId(shopId, gatewayId);
    }

    @Nullable
    @Transactional
    @Override
    public GatewayEntity getGateway(final Integer id) {
        // Returns null when no row has this key.
        return repoProvider.get().findOne(id);
    }

    @Transactional
    @Override
    public void saveGateway(final GatewayEntity gatewayEntity) {
        repoProvider.get().save(gatewayEntity);
    }
}

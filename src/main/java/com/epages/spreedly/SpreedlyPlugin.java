/*
 * Wires the Spreedly payment feature into the application's dependency injection. It loads the
 * module's default configuration and exposes the gateway and purchase REST resources. It binds the
 * proxy, factory and service interfaces to their implementations and registers the gateway entity
 * with JPA. Gateway repositories are built on demand by the provider method from the shared JPA
 * repository factory.
 */
package com.epages.spreedly;

import com.epages.dao.jpa.EPagesJAbstractJpaPlugin;
import com.epages.plugin.EPagesj;
import com.epages.plugin.Feature;
import com.epages.spreedly.config.SpreedlyConfig;
import com.epages.spreedly.config.SpreedlyConfigImpl;
import com.epages.spreedly.gateway.GatewayEntity;
import com.epages.spreedly.gateway.GatewayFactory;
import com.epages.spreedly.gateway.GatewayFactoryImpl;
import com.epages.spreedly.gateway.GatewayRepo;
import com.epages.spreedly.gateway.GatewayService;
import com.epages.spreedly.gateway.GatewayServiceImpl;
import com.epages.spreedly.gateway.SpreedlyGatewaysResource;
import com.epages.spreedly.proxy.SpreedlyProxy;
import com.epages.spreedly.proxy.SpreedlyProxyImpl;
import com.epages.spreedly.purchase.SpreedlyPurchaseResource;
import com.google.inject.Provides;

import org.springframework.data.jpa.repository.support.JpaRepositoryFactory;

@Feature(value = "Spreedly", dependencies = "Development")
public final class SpreedlyPlugin extends EPagesJAbstractJpaPlugin {
    @Override
    protected void configure() {
        // Supplies the Configuration that SpreedlyConfigImpl reads its Spreedly.* keys from.
        bindToDefaultConfig("conf/spreedly.conf");
        bind(SpreedlyConfig.class).to(SpreedlyConfigImpl.class);

        bindToJaxRs(SpreedlyGatewaysResource.class);
        bindToJaxRs(SpreedlyPurchaseResource.class);

        bind(SpreedlyProxy.class).to(SpreedlyProxyImpl.class);
        bind(GatewayFactory.class).to(GatewayFactoryImpl.class);
        bind(GatewayService.class).to(GatewayServiceImpl.class);

        // Registers the entity so JPA maps it to GATEWAY_ENTITY, the table GatewayRepo queries.
        bindJpaManagedClasses(GatewayEntity.class);
    }

    /**
     * Guice calls this unscoped method whenever a GatewayRepo is requested, for example through
     * the Provider held by GatewayServiceImpl; the qualified factory returns a Spring Data proxy
     * implementing the interface.
     */
    @Provides
    public GatewayRepo getGatewayRepo(@EPagesj JpaRepositoryFactory factory) {
        return factory.getRepository(GatewayRepo.class);
    }
}

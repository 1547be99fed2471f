// Stand-in for the shop platform's base class of JPA plug-ins, which can be had nowhere: it binds the
// plug-in's configuration, records its JAX-RS resources for the start, and runs its JPA unit on an
// embedded H2 database through onami-persist.
package com.epages.dao.jpa;

import com.epages.commons.guid.GUID;
import com.epages.plugin.EPagesj;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;
import javax.persistence.EntityManager;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.SystemConfiguration;
import org.apache.onami.persist.EntityManagerProvider;
import org.apache.onami.persist.PersistenceModule;
import org.hibernate.cfg.AvailableSettings;
import org.springframework.data.jpa.repository.support.JpaRepositoryFactory;

public abstract class EPagesJAbstractJpaPlugin extends AbstractModule {
    private final List<Class<?>> jaxRsClasses = new ArrayList<>();

    /** Binds the classpath file as the Configuration; system properties take precedence over its values. */
    protected void bindToDefaultConfig(final String path) {
        final CompositeConfiguration config = new CompositeConfiguration();
        config.addConfiguration(new SystemConfiguration());
        try {
            config.addConfiguration(new PropertiesConfiguration(getClass().getClassLoader().getResource(path)));
        } catch (ConfigurationException e) {
            throw new IllegalStateException(e);
        }
        bind(Configuration.class).toInstance(config);
    }

    protected void bindToJaxRs(final Class<?> resourceClass) {
        jaxRsClasses.add(resourceClass);
    }

    /** The resource classes recorded by bindToJaxRs, for the start to serve. */
    public List<Class<?>> getJaxRsClasses() {
        return jaxRsClasses;
    }

    protected void bindJpaManagedClasses(final Class<?>... classes) {
        install(new PersistenceModule() {
            @Override
            protected void configurePersistence() {
                bindContainerManagedPersistenceUnitProvidedBy(() -> {
                    final org.hibernate.cfg.Configuration unit = new org.hibernate.cfg.Configuration()
                            .setProperty(AvailableSettings.URL, "jdbc:h2:mem:epages;DB_CLOSE_DELAY=-1")
                            .setProperty(AvailableSettings.HBM2DDL_AUTO, "create");
                    unit.addAnnotatedClass(GUIDConverter.class);
                    for (final Class<?> managedClass : classes) {
                        unit.addAnnotatedClass(managedClass);
                    }
                    return unit.buildSessionFactory();
                }).useLocalTransaction();
            }
        });
    }

    /** A repository factory over an EntityManager that hands each call to onami's current one. */
    @Provides
    @EPagesj
    JpaRepositoryFactory getJpaRepositoryFactory(final EntityManagerProvider entityManagerProvider) {
        return new JpaRepositoryFactory((EntityManager) Proxy.newProxyInstance(EntityManager.class.getClassLoader(),
                new Class<?>[] {EntityManager.class}, (proxy, method, args) -> {
                    try {
                        return method.invoke(entityManagerProvider.get(), args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }));
    }

    /** Stores a GUID as its text. */
    @Converter(autoApply = true)
    public static final class GUIDConverter implements AttributeConverter<GUID, String> {
        @Override
        public String convertToDatabaseColumn(final GUID guid) {
            return guid == null ? null : guid.toString();
        }

        @Override
        public GUID convertToEntityAttribute(final String text) {
            return text == null ? null : new GUID(text);
        }
    }
}

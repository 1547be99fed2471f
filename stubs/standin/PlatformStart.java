// Stand-in for the start of the shop platform that loads this plug-in, which can be had nowhere. It does the
// platform's part and no more: it creates the injector from SpreedlyPlugin, starts its JPA unit and serves the
// plug-in's JAX-RS resources with Jersey on 127.0.0.1, on the port named by -Dport (8080 when unset).
package standin;

import com.epages.spreedly.SpreedlyPlugin;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import javax.ws.rs.core.Feature;

import org.apache.onami.persist.PersistenceService;
import org.glassfish.hk2.api.ServiceLocator;
import org.glassfish.jersey.ServiceLocatorProvider;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.server.ContainerFactory;
import org.glassfish.jersey.server.ResourceConfig;
import org.jvnet.hk2.guice.bridge.api.GuiceBridge;
import org.jvnet.hk2.guice.bridge.api.GuiceIntoHK2Bridge;

public final class PlatformStart {
    private PlatformStart() {
    }

    public static void main(final String[] args) throws IOException {
        System.out.println("Serving the plug-in on " + start(Integer.getInteger("port", 8080)).getAddress());
    }

    /** Loads the plug-in and serves its resources until the returned server is stopped. */
    public static HttpServer start(final int port) throws IOException {
        final SpreedlyPlugin plugin = new SpreedlyPlugin();
        final Injector injector = Guice.createInjector(plugin);
        injector.getInstance(PersistenceService.class).start();
        final ResourceConfig config = new ResourceConfig(JacksonFeature.class);
        // Lets Jersey fill the resources' @Inject fields from the injector.
        config.register((Feature) context -> {
            final ServiceLocator locator = ServiceLocatorProvider.getServiceLocator(context);
            GuiceBridge.getGuiceBridge().initializeGuiceBridge(locator);
            locator.getService(GuiceIntoHK2Bridge.class).bridgeGuiceInjector(injector);
            return true;
        });
        plugin.getJaxRsClasses().forEach(resourceClass -> config.register(injector.getInstance(resourceClass)));
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ContainerFactory.createContainer(HttpHandler.class, config));
        server.start();
        return server;
    }
}

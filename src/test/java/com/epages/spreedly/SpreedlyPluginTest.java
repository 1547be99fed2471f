package com.epages.spreedly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.epages.commons.guid.GUID;
import com.epages.spreedly.gateway.GatewayEntity;
import com.epages.spreedly.purchase.dto.TransactionResult;
import com.epages.spreedly.testgateway.TestGateway;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.jackson.JacksonFeature;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.PlatformStart;
import standin.SpreedlyServiceStandIn;

/**
 * Runs the plug-in as the start serves it, against the Spreedly service stand-in, over HTTP.
 */
public class SpreedlyPluginTest {
    private static HttpServer spreedly;
    private HttpServer platform;
    /**
     * Registering JacksonFeature lets the tests read GatewayEntity, TestGateway and
     * TransactionResult straight from the JSON answers.
     */
    private final Client client = ClientBuilder.newClient().register(JacksonFeature.class);
    private WebTarget gateways;
    private WebTarget purchase;

    @BeforeClass
    public static void startSpreedly() throws Exception {
        // Port 0 makes the OS pick a free port, and getAddress().getPort() reports which one it
        // picked.
        spreedly = SpreedlyServiceStandIn.start(0);
        System.setProperty("Spreedly.ServiceEndPoint", "http://127.0.0.1:" + spreedly.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopSpreedly() {
        spreedly.stop(0);
    }

    /** Each test gets a new start, and so an empty database. */
    @Before
    public void startPlatform() throws Exception {
        platform = PlatformStart.start(0);
        final WebTarget root = client.target("http://127.0.0.1:" + platform.getAddress().getPort() + "/payments/spreedly");
        gateways = root.path("gateways");
        purchase = root.path("purchase");
    }

    @After
    public void stopPlatform() {
        platform.stop(0);
    }

    @Test
    public void registersAGatewayAndRenewsItsTokenWhenRegisteredAgain() {
        final GUID shop = newShop();
        final Response created = register(shop);
        assertEquals(201, created.getStatus());
        final GatewayEntity first = created.readEntity(GatewayEntity.class);
        assertEquals(shop, first.getShopGuid());
        assertEquals("test", first.getGatewayId());
        assertNotNull(first.getToken());

        final Response updated = register(shop);
        assertEquals(200, updated.getStatus());
        final String secondToken = updated.readEntity(GatewayEntity.class).getToken();
        assertNotNull(secondToken);
        assertNotEquals(first.getToken(), secondToken);
    }

    @Test
    public void looksAGatewayUpByItsId() {
        final GUID first = newShop();
        final GUID second = newShop();
        register(first);
        register(second);

        // Ids 1 and 2 are expected in registration order, which only holds because each test
        // starts on an empty database; id 3 was never created and answers 204 with no body.
        assertEquals(first, gateways.path("1").request().get(TestGateway.class).getShopGUID());
        final TestGateway found = gateways.path("2").request().get(TestGateway.class);
        assertEquals(second, found.getShopGUID());
        assertEquals("test", found.getName());
        assertEquals(204, gateways.path("3").request().get().getStatus());
    }

    @Test
    public void looksAGatewayUpByShopAndName() {
        final GUID first = newShop();
        final GUID second = newShop();
        register(first);
        register(second);

        assertEquals(first, byShopAndName(first, "test").readEntity(TestGateway.class).getShopGUID());
        final TestGateway found = byShopAndName(second, "test").readEntity(TestGateway.class);
        assertEquals(second, found.getShopGUID());
        assertEquals("test", found.getName());
        // Both an unknown shop and a known shop with an unknown gateway name answer 204 rather
        // than an error.
        assertEquals(204, byShopAndName(newShop(), "test").getStatus());
        assertEquals(204, byShopAndName(first, "other").getStatus());
    }

    @Test
    public void approvesAPurchaseAndLogsItsCommunicationWithTheSecretsMasked() {
        final GUID shop = newShop();
        register(shop);
        final ByteArrayOutputStream communication = new ByteArrayOutputStream();
        final Handler handler = new StreamHandler(communication, new SimpleFormatter());
        final Logger logger = Logger.getLogger("communication.log.spreedly");
        // The handler is attached only around the one purchase and removed in finally, so the
        // captured text holds just that request's communication and no other test's.
        logger.addHandler(handler);
        final Response response;
        try {
            response = purchase(shop, 1250);
        } finally {
            // StreamHandler buffers its output, so without this flush the byte array could still
            // be empty when it is read.
            handler.flush();
            logger.removeHandler(handler);
        }

        final String log = communication.toString();
        assertTrue(log, log.contains("Authorization: Basic ****")
                && log.contains("{\"transaction\":{\"amount\":1250,\"payment_method_token\":\"****\""));
        // "pm-1" is the payment method token sent by transaction(); it must not appear anywhere in
        // the log, not even unmasked in another line.
        assertFalse(log, log.contains("pm-1"));
        assertEquals(200, response.getStatus());
        final TransactionResult result = response.readEntity(TransactionResult.class);
        assertTrue(result.isSuccessful());
        assertNotNull(result.getTransactionNo());
    }

    @Test
    public void logsTheTranscriptOfADeclinedPurchase() {
        final GUID shop = newShop();
        register(shop);
        final PrintStream err = System.err;
        final ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The plug-in's warning goes to standard error, so the stream is swapped for the one call
        // and restored in finally.
        System.setErr(new PrintStream(log, true));
        final TransactionResult result;
        try {
            result = purchase(shop, 0).readEntity(TransactionResult.class);
        } finally {
            System.setErr(err);
        }

        assertFalse(result.isSuccessful());
        // orElse("") keeps a missing WARN line from throwing, so the assertion below fails with
        // the empty line as its message.
        final String warning = log.toString().lines().filter(line -> line.contains("WARN")).findFirst().orElse("");
        assertTrue(warning, warning.contains("Error at gateway side: request: {\"transaction\":{\"amount\":0,"));
    }

    @Test
    public void answersAFailedPurchaseWithItsMessageAndAMissingShopWithBadRequest() {
        // This shop never registered a gateway, so the purchase fails inside the plug-in and
        // answers 500 with the null-check message.
        final Response noGateway = purchase(newShop(), 1250);
        assertEquals(500, noGateway.getStatus());
        assertTrue(noGateway.readEntity(String.class).contains("\"gatewayEntity\" is null"));

        // No shopId parameter is sent at all, which answers 400 instead.
        final Response noShop = purchase.queryParam("gatewayName", "test").request().post(Entity.json(transaction(1250)));
        assertEquals(400, noShop.getStatus());
    }

    private static GUID newShop() {
        // A random UUID gives every shop in every test its own GUID, so no two registrations
        // collide.
        return new GUID(UUID.randomUUID().toString());
    }

    private Response register(final GUID shop) {
        final TestGateway gateway = new TestGateway();
        gateway.setShopGUID(shop);
        gateway.setName("test");
        return gateways.request().put(Entity.json(gateway));
    }

    private Response byShopAndName(final GUID shop, final String name) {
        // The GUID goes into the query as its toString() text.
        return gateways.queryParam("shopId", shop).queryParam("gatewayName", name).request().get();
    }

    private Response purchase(final GUID shop, final int amount) {
        return purchase.queryParam("shopId", shop).queryParam("gatewayName", "test").request()
                .post(Entity.json(transaction(amount)));
    }

    private static String transaction(final int amount) {
        // The body is built by hand so that the logged request can be compared character for
        // character.
        return "{\"transaction\":{\"amount\":" + amount + ",\"payment_method_token\":\"pm-1\",\"currency_code\":\"EUR\"}}";
    }
}

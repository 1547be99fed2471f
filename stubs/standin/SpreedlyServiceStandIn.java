// A small working replacement for the Spreedly payment web service, written from what the plug-in calls. It
// serves on 127.0.0.1, on the port named by -Dport (8091 when unset), and keeps everything in memory: it issues
// gateway tokens, approves a purchase whose amount is above zero and that names a payment method token, declines
// the others, and keeps each transaction's transcript.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SpreedlyServiceStandIn {
    private static final ObjectMapper JSON = new ObjectMapper();
    /** Gateway type by the token issued for it. */
    private final Map<String, String> gateways = new ConcurrentHashMap<>();
    /** Transcript by transaction token. */
    private final Map<String, String> transcripts = new ConcurrentHashMap<>();

    public static void main(final String[] args) throws IOException {
        System.out.println("Serving the Spreedly stand-in on " + start(Integer.getInteger("port", 8091)).getAddress());
    }

    public static HttpServer start(final int port) throws IOException {
        final SpreedlyServiceStandIn service = new SpreedlyServiceStandIn();
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", service::handle);
        server.start();
        return server;
    }

    private void handle(final HttpExchange exchange) throws IOException {
        final String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        final String method = exchange.getRequestMethod();
        final String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        // Any Basic header passes this check, whatever its key and secret, whereas the real
        // Spreedly service answers 401 to credentials it does not know.
        if (authorization == null || !authorization.startsWith("Basic ")) {
            send(exchange, 401, "Basic credentials are required.");
        } else if (path.length == 1 && path[0].equals("gateways.json") && method.equals("POST")) {
            final String gatewayType = JSON.readTree(exchange.getRequestBody()).path("gateway").path("gateway_type").asText();
            final String token = newId();
            gateways.put(token, gatewayType);
            final ObjectNode answer = JSON.createObjectNode();
            answer.putObject("gateway").put("token", token).put("gateway_type", gatewayType);
            send(exchange, 201, answer.toString());
        } else if (path.length == 3 && path[0].equals("gateways") && path[2].equals("purchase.json") && method.equals("POST")
                && gateways.containsKey(path[1])) {
            send(exchange, 200, purchase(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } else if (path.length == 3 && path[0].equals("transactions") && path[2].equals("transcript") && method.equals("GET")
                && transcripts.containsKey(path[1])) {
            send(exchange, 200, transcripts.get(path[1]));
        } else {
            send(exchange, 404, "Not found.");
        }
    }

    private String purchase(final String request) throws IOException {
        final JsonNode transaction = JSON.readTree(request).path("transaction");
        final boolean success = transaction.path("amount").asDouble() > 0
                && !transaction.path("payment_method_token").asText().isEmpty();
        final String transactionToken = newId();
        final ObjectNode answer = JSON.createObjectNode();
        final ObjectNode body = answer.putObject("transaction").put("token", transactionToken)
                .put("gateway_transaction_id", newId());
        body.putObject("response").put("success", success).put("message",
                success ? "Succeeded!" : "Declined: the amount must be above zero and a payment method token named.");
        transcripts.put(transactionToken, "request: " + request + "\nresponse: " + answer);
        return answer.toString();
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static void send(final HttpExchange exchange, final int status, final String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

// Stand-in for the Sinch calling REST API: an HTTP server on 127.0.0.1 answering the v1/ paths the
// app calls from the state of the in-process call SDK stand-in (com.sinch.android.rtc).
package standins;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sinch.android.rtc.calling.CallNetwork;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * GET v1/conferences/id/{name} lists the room's participants (each id is a call id);
 * DELETE v1/conferences/id/{name} ends every call in the room. The basic-auth credentials
 * SinchRetrofitClient sends are accepted as they are.
 */
public class SinchRestServer {
    private static final String CONFERENCES = "/v1/conferences/id/";
    private final HttpServer server;

    private SinchRestServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts on the given port (0 = any free port).
     */
    public static SinchRestServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(CONFERENCES, SinchRestServer::conference);
        server.start();
        return new SinchRestServer(server);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void conference(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(CONFERENCES.length());
        if (name.isEmpty() || name.contains("/")) {
            send(exchange, 404, "{}");
        } else if (exchange.getRequestMethod().equals("GET")) {
            JsonArray participants = new JsonArray();
            for (String callId : CallNetwork.getParticipants(name)) {
                JsonObject participant = new JsonObject();
                participant.addProperty("id", callId);
                participants.add(participant);
            }
            JsonObject body = new JsonObject();
            body.add("participants", participants);
            send(exchange, 200, body.toString());
        } else if (exchange.getRequestMethod().equals("DELETE")) {
            CallNetwork.kickAll(name);
            send(exchange, 200, "{}");
        } else {
            send(exchange, 405, "{}");
        }
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

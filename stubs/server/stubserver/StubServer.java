/*
 * Stand-in for the app's REST server, which can't be had here: a small working replacement that
 * serves the API the app calls on 127.0.0.1. Its data lives in memory, seeded from
 * stubs/server/data.json ($BASE there becomes this server's own address), and it serves the files
 * under stubs/server/files/.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {
    private static final Path DIR = Paths.get("stubs", "server");
    private static final String API = "/api/v1/church-magazine/";

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, JSONObject> personas = new HashMap<>();
    private int nextId = 1;

    /** Starts serving at base, an http://127.0.0.1:PORT address. */
    public StubServer(String base) throws IOException, JSONException {
        String seed = new String(Files.readAllBytes(DIR.resolve("data.json")), StandardCharsets.UTF_8);
        data = new JSONObject(seed.replace("$BASE", base));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(base).getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        try {
            if (method.equals("GET") && path.startsWith("/files/")) {
                Path files = DIR.resolve("files").toAbsolutePath().normalize();
                Path file = files.resolve(path.substring("/files/".length())).normalize();
                if (file.startsWith(files) && Files.isRegularFile(file)) {
                    String type = file.toString().endsWith(".pdf") ? "application/pdf" : "image/png";
                    send(exchange, 200, type, Files.readAllBytes(file));
                    return;
                }
            } else if (path.startsWith(API)) {
                String resource = path.substring(API.length());
                if (method.equals("GET") && data.has(resource) && !resource.equals("agendas-detalles")) {
                    sendJson(exchange, 200, data.getJSONArray(resource).toString());
                    return;
                }
                if (method.equals("GET") && resource.equals("agendas-detalles")) {
                    String id = query(exchange.getRequestURI().getQuery(), "idAgenda");
                    JSONArray detalles = id == null ? null : data.getJSONObject(resource).optJSONArray(id);
                    sendJson(exchange, 200, detalles == null ? "[]" : detalles.toString());
                    return;
                }
                if (method.equals("POST") && resource.equals("personas")) {
                    JSONObject persona = new JSONObject(body(exchange));
                    persona.put("id", nextId++);
                    personas.put(persona.getString("id"), persona);
                    sendJson(exchange, 200, persona.toString());
                    return;
                }
                if (method.equals("PUT") && resource.startsWith("personas/")) {
                    String id = resource.substring("personas/".length());
                    if (personas.containsKey(id)) {
                        JSONObject persona = new JSONObject(body(exchange));
                        persona.put("id", Integer.parseInt(id));
                        personas.put(id, persona);
                        sendJson(exchange, 200, persona.toString());
                        return;
                    }
                }
            }
            sendJson(exchange, 404, "{\"error\":\"not found\"}");
        } catch (JSONException e) {
            sendJson(exchange, 400, JSONObject.quote(e.getMessage()));
        }
    }

    private static String query(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2 && parts[0].equals(name)) {
                    return parts[1];
                }
            }
        }
        return null;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

/*
 * Stand-in for the car wash's backend (CarwashMobService.svc, not reachable here): a small HTTP
 * server on 127.0.0.1 answering the paths the app calls from an in-memory store seeded by
 * backend-data.json. Started by the tests and the start command; not part of the app.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Backend {
    public static final String PATH = "/CarwashMobService.svc/";

    interface Route {
        JsonElement handle(JsonObject request);
    }

    final Gson gson = new GsonBuilder().serializeNulls().create();
    final Map<String, Route> routes = new HashMap<>();
    final Store store;
    private final HttpServer server;

    public Backend() throws IOException {
        InputStream data = Backend.class.getResourceAsStream("/backend/backend-data.json");
        store = new Store(new JsonParser().parse(new InputStreamReader(data, StandardCharsets.UTF_8)).getAsJsonObject());
        Accounts.register(this);
        Vehicles.register(this);
        Shop.register(this);
        Schedule.register(this);
        Social.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(PATH, this::serve);
        server.start();
    }

    /** The base URL for the app's "washify.base_url" setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        Route route = routes.get(name);
        byte[] reply;
        int code = 200;
        if (route == null) {
            code = 404;
            reply = ("No such path: " + name).getBytes(StandardCharsets.UTF_8);
        } else {
            String body = read(exchange.getRequestBody());
            JsonObject request = body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
            JsonElement answer;
            synchronized (store) {
                answer = route.handle(request);
            }
            reply = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            System.out.println("backend: " + name + " " + body + " -> " + gson.toJson(answer));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    // ---- helpers shared by the routes ----

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonObject reply(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Message", message);
        return o;
    }

    static JsonObject ok(String message) {
        return reply("1", message);
    }

    static JsonObject refuse(String message) {
        return reply("0", message);
    }

    static JsonObject withData(JsonObject reply, List<JsonObject> rows) {
        JsonArray data = new JsonArray();
        for (JsonObject row : rows) {
            data.add(row);
        }
        reply.add("Data", data);
        return reply;
    }

    /** The request's key is the app's key at this backend. */
    boolean keyOk(JsonObject request) {
        return store.db.get("appKey").getAsString().equals(str(request, "key"));
    }

    /** The customer a request names by CompanyID, CustomerID and ServerID, or null. */
    JsonObject customer(JsonObject request) {
        for (JsonObject c : store.list("customers")) {
            if (same(c, request, "CustomerID") && same(c, request, "CompanyID") && same(c, request, "ServerID")) {
                return c;
            }
        }
        return null;
    }

    static boolean same(JsonObject a, JsonObject b, String field) {
        String x = str(a, field);
        return x != null && x.equals(str(b, field));
    }

    static List<JsonObject> rows(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }
}

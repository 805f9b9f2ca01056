package com.obranix.yixing.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the app's backend (the server behind network/AppUrl, which can't be had here): a
 * small HTTP server on loopback that answers every path the app calls with the BaseResponse
 * envelope {"status": 1000|1001|1002, "message": ..., "data": ...}. Its state lives in memory,
 * seeded from seed.json beside this file; every reply is computed from the request and that state.
 * Run it alone with: java ... com.obranix.yixing.backend.BackendServer [port]
 */
public class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    final Backend backend;

    private BackendServer(HttpServer http, Backend backend) {
        this.http = http;
        this.backend = backend;
    }

    /** Starts on the loopback port given, or on a free one for 0. */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer server = new BackendServer(http, new Backend(loadSeed()));
        server.backend.setBaseUrl(server.url());
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    static JsonObject loadSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The state, for a test to look at what a request changed. */
    public Backend backend() {
        return backend;
    }

    /** The token the stand-in gives a member, as a login would store it. */
    public String tokenOf(String memberId) {
        return backend.tokenOf(memberId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject body = new JsonObject();
        byte[] raw = exchange.getRequestBody().readAllBytes();
        if (raw.length > 0) {
            JsonElement parsed = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
            if (parsed.isJsonObject()) {
                body = parsed.getAsJsonObject();
            }
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                body.addProperty(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        JsonObject reply;
        int code = 200;
        String contentType = "application/json; charset=utf-8";
        synchronized (backend) {
            reply = backend.answer(path, body);
        }
        byte[] out;
        if (reply == null) {
            code = 404;
            out = ("{\"status\":1001,\"message\":\"no such path: " + path + "\"}").getBytes(StandardCharsets.UTF_8);
        } else if (reply.has("bytes")) {
            contentType = reply.get("type").getAsString();
            out = java.util.Base64.getDecoder().decode(reply.get("bytes").getAsString());
        } else if (reply.has("file")) {
            contentType = "application/octet-stream";
            out = reply.get("file").getAsString().getBytes(StandardCharsets.UTF_8);
        } else {
            out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        String asked = body.toString();
        System.out.println("[backend] " + path + " " + (asked.length() > 300 ? asked.substring(0, 300) + "..." : asked) + " -> " + (!contentType.startsWith("application/json") ? "<" + out.length + " bytes>" : out.length > 300 ? new String(out, 0, 300, StandardCharsets.UTF_8) + "..." : new String(out, StandardCharsets.UTF_8)));
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("backend stand-in on " + server.url());
    }
}

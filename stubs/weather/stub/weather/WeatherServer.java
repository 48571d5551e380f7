// Stand-in for the weather backend (the maker's server, unknown and unreachable here): a small HTTP
// server on this machine that serves what its data folder holds, for tests and the start command.
//   GET /weather?location=ID   -> weather/ID.json (404 when the folder has no such city)
//   GET /topcity?number=N      -> the first N entries of topcity.json's topCityList
package stub.weather;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class WeatherServer implements AutoCloseable {
    private final Path dataDir;
    private final HttpServer server;

    /** Serves dataDir on the loopback address; port 0 takes a free port. */
    public WeatherServer(Path dataDir, int port) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/weather", exchange -> {
            Path file = this.dataDir.resolve("weather").resolve(query(exchange).getOrDefault("location", "") + ".json").normalize();
            boolean found = file.startsWith(this.dataDir.resolve("weather")) && Files.isRegularFile(file);
            reply(exchange, found ? Files.readString(file) : null);
        });
        server.createContext("/topcity", exchange -> {
            Path file = this.dataDir.resolve("topcity.json");
            if (!Files.isRegularFile(file)) {
                reply(exchange, null);
                return;
            }
            JsonObject all = new Gson().fromJson(Files.readString(file), JsonObject.class);
            JsonArray list = all.getAsJsonArray("topCityList");
            int number = Integer.parseInt(query(exchange).getOrDefault("number", String.valueOf(list.size())));
            JsonArray first = new JsonArray();
            for (int i = 0; i < Math.min(number, list.size()); i++) first.add(list.get(i));
            all.add("topCityList", first);
            reply(exchange, all.toString());
        });
        server.start();
    }

    /** The address to give the app, like http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = (json == null ? "{}" : json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(json == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

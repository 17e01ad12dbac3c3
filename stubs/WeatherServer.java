// Stand-in for Open-Meteo, which can't be had here: a small working replacement of the one call
// WeatherManager makes. GET /v1/forecast?latitude=..&longitude=..&current_weather=true answers
// {"current_weather": {"temperature", "weathercode", ...}} computed from the coordinates:
// 30 °C at the equator, half a degree colder per degree of latitude; the WMO code is CODES[floor(longitude) mod 10].
// Run alone: java stubs/WeatherServer.java [port]   (default 8788, on 127.0.0.1)
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class WeatherServer {
    public static final int[] CODES = {0, 1, 2, 3, 45, 51, 61, 71, 80, 95};

    private final HttpServer server;

    public WeatherServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/forecast", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            int status = 200;
            String body;
            try {
                double lat = Double.parseDouble(query.get("latitude"));
                double lon = Double.parseDouble(query.get("longitude"));
                body = "{\"latitude\":" + lat + ",\"longitude\":" + lon + ",\"current_weather\":{\"temperature\":"
                    + temperature(lat) + ",\"windspeed\":10.0,\"winddirection\":180,\"weathercode\":" + code(lon) + "}}";
            } catch (RuntimeException e) {
                status = 400;
                body = "{\"error\":true,\"reason\":\"latitude and longitude are required\"}";
            }
            byte[] reply = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(reply); }
        });
    }

    public static double temperature(double latitude) { return Math.round((30 - Math.abs(latitude) / 2) * 10) / 10.0; }

    public static int code(double longitude) { return CODES[Math.floorMod((int) Math.floor(longitude), CODES.length)]; }

    public WeatherServer start() { server.start(); return this; }

    public void stop() { server.stop(0); }

    /** The address to give WeatherManager.baseUrl. */
    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public static void main(String[] args) throws IOException {
        WeatherServer s = new WeatherServer(args.length > 0 ? Integer.parseInt(args[0]) : 8788).start();
        System.out.println("weather server on " + s.url());
    }
}

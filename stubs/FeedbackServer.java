// Stand-in for Ripe's feedback server, which can't be had here: a small working replacement.
// POST /v1/feedback with a JSON body ({"type", "message", "email", "device", "device_id"}) is
// stored, and answered 201; past DAILY_LIMIT submissions from one device_id in a day it answers 429.
// Run alone: java stubs/FeedbackServer.java [port]   (default 8787, on 127.0.0.1)
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackServer {
    public static final int DAILY_LIMIT = 2;
    private static final Pattern DEVICE_ID = Pattern.compile("\"device_id\"\\s*:\\s*\"([^\"]*)\"");

    private final HttpServer server;
    private final List<String> stored = new ArrayList<>();
    private final Map<String, Integer> countsToday = new HashMap<>();

    public FeedbackServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/feedback", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int status;
            if (!exchange.getRequestMethod().equals("POST")) {
                status = 405;
            } else {
                Matcher m = DEVICE_ID.matcher(body);
                status = m.find() ? accept(m.group(1) + "@" + LocalDate.now(), body) : 400;
            }
            byte[] reply = ("{\"status\":" + status + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(reply); }
        });
    }

    private synchronized int accept(String deviceDay, String body) {
        int count = countsToday.getOrDefault(deviceDay, 0);
        if (count >= DAILY_LIMIT) return 429;
        countsToday.put(deviceDay, count + 1);
        stored.add(body);
        System.out.println("feedback stored: " + body);
        return 201;
    }

    public FeedbackServer start() { server.start(); return this; }

    public void stop() { server.stop(0); }

    /** The address to give RipeBackend.baseUrl. */
    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    /** Bodies of the feedback stored so far, oldest first. */
    public synchronized List<String> stored() { return new ArrayList<>(stored); }

    public static void main(String[] args) throws IOException {
        FeedbackServer s = new FeedbackServer(args.length > 0 ? Integer.parseInt(args[0]) : 8787).start();
        System.out.println("feedback server on " + s.url());
    }
}

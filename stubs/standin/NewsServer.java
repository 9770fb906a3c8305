/*
 * Reads the channel data once at construction and swaps "{base}" for the address of the port it
 * has just bound. Every request then goes through one handler that branches on the path prefix.
 * Stats pings are only logged. An image is looked up by the last segment of its path alone. Any
 * other path, with all its slashes removed, is read as a channel name. An exception inside the
 * handler returns 500 with the exception text as the body.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the news API, run in-process on a free loopback port by the start runner and the
 * tests. GET /channel/ answers {"data":{"channel":[items]}} with the newest PAGE_SIZE items of
 * stubs/standin/news.json; ?timestamp=T&flag=1 answers the next PAGE_SIZE items older than T (an
 * empty list past the end). It serves the images under stubs/standin/img/ that the items name
 * ("{base}" in the data file becomes this server's address) and records the stats pings it gets.
 */
public class NewsServer {

    public static final int PAGE_SIZE = 6;

    private final HttpServer server;
    private final JSONObject channels;
    private final List<String> statsRequests = new CopyOnWriteArrayList<String>();

    private NewsServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String data = new String(Files.readAllBytes(new File("stubs/standin/news.json").toPath()),
                StandardCharsets.UTF_8);
        channels = new JSONObject(data.replace("{base}", baseUrl()));
        server.createContext("/", this::handle);
        server.start();
    }

    public static NewsServer start() throws Exception {
        return new NewsServer();
    }

    /** The API base, ending with a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<String> getStatsRequests() {
        return statsRequests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        try {
            if (path.startsWith("/stats/")) {
                statsRequests.add(path + (query == null ? "" : "?" + query));
                send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                File image = new File("stubs/standin/img", new File(path).getName());
                if (image.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            } else {
                String channel = path.replace("/", "");
                if (!channels.has(channel)) {
                    send(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
                long before = Long.MAX_VALUE;
                if (query != null) {
                    for (String pair : query.split("&")) {
                        if (pair.startsWith("timestamp=")) {
                            before = Long.parseLong(pair.substring("timestamp=".length()));
                        }
                    }
                }
                JSONArray all = channels.getJSONArray(channel);
                JSONArray page = new JSONArray();
                for (int i = 0; i < all.length() && page.length() < PAGE_SIZE; i++) {
                    if (all.getJSONObject(i).getLong("timestamp") < before) {
                        page.put(all.getJSONObject(i));
                    }
                }
                JSONObject body = new JSONObject().put("data", new JSONObject().put(channel, page));
                send(exchange, 200, "application/json; charset=utf-8",
                        body.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }
}

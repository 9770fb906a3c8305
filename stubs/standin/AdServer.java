/*
 * Stand-in for the ad library's ad server, for the tests and the ad example (the real server is
 * not reachable from here). Started on 127.0.0.1 on a free port, it answers from the data files
 * in its folder (stubs/standin/):
 *   POST /            an ad request (banner or interstitial): the batch number cnt of the ads
 *                     that ads.json lists under the request's key "as" ({"il","al"}), or no ads;
 *   POST /platforms   a platform list request: what platforms.json lists under the slot "at",
 *                     or an empty list;
 *   GET  /report/T/   a show, click or download report of type T, recorded with its parameters;
 *   GET  /files/NAME  a file of files/ (the ads' images, the advertised app), or 404.
 * "{base}" in the data files stands for this server's address. Every request is recorded.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdServer {
	private final File dir;
	private HttpServer server;
	/** Parameters of each ad request, in order. */
	public final List<Map<String, String>> adRequests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** Parameters of each platform list request, in order. */
	public final List<Map<String, String>> platformRequests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** Parameters of each report, its type under "type". */
	public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** Path of each file served. */
	public final List<String> filesServed = Collections.synchronizedList(new ArrayList<String>());

	public AdServer(File dir) {
		this.dir = dir;
	}

	public AdServer() {
		this(new File("stubs/standin"));
	}

	public AdServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", route(this::ads));
		server.createContext("/platforms", route(this::platforms));
		server.createContext("/report/", route(this::report));
		server.createContext("/files/", route(this::file));
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The reports of one type, in order. */
	public List<Map<String, String>> reports(String type) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		synchronized (reports) {
			for (Map<String, String> r : reports) {
				if (type.equals(r.get("type"))) {
					list.add(r);
				}
			}
		}
		return list;
	}

	private interface Route {
		void handle(HttpExchange ex) throws Exception;
	}

	/** A request the data cannot answer (e.g. a broken data file) gets 500. */
	private static HttpHandler route(Route route) {
		return ex -> {
			try {
				route.handle(ex);
			} catch (Exception e) {
				e.printStackTrace();
				send(ex, 500, new byte[0], "text/plain");
			}
		};
	}

	private void ads(HttpExchange ex) throws Exception {
		if (!ex.getRequestURI().getPath().equals("/")) {
			send(ex, 404, new byte[0], "text/plain");
			return;
		}
		Map<String, String> params = parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
		adRequests.add(params);
		JSONArray batches = data("ads.json").optJSONArray(String.valueOf(params.get("as")));
		int cnt = Integer.parseInt(params.getOrDefault("cnt", "1"));
		JSONObject batch = batches != null && cnt >= 1 && cnt <= batches.length()
				? batches.getJSONObject(cnt - 1) : new JSONObject().put("al", new JSONArray());
		sendText(ex, batch.toString());
	}

	private void platforms(HttpExchange ex) throws Exception {
		Map<String, String> params = parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
		platformRequests.add(params);
		JSONArray list = data("platforms.json").optJSONArray(String.valueOf(params.get("at")));
		sendText(ex, (list == null ? new JSONArray() : list).toString());
	}

	private void report(HttpExchange ex) throws IOException {
		String[] parts = ex.getRequestURI().getPath().split("/");
		Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
		params.put("type", parts.length > 2 ? parts[2] : "");
		reports.add(params);
		sendText(ex, "ok");
	}

	private void file(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/files/".length());
		File f = new File(new File(dir, "files"), name);
		filesServed.add(name);
		if (name.contains("/") || !f.isFile()) {
			send(ex, 404, new byte[0], "text/plain");
			return;
		}
		send(ex, 200, Files.readAllBytes(f.toPath()),
				name.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive");
	}

	private JSONObject data(String name) throws Exception {
		String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
		return new JSONObject(text.replace("{base}", base()));
	}

	private static Map<String, String> parse(String form) throws IOException {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (form == null || form.isEmpty()) {
			return map;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return map;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		byte[] bytes = in.readAllBytes();
		in.close();
		return bytes;
	}

	private static void sendText(HttpExchange ex, String text) throws IOException {
		send(ex, 200, text.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
	}

	private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}

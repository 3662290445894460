// Stand-in for the app's server: answers the app's requests, reached as an HTTP proxy on 127.0.0.1.
// Tells requests apart by method and query parameter names; its data is stubs/server.json.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppServer {
    public final Map<String, String> registrations = new ConcurrentHashMap<>();
    public final List<String> purchases = new CopyOnWriteArrayList<>();

    private final Set<String> bought = ConcurrentHashMap.newKeySet();
    private final Map<String, String> refCodes = new ConcurrentHashMap<>();
    private final Map<String, Integer> refCounts = new ConcurrentHashMap<>();
    private final JSONObject data;
    private final byte[] banner;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private AppServer(int port) throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server.json")), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        banner = Files.readAllBytes(Paths.get("stubs/banner.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public void recordPurchase(String deviceId) {
        bought.add(deviceId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        JSONObject answer = null;
        try {
            if (method.equals("POST")) {
                answer = purchase(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } else if (method.equals("GET") && q.isEmpty()) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                send(exchange, 200, banner);
                return;
            } else if (method.equals("GET") && q.containsKey("position")) {
                answer = banner(q.get("position"));
            } else if (method.equals("GET") && q.containsKey("chapter_id") && q.containsKey("page")) {
                answer = videos(q.get("chapter_id"), Integer.parseInt(q.get("page")));
            } else if (method.equals("GET") && q.containsKey("ref_code") && q.containsKey("device_id")) {
                String path = exchange.getRequestURI().getPath();
                answer = register(q.get("device_id"), path.substring(path.lastIndexOf('/') + 1), q.get("ref_code"));
            } else if (method.equals("GET") && q.containsKey("device_id") && q.containsKey("v")) {
                answer = sync(q.get("device_id"));
            }
        } catch (JSONException e) {
            answer = null;
        }
        if (answer == null) {
            send(exchange, 404, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    // Each new device gets the next referral code.
    private synchronized String refCode(String deviceId) {
        return refCodes.computeIfAbsent(deviceId, id -> String.valueOf(1001 + refCodes.size()));
    }

    private String refCount(String deviceId) {
        return String.valueOf(refCounts.getOrDefault(deviceId, 0));
    }

    private JSONObject sync(String deviceId) throws JSONException {
        JSONObject base = data.getJSONObject("sync");
        JSONObject answer = new JSONObject();
        for (Iterator<String> it = base.keys(); it.hasNext(); ) {
            String key = it.next();
            answer.put(key, base.get(key));
        }
        answer.put("buy_status", bought.contains(deviceId) ? 1 : 0);
        answer.put("ref_code", refCode(deviceId));
        answer.put("ref_count", refCount(deviceId));
        answer.put("have_mobile_number", registrations.containsKey(deviceId));
        return answer;
    }

    private JSONObject banner(String position) throws JSONException {
        JSONObject found = data.getJSONObject("banners").optJSONObject(position);
        JSONObject answer = new JSONObject();
        answer.put("image", found == null ? "" : found.getString("image"));
        answer.put("url", found == null ? "" : found.getString("url"));
        return answer;
    }

    private JSONObject videos(String chapterId, int page) throws JSONException {
        JSONArray all = data.getJSONObject("chapters").optJSONArray(chapterId);
        int count = all == null ? 0 : all.length();
        int perPage = data.getInt("per_page");
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * perPage; i >= 0 && i < count && i < page * perPage; i++) {
            items.put(all.get(i));
        }
        JSONObject pageData = new JSONObject();
        pageData.put("current_page", page);
        pageData.put("last_page", Math.max(1, (count + perPage - 1) / perPage));
        pageData.put("data", items);
        JSONObject answer = new JSONObject();
        answer.put("status", 1);
        answer.put("data", pageData);
        return answer;
    }

    private JSONObject register(String deviceId, String mobile, String refCode) throws JSONException {
        refCode(deviceId);
        if (registrations.put(deviceId, mobile) == null) {
            for (Map.Entry<String, String> entry : refCodes.entrySet()) {
                if (entry.getValue().equals(refCode)) {
                    refCounts.merge(entry.getKey(), 1, Integer::sum);
                }
            }
        }
        JSONObject base = data.getJSONObject("sync");
        JSONObject answer = new JSONObject();
        answer.put("status", 1);
        answer.put("price_label", base.getString("price_label"));
        answer.put("main_price", base.getInt("main_price"));
        answer.put("off_price_label", base.getString("off_price_label"));
        answer.put("ref_count", refCount(deviceId));
        answer.put("ref_price", base.getInt("ref_price"));
        return answer;
    }

    private JSONObject purchase(JSONObject body) throws JSONException {
        String deviceId = body.getString("device_id");
        purchases.add(deviceId);
        bought.add(deviceId);
        JSONObject answer = new JSONObject();
        answer.put("status", 1);
        return answer;
    }
}

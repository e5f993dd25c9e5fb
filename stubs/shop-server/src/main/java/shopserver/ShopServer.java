// Part of the shop server stand-in (stubs/shop-server): a small working replacement for the shop's
// server, on the JDK's HTTP server, bound to 127.0.0.1.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One context at "/" dispatches by path (leading '/' stripped, matched case-insensitively). GET
 * uploads/&lt;name&gt; serves a kept upload. Every answer is the {code, msg, data} envelope.
 */
public class ShopServer {
    private final HttpServer http;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    /** The paths of the routes asked for, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private ShopServer(HttpServer http) {
        this.http = http;
        this.store = new Store("http://127.0.0.1:" + http.getAddress().getPort() + "/");
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. */
    public static ShopServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ShopServer s = new ShopServer(http);
            // The route areas, one class each.
            SystemRoutes.register(s);
            HomeRoutes.register(s);
            UserRoutes.register(s);
            CartOrderRoutes.register(s);
            OrderRoutes.register(s);
            MineRoutes.register(s);
            ServiceRoutes.register(s);
            http.createContext("/", s::handle);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    public Route route(String path, Route r) {
        return routes.put(key(path), r);
    }

    private static String key(String path) {
        return path.replaceFirst("^/+", "").toLowerCase(Locale.ROOT);
    }

    /** A route may return this to answer with its own msg instead of "ok". */
    public static class Reply {
        final String msg;
        final Object data;

        public Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("uploads/")) {
                System.out.println(ex.getRequestMethod() + " /" + path);
                byte[] b = store.upload(path.substring("uploads/".length()));
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, path.endsWith(".png") ? "image/png" : path.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream", b);
                return;
            }
            Route r = routes.get(key(path));
            if (r == null) {
                System.out.println(ex.getRequestMethod() + " /" + path + " -> 404");
                send(ex, 404, "text/plain", "no route".getBytes(StandardCharsets.UTF_8));
                return;
            }
            requests.add(path);
            Req req = new Req(ex, store);
            System.out.println(ex.getRequestMethod() + " /" + path + " " + req.fields());
            Map<String, Object> out = new LinkedHashMap<>();
            int status = 200;
            try {
                Object data;
                synchronized (store) {
                    data = r.handle(req);
                }
                out.put("code", "1");
                if (data instanceof Reply) {
                    out.put("msg", ((Reply) data).msg);
                    out.put("data", ((Reply) data).data);
                } else {
                    out.put("msg", "ok");
                    out.put("data", data);
                }
            } catch (ApiError e) {
                out.put("code", e.code);
                out.put("msg", e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                out.put("code", "0");
                out.put("msg", String.valueOf(e));
            }
            send(ex, status, "application/json;charset=utf-8", JSON.toJSONString(out,
                    SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                    .getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) {
        String p = System.getProperty("port", args.length > 0 ? args[0] : "8080");
        ShopServer s = start(Integer.parseInt(p));
        System.out.println("Shop server stand-in at " + s.store.baseUrl);
    }
}

// Stand-in for the app's own API server (webapi.retailhub.example and the other hosts the code names), which
// can't be had: a small HTTP server on 127.0.0.1 with an in-memory Store. Each area's routes (Login, ...)
// answer from the request and the store, under the field names the app reads. stubs/hosts points the named
// hosts at this machine (-Djdk.net.hosts.file). Tests and the start command call start() once per JVM.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    /** Answers one request: a Reply, a String sent as it is, or any other object sent as JSON. */
    public interface Route {
        Object answer(Call call) throws Exception;
    }

    /** A status and a body, for answers other than 200. */
    public static class Reply {
        final int status;
        final Object body;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /** Thrown by a route to refuse the request with a status and a JSON body. */
    public static class Refused extends RuntimeException {
        final int status;
        final Object body;

        public Refused(int status, Object body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    /** One request: method, path, query and form parameters, JSON body, headers. */
    public static class Call {
        public final String method, path, body;
        public final Map<String, String> params = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();

        Call(HttpExchange exchange) throws Exception {
            method = exchange.getRequestMethod();
            String raw = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            // Some of the app's URLs append parameters with '&' and no '?': they are parameters all the same.
            int amp = raw.indexOf('&');
            if (amp >= 0) {
                query = raw.substring(amp + 1) + (query == null ? "" : "&" + query);
                raw = raw.substring(0, amp);
            }
            path = URLDecoder.decode(raw, "UTF-8");
            parse(query);
            for (Map.Entry<String, java.util.List<String>> header : exchange.getRequestHeaders().entrySet()) {
                headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            body = read(exchange.getRequestBody());
            String type = header("Content-Type");
            if (type != null && type.contains("x-www-form-urlencoded")) {
                parse(body);
            }
        }

        private void parse(String query) throws Exception {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(key.toLowerCase(), value.trim());
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** A query or form parameter, by name in any case; "" when absent. */
        public String param(String name) {
            String value = params.get(name.toLowerCase());
            return value == null ? "" : value;
        }

        public double amount(String name) {
            try {
                return Double.parseDouble(param(name));
            } catch (NumberFormatException e) {
                throw new Refused(400, Map.of("Message", "Invalid amount"));
            }
        }

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }

        /** The user whose token the Authorization header carries ("type token" or the token alone); else 401. */
        public Store.User user() {
            String authorization = header("Authorization");
            Store.User user = null;
            if (authorization != null) {
                String token = authorization.substring(authorization.lastIndexOf(' ') + 1);
                user = store.byToken(token);
            }
            if (user == null) {
                throw new Refused(401, Map.of("Message", "Authorization has been denied for this request."));
            }
            return user;
        }
    }

    public static final Store store = new Store();
    private static final Map<String, Route> routes = new LinkedHashMap<>();
    private static final Gson gson = new Gson();
    private static HttpServer http;

    /** Routes by path (any case); a path that only starts with a route's path goes to the longest such route. */
    public static void route(String path, Route route) {
        routes.put(path.toLowerCase(), route);
    }

    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        Login.register();
        MoneyTransfer.register();
        Accounts.register();
        Distribution.register();
        Shop.register();
        Travel.register();
        Recharge.register();
        Aeps.register();
        Cards.register();
        Kyc.register();
        // Binds the address that the hosts file (-Djdk.net.hosts.file) gives the app's API host.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("webapi.retailhub.example"), 80), 0);
        http.createContext("/", StandInServer::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    static void handle(HttpExchange exchange) {
        int status;
        Object body;
        try {
            Call call = new Call(exchange);
            Route route = find(call.path.toLowerCase());
            if (route == null) {
                status = 404;
                body = Map.of("Message", "No HTTP resource was found that matches the request URI");
            } else {
                Object answer;
                synchronized (store) {
                    answer = route.answer(call);
                }
                if (answer instanceof Reply) {
                    status = ((Reply) answer).status;
                    body = ((Reply) answer).body;
                } else {
                    status = 200;
                    body = answer;
                }
            }
        } catch (Refused refused) {
            status = refused.status;
            body = refused.body;
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = Map.of("Message", String.valueOf(e));
        }
        try {
            byte[] bytes = (body instanceof String ? (String) body : gson.toJson(body)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", body instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static Route find(String path) {
        Route route = routes.get(path);
        if (route != null) {
            return route;
        }
        String best = null;
        for (String key : routes.keySet()) {
            if (path.startsWith(key) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : routes.get(best);
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}

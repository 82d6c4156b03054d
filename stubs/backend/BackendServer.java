/* Stand-in for the app's backend: the REST server (JSON over HTTP) behind com.telrorex.common.net.ApiClient and
 * the Retrofit Api interfaces of com.telrorex.health.app.api, which can't be had here.
 *
 * It is a small HTTP server on the JDK's com.sun.net.httpserver, bound to the loopback address, that answers
 * every POST in the backend's envelope {"code":200,"message":"成功","data":{...}}: code 200 is success, any
 * other code an error with its message (400 bad input, 404 unknown id, 401 a login token it does not accept).
 * A route that answers bytes (a file to download) sends them as they are. The data has the shapes of the app's
 * beans. The work is done on an in-memory Store seeded from the files in
 * data/ (classpath backend/data/), fresh for each server.
 *
 * Routes come by area: each area is one Routes class (StartRoutes, ...) listed in areas(); a new area adds its
 * class there and its seed files to data/.
 *
 * Use: BackendServer server = BackendServer.start(0); System.setProperty("health.api.url", server.getBaseUrl());
 * ... server.stop(); */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {
    /**
     * Every area of the backend, made anew for each server; a new area adds its Routes here.
     */
    private static Routes[] areas() {
        return new Routes[]{new StartRoutes(), new UserRoutes(), new OrderRoutes(), new FuxingRoutes(), new SmartRoutes(),
                new ReportRoutes(), new ProductRoutes(), new QuizRoutes(), new BookingRoutes(), new MealRoutes(),
                new PayRoutes(), new VoucherRoutes(), new WebRoutes()};
    }

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Store store = new Store();
    private final Map<String, Handler> handlers = new HashMap<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    /**
     * Starts a server on the port (0: any free port) with the routes of every area.
     */
    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            for (Routes area : areas()) {
                area.register(backend, backend.store);
            }
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /**
     * The base URL the app is pointed at, e.g. "http://localhost:41234/".
     */
    public String getBaseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /**
     * For tests: the server's data, to read what the app stored or to set what a test needs.
     */
    public Store getStore() {
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Serves the path ("api/common/versionUpdate": no leading slash) with the handler.
     */
    public void route(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /**
     * Requests are answered one at a time, on the server's own thread, so the store needs no locks.
     */
    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Handler handler = handlers.get(path);
        JsonObject envelope;
        int status = 200;
        if (handler == null) {
            status = 404;
            envelope = envelope(404, "接口不存在：" + path, null);
        } else {
            try {
                Call call = new Call(readBody(exchange.getRequestBody()), exchange.getRequestHeaders().getFirst("token"));
                Object data = handler.handle(call);
                if (data instanceof byte[]) {
                    send(exchange, 200, "application/octet-stream", (byte[]) data);
                    return;
                }
                envelope = envelope(200, "成功", data);
            } catch (BackendException e) {
                envelope = envelope(e.getCode(), e.getMessage(), null);
            } catch (RuntimeException e) {
                status = 500;
                envelope = envelope(500, "服务器异常：" + e, null);
            }
        }
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject envelope(int code, String message, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        if (data != null) {
            envelope.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return envelope;
    }

    /**
     * The request's JSON object; an empty body is an empty object, anything else not an object is bad input.
     */
    private static JsonObject readBody(InputStream in) throws BackendException, IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        String text = bytes.toString("UTF-8").trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement body = JsonParser.parseString(text);
            if (body.isJsonObject()) {
                return body.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // answered below as bad input
        }
        throw new BackendException(400, "请求参数格式错误");
    }
}

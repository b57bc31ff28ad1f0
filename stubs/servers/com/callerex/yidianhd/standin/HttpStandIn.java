// Stand-in support (no outside service): the small HTTP server the stand-in servers share, on a free loopback port (JDK com.sun.net.httpserver).
package com.callerex.yidianhd.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One HTTP stand-in: every request goes to {@link #handle}; what it leaves unanswered is a 404. */
abstract class HttpStandIn {
    /** No HTML escaping: the app strips backslashes from some replies, so "=" must not become \u003d. */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private HttpServer server;
    private ExecutorService pool;

    void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // a thread per request: the pay hub holds polls open
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, getClass().getSimpleName());
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", ex -> {
            try {
                Call c = new Call(ex);
                handle(c);
                if (!c.sent) c.reply(404, "text/plain; charset=utf-8", ("not found: " + c.path).getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    ex.sendResponseHeaders(500, -1);
                } catch (IOException ignored) {
                }
            } finally {
                ex.close();
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT (no trailing slash). */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    abstract void handle(Call c) throws Exception;

    /** {"ResultCode":code,"Message":message,"Data":data}, the envelope the app's observers read. */
    static String envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("ResultCode", code);
        o.addProperty("Message", message);
        if (data instanceof JsonElement) o.add("Data", (JsonElement) data);
        else o.addProperty("Data", data == null ? "" : data.toString());
        return GSON.toJson(o);
    }

    /** One request: its path with "//" collapsed, its query and form parameters (any case), its body. */
    static final class Call {
        final HttpExchange ex;
        final String path;
        final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final byte[] body;
        boolean sent;

        Call(HttpExchange ex) throws IOException {
            this.ex = ex;
            path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            parse(ex.getRequestURI().getRawQuery());
            body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(bodyText());
        }

        private void parse(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String name = i < 0 ? pair : pair.substring(0, i);
                String value = i < 0 ? "" : pair.substring(i + 1);
                params.putIfAbsent(decode(name), decode(value));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        /** The parameter, "" when absent. */
        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        void reply(int code, String type, byte[] data) throws IOException {
            sent = true;
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }

        void text(int code, String s) throws IOException {
            reply(code, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        void text(String s) throws IOException {
            text(200, s);
        }
    }
}

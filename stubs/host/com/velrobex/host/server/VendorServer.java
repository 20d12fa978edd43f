package com.velrobex.host.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the vendor's HTTP service that the SDK com.bralelio.net talks to (the real one
 * can't be had). Runs on 127.0.0.1 at an ephemeral port, on the JDK's own HTTP server; start()
 * points the SDK at it through the "nine.base.url" system property. Every answer is the SDK's
 * envelope {"success","message","data"}. Routes are registered by method and path; a route made
 * with route() needs a live token in the X-Token header (401 otherwise), one made with open()
 * doesn't. Other parts add their endpoints from their own files the same way:
 * VendorServer.start().route("GET", "/api/x", req -> ...).
 */
public final class VendorServer {

    /** Answers one request; the returned value becomes the envelope's data. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Thrown by a handler for an answer with success=false and this message. */
    public static final class Failure extends RuntimeException {
        public Failure(String message) {
            super(message);
        }
    }

    /** One request as a handler sees it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers = new HashMap<>();
        public final byte[] body;
        /** The account id the token belongs to, null on an open route without a valid token. */
        public final String account;
        final VendorServer server;

        Request(VendorServer server, String method, String path, Map<String, String> query, byte[] body, String account) {
            this.server = server;
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.account = account;
        }

        public String q(String name) {
            return query.get(name);
        }

        public int qInt(String name, int def) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        public long qLong(String name, long def) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? def : Long.parseLong(v);
        }

        public JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        /** The user record of the token's account. */
        public JsonObject user() {
            return server.store.user(account);
        }

        /** The bytes and file name of a multipart part. */
        public Map.Entry<String, byte[]> part(String name) {
            return Multipart.part(headers.get("content-type"), body, name);
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static VendorServer instance;

    public final VendorStore store = new VendorStore();
    /** How long an issued token lives. */
    public volatile long tokenTtlMillis = 24L * 3600 * 1000;

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> needsToken = new ConcurrentHashMap<>();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> tokenAccounts = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Integer> faults = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private VendorServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        http.start();
        AccountRoutes.register(this);
        DataRoutes.register(this);
        DeviceRoutes.register(this);
    }

    /** Starts the server once per class loader and points the SDK's base URL setting at it. */
    public static synchronized VendorServer start() throws IOException {
        if (instance == null) {
            instance = new VendorServer();
            System.setProperty("nine.base.url", instance.url());
            System.out.println("[vendor] serving on " + instance.url());
        }
        return instance;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** A route that needs a live token. */
    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
        needsToken.put(method + " " + path, true);
    }

    /** A route open without a token (login, codes, app version, files). */
    public void open(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
        needsToken.put(method + " " + path, false);
    }

    public String issueToken(String account) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        tokens.put(token.toString(), System.currentTimeMillis() + tokenTtlMillis);
        tokenAccounts.put(token.toString(), account);
        return token.toString();
    }

    /** The account of a token, or null when the token is unknown or expired. */
    public String accountOf(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Long expiry = tokens.get(token);
        if (expiry == null || expiry < System.currentTimeMillis()) {
            return null;
        }
        return tokenAccounts.get(token);
    }

    /** Lets every issued token run out now. */
    public void expireTokens() {
        tokens.replaceAll((t, e) -> 0L);
    }

    public void dropTokensOf(String account) {
        tokenAccounts.forEach((t, a) -> {
            if (a.equals(account)) {
                tokens.remove(t);
            }
        });
    }

    /** Issues a 6-digit code for an account (phone or e-mail) and logs it, as the SMS would. */
    public String issueCode(String account) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account, code);
        System.out.println("[vendor] verification code for " + account + ": " + code);
        return code;
    }

    /** The last code issued for the account, as the user would read it. */
    public String codeOf(String account) {
        return codes.get(account);
    }

    public boolean checkCode(String account, String code) {
        return account != null && code != null && code.equals(codes.get(account));
    }

    /** Stores a file for download and returns its URL. */
    public String putFile(String name, byte[] data) {
        files.put(name, data);
        return url() + "/files/" + name;
    }

    /** Makes every request to the path answer with this HTTP status until cleared (status 0). */
    public void fail(String path, int status) {
        if (status == 0) {
            faults.remove(path);
        } else {
            faults.put(path, status);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            Integer fault = faults.get(path);
            if (fault != null) {
                send(ex, fault, "text/plain", ("fault " + fault).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (ex.getRequestMethod().equals("GET") && path.startsWith("/files/")) {
                byte[] data = files.get(path.substring("/files/".length()));
                if (data == null) {
                    send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/octet-stream", data);
                }
                return;
            }
            String key = ex.getRequestMethod() + " " + path;
            Handler handler = routes.get(key);
            if (handler == null) {
                send(ex, 404, "text/plain", ("no route " + key).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String account = accountOf(ex.getRequestHeaders().getFirst("X-Token"));
            if (account != null && store.user(account) == null) {
                account = null;
            }
            if (account == null && needsToken.get(key)) {
                send(ex, 401, "text/plain", "token missing or expired".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = new Request(this, ex.getRequestMethod(), path, query, body, account);
            ex.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Object data;
                synchronized (store) {
                    data = handler.handle(request);
                }
                envelope.put("success", true);
                envelope.put("message", "ok");
                envelope.put("data", data instanceof JsonElement ? data : GSON.toJsonTree(data));
            } catch (Failure f) {
                envelope.put("success", false);
                envelope.put("message", f.getMessage());
                envelope.put("data", null);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

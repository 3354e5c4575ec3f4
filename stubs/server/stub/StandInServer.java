// Stand-in for the app's servers (main API over HTTPS, signal server, static files and streaming
// over HTTP), which can't be had here. It keeps its data in files under stubs/server/data and
// answers each endpoint the app calls by computing from that data and the request.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    /** Password of stubs/server/localhost.p12 (the server's key and the client's trust store). */
    public static final String KEYSTORE_PASSWORD = "standin";

    /** One request as the app sent it. */
    public static class Request {
        public String method;
        public String path;
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, String> form = new LinkedHashMap<>();
        public Map<String, String> headers = new LinkedHashMap<>();

        /** A query or form parameter. */
        public String param(String name) {
            String value = query.get(name);
            return value != null ? value : form.get(name);
        }

        public String param(String name, String def) {
            String value = param(name);
            return value == null || value.isEmpty() ? def : value;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + query + (form.isEmpty() ? "" : " " + form);
        }
    }

    /** What an endpoint answers. */
    public static class Response {
        public int status = 200;
        public String contentType = "application/json; charset=utf-8";
        public byte[] body = new byte[0];
        /** Streams the body itself (long-lived streaming responses). */
        public StreamWriter stream;

        public static Response json(Object value) {
            Response r = new Response();
            r.body = (value instanceof String ? (String) value : GSON.toJson(value)).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Response status(int status) {
            Response r = new Response();
            r.status = status;
            return r;
        }
    }

    public interface StreamWriter {
        void write(OutputStream out) throws IOException;
    }

    public interface Endpoint {
        Response handle(Request request) throws Exception;
    }

    public static final Gson GSON = new Gson();

    private final Path dataDir;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    /** State of the main API's start-up endpoints (registered devices, stored settings). */
    public MainApi mainApi;
    private HttpsServer https;
    private HttpServer http;

    public StandInServer(Path dataDir) {
        this.dataDir = dataDir;
        MainApi.register(this);
        CalendarApi.register(this);
        MarketApi.register(this);
        NewsApi.register(this);
        OutlookApi.register(this);
        AccountApi.register(this);
        SignalApi.register(this);
        DirectoryApi.register(this);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Starts both listeners on the loopback address; port 0 picks a free port. */
    public StandInServer start(int httpsPort, int httpPort) throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", this::serve);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    public void stop() {
        if (https != null) https.stop(0);
        if (http != null) http.stop(0);
    }

    /** Base URL of the main API (HTTPS: the app casts its login and rates connections to HttpsURLConnection). */
    public String mainUrl() {
        return "https://127.0.0.1:" + https.getAddress().getPort();
    }

    /** Base URL of the plain HTTP listener: static files, streaming and, under /signals, the signal server. */
    public String httpUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The app's settings that point it at this server (ZenrilixApplication reads them as overrides). */
    public Map<String, String> appProperties() {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("url.server", mainUrl());
        p.put("url.server.static", httpUrl() + "/static");
        p.put("url.server.atmosphere", httpUrl());
        p.put("signal.start.url", httpUrl() + "/signals");
        p.put("url.zenrilix.https", httpUrl());
        return p;
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    /** Requests whose path ends with the given suffix. */
    public List<Request> requests(String pathSuffix) {
        List<Request> result = new ArrayList<>();
        for (Request r : requests()) {
            if (r.path.endsWith(pathSuffix)) result.add(r);
        }
        return result;
    }

    public JsonElement data(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8));
    }

    public Path dataDir() {
        return dataDir;
    }

    private SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dataDir.resolveSibling("localhost.p12"))) {
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getRawPath();
        parse(exchange.getRequestURI().getRawQuery(), request.query);
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded") || (request.method.equals("POST") && !type.contains("json"))) {
            parse(new String(body, StandardCharsets.UTF_8), request.form);
        }
        requests.add(request);
        Response response;
        try {
            Endpoint endpoint = endpoints.get(request.path);
            if (endpoint == null) endpoint = endpoints.get(prefixOf(request.path));
            response = endpoint == null ? Response.status(404) : endpoint.handle(request);
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.status(500);
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        if (response.stream != null) {
            exchange.sendResponseHeaders(response.status, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                response.stream.write(out);
            } catch (IOException ignored) {
                // the app closed the stream
            }
            return;
        }
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    /** Endpoints registered as "/static/*" answer every path below that folder. */
    private String prefixOf(String path) {
        int slash = path.indexOf('/', 1);
        return slash < 0 ? path : path.substring(0, slash) + "/*";
    }

    static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                into.put(key, value);
            }
        }
    }

    /** Runs the server until it is killed: ports from the arguments, else 8443 (HTTPS) and 8088 (HTTP). */
    public static void main(String[] args) throws Exception {
        int httpsPort = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8088;
        StandInServer server = new StandInServer(Paths.get("stubs/server/data")).start(httpsPort, httpPort);
        System.out.println("stand-in server: " + server.appProperties());
    }
}

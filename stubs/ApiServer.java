/*
 * Stand-in for the app's config host and API server (www.config-host.example), which cannot be
 * reached here: a small HTTPS server on this machine's loopback. stubs/server.sh starts it.
 *
 *   GET /api/get-result-app-config?id=PACKAGE     {"appHost": the API host set for PACKAGE in
 *                                                 server.properties, or ""}
 *   GET [prefix]/api/get-content-by-category?cat_id=N&page=P
 *                                                 the papers in data/category-N.json, 404 if none
 *
 * Arguments: the stubs folder, the PKCS12 key store with the server's certificate, its password.
 */

import com.sun.net.httpserver.HttpExchange;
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
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

    public static void main(String[] args) throws Exception {
        Path dir = Paths.get(args[0]);
        char[] password = args[2].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(args[1]))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        int port = Integer.parseInt(settings(dir).getProperty("port", "443"));
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            try {
                handle(exchange, dir);
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("stand-in API server on port " + port);
    }

    private static void handle(HttpExchange exchange, Path dir) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        int code = 404;
        String body = "";
        if (path.equals("/api/get-result-app-config")) {
            String host = settings(dir).getProperty("app-host." + query.get("id"), "");
            code = 200;
            body = "{\"appHost\": \"" + host + "\"}";
        } else if (path.endsWith("/api/get-content-by-category")
                && query.getOrDefault("cat_id", "").matches("\\d+")) {
            Path papers = dir.resolve("data").resolve("category-" + query.get("cat_id") + ".json");
            if (Files.isRegularFile(papers)) {
                code = 200;
                body = Files.readString(papers);
            }
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + code);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Read on each request, so an edit shows without a restart. */
    private static Properties settings(Path dir) throws IOException {
        Properties settings = new Properties();
        try (InputStream in = Files.newInputStream(dir.resolve("server.properties"))) {
            settings.load(in);
        }
        return settings;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}

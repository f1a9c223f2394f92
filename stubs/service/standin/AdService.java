// Stand-in for the app's ads/version service: answers display_ads, download_app and check_version_code
// and icons/NAME.png from the files in its data folder, read on every request. check_version_code.json
// holds the latest version code of each package it knows, e.g. {"midea.woop.knock.lock": 3}.
// Run: java stubs/service/standin/AdService.java [port] [dataDir]   (defaults 8085, stubs/service/data)
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdService {
    private final Path dataDir;
    private final HttpServer server;
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();

    public AdService(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** How many requests the endpoint (e.g. "download_app") has had. */
    public int hits(String endpoint) {
        AtomicInteger count = hits.get(endpoint);
        return count == null ? 0 : count.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println(exchange.getRequestMethod() + " /" + path + (body.isEmpty() ? "" : " " + body));
        String endpoint = path.startsWith("icons/") ? "icons" : path;
        hits.computeIfAbsent(endpoint, key -> new AtomicInteger()).incrementAndGet();
        try {
            switch (endpoint) {
                case "display_ads" -> {
                    String base = "http://localhost:" + server.getAddress().getPort() + "/";
                    String json = Files.readString(dataDir.resolve("display_ads.json"))
                            .replaceAll("(\"icon\"\\s*:\\s*\")(?!https?:)", "$1" + base);
                    send(exchange, "application/json", json.getBytes(StandardCharsets.UTF_8));
                }
                case "download_app" ->
                        send(exchange, "application/json", Files.readAllBytes(dataDir.resolve("download_app.json")));
                case "check_version_code" -> send(exchange, "application/json",
                        ("{\"flag\": " + isOutdated(body) + "}").getBytes(StandardCharsets.UTF_8));
                case "icons" -> send(exchange, "image/png", Files.readAllBytes(dataDir.resolve(path)));
                default -> throw new NoSuchFileException(path);
            }
        } catch (NoSuchFileException e) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    /** True when the posted version_code is below the latest one that the data file gives for package_name. */
    private boolean isOutdated(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        String packageName = params.get("package_name");
        String versionCode = params.get("version_code");
        if (packageName == null || versionCode == null || !versionCode.trim().matches("\\d{1,9}")) {
            return false;
        }
        Matcher latest = Pattern.compile("\"" + Pattern.quote(packageName) + "\"\\s*:\\s*(\\d{1,9})")
                .matcher(Files.readString(dataDir.resolve("check_version_code.json")));
        return latest.find() && Integer.parseInt(versionCode.trim()) < Integer.parseInt(latest.group(1));
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("image") ? "" : "; charset=utf-8"));
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        Path dataDir = Path.of(args.length > 1 ? args[1] : "stubs/service/data");
        new AdService(port, dataDir).start();
        System.out.println("AdService on http://localhost:" + port + "/ from " + dataDir);
    }
}

// Stand-in for the app's ads/version service: answers display_ads, download_app and check_version_code
// and icons/NAME.png from the files in its data folder, read on every request.
// Run: java stubs/service/standin/AdService.java [port] [dataDir]   (defaults 8085, stubs/service/data)
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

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
                case "download_app", "check_version_code" ->
                        send(exchange, "application/json", Files.readAllBytes(dataDir.resolve(endpoint + ".json")));
                case "icons" -> send(exchange, "image/png", Files.readAllBytes(dataDir.resolve(path)));
                default -> throw new NoSuchFileException(path);
            }
        } catch (NoSuchFileException e) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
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

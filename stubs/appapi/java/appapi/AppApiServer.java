package appapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app API (the maker's server): serves, on 127.0.0.1 only, GET /AppAPI/apps.json
 * with the bytes of a data file and GET /logo/&lt;name&gt;.png from the "logo" folder next to that
 * file; anything else is 404.
 */
public class AppApiServer {
    public final HttpServer server;
    public final Path dataFile;
    public final Path logoDir;

    private AppApiServer(HttpServer server, Path dataFile) {
        this.server = server;
        this.dataFile = dataFile;
        this.logoDir = dataFile.toAbsolutePath().getParent().resolve("logo");
    }

    /** Starts serving on 127.0.0.1:port (0 picks a free port; see port()). */
    public static AppApiServer start(int port, Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        AppApiServer api = new AppApiServer(server, dataFile);
        server.createContext("/", api::handle);
        server.start();
        return api;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = null;
        String type = null;
        if ("GET".equals(exchange.getRequestMethod())) {
            if (path.equals("/AppAPI/apps.json")) {
                file = dataFile;
                type = "application/json";
            } else if (path.matches("/logo/[A-Za-z0-9_-]+\\.png")) {
                file = logoDir.resolve(path.substring("/logo/".length()));
                type = "image/png";
            }
        }
        if (file == null || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Usage: AppApiServer [port (8099)] [data file (stubs/appapi/apps.json)]; runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/appapi/apps.json");
        AppApiServer api = start(port, dataFile);
        System.out.println("App API stand-in serving " + dataFile + " at http://127.0.0.1:" + api.port() + "/AppAPI/apps.json");
    }
}

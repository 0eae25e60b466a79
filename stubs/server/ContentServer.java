package server;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the app's content server, which can't be had here: a JDK HttpServer on a free local port that answers
 * a request for path P with the file P.json of a data folder (HTTP 404 where there is none) and logs each request.
 * The start points the app's base-URL setting (server_base_url) at {@link #baseUrl()}.
 */
public final class ContentServer {
    private final HttpServer server;

    public ContentServer(File data) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(data, exchange.getRequestURI().getPath() + ".json");
            boolean found = file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath())
                    : "{\"code\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            System.out.println("SERVER " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> "
                    + (found ? file.getPath() : "404"));
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}

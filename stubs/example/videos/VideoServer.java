// Stand-in for the app's video server (videos.example), which is not here: on this machine it answers
// /list?dir=NAME with a page whose span#count is the number of videos in folder NAME under its root,
// and /NAME/N.mp4 with that file. The app reaches it as the JVM's http proxy (http.proxyHost/Port).
package example.videos;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class VideoServer {
    private final HttpServer server;

    public VideoServer(final File root) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                URI uri = exchange.getRequestURI();
                String query = uri.getQuery();
                byte[] body;
                int status = 200;
                if (uri.getPath().equals("/list") && query != null && query.startsWith("dir=")) {
                    String[] files = new File(root, query.substring(4)).list();
                    body = ("<html><body><span id=\"count\">" + (files == null ? 0 : files.length)
                            + "</span></body></html>").getBytes(StandardCharsets.UTF_8);
                } else if (new File(root, uri.getPath()).isFile()) {
                    body = Files.readAllBytes(new File(root, uri.getPath()).toPath());
                } else {
                    status = 404;
                    body = "not found".getBytes(StandardCharsets.UTF_8);
                }
                exchange.sendResponseHeaders(status, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
    }

    // points the JVM's plain http connections at this server
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }
}

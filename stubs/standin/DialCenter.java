// Stand-in for the bracelet maker's dial center, a web server that can't be had here: on
// 127.0.0.1, it lists the image files of a folder as {"details": [{"imageUrl": ...}]} and serves
// each of them.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class DialCenter {
    private final HttpServer server;
    private final File folder;

    /**
     * Serves the folder on the given port; 0 picks a free one.
     */
    public DialCenter(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        File file = new File(folder, name);
        byte[] body;
        if (name.isEmpty()) {
            StringBuilder json = new StringBuilder("{\"details\":[");
            String[] images = folder.list((dir, n) -> n.matches("(?i).*\\.(png|jpe?g|bmp|webp)"));
            Arrays.sort(images);
            for (String image : images) {
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                        .append("{\"imageUrl\":\"").append(url()).append(image).append("\"}");
            }
            body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
        } else if (!name.contains("/") && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

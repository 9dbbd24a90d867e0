package imagesearch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the internet image search server the app queries (R.string.image_search_url). It
 * runs on 127.0.0.1 and searches one folder of images: GET /search?q=words answers a JSON array
 * with the URL of every image whose file name contains all the words (case ignored), sorted by
 * name; GET /images/NAME serves that file.
 * Start: java -cp target/classes imagesearch.ImageSearchServer FOLDER [PORT] (PORT 8089 by default).
 */
public class ImageSearchServer {

    private final HttpServer server;
    private final File folder;

    public ImageSearchServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/search", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getRawQuery();
                String words = "";
                if (query != null && query.startsWith("q=")) {
                    words = URLDecoder.decode(query.substring(2), "UTF-8");
                }
                String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/images/";
                StringBuilder json = new StringBuilder("[");
                for (String name : search(words)) {
                    json.append(json.length() > 1 ? "," : "").append('"').append(host)
                            .append(URLEncoder.encode(name, "UTF-8").replace("+", "%20")).append('"');
                }
                send(exchange, 200, "application/json", json.append("]").toString().getBytes("UTF-8"));
            }
        });
        server.createContext("/images/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/images/".length());
                File file = new File(ImageSearchServer.this.folder, name);
                if (name.contains("/") || !file.isFile()) {
                    send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
                } else {
                    send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(file.toPath()));
                }
            }
        });
    }

    /**
     * Names of the folder's files that contain every word of the query.
     */
    List<String> search(String query) {
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        String[] names = folder.list();
        List<String> found = new ArrayList<>();
        if (names == null) {
            return found;
        }
        Arrays.sort(names);
        for (String name : names) {
            boolean all = true;
            for (String word : words) {
                all &= name.toLowerCase(Locale.ROOT).contains(word);
            }
            if (all && new File(folder, name).isFile()) {
                found.add(name);
            }
        }
        return found;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        ImageSearchServer server = new ImageSearchServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        server.start();
        System.out.println("Image search stand-in on http://127.0.0.1:" + server.getPort() + "/search, folder " + args[0]);
    }
}

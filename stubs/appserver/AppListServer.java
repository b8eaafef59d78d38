// Stand-in for the app-list server behind ads.example and appserver.example, which can't be had:
// bound to loopback, it answers each request from the files of the folder it is given, and 404 for
// what the folder lacks.
//   /api/getNetWork.php?...&Account_Type=T   ->  getNetWork/T.json
//   /exit_7/CODE                             ->  exit_7/CODE.json
//   /images/NAME                             ->  images/NAME
// The app reaches it through the JVM's proxy setting (http.proxyHost, http.proxyPort).
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppListServer {
    // The address of each request answered, in order
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    public static HttpServer start(final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                URI uri = exchange.getRequestURI();
                requests.add(uri.toString());
                String path = uri.getPath();
                if (path.endsWith("/getNetWork.php")) {
                    path = "getNetWork/" + String.valueOf(uri.getQuery()).replaceAll(".*Account_Type=([^&]*).*", "$1") + ".json";
                } else if (path.startsWith("/exit_7/")) {
                    path += ".json";
                }
                File file = new File(folder, path);
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            }
        });
        server.start();
        return server;
    }
}

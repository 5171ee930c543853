// Stand-in for the support back end's upload server: stores a file POSTed to /files/ in a folder,
// answers its URL, and serves it back by GET.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class UploadServer {

    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/files/", exchange -> {
            File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
            byte[] body = new byte[0];
            if (exchange.getRequestMethod().equals("POST")) {
                file = new File(folder, System.nanoTime() + "");
                Files.copy(exchange.getRequestBody(), file.toPath());
                body = ("http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + file.getName()).getBytes();
            } else if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            }
            exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }
}

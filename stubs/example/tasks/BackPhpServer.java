// Stand-in for the app's task backend, https://tasks.example/api/back.php, which can't be had here.
// POST /api/back.php with a JSON body whose action is "widget_task_complete" and that has an id records
// that id as completed and answers 200; another action, no id, or a body that is not JSON answers 400.
// Started by itself with a port argument (see the README), or in-process by the tests.
package example.tasks;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BackPhpServer {
    private final HttpServer server;
    private final List<String> completed = new CopyOnWriteArrayList<>();

    public BackPhpServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/back.php", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The ids of the tasks marked complete, in the order they came. */
    public List<String> getCompleted() {
        return completed;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = HttpURLConnection.HTTP_BAD_REQUEST;
        if ("POST".equals(exchange.getRequestMethod())) {
            try (InputStream body = exchange.getRequestBody()) {
                JSONObject request = new JSONObject(new String(body.readAllBytes(), StandardCharsets.UTF_8));
                if ("widget_task_complete".equals(request.optString("action")) && request.has("id")) {
                    completed.add(request.get("id").toString());
                    status = HttpURLConnection.HTTP_OK;
                }
            } catch (JSONException e) {
                // not JSON: 400
            }
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        BackPhpServer server = new BackPhpServer(Integer.parseInt(args[0]));
        System.out.println("back.php stand-in listening on http://127.0.0.1:" + server.getPort() + "/api/back.php");
    }
}

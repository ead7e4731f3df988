// Stand-in for the organisation's REST server, which can't be had: a small in-process HTTP server for the
// tests and the launcher. Written from the app's calls, not the real server. Every answer
// is HTTP 200 with {code, data}, computed from stubs/server/data.json, which is read on each request.
package server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class StandInServer {

    /** Where the base URL is kept: JVM-wide, as Robolectric may load this class once per sandbox. */
    private static final String URL_PROPERTY = "standin.server.url";

    private StandInServer() {
    }

    /** Starts the server once per JVM on 127.0.0.1 (a free port); returns http://127.0.0.1:port/paiws/. */
    public static synchronized String start() {
        synchronized (System.getProperties()) {
            String running = System.getProperty(URL_PROPERTY);
            if (running != null) {
                return running;
            }
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
                server.createContext("/", StandInServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-in-server");
                    t.setDaemon(true);
                    return t;
                }));
                // The dispatcher thread takes the daemon flag of the thread that starts it, so starting it
                // from a daemon thread keeps the server from holding the JVM open.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/paiws/";
                System.setProperty(URL_PROPERTY, url);
                return url;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("the stand-in server did not start", e);
            }
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        try {
            answer = answer(path.substring(path.lastIndexOf('/') + 1), body).toString();
        } catch (JSONException | RuntimeException e) {
            answer = "{\"code\":\"NL\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** ND for an unknown endpoint, NL when the data file can't be read, else the endpoint's answer. */
    static JSONObject answer(String endpoint, String body) throws JSONException {
        Answers.Route route = Answers.ROUTES.get(endpoint);
        if (route == null) {
            return Answers.code("ND");
        }
        Data data;
        try {
            data = Data.load();
        } catch (IOException | JSONException e) {
            return Answers.code("NL");
        }
        JSONObject request = new JSONObject();
        try {
            Object value = new JSONTokener(body).nextValue();
            if (value instanceof JSONObject) {
                request = (JSONObject) value;
            }
        } catch (JSONException e) {
            // An empty or broken body is taken as a request with no keys.
        }
        return route.answer(new Answers(data, request));
    }
}

package com.baidu.mgame.onesdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the SDK layer's server (a game's server, not rebuilt here), on 127.0.0.1 and a free
 * port. A POST of an order form to order/sync is answered with {"orderNo": ...}, an order number of
 * its own made from the order's gameKey, its payfee and a running count. An order whose gameKey or
 * payfee is not a number is refused with 400.
 */
public class OrderServer {
    private final HttpServer server;
    private final AtomicInteger count = new AtomicInteger();

    public OrderServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/order/sync", this::sync);
        server.start();
    }

    /** The address to give Config.hostUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void sync(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String gameKey = form.getOrDefault("gameKey", "");
        String payfee = form.getOrDefault("payfee", "");
        int status = 400;
        String answer = "order refused: gameKey and payfee must be numbers";
        if ("POST".equals(exchange.getRequestMethod()) && gameKey.matches("\\d+") && payfee.matches("\\d+")) {
            status = 200;
            answer = "{\"orderNo\":\"" + gameKey + "-" + payfee + "-" + count.incrementAndGet() + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}

package com.dortelio.mobile.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the game's update server, on 127.0.0.1. Every POST is answered
 * "newPackage#recomPackage#recomDescription" with the values it was started with.
 */
public class UpdateServer {
    final HttpServer server;
    public final AtomicInteger posts = new AtomicInteger();

    public UpdateServer(String newPackage, String recomPackage, String recomDescription) throws IOException {
        byte[] reply = (newPackage + "#" + recomPackage + "#" + recomDescription).getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                posts.incrementAndGet();
            }
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/gold/update2.php";
    }

    public void stop() {
        server.stop(0);
    }
}

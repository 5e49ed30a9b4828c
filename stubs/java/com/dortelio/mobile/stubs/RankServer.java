package com.dortelio.mobile.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the game's rank server, on 127.0.0.1. It takes the form RankActivity posts
 * (update, grank, gname, gscore) and keeps one entry a player: grank -1 is a new player, who gets
 * the next number; a known grank with update=1 replaces that player's entry. It answers the
 * poster's grank, "###", then a JSON array of the entries, best first.
 */
public class RankServer {
    final HttpServer server;
    final List<Map<String, Object>> entries = new ArrayList<>();

    public RankServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = answer(parse(body)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/gold/rank.php";
    }

    public void stop() {
        server.stop(0);
    }

    public static Map<String, String> parse(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public synchronized String answer(Map<String, String> form) {
        int grank = Integer.parseInt(form.getOrDefault("grank", "-1"));
        Map<String, Object> entry = null;
        for (Map<String, Object> e : entries) {
            if (e.get("grank").equals(grank)) {
                entry = e;
            }
        }
        if (entry == null) {
            grank = entries.size() + 1;
            entry = new HashMap<>();
            entry.put("grank", grank);
            entries.add(entry);
            form.put("update", "1");
        }
        if ("1".equals(form.get("update"))) {
            entry.put("gname", form.getOrDefault("gname", ""));
            entry.put("gscore", Integer.parseInt(form.getOrDefault("gscore", "0")));
            entry.put("gdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        }
        List<Map<String, Object>> sorted = new ArrayList<>(entries);
        sorted.sort((a, b) -> (Integer) b.get("gscore") - (Integer) a.get("gscore"));
        JSONArray array = new JSONArray();
        for (Map<String, Object> e : sorted) {
            array.put(new JSONObject(e));
        }
        return grank + "###" + array;
    }
}

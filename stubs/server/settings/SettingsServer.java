// Replacement for the app's settings server, which can't be had here: a small working server.
// It answers POST /Api/Master/GetSetting: the form field Json holds {"AppId":"…"}, and that app's
// settings come from a data file (properties: <AppId>.<field>=value).
// Start it by itself: java stubs/server/settings/SettingsServer.java [port] [data file]
package settings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingsServer {
    static final String[] FIELDS = {"Pkg_Name", "Description", "App_URL", "Banner1", "Banner2",
            "Interstitial1", "Interstitial2", "MoreAppURL", "FBNativeId", "FireBaseServerKey"};
    private static final Pattern APP_ID = Pattern.compile("\"AppId\"\\s*:\\s*\"?([^\",}\\s]*)");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/settings.properties");
        start(port, data);
        System.out.println("Settings server on port " + port + ", data " + data);
    }

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Api/Master/GetSetting", exchange -> {
            try (exchange) {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    send(exchange, 405, "");
                } else {
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    send(exchange, 200, answer(appId(body), data));
                }
            }
        });
        server.start();
        return server;
    }

    static String appId(String form) {
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals("Json")) {
                Matcher m = APP_ID.matcher(URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                return m.find() ? m.group(1) : null;
            }
        }
        return null;
    }

    static String answer(String appId, Path data) throws IOException {
        Properties settings = new Properties();
        try (Reader in = Files.newBufferedReader(data)) {
            settings.load(in);
        }
        if (appId == null || settings.getProperty(appId + ".Pkg_Name") == null) {
            return "{\"Status\":\"0\",\"Message\":\"No settings for AppId " + quote(String.valueOf(appId)) + "\"}";
        }
        StringBuilder response = new StringBuilder();
        for (String field : FIELDS) {
            response.append(response.length() == 0 ? "{" : ",").append('"').append(field).append("\":\"")
                    .append(quote(settings.getProperty(appId + "." + field, ""))).append('"');
        }
        return "{\"Status\":\"1\",\"Message\":\"Success\",\"Response\":" + response + "}}";
    }

    private static String quote(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

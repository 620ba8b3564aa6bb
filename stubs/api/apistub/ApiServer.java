// Stand-in for the app's API server, which can't be had here: the two endpoints ApiClient calls,
// on localhost. The app config comes from a JSON file; codes are printed in place of an SMS or
// voice gateway. Run: java stubs/api/apistub/ApiServer.java [port] [config file]
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8733;
        String config = args.length > 1 ? args[1] : "stubs/api/config.json";
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The file is read on every request, so a change shows at the app's next start.
        server.createContext("/api/config", exchange ->
                reply(exchange, 1, "ok", new String(Files.readAllBytes(Paths.get(config)), StandardCharsets.UTF_8)));
        server.createContext("/api/sendCode", ApiServer::sendCode);
        server.start();
        System.out.println("API stand-in listening on localhost:" + port);
    }

    private static void sendCode(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String phone = query.getOrDefault("phone", "");
        String type = query.getOrDefault("type", "");
        String intercode = query.getOrDefault("intercode", "");
        boolean resend = "1".equals(query.get("resend"));
        if (!phone.matches("\\d{5,15}")) {
            reply(exchange, 0, "请输入正确的手机号", null);
        } else if (!type.matches("\\w+")) {
            reply(exchange, 0, "验证码类型错误", null);
        } else if (!intercode.matches("\\d{1,4}")) {
            reply(exchange, 0, "区号错误", null);
        } else {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            System.out.println("code " + code + " for +" + intercode + " " + phone + ", type " + type
                    + (resend ? ", resend" : ""));
            reply(exchange, 1, "验证码已" + (resend ? "重新" : "") + "发送至 +" + intercode + " " + phone, null);
        }
    }

    private static void reply(HttpExchange exchange, int code, String msg, String data) throws IOException {
        byte[] body = ("{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

// Stand-in for the app's API server, which can't be had here: the two endpoints that ApiClient
// calls, on localhost. The app config is read from a JSON file; each code is printed in place of
// the SMS/voice gateway. Run: java stubs/api/apistub/ApiServer.java [port] [config file]
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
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
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8733;
        String config = args.length > 1 ? args[1] : "stubs/api/config.json";
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Read on every request, so a changed file shows at the app's next start.
        server.createContext("/api/config", exchange -> reply(exchange, 1, "ok", new String(
                Files.readAllBytes(Paths.get(config)), StandardCharsets.UTF_8)));
        server.createContext("/api/sendCode", ApiServer::sendCode);
        server.start();
        System.out.println("API stand-in on localhost:" + port);
    }

    private static void sendCode(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String phone = query.getOrDefault("phone", "");
        String to = "+" + query.get("intercode") + " " + phone;
        String again = "1".equals(query.get("resend")) ? "重新" : "";
        if (!phone.matches("\\d{5,15}"))
            reply(exchange, 0, "请输入正确的手机号", null);
        else if (!String.valueOf(query.get("type")).matches("\\w+"))
            reply(exchange, 0, "验证码类型错误", null);
        else if (!to.matches("\\+\\d{1,4} .*"))
            reply(exchange, 0, "区号错误", null);
        else {
            System.out.printf("code %06d for %s, type %s%s%n", new SecureRandom().nextInt(1000000), to,
                    query.get("type"), again.isEmpty() ? "" : ", resend");
            reply(exchange, 1, "验证码已" + again + "发送至 " + to, null);
        }
    }

    private static void reply(HttpExchange exchange, int code, String msg, String data) throws IOException {
        byte[] body = ("{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}

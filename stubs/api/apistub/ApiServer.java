// Stand-in for the app's API server (not to be had here), on localhost: serves a config file, and
// prints codes in place of an SMS gateway. Run: java stubs/api/apistub/ApiServer.java [port] [config]
package apistub;

import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8733;
        Path config = Paths.get(args.length > 1 ? args[1] : "stubs/api/config.json");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/config", exchange -> reply(exchange, 1, "ok", new String(Files.readAllBytes(config), "UTF-8")));
        server.createContext("/api/sendCode", ApiServer::sendCode);
        server.start();
        System.out.println("API stand-in on localhost:" + port);
    }

    private static String param(HttpExchange exchange, String name) throws IOException {
        Matcher m = Pattern.compile("(^|&)" + name + "=([^&]*)").matcher(String.valueOf(exchange.getRequestURI().getRawQuery()));
        return m.find() ? URLDecoder.decode(m.group(2), "UTF-8") : "";
    }

    private static void sendCode(HttpExchange exchange) throws IOException {
        String type = param(exchange, "type");
        String to = "+" + param(exchange, "intercode") + " " + param(exchange, "phone");
        String again = param(exchange, "resend").equals("1") ? "重新" : "";
        if (!to.matches("\\+\\d{1,4} \\d{5,15}") || !type.matches("\\w+")) {
            reply(exchange, 0, "请检查手机号、区号和验证码类型", null);
        } else {
            System.out.printf("code %06d to %s, type %s %s%n", new SecureRandom().nextInt(1000000), to, type, again);
            reply(exchange, 1, "验证码已" + again + "发送至 " + to, null);
        }
    }

    private static void reply(HttpExchange exchange, int code, String msg, String data) throws IOException {
        byte[] body = ("{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}").getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}

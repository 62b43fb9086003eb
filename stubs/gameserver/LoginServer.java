package gameserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game server's login check, login.php: it answers code 1 with the uid and name
 * when the ext it is sent carries the same uid and a token, else code 0 with a msg.
 * Start: java -cp target/classes:&lt;android-all&gt; gameserver.LoginServer [port]
 */
public class LoginServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sdk/api/login.php", exchange -> {
            byte[] body = check(query(exchange.getRequestURI().getRawQuery())).getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    static String check(Map<String, String> params) {
        String uid = params.get("uid");
        String name = params.get("name");
        JSONObject answer = new JSONObject();
        try {
            JSONObject ext = new JSONObject(params.containsKey("ext") ? params.get("ext") : "{}");
            if (uid != null && uid.length() > 0 && uid.equals(ext.optString("uid"))
                    && ext.optString("token").length() > 0) {
                JSONObject content = new JSONObject();
                content.put("uid", uid);
                content.put("name", name == null ? "" : name);
                answer.put("code", 1);
                answer.put("content", content.toString());
            } else {
                answer.put("code", 0);
                answer.put("msg", "login check failed: uid or token does not match");
            }
        } catch (JSONException e) {
            return "{\"code\":0,\"msg\":\"bad ext\"}";
        }
        return answer.toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port);
        System.out.println("login.php on http://127.0.0.1:" + server.getAddress().getPort() + "/sdk/api/login.php");
    }
}

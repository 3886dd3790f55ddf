package cn.wellaria.commons.stubs;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Map;

/**
 * Stand-in for the SMS gateway: plain HTTP on 127.0.0.1. It takes the send form, checks its own
 * userid, account and password and that mobile and content are there, prints the SMS and answers
 * with the gateway's returnsms reply.
 */
public class SmsGateway {

    public static HttpServer start(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = StandIns.fields(exchange, StandIns.body(exchange));
            String refusal = refusal(form);
            if (null == refusal) {
                StandIns.received("sms mobile=" + form.get("mobile") + " content=" + form.get("content"));
            }
            StandIns.reply(exchange, "<?xml version=\"1.0\" encoding=\"utf-8\" ?><returnsms><returnstatus>"
                    + (null == refusal ? "Success" : "Faild") + "</returnstatus><message>"
                    + (null == refusal ? "ok" : refusal) + "</message><successCounts>"
                    + (null == refusal ? 1 : 0) + "</successCounts></returnsms>");
        });
        server.start();
        return server;
    }

    private static String refusal(Map<String, String> form) {
        if (!"send".equals(form.get("action"))) {
            return "unknown action";
        }
        if (!StandIns.SMS_USERID.equals(form.get("userid")) || !StandIns.SMS_ACCOUNT.equals(form.get("account"))
                || !StandIns.SMS_PASSWORD.equals(form.get("password"))) {
            return "wrong userid, account or password";
        }
        if (isBlank(form.get("mobile")) || isBlank(form.get("content"))) {
            return "mobile and content are required";
        }
        return null;
    }

    private static boolean isBlank(String value) {
        return null == value || value.isBlank();
    }
}

/*
 * Answers HTTPS requests on one port by Host and path. Token requests mint random UUID tokens kept
 * in a shared set, and push requests succeed only with a token from that set, or, for Xiaomi, with
 * any Authorization header.
 */
package cn.wellaria.commons.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLContext;

/**
 * Plain stand-in for the push services, which command devices and are not rebuilt here: HTTPS on
 * 127.0.0.1:443 for login.vmall.com and api.push.hicloud.com (Huawei), api.xmpush.xiaomi.com
 * (Xiaomi) and api.weixin.qq.com (WeChat). It hands out access tokens (WeChat's only for
 * StandIns.WECHAT_APP_ID and WECHAT_SECRET), takes a push only with one
 * of them, prints what it received and answers as each service does on success.
 */
public class PushServices {

    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    private static final AtomicLong IDS = new AtomicLong();

    public static HttpsServer start(SSLContext sslContext) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/", exchange -> StandIns.reply(exchange, answer(exchange)));
        server.start();
        return server;
    }

    private static String answer(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        String body = StandIns.body(exchange);
        Map<String, String> fields = StandIns.fields(exchange, body);
        long id = IDS.incrementAndGet();
        switch (host + path) {
            case "login.vmall.com/oauth2/token":
                // Any client_id and client_secret get a token here, while the real Huawei login
                // checks them; tokens here also never lapse despite the expires_in they announce.
                if (!"client_credentials".equals(fields.get("grant_type")) || null == fields.get("client_id")
                        || null == fields.get("client_secret")) {
                    return "{\"error\":1101,\"error_description\":\"invalid request\"}";
                }
                return "{\"access_token\":\"" + token() + "\",\"expires_in\":3600}";
            case "api.push.hicloud.com/pushsend.do":
                if (!TOKENS.contains(fields.get("access_token"))) {
                    return "{\"code\":\"80200003\",\"msg\":\"session timeout\"}";
                }
                StandIns.received("huawei nsp_ctx=" + fields.get("nsp_ctx") + " device_token_list="
                        + fields.get("device_token_list") + " payload=" + fields.get("payload"));
                return "{\"code\":\"80000000\",\"msg\":\"Success\",\"requestId\":\"" + id + "\"}";
            case "api.weixin.qq.com/cgi-bin/token":
                if (!StandIns.WECHAT_APP_ID.equals(fields.get("appid")) || !StandIns.WECHAT_SECRET.equals(fields.get("secret"))) {
                    return "{\"errcode\":40125,\"errmsg\":\"invalid appsecret\"}";
                }
                return "{\"access_token\":\"" + token() + "\",\"expires_in\":7200}";
            case "api.weixin.qq.com/cgi-bin/message/mass/send":
                if (!TOKENS.contains(fields.get("access_token"))) {
                    return "{\"errcode\":40001,\"errmsg\":\"invalid credential\"}";
                }
                StandIns.received("wechat " + body);
                return "{\"errcode\":0,\"errmsg\":\"ok\",\"msg_id\":" + id + "}";
            default:
                if (host.equals("api.xmpush.xiaomi.com") && null != exchange.getRequestHeaders().getFirst("Authorization")) {
                    StandIns.received("xiaomi " + path + " " + fields);
                    return "{\"result\":\"ok\",\"code\":0,\"trace_id\":\"" + id + "\",\"data\":{\"id\":\"" + id
                            + "\"},\"description\":\"ok\",\"info\":\"Received push messages for 1 REGID\"}";
                }
                return "{\"code\":404,\"errcode\":404,\"msg\":\"no such service: " + host + path + "\"}";
        }
    }

    private static String token() {
        String token = UUID.randomUUID().toString();
        TOKENS.add(token);
        return token;
    }
}

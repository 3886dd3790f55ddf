package cn.wellaria.commons.stubs;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;

import jakarta.mail.internet.MimeMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Starts the stand-ins for every outside server the notification library talks to, on this
 * machine: GreenMail for SMTP, {@link SmsGateway}, {@link PushServices} (Huawei, Xiaomi, WeChat)
 * and {@link ApnsGateway}. Run as a program, it keeps them running and prints each mail too.
 */
public class StandIns {

    public static final int SMTP_PORT = 3025;
    public static final String MAIL_USER = "notify@localhost";
    public static final String MAIL_PASSWORD = "mail-secret";

    public static final int SMS_PORT = 8086;
    public static final String SMS_USERID = "1001";
    public static final String SMS_ACCOUNT = "notify";
    public static final String SMS_PASSWORD = "sms-secret";
    public static final String WECHAT_APP_ID = "wx5f2a9c0d31e7b482";
    public static final String WECHAT_SECRET = "8c1de0d42c09a61fdee281fd62ecde8c";

    /** Each line a stand-in received, as it printed it. */
    public static final BlockingQueue<String> RECEIVED = new LinkedBlockingQueue<>();

    public static GreenMail start() throws Exception {
        GreenMail greenMail = new GreenMail(new ServerSetup(SMTP_PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
                .withConfiguration(GreenMailConfiguration.aConfig().withUser(MAIL_USER, MAIL_PASSWORD));
        greenMail.start();
        SmsGateway.start(SMS_PORT);
        SSLContext sslContext = sslContext();
        PushServices.start(sslContext);
        ApnsGateway.start(sslContext);
        return greenMail;
    }

    public static void main(String[] args) throws Exception {
        GreenMail greenMail = start();
        System.out.println("stand-ins running: SMTP 127.0.0.1:" + SMTP_PORT + ", SMS http://127.0.0.1:" + SMS_PORT
                + ", push HTTPS 127.0.0.1:443, APNs 127.0.0.1:2195; Ctrl-C stops them");
        for (int count = 1; ; ) {
            // Waits up to a minute until count mails have arrived, then reports the newest. On
            // timeout the loop retries with the same count, so each mail is reported once, in
            // arrival order.
            if (greenMail.waitForIncomingEmail(60_000, count)) {
                MimeMessage mail = greenMail.getReceivedMessages()[count++ - 1];
                received("smtp from=" + mail.getFrom()[0] + " to=" + mail.getAllRecipients()[0]
                        + " subject=" + mail.getSubject() + " text=" + mail.getContent());
            }
        }
    }

    static void received(String line) {
        System.out.println(line);
        RECEIVED.add(line);
    }

    /** The stand-ins' own key, whose certificate names the servers' hosts; it also trusts itself. */
    static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = StandIns.class.getResourceAsStream("/standin.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The query's and the url-encoded body's fields. */
    static Map<String, String> fields(HttpExchange exchange, String body) {
        Map<String, String> fields = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : ((null == query ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

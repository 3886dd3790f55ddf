/*
 * Sends each kind of message through the public builders and manager, then checks what the servers
 * started by StandIns received. The servers start once per class. GreenMail takes the mail, and
 * every other request is queued in StandIns.RECEIVED, which is cleared before each test so a test
 * sees only its own traffic. Each test first waits for the result its processor heard, then checks
 * the delivered mail or the queued request.
 */
package cn.wellaria.commons.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.wellaria.commons.notification.model.bulid.NotifyMessageBulider;
import cn.wellaria.commons.stubs.StandIns;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.internet.MimeMessage;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each sending job through the library as a user joins it, against the stand-ins in stubs/.
 */
public class SendJobsTest {

    private static final String DEVICE = "6f1c0a3e9b2d4c7f8e5a1b0c3d2e4f6a7b8c9d0e1f2a3b4c5d6e7f8091a2b3c4";

    private static GreenMail greenMail;

    /**
     * This is an instance field, so JUnit gives each test a fresh service and changed settings do
     * not leak into other tests.
     */
    private final TestNotificationService service = new TestNotificationService();

    @BeforeClass
    public static void startStandIns() throws Exception {
        greenMail = StandIns.start();
    }

    @AfterClass
    public static void stopMail() {
        greenMail.stop();
    }

    @Before
    public void forgetReceived() {
        StandIns.RECEIVED.clear();
    }

    /**
     * Waits up to 30 seconds for the "RESULT text" string. A timeout throws and fails the test.
     */
    private String sent(NotifyMessageBulider message) throws Exception {
        return service.send(message).get(30, TimeUnit.SECONDS);
    }

    /**
     * Returns null when nothing arrives within 10 seconds.
     */
    private String received() throws InterruptedException {
        return StandIns.RECEIVED.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void mail() throws Exception {
        assertEquals("SUCCESS success", sent(Notification.newNotifyMessage().createMailNotifyMessage("ops@example.com")
                .setHeader("Disk full").setContent("Volume /data is at 97%")));
        // Index 0 works because this is the only test here that delivers mail.
        MimeMessage mail = greenMail.getReceivedMessages()[0];
        assertEquals("ops@example.com", mail.getAllRecipients()[0].toString());
        // The configured SMTP user name doubles as the From address.
        assertEquals(StandIns.MAIL_USER, mail.getFrom()[0].toString());
        assertEquals("Disk full", mail.getSubject());
        assertEquals("Volume /data is at 97%", GreenMailUtil.getBody(mail));
    }

    @Test
    public void sms() throws Exception {
        assertEquals("SUCCESS success", sent(Notification.newNotifyMessage().createSMSNotifyMessage("13800138000", "验证码 4711")));
        // The Chinese content must come back unchanged, which checks the UTF-8 form encoding end
        // to end.
        assertEquals("sms mobile=13800138000 content=验证码 4711", received());
    }

    @Test
    public void wechat() throws Exception {
        assertEquals("SUCCESS success", sent(Notification.newNotifyMessage().createWechatNotifyMessage("wx-app", "wx-secret")
                .setContent("Build 42 passed")));
        String wechat = received();
        // Both open ids from getOpenIds must appear, in order, alongside the content.
        assertTrue(wechat, wechat.contains("\"open-1\",\"open-2\"") && wechat.contains("Build 42 passed"));
    }

    @Test
    public void iPhone() throws Exception {
        assertEquals("SUCCESS success", sent(Notification.newNotifyMessage()
                .createAPPNotifyMessage("apple", DEVICE, "bell", Map.of("orderId", "42")).setHeader("Order").setContent("Shipped")));
        String apns = received();
        assertTrue(apns, apns.startsWith("apns token=" + DEVICE + " payload="));
        // The sound name bell must arrive mapped to bell.caf, and the custom field must travel in
        // the payload.
        for (String part : new String[] {"\"title\":\"Order\"", "\"body\":\"Shipped\"", "\"sound\":\"bell.caf\"", "\"orderId\":\"42\""}) {
            assertTrue(apns, apns.contains(part));
        }
    }

    @Test
    public void xiaomi() throws Exception {
        assertEquals("SUCCESS success", sent(Notification.newNotifyMessage()
                .createAPPNotifyMessage("xiaomi", "reg-7", "bell", Map.of("orderId", "42")).setHeader("Order").setContent("Shipped")));
        String xiaomi = received();
        for (String part : new String[] {"registration_id=reg-7", "title=Order", "payload=Shipped",
                "restricted_package_name=cn.wellaria.app", "extra.orderId=42", "extra.notify_foreground=bell.caf"}) {
            assertTrue(xiaomi, xiaomi.contains(part));
        }
    }

    @Test
    public void huawei() throws Exception {
        assertEquals("SUCCESS success", sent(Notification.newNotifyMessage()
                .createAPPNotifyMessage("huawei", "hw-token", "bell", Map.of("orderId", "42")).setHeader("Order").setContent("Shipped")));
        // This is an exact match, so key order counts. It follows the put calls in bulidPayload,
        // with custom fields before the sound.
        assertEquals("huawei nsp_ctx={\"ver\":\"1\",\"appId\":\"100200\"} device_token_list=[\"hw-token\"] payload="
                + "{\"hps\":{\"msg\":{\"type\":3,\"body\":{\"content\":\"Shipped\",\"title\":\"Order\"},"
                + "\"action\":{\"type\":3,\"param\":{\"appPkgName\":\"cn.wellaria.app\"}}},"
                + "\"ext\":{\"customize\":[{\"orderId\":\"42\"},{\"sound\":\"bell.caf\"}]}}}", received());
    }

    @Test
    public void refusedSmsAndWechatFailWithTheServersReasonAndSwitchedOffPushSendsNothing() throws Exception {
        service.smsPassword = "wrong";
        // The gateway's message for bad credentials becomes the FAILED text.
        assertEquals("FAILED wrong userid, account or password",
                sent(Notification.newNotifyMessage().createSMSNotifyMessage("13800138000", "hi")));
        service.wechatSecret = "wrong";
        String wechat = sent(Notification.newNotifyMessage().createWechatNotifyMessage("wx-app", "wrong").setContent("hi"));
        assertTrue(wechat, wechat.startsWith("FAILED ") && wechat.contains("invalid appsecret"));

        // With iOS switched off, sent still needs a callback within 30 seconds, yet nothing may
        // reach the server within 2 seconds.
        service.iosEnable = false;
        sent(Notification.newNotifyMessage().createAPPNotifyMessage("apple", DEVICE, null, Map.of()).setContent("x"));
        assertNull(StandIns.RECEIVED.poll(2, TimeUnit.SECONDS));
    }
}

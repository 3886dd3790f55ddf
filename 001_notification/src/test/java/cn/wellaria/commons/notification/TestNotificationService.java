/*
 * Public mutable fields let a test break one channel before sending, such as the mail port, SMS
 * password, WeChat secret or iOS switch. Each getter reads its field at call time, so a change
 * reaches the next config built. send hangs a CompletableFuture on a ResponseProcessor, builds the
 * message and hands it to a new manager configured with strategy(). That strategy reads the same
 * enables map the switch methods write.
 */
package cn.wellaria.commons.notification;

import cn.wellaria.commons.notification.enums.NotifyWayEnum;
import cn.wellaria.commons.notification.message.strategy.NotifySendStrategy;
import cn.wellaria.commons.notification.model.NotifyMessage;
import cn.wellaria.commons.notification.model.bulid.NotifyMessageBulider;
import cn.wellaria.commons.notification.response.ResponseProcessor;
import cn.wellaria.commons.notification.service.NotificationService;
import cn.wellaria.commons.stubs.StandIns;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * The caller's part in the tests: settings that point at the stand-ins, every way and producer on,
 * a strategy whose isEnable asks them, and a send that hands back what the processor heard.
 */
public class TestNotificationService implements NotificationService {

    /**
     * Holds each way's switch as text. The constructor sets all four ways to "1", and tests
     * overwrite entries to switch a way off.
     */
    public final Map<NotifyWayEnum, String> enables = new EnumMap<>(NotifyWayEnum.class);
    public int mailPort = StandIns.SMTP_PORT;
    public String smsPassword = StandIns.SMS_PASSWORD;
    public String wechatSecret = StandIns.WECHAT_SECRET;
    public boolean iosEnable = true;
    /**
     * The same map serves iOS, Xiaomi and Huawei, so one change reaches all three. It is copied
     * into a HashMap because Map.of gives an unmodifiable map.
     */
    public final Map<String, String> sounds = new HashMap<>(Map.of("bell", "bell.caf"));

    public TestNotificationService() {
        enableNotifyConfig(NotifyWayEnum.NOTIFY_APP);
        enableNotifyConfig(NotifyWayEnum.NOTIFY_MAIL);
        enableNotifyConfig(NotifyWayEnum.NOTIFY_WECHAT);
        enableNotifyConfig(NotifyWayEnum.NOTIFY_SMS);
    }

    /**
     * Returns a fresh strategy on each call, bound to this service.
     */
    public NotifySendStrategy strategy() {
        return new NotifySendStrategy(this) {
            @Override
            public boolean isEnable(NotifyWayEnum notifyWay) {
                // Only the exact text "1" passes: a missing entry, "0" or "yes" all give false.
                return "1".equals(isNotifyConfigEnable(notifyWay));
            }
        };
    }

    /**
     * Sends the built message as a user does; the future completes with "RESULT text" when the
     * processor hears it.
     */
    public CompletableFuture<String> send(NotifyMessageBulider message) throws Exception {
        CompletableFuture<String> heard = new CompletableFuture<>();
        message.setReponseProcessor(new ResponseProcessor() {
            @Override
            public void process(NotifyMessage notifyMessage) {
                // The future gets the enum's name and the text, e.g. "SUCCESS success" or "FAILED
                // wrong userid, account or password".
                heard.complete(getSendResultEnum() + " " + getMessage());
            }
        });
        // The outcome arrives only through the processor. A skipped message never completes the
        // returned future.
        Notification.newNotifyManager().setNotifySendStrategy(strategy()).bulid()
                .addNotifyMessage(message.build()).send();
        return heard;
    }

    @Override public String isNotifyConfigEnable(NotifyWayEnum notifyWay) { return enables.get(notifyWay); }
    @Override public void enableNotifyConfig(NotifyWayEnum notifyWay) { enables.put(notifyWay, "1"); }
    /**
     * Changes only entries already present, which after the constructor means all four ways.
     */
    @Override public void disableAllNotifyConfigs() { enables.replaceAll((way, enable) -> "0"); }
    @Override public String getMailHost() { return "localhost"; }
    @Override public Integer getMailPort() { return mailPort; }
    @Override public String getMailUserName() { return StandIns.MAIL_USER; }
    @Override public String getMailPassword() { return StandIns.MAIL_PASSWORD; }
    @Override public boolean getMailSSL() { return false; }
    @Override public boolean getIOSEnable() { return iosEnable; }
    /**
     * The path is relative, so it resolves against the directory the tests run in.
     */
    @Override public String getIOSCertfile() { return "../stubs/src/main/resources/standin.p12"; }
    @Override public String getIOSCertfilePassword() { return "changeit"; }
    @Override public boolean isIOSSandBox() { return true; }
    @Override public Map<String, String> getIOSSounds() { return sounds; }
    @Override public boolean getXiaoMiEnable() { return true; }
    @Override public String getXiaoMiAppSecret() { return "xiaomi-secret"; }
    @Override public String getXiaoMiAppPkgName() { return "cn.wellaria.app"; }
    @Override public Map<String, String> getXiaoMiSounds() { return sounds; }
    @Override public boolean getHuaweiEnable() { return true; }
    @Override public String getHuaweiAppId() { return "100200"; }
    @Override public String getHuaweiAppSecret() { return "huawei-secret"; }
    @Override public String getHuaweiAppPkgName() { return "cn.wellaria.app"; }
    @Override public Map<String, String> getHuaweiSounds() { return sounds; }
    @Override public String getAppId() { return StandIns.WECHAT_APP_ID; }
    /**
     * Returns a new fixed-size list of two ids on each call.
     */
    @Override public List<String> getOpenIds() { return Arrays.asList("open-1", "open-2"); }
    @Override public String getSecret() { return wechatSecret; }
    /**
     * Built from StandIns.SMS_PORT, so the SMS client posts to localhost.
     */
    @Override public String getSMSUrl() { return "http://localhost:" + StandIns.SMS_PORT + "/sms.aspx"; }
    @Override public String getSMSUserid() { return StandIns.SMS_USERID; }
    @Override public String getSMSAccount() { return StandIns.SMS_ACCOUNT; }
    @Override public String getSMSPassword() { return smsPassword; }
}

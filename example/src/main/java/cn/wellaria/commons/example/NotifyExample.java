/*
 * Reads a YAML settings file and serves it to the notification library through
 * YamlNotificationService, which answers each setting by a section and key lookup. main builds one
 * message of the way named in the arguments and gives it a response processor that completes a
 * future with the send result. It sends the message through a manager whose strategy enables a way
 * only when its notify.enable entry prints as "1". The main thread waits up to ten seconds on that
 * future, then exits 0 on success, 1 on failure or timeout, and 2 on bad arguments or settings.
 */
package cn.wellaria.commons.example;

import cn.wellaria.commons.notification.Notification;
import cn.wellaria.commons.notification.enums.NotifyWayEnum;
import cn.wellaria.commons.notification.message.strategy.NotifySendStrategy;
import cn.wellaria.commons.notification.model.NotifyMessage;
import cn.wellaria.commons.notification.model.bulid.NotifyMessageBulider;
import cn.wellaria.commons.notification.response.ResponseProcessor;
import cn.wellaria.commons.notification.service.NotificationService;
import cn.wellaria.commons.utils.yaml.YamlObject;
import cn.wellaria.commons.utils.yaml.YamlUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Does the library user's part: settings from a YAML file, a strategy that asks them, a processor
 * that prints the result. Sends one message and exits.
 */
public class NotifyExample {

    public static void main(String[] args) throws Exception {
        // RECEIVER, TITLE and BODY are args[2] to args[4]; SOUND (args[5]) and one KEY=VALUE
        // (args[6]) are read only for the producer way.
        if (args.length < 5) {
            System.err.println("usage: SETTINGS.yml mail|sms|wechat|PRODUCER RECEIVER TITLE BODY [SOUND] [KEY=VALUE]");
            System.exit(2);
        }
        Map<String, Object> settings = YamlUtils.yaml2Map(args[0]);
        // yaml2Map gives null rather than throwing when the file cannot be read, as for a file
        // that does not exist.
        if (null == settings) {
            System.err.println("cannot read " + args[0]);
            System.exit(2);
        }
        YamlNotificationService service = new YamlNotificationService(new YamlObject(settings));

        NotifyMessageBulider message = Notification.newNotifyMessage();
        // Any value other than mail, sms or wechat is taken as the producer name and passed to
        // createAPPNotifyMessage.
        switch (args[1]) {
            case "mail":
                message.createMailNotifyMessage(args[2]);
                break;
            case "sms":
                message.createSMSNotifyMessage(args[2], args[4]);
                break;
            case "wechat":
                // WeChat sends to the openIds of the settings.
                message.createWechatNotifyMessage(service.getAppId(), service.getSecret());
                break;
            default:
                Map<String, String> customFields = new HashMap<>();
                // Only args[6] is read, split at its first '=': "k=a=b" gives key k and value
                // "a=b"; later arguments are ignored.
                if (args.length > 6) {
                    customFields.put(args[6].substring(0, args[6].indexOf('=')), args[6].substring(args[6].indexOf('=') + 1));
                }
                message.createAPPNotifyMessage(args[1], args[2], args.length > 5 ? args[5] : null, customFields);
        }

        // The response processor may run on another thread; this future hands its text to the main
        // thread waiting below.
        CompletableFuture<String> result = new CompletableFuture<>();
        message.setHeader(args[3]).setContent(args[4]).setReponseProcessor(new ResponseProcessor() {
            @Override
            public void process(NotifyMessage notifyMessage) {
                // getSendResultEnum() and getMessage() are the processor's inherited accessors;
                // the text begins with the result's string form, which the exit code checks for
                // SUCCESS.
                result.complete(getSendResultEnum() + ": " + getMessage());
            }
        });

        NotifySendStrategy strategy = new NotifySendStrategy(service) {
            @Override
            public boolean isEnable(NotifyWayEnum notifyWay) {
                // The setting is compared as text: notify.enable.mail: 1 gives "1" and enables
                // mail, while a missing entry gives null and true gives "true", both of them
                // disabled.
                return "1".equals(service.isNotifyConfigEnable(notifyWay));
            }
        };
        Notification.newNotifyManager().setNotifySendStrategy(strategy).bulid().addNotifyMessage(message.build()).send();

        try {
            String heard = result.get(10, TimeUnit.SECONDS);
            System.out.println(heard);
            System.exit(heard.startsWith("SUCCESS") ? 0 : 1);
        } catch (TimeoutException e) {
            System.out.println("not sent: no result within 10 seconds (the way is off or no sender takes it)");
            System.exit(1);
        }
    }

    /**
     * The settings, read from the YAML file; enable switches live under notify.enable by way.
     */
    static class YamlNotificationService implements NotificationService {

        private final YamlObject settings;

        YamlNotificationService(YamlObject settings) {
            this.settings = settings;
        }

        private String text(String section, String name) {
            // next gives an empty object for a missing section, so a missing section or key ends
            // in null here; other values become text, so port 25 gives "25".
            Object value = settings.next(section).get(name);
            return null == value ? null : String.valueOf(value);
        }

        private boolean flag(String section, String name) {
            // parseBoolean is false for null and for any text but "true" in any letter case, so an
            // absent flag means off.
            return Boolean.parseBoolean(text(section, name));
        }

        @SuppressWarnings("unchecked")
        private <T> T value(String section, String name) {
            // Unchecked cast: a value of another type fails with ClassCastException in the caller,
            // for example a quoted "25" reaching getMailPort.
            return (T) settings.next(section).get(name);
        }

        private Map<String, Object> enables() {
            // Null when notify.enable is absent, so the two writers below need that section
            // present.
            return value("notify", "enable");
        }

        @Override
        public String isNotifyConfigEnable(NotifyWayEnum notifyWay) {
            // Walks with next instead of enables(), so a missing notify or enable section gives
            // null, read as disabled, rather than failing.
            Object enable = settings.next("notify").next("enable").get(notifyWay.getDescription());
            return null == enable ? null : String.valueOf(enable);
        }

        @Override
        public void enableNotifyConfig(NotifyWayEnum notifyWay) {
            // Stores the integer 1, which isNotifyConfigEnable prints as "1", the value the
            // example's strategy treats as enabled.
            enables().put(notifyWay.getDescription(), 1);
        }

        @Override
        public void disableAllNotifyConfigs() {
            // Sets each listed way to 0; ways not listed stay absent, which also reads as
            // disabled.
            enables().replaceAll((way, enable) -> 0);
        }

        @Override
        public String getMailHost() {
            return text("mail", "host");
        }

        @Override
        public Integer getMailPort() {
            // Read with value, not text, so the YAML must hold a number: port: 25 parses as an
            // Integer, as the YAML test shows.
            return value("mail", "port");
        }

        @Override
        public String getMailUserName() {
            return text("mail", "userName");
        }

        @Override
        public String getMailPassword() {
            return text("mail", "password");
        }

        @Override
        public boolean getMailSSL() {
            return flag("mail", "ssl");
        }

        @Override
        public boolean getIOSEnable() {
            return flag("ios", "enable");
        }

        @Override
        public String getIOSCertfile() {
            return text("ios", "certFile");
        }

        @Override
        public String getIOSCertfilePassword() {
            return text("ios", "certPassword");
        }

        @Override
        public boolean isIOSSandBox() {
            return flag("ios", "sandBox");
        }

        @Override
        public Map<String, String> getIOSSounds() {
            return value("ios", "sounds");
        }

        @Override
        public boolean getXiaoMiEnable() {
            return flag("xiaomi", "enable");
        }

        @Override
        public String getXiaoMiAppSecret() {
            return text("xiaomi", "appSecret");
        }

        @Override
        public String getXiaoMiAppPkgName() {
            return text("xiaomi", "appPkgName");
        }

        @Override
        public Map<String, String> getXiaoMiSounds() {
            return value("xiaomi", "sounds");
        }

        @Override
        public boolean getHuaweiEnable() {
            return flag("huawei", "enable");
        }

        @Override
        public String getHuaweiAppId() {
            return text("huawei", "appId");
        }

        @Override
        public String getHuaweiAppSecret() {
            return text("huawei", "appSecret");
        }

        @Override
        public String getHuaweiAppPkgName() {
            return text("huawei", "appPkgName");
        }

        @Override
        public Map<String, String> getHuaweiSounds() {
            return value("huawei", "sounds");
        }

        @Override
        public String getAppId() {
            return text("wechat", "appId");
        }

        @Override
        public List<String> getOpenIds() {
            // A YAML list such as openIds: [a, b] comes back as a List of strings.
            return value("wechat", "openIds");
        }

        @Override
        public String getSecret() {
            return text("wechat", "secret");
        }

        @Override
        public String getSMSUrl() {
            return text("sms", "url");
        }

        @Override
        public String getSMSUserid() {
            return text("sms", "userid");
        }

        @Override
        public String getSMSAccount() {
            return text("sms", "account");
        }

        @Override
        public String getSMSPassword() {
            return text("sms", "password");
        }
    }
}

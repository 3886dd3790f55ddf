/*
 * Checks the rules the senders depend on, using TestNotificationService and the library's own
 * configs. It covers which messages get a callback, how a failing strategy surfaces from the
 * manager, how app configs read their switches and sound tables, and the enum lookups by code.
 */
package cn.wellaria.commons.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.wellaria.commons.notification.config.AppNotifyConfig;
import cn.wellaria.commons.notification.config.HuaweiAPPNotifyConfig;
import cn.wellaria.commons.notification.config.IOSAPPNotifyConfig;
import cn.wellaria.commons.notification.config.XiaoMiAPPNotifyConfig;
import cn.wellaria.commons.notification.enums.NotifyEnableEnum;
import cn.wellaria.commons.notification.enums.NotifyWayEnum;
import cn.wellaria.commons.notification.exception.MessageSendErrorException;
import cn.wellaria.commons.notification.message.strategy.NotifySendStrategy;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The rules the sending jobs rest on; no stand-in is needed.
 */
public class RulesTest {

    @Test
    public void skippedMessagesGetNoCallbackAndSenderFailureIsHeardAsFailed() throws Exception {
        TestNotificationService service = new TestNotificationService();
        service.mailPort = 1; // nothing listens there
        // The test strategy treats "0" as off, so SMS messages are skipped.
        service.enables.put(NotifyWayEnum.NOTIFY_SMS, "0");

        CompletableFuture<String> disabledWay = service.send(Notification.newNotifyMessage().createSMSNotifyMessage("13800138000", "hi"));
        // The test expects the unknown producer "nokia" and the empty producer to be skipped as
        // well.
        CompletableFuture<String> unknownProducer = service.send(Notification.newNotifyMessage()
                .createAPPNotifyMessage("nokia", "token", null, Collections.emptyMap()));
        CompletableFuture<String> emptyProducer = service.send(Notification.newNotifyMessage()
                .createAPPNotifyMessage("", "token", null, Collections.emptyMap()));
        // This send is awaited last, so the three skipped futures have had at least as long as it
        // took to finish before they are checked.
        String failed = service.send(Notification.newNotifyMessage().createMailNotifyMessage("user@example.com")
                .setHeader("t").setContent("b")).get(30, TimeUnit.SECONDS);

        // The JavaMail connection error arrives as the text of the FAILED result. So a sender
        // failure is reported to the processor, not thrown.
        assertTrue(failed, failed.startsWith("FAILED ") && failed.contains("Couldn't connect to host"));
        // Skipped messages are never handed to the pool, so they stay unheard.
        assertFalse(disabledWay.isDone() || unknownProducer.isDone() || emptyProducer.isDone());
    }

    @Test
    public void managerWrapsTheStrategysException() {
        NotifySendStrategy broken = new NotifySendStrategy(new TestNotificationService()) {
            @Override
            public boolean isEnable(NotifyWayEnum notifyWay) {
                throw new IllegalStateException("settings unreadable");
            }
        };
        try {
            Notification.newNotifyManager().setNotifySendStrategy(broken).bulid()
                    .addNotifyMessage(Notification.newNotifyMessage().createMailNotifyMessage("a@b.c").build()).send();
            fail("no exception");
        } catch (MessageSendErrorException e) {
            // The manager's send wraps the strategy's exception and keeps its message unchanged.
            assertEquals("settings unreadable", e.getMessage());
        }
    }

    @Test
    public void appConfigsReadEnableSwitchAndSoundsFromTheService() {
        TestNotificationService service = new TestNotificationService();
        // All three configs read one service, and so one sound table and one APP switch.
        List<AppNotifyConfig> configs = List.of(IOSAPPNotifyConfig.getNewInstance(service),
                XiaoMiAPPNotifyConfig.getNewInstance(service), HuaweiAPPNotifyConfig.getNewInstance(service));
        for (AppNotifyConfig config : configs) {
            assertTrue(config.isEnable());
            assertEquals(NotifyWayEnum.NOTIFY_APP, config.getNotifyWay());
            assertEquals("bell.caf", config.getSound("bell"));
            assertNull(config.getSound("horn"));
            assertNull(config.getSound(""));
        }

        // Fresh instances are built after each change because configs read the service only when
        // built. A sound mapped to empty text counts as no sound.
        service.sounds.put("bell", "");
        assertNull(HuaweiAPPNotifyConfig.getNewInstance(service).getSound("bell"));
        // "0", arbitrary text and a missing value all read as off, unlike the constructor's "1"
        // used above.
        for (String off : new String[] {"0", "yes", null}) {
            service.enables.put(NotifyWayEnum.NOTIFY_APP, off);
            assertFalse(off, XiaoMiAPPNotifyConfig.getNewInstance(service).isEnable());
        }
    }

    @Test
    public void enumLookups() {
        // Lookup by code: 4 and 0 map to ways, while 3 gives null rather than an exception.
        assertEquals(NotifyWayEnum.NOTIFY_SMS, NotifyWayEnum.getEnum(4));
        assertEquals(NotifyWayEnum.NOTIFY_APP, NotifyWayEnum.getEnum(0));
        assertNull(NotifyWayEnum.getEnum(3));
        // Among the codes tried, only 0 and 1 are valid switch states.
        assertTrue(NotifyEnableEnum.isValidNotifyStatus(0) && NotifyEnableEnum.isValidNotifyStatus(1));
        assertFalse(NotifyEnableEnum.isValidNotifyStatus(2));
    }
}

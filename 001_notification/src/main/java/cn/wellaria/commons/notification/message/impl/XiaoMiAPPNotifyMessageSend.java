/*
 * Pushes an APPNotifyMessage to Android devices through the Xiaomi push SDK. send skips other
 * message types and a disabled channel. Otherwise it builds a Message with title, payload, package
 * name and custom fields, optionally adds a sound extra, and sends it to the receiver. Errors from
 * the SDK become MessageSendErrorException. The config is created once in the constructor.
 */
package cn.wellaria.commons.notification.message.impl;

import cn.wellaria.commons.notification.config.XiaoMiAPPNotifyConfig;
import cn.wellaria.commons.notification.enums.NotifyWayEnum;
import cn.wellaria.commons.notification.exception.MessageSendErrorException;
import cn.wellaria.commons.notification.message.NotifyMessageSend;
import cn.wellaria.commons.notification.model.APPNotifyMessage;
import cn.wellaria.commons.notification.model.NotifyMessage;
import cn.wellaria.commons.notification.service.NotificationService;

import com.opslab.util.StringUtil;
import com.xiaomi.xmpush.server.Constants;
import com.xiaomi.xmpush.server.Message;
import com.xiaomi.xmpush.server.Sender;

/**
 * <p>消息推送具体实现</p>
 */
public class XiaoMiAPPNotifyMessageSend implements NotifyMessageSend{

	private XiaoMiAPPNotifyConfig xiaoMiAPPNotifyConfig;

	public XiaoMiAPPNotifyMessageSend(NotificationService notificationService){
		this.xiaoMiAPPNotifyConfig = new XiaoMiAPPNotifyConfig(notificationService);
	}

	@Override
	public void send(NotifyMessage notifyMessage) throws MessageSendErrorException {

		// As in the iOS sender, an early return counts as success in the strategy's task.
		if(false == notifyMessage instanceof APPNotifyMessage){
			return;
		}

		if(false == xiaoMiAPPNotifyConfig.isXiaoMiEnable()){
			return;
		}

		// This selects the official push endpoint; it is a static SDK setting shared by every
		// Sender in the JVM.
		Constants.useOfficial();
        Sender sender = new Sender(xiaoMiAPPNotifyConfig.getAppSecret());
        String sound = xiaoMiAPPNotifyConfig.getSound(((APPNotifyMessage) notifyMessage).getSound());
        Message.Builder builder = new Message.Builder()
                .title(notifyMessage.getTitle())
                .description(notifyMessage.getTitle())
                .payload(notifyMessage.getBody())
                .restrictedPackageName(xiaoMiAPPNotifyConfig.getAppPkgName())
                .extra(((APPNotifyMessage) notifyMessage).getCustomFileds());

        if(false == StringUtil.isEmpty(sound)){
        	// When config yields a sound, it travels as the notify_foreground extra rather than a
        	// sound field.
        	builder.extra("notify_foreground", sound);
        }
        Message message = builder.build();

        try {
			// The 3 is passed as the SDK's retry count for this send.
			sender.send(message, notifyMessage.getReceiver(), 3);
		} catch (Exception e) {
			throw new MessageSendErrorException(e.getMessage());
		}
	}

	@Override
	public NotifyWayEnum getNotifyWay() {
		return NotifyWayEnum.NOTIFY_APP;
	}
}

/*
 * Sends a NotifyMessage as a text message. The constructor loads SmsNotifyConfig, and send passes
 * the gateway url, user id, account and password from it, together with the message's receiver and
 * body, to SmsClientSend.sendSms.
 */
package cn.wellaria.commons.notification.message.impl;

import cn.wellaria.commons.notification.config.SmsNotifyConfig;
import cn.wellaria.commons.notification.enums.NotifyWayEnum;
import cn.wellaria.commons.notification.exception.MessageSendErrorException;
import cn.wellaria.commons.notification.message.NotifyMessageSend;
import cn.wellaria.commons.notification.model.NotifyMessage;
import cn.wellaria.commons.notification.service.NotificationService;
import cn.wellaria.commons.utils.sms.interfacej.SmsClientSend;

/**
 * <p>SMS消息推送</p>
 */
public class SMSNotifyMessageSend implements NotifyMessageSend{

	private SmsNotifyConfig smsNotifyConfig;

	private NotificationService notificationService;

	public SMSNotifyMessageSend(NotificationService notificationService){
		this.notificationService = notificationService;
		initMailMessageSend();
	}

	/**
	 * Loads the SMS config from notificationService. Because the method is public, calling it
	 * again replaces smsNotifyConfig with a new instance.
	 */
	public void initMailMessageSend(){
		smsNotifyConfig = SmsNotifyConfig.getNewInstance(notificationService);
	}

	@Override
	public void send(NotifyMessage notifyMessage) throws MessageSendErrorException {
		// There is no type or enable check here, unlike the app senders, so any message routed to
		// this sender is sent; errors from sendSms propagate to the strategy's task.
		SmsClientSend.sendSms(smsNotifyConfig.getUrl(), smsNotifyConfig.getUserid(), 
				smsNotifyConfig.getAccount(), smsNotifyConfig.getPassword(),
				notifyMessage.getReceiver(), notifyMessage.getBody());
	}

	@Override
	public NotifyWayEnum getNotifyWay() {
		return NotifyWayEnum.NOTIFY_SMS;
	}
}

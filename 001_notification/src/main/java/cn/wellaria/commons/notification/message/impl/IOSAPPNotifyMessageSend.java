/*
 * Pushes an APPNotifyMessage to an iOS device through the APNS library. send first filters by
 * message type and by the enable flag from IOSAPPNotifyConfig. It then builds a fresh ApnsService
 * from the configured certificate and sandbox or production choice, and builds the payload from
 * title, body, custom fields and an optional sound. Finally it pushes that payload to the receiver
 * token. A failure in any of those steps is printed and rethrown as MessageSendErrorException.
 */
package cn.wellaria.commons.notification.message.impl;

import cn.wellaria.commons.notification.config.IOSAPPNotifyConfig;
import cn.wellaria.commons.notification.enums.NotifyWayEnum;
import cn.wellaria.commons.notification.exception.MessageSendErrorException;
import cn.wellaria.commons.notification.message.NotifyMessageSend;
import cn.wellaria.commons.notification.model.APPNotifyMessage;
import cn.wellaria.commons.notification.model.NotifyMessage;
import cn.wellaria.commons.notification.service.NotificationService;

import com.notnoop.apns.APNS;
import com.notnoop.apns.ApnsService;
import com.notnoop.apns.ApnsServiceBuilder;
import com.notnoop.apns.PayloadBuilder;
import com.opslab.util.StringUtil;

/**
 * <p>IOS APP消息推送</p>
 */
public class IOSAPPNotifyMessageSend implements NotifyMessageSend {

	/**
	 * Obtained once in the constructor; every later setting, including the channel returned by
	 * getNotifyWay, is read from this object.
	 */
	private IOSAPPNotifyConfig iosappNotifyConfig;

	public IOSAPPNotifyMessageSend(NotificationService notificationService){
		this.iosappNotifyConfig = IOSAPPNotifyConfig.getNewInstance(notificationService);
	}

	@Override
	public void send(NotifyMessage notifyMessage) throws MessageSendErrorException {

		// Non-app messages and a disabled iOS channel return normally without sending, so the
		// strategy's task records them as SUCCESS.
		if(false == notifyMessage instanceof APPNotifyMessage){
			return;
		}

		if(false == iosappNotifyConfig.isIosEnable()){
			return;
		}

		try {
			// The ApnsService is built anew on every send rather than kept between calls.
			pushMessage(notifyMessage, buildApnsService(), bulidPayload(notifyMessage));
		} catch (Exception e) {
            e.printStackTrace();
			throw new MessageSendErrorException(e.getMessage());
		}
	}

	private void pushMessage(NotifyMessage notifyMessage, ApnsService service, String payload){
		service.push(notifyMessage.getReceiver(), payload);
	}

	private String bulidPayload(NotifyMessage notifyMessage){

		PayloadBuilder payloadBuilder = APNS.newPayload()
				.alertTitle(notifyMessage.getTitle())
				.alertBody(notifyMessage.getBody())
				.customFields(((APPNotifyMessage)notifyMessage).getCustomFileds());

		addSoundIfExist(((APPNotifyMessage)notifyMessage), payloadBuilder);

		return payloadBuilder.build();
	}

	/**
	 * sound 模块存在，则设置铃音
	 * @param notifyMessage
	 * @param payloadBuilder
	 */
	private void addSoundIfExist(APPNotifyMessage notifyMessage, PayloadBuilder payloadBuilder){
		// The message's sound value is passed through the config; a null or empty result leaves
		// the payload without a sound.
		String sound = iosappNotifyConfig.getSound(notifyMessage.getSound());
		if(false == StringUtil.isEmpty(sound)){
			payloadBuilder.sound(sound);
		}
	}

	private ApnsService buildApnsService(){

		ApnsServiceBuilder apnsServiceBuilde = APNS.newService().withCert(iosappNotifyConfig.getCertFile(), iosappNotifyConfig.getPassword());
		// 是否为沙盒环境
		if(iosappNotifyConfig.isSandBox()){
			apnsServiceBuilde.withSandboxDestination();
		}
		else{
			apnsServiceBuilde.withProductionDestination();
		}
		return apnsServiceBuilde.build();
	}


	@Override
	public NotifyWayEnum getNotifyWay() {
		// The channel comes from config, whereas the SMS and WeChat senders return fixed
		// constants.
		return this.iosappNotifyConfig.getNotifyWay();
	}
}

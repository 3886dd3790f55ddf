/*
 * Sends a NotifyMessage body as a WeChat text message. The constructor loads WeixinNotifyConfig
 * through initMailMessageSend. Each send then builds a Wechat client from the app id and secret,
 * fetches an access token, and sends the text to the open ids listed in config.
 */
package cn.wellaria.commons.notification.message.impl;

import cn.wellaria.commons.notification.config.WeixinNotifyConfig;
import cn.wellaria.commons.notification.enums.NotifyWayEnum;
import cn.wellaria.commons.notification.message.NotifyMessageSend;
import cn.wellaria.commons.notification.model.NotifyMessage;
import cn.wellaria.commons.notification.service.NotificationService;

import me.hao0.wechat.core.Wechat;
import me.hao0.wechat.core.WechatBuilder;
import me.hao0.wechat.model.message.send.SendMessage;
import me.hao0.wechat.model.message.send.SendMessageType;

/**
 * <p>微信消息推送</p>
 */
public class WeixinNotifyMessageSend implements NotifyMessageSend {

	private WeixinNotifyConfig weixinNotifyConfig;

	private NotificationService notificationService;

	public WeixinNotifyMessageSend(NotificationService notificationService){
		this.notificationService = notificationService;
		initMailMessageSend();
	}

    @Override
	public void send(NotifyMessage notifyMessage) {
    	 // The client and access token are created on every send, so each message makes one token
    	 // call before the actual send.
    	 final Wechat wechat = WechatBuilder.newBuilder(weixinNotifyConfig.getAppId(), weixinNotifyConfig.getSecret()).build();
    	 final String accessToken = wechat.base().accessToken().getAccessToken();
    	 SendMessage sendMessage = new SendMessage();

    	 sendMessage.setType(SendMessageType.TEXT);
    	 sendMessage.setContent(notifyMessage.getBody());
    	 // Recipients come from config, not from the message; notifyMessage.getReceiver is not
    	 // read here.
    	 sendMessage.setOpenIds(weixinNotifyConfig.getOpenIds());
         wechat.msg().send(accessToken, sendMessage);
	}

	public void initMailMessageSend(){
		weixinNotifyConfig = WeixinNotifyConfig.getNewInstance(notificationService);
	}

	@Override
	public NotifyWayEnum getNotifyWay() {
		return NotifyWayEnum.NOTIFY_WECHAT;
	}
}

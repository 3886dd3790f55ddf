/*
 * Contract for one delivery channel: send delivers a single NotifyMessage or throws
 * MessageSendErrorException, and getNotifyWay names the channel as a NotifyWayEnum value.
 */
package cn.wellaria.commons.notification.message;

import cn.wellaria.commons.notification.enums.NotifyWayEnum;
import cn.wellaria.commons.notification.exception.MessageSendErrorException;
import cn.wellaria.commons.notification.model.NotifyMessage;

/**
 * <p>消息发送方式</p>
 */
public interface NotifyMessageSend {

	public void send(NotifyMessage notifyMessage) throws MessageSendErrorException;
	
	public NotifyWayEnum getNotifyWay();
}

/*
 * Thin front for a NotifySendStrategy: addNotifyMessage queues messages on it and returns this for
 * chaining, and send passes the call on to the strategy.
 */
package cn.wellaria.commons.notification.manager;

import cn.wellaria.commons.notification.exception.MessageSendErrorException;
import cn.wellaria.commons.notification.message.strategy.NotifySendStrategy;
import cn.wellaria.commons.notification.model.NotifyMessage;

/**
 * <p>消息推送Manager</p>
 */
public class NotifyManager {

    private NotifySendStrategy notifySendStrategy;

    public NotifyManager(NotifySendStrategy notifySendStrategy){
        this.notifySendStrategy = notifySendStrategy;
    }

    public void send() throws MessageSendErrorException{
    	try {
    		notifySendStrategy.send();
		} catch (Exception e) {
			// Only the cause's message text is kept; its type and stack trace are not passed on.
			throw new MessageSendErrorException(e.getMessage());
		}
    }

    public NotifyManager addNotifyMessage(NotifyMessage notifyMessage){
        notifySendStrategy.addNotifyMessage(notifyMessage);
        return this;
    }
}

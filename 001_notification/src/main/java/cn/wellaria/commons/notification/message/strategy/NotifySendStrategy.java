/*
 * Collects NotifyMessages and dispatches each one to its channel sender asynchronously. send walks
 * the queued list and skips messages whose way the subclass's isEnable rejects, or for which
 * NotifyFactory returns no sender. It hands the rest to a shared 32-thread pool. Each task calls
 * the sender, then reports SUCCESS or FAILED through the message's responseProcess. send returns
 * before any delivery finishes.
 */
package cn.wellaria.commons.notification.message.strategy;

import cn.wellaria.commons.notification.enums.NotifySendResultEnum;
import cn.wellaria.commons.notification.enums.NotifyWayEnum;
import cn.wellaria.commons.notification.exception.MessageSendErrorException;
import cn.wellaria.commons.notification.factory.NotifyFactory;
import cn.wellaria.commons.notification.message.NotifyMessageSend;
import cn.wellaria.commons.notification.model.NotifyMessage;
import cn.wellaria.commons.notification.service.NotificationService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>消息发送策略类</p>
 */
public abstract class NotifySendStrategy {

    // 当前消息推送方式是否可用
    public abstract boolean isEnable(NotifyWayEnum notifyWay);

	/**
	 * Messages stay in the list after send, so a second send on the same strategy dispatches them
	 * all again.
	 */
	protected List<NotifyMessage> notifyMessages = new ArrayList<>();

    private NotificationService notificationService;

	/**
	 * Because it is static, one pool serves every strategy instance; it is created lazily and is
	 * not shut down here.
	 */
	private static ExecutorService fixedThreadPool = null;

    public NotifySendStrategy(NotificationService notificationService){
        this.notificationService = notificationService;
    }

    public void send() throws MessageSendErrorException{

        for(NotifyMessage notifyMessage : notifyMessages){

            if(false == isEnable(notifyMessage.getNotifyWay())){
                continue;
            }
            NotifyMessageSend notifyMessageSend = getNotifyMessageSend(notifyMessage);
            if(null == notifyMessageSend){
                continue;
            }
			addToThreadPool(notifyMessage, notifyMessageSend);
        }
    }

	/**
	 * The static synchronized method guards lazy creation, so concurrent callers cannot build two
	 * pools.
	 */
	private synchronized static void addToThreadPool(NotifyMessage notifyMessage, NotifyMessageSend notifyMessageSend){
    	if(null == fixedThreadPool){
    		fixedThreadPool = Executors.newFixedThreadPool(32);
    	}
    	fixedThreadPool.execute(() -> {
			// A sender that returns early still leaves success true and the message "success".
			boolean success = true;
			String message = "success";
			try {
				notifyMessageSend.send(notifyMessage);
			} catch (Exception e) {
				success = false;
				message = e.getMessage();
				e.printStackTrace();
			}finally{
				// Running in finally makes every dispatched message get exactly one
				// responseProcess call, whatever the outcome.
				notifyMessage.responseProcess(success ? NotifySendResultEnum.SUCCESS : NotifySendResultEnum.FAILED, message);
			}
		});
    }


    /**
     * 获取具体的消息推送方式
     * @param notifyMessage
     * @return
     */
    protected NotifyMessageSend getNotifyMessageSend(NotifyMessage notifyMessage){
		return NotifyFactory.getNotifyMessageSend(this.notificationService, notifyMessage);
    }

    public NotifySendStrategy addNotifyMessage(NotifyMessage notifyMessage){
        notifyMessages.add(notifyMessage);
        return this;
    }

}

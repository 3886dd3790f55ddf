package cn.wellaria.commons.notification.model;

import cn.wellaria.commons.notification.enums.NotifySendResultEnum;
import cn.wellaria.commons.notification.enums.NotifyWayEnum;
import cn.wellaria.commons.notification.response.ResponseProcessor;

/**
 * Base of every message: who sends it, who receives it, its title and body, the way it goes out and
 * the processor that hears its result.
 */
public class NotifyMessage {

    private String sender;
    private String receiver;
    private String title;
    private String body;
    private NotifyWayEnum notifyWay;
    private ResponseProcessor responseProcessor;

    public NotifyMessage() {
    }

    public NotifyMessage(NotifyWayEnum notifyWay) {
        this.notifyWay = notifyWay;
    }

    /**
     * Hands the result and its text to the message's processor; nothing happens when none is set.
     */
    public void responseProcess(NotifySendResultEnum sendResultEnum, String message) {
        if (null == responseProcessor) {
            return;
        }
        responseProcessor.setSendResultEnum(sendResultEnum).setMessage(message);
        responseProcessor.process(this);
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public NotifyWayEnum getNotifyWay() {
        return notifyWay;
    }

    public void setNotifyWay(NotifyWayEnum notifyWay) {
        this.notifyWay = notifyWay;
    }

    public ResponseProcessor getResponseProcessor() {
        return responseProcessor;
    }

    public void setResponseProcessor(ResponseProcessor responseProcessor) {
        this.responseProcessor = responseProcessor;
    }
}

/*
 * Abstract hook attached to a message through the builder. Subclasses implement process for a
 * given message and can record a send result and text through the setters, which return the base
 * type when chained.
 */
package cn.wellaria.commons.notification.response;

import cn.wellaria.commons.notification.enums.NotifySendResultEnum;
import cn.wellaria.commons.notification.model.NotifyMessage;

public abstract class ResponseProcessor {
    /**
     * Null until a subclass or caller sets it.
     */
    protected NotifySendResultEnum sendResultEnum;
    protected String message;

    public ResponseProcessor() {
    }

    public NotifySendResultEnum getSendResultEnum() {
        return sendResultEnum;
    }

    public ResponseProcessor setSendResultEnum(NotifySendResultEnum sendResultEnum) {
        this.sendResultEnum = sendResultEnum;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ResponseProcessor setMessage(String message) {
        this.message = message;
        return this;
    }

    public abstract void process(NotifyMessage notifyMessage);
}

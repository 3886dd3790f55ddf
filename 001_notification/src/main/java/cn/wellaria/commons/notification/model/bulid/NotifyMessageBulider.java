/*
 * Fluent builder holding one mutable message: a create method picks the concrete message type, the
 * other setters fill shared fields on whichever message is current, and build hands back that same
 * instance. Call a create method first, because it replaces the message and discards anything set
 * earlier.
 */
package cn.wellaria.commons.notification.model.bulid;

import cn.wellaria.commons.notification.model.APPNotifyMessage;
import cn.wellaria.commons.notification.model.MailNotifyMessage;
import cn.wellaria.commons.notification.model.NotifyMessage;
import cn.wellaria.commons.notification.model.SMSNotifyMessage;
import cn.wellaria.commons.notification.model.WechatMessage;
import cn.wellaria.commons.notification.response.ResponseProcessor;

import java.util.Map;

public class NotifyMessageBulider {
    /**
     * Until a create method runs, setters write to this plain message, which the builder gives no
     * way.
     */
    private NotifyMessage notifyMessage = new NotifyMessage();

    public NotifyMessageBulider createMailNotifyMessage(String mail) {
        notifyMessage = new MailNotifyMessage(mail);
        return this;
    }

    public NotifyMessageBulider createAPPNotifyMessage(String producer,String token,String sound,Map<String, String > customFileds) {
        notifyMessage = new APPNotifyMessage(producer,token).setSound(sound).setCustomFileds(customFileds);
        return this;
    }

    public NotifyMessageBulider setSender(String sender) {
        notifyMessage.setSender(sender);
        return this;
    }

    public NotifyMessageBulider setHeader(String header) {
        notifyMessage.setTitle(header);
        return this;
    }

    public NotifyMessageBulider setContent(String content) {
        notifyMessage.setBody(content);
        return this;
    }

    public NotifyMessageBulider setReponseProcessor(ResponseProcessor reponseProcessor) {
        notifyMessage.setResponseProcessor(reponseProcessor);
        return this;
    }

    /**
     * Returns the held instance itself, not a copy, so later builder calls still change the
     * returned message.
     */
    public NotifyMessage build() {
        return notifyMessage;
    }

    public NotifyMessageBulider createWechatNotifyMessage(String appId, String secret) {
        // The field is typed as the base class, so the casts below are needed to reach the
        // WeChat-only setters.
        notifyMessage = new WechatMessage();
        ((WechatMessage) notifyMessage).setAppId(appId);
        ((WechatMessage) notifyMessage).setSecret(secret);
        return this;
    }

    public NotifyMessageBulider createSMSNotifyMessage(String number,String conntent) {
        notifyMessage = new SMSNotifyMessage(number,conntent);
        return this;
    }
}

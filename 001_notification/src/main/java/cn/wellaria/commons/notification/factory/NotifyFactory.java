/*
 * Picks a sender for a message. getNotifyMessageSend switches on the message's channel and, for
 * app messages, hands the producer string to getAppNotifyMessageSend, which maps the vendor to its
 * sender. Each call builds a new sender around the given service, and every path that finds no
 * match returns null instead of throwing.
 */
package cn.wellaria.commons.notification.factory;

import cn.wellaria.commons.notification.enums.APPProducerEnum;
import cn.wellaria.commons.notification.message.NotifyMessageSend;
import cn.wellaria.commons.notification.message.impl.HuaweiNotifyMessageSend;
import cn.wellaria.commons.notification.message.impl.IOSAPPNotifyMessageSend;
import cn.wellaria.commons.notification.message.impl.MailNotifyMessageSend;
import cn.wellaria.commons.notification.message.impl.SMSNotifyMessageSend;
import cn.wellaria.commons.notification.message.impl.WeixinNotifyMessageSend;
import cn.wellaria.commons.notification.message.impl.XiaoMiAPPNotifyMessageSend;
import cn.wellaria.commons.notification.model.APPNotifyMessage;
import cn.wellaria.commons.notification.model.NotifyMessage;
import cn.wellaria.commons.notification.service.NotificationService;

public class NotifyFactory {

    public static NotifyMessageSend getNotifyMessageSend(NotificationService notificationService, NotifyMessage notifyMessage){
        NotifyMessageSend notifyMessageSend = null;

        // notifyMessage.getNotifyWay() must not be null, since switching on a null enum throws
        // NullPointerException.
        switch (notifyMessage.getNotifyWay()){
            case NOTIFY_MAIL:
                notifyMessageSend = new MailNotifyMessageSend(notificationService);
                break;
            case NOTIFY_APP:
                // An app-channel message that is not an APPNotifyMessage has no producer to read,
                // so the result stays null.
                if (notifyMessage instanceof APPNotifyMessage){
                    String producer = ((APPNotifyMessage) notifyMessage).getProducer();
                    // The producer string is mapped first. For example, "huawei" yields
                    // HuaweiNotifyMessageSend, while "Huawei" or an empty value maps to null, and
                    // so does the result.
                    notifyMessageSend = getAppNotifyMessageSend(notificationService, APPProducerEnum.getAPPProducerEnum(producer));
                }
                break;
            case NOTIFY_WECHAT:
                notifyMessageSend = new WeixinNotifyMessageSend(notificationService);
                break;
            case NOTIFY_SMS:
                notifyMessageSend = new SMSNotifyMessageSend(notificationService);
                break;
            default:
                break;
        }

        return notifyMessageSend;

    }


    public static NotifyMessageSend getAppNotifyMessageSend(NotificationService notificationService, APPProducerEnum appProducerEnum){
        NotifyMessageSend notifyMessageSend = null;

        // Checked before the switch, which would throw NullPointerException on a null enum.
        if (null == appProducerEnum){
            return null;
        }

        switch (appProducerEnum){
            case APPLE:
                notifyMessageSend = new IOSAPPNotifyMessageSend(notificationService);
                break;
            case XIAOMI:
                notifyMessageSend = new XiaoMiAPPNotifyMessageSend(notificationService);
                break;
            case HUAWEI:
                notifyMessageSend = new HuaweiNotifyMessageSend(notificationService);
                break;
            default:
                break;
        }

        return notifyMessageSend;

    }

}

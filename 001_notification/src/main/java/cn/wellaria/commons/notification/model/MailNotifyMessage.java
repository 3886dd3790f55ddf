/*
 * Mail notification whose receiver is the given address, passing the mail way to the parent
 * constructor.
 */
package cn.wellaria.commons.notification.model;

import cn.wellaria.commons.notification.enums.NotifyWayEnum;

public class MailNotifyMessage extends NotifyMessage {
    public MailNotifyMessage(String toMailUserName){
        super(NotifyWayEnum.NOTIFY_MAIL);
        this.setReceiver(toMailUserName);
    }
}

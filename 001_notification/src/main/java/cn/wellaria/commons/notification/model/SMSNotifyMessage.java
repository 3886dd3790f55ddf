/*
 * SMS notification taking receiver number and body text together, passing the SMS way to the
 * parent constructor.
 */
package cn.wellaria.commons.notification.model;

import cn.wellaria.commons.notification.enums.NotifyWayEnum;

public class SMSNotifyMessage extends NotifyMessage {
    public SMSNotifyMessage(String number,String content){
        super(NotifyWayEnum.NOTIFY_SMS);
        this.setReceiver(number);
        this.setBody(content);
    }
}

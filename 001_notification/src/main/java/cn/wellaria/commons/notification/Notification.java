/*
 * Static entry points for the library. Each call returns a fresh builder, one for notification
 * managers and one for notification messages.
 */
package cn.wellaria.commons.notification;

import cn.wellaria.commons.notification.manager.build.NotifyManagerBulider;
import cn.wellaria.commons.notification.model.bulid.NotifyMessageBulider;

public class Notification {

    public static NotifyManagerBulider newNotifyManager(){
        return new NotifyManagerBulider();
    }

    public static NotifyMessageBulider newNotifyMessage(){
        return new NotifyMessageBulider();
    }

}

/*
 * Fluent builder that holds one NotifySendStrategy and passes it to a new NotifyManager in bulid;
 * each bulid call gives a new manager sharing that same strategy instance.
 */
package cn.wellaria.commons.notification.manager.build;

import cn.wellaria.commons.notification.manager.NotifyManager;
import cn.wellaria.commons.notification.message.strategy.NotifySendStrategy;

/**
 * <p>NotifyManager 构造器</p>
 */
public class NotifyManagerBulider {

    private NotifySendStrategy notifySendStrategy;

    public NotifyManagerBulider setNotifySendStrategy(NotifySendStrategy notifySendStrategy){
        this.notifySendStrategy = notifySendStrategy;
        return this;
    }

    public NotifyManager bulid(){
        return new NotifyManager(notifySendStrategy);
    }
}

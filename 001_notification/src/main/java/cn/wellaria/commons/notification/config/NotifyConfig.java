/*
 * Shared base for per-channel configurations. It holds the service, the channel and an enable
 * flag, and calls the subclass's init() from its constructor, so init() runs before any subclass
 * constructor body.
 */
package cn.wellaria.commons.notification.config;

import cn.wellaria.commons.notification.enums.NotifyEnableEnum;
import cn.wellaria.commons.notification.enums.NotifyWayEnum;
import cn.wellaria.commons.notification.service.NotificationService;

public abstract class NotifyConfig {

    protected NotificationService notificationService;

    private NotifyWayEnum notifyWay;
    private boolean enable;

    protected NotifyConfig(NotificationService notificationService){
        this.notificationService = notificationService;
        init();
    }

    protected abstract void init();

    /**
     * True only when the service's status string parses to ENANLE's status 1. A null or
     * non-numeric string, or any exception from the service, yields false. For example, "1" gives
     * true, while "0" or "yes" gives false.
     */
    public boolean isNotifyWayEnable(){

        try {
            String enable = this.notificationService.isNotifyConfigEnable(notifyWay);
            return NotifyEnableEnum.ENANLE.getStatus() == Integer.parseInt(enable);
        }catch (Exception e){
            return false;
        }
    }

    public NotifyWayEnum getNotifyWay() {
        return notifyWay;
    }

    public void setNotifyWay(NotifyWayEnum notifyWay) {
        this.notifyWay = notifyWay;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}

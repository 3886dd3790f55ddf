/*
 * Snapshots the WeChat channel settings. init, which the NotifyConfig constructor calls, tags the
 * config with the WeChat way, records that way's enable flag and copies the app id, secret and
 * open-id list from the NotificationService. Build it through getNewInstance, because an existing
 * instance does not see values changed in the service afterwards.
 */
package cn.wellaria.commons.notification.config;

import cn.wellaria.commons.notification.enums.NotifyWayEnum;
import cn.wellaria.commons.notification.service.NotificationService;

import java.util.List;

public class WeixinNotifyConfig extends NotifyConfig {

    private String appId;
    private String secret;
    private List<String> openIds;

    protected WeixinNotifyConfig(NotificationService notificationService) {
        super(notificationService);
    }

    /**
     * Runs from the NotifyConfig constructor, so these fields take no initializers.
     */
    @Override
    protected void init() {
        setNotifyWay(NotifyWayEnum.NOTIFY_WECHAT);
        setEnable(isNotifyWayEnable());
        setAppId(this.notificationService.getAppId());
        setSecret(this.notificationService.getSecret());
        // The setter stores the list reference without copying it, so the config shares whatever
        // list the service returned. In the tests that is a fixed list of two ids.
        setOpenIds(this.notificationService.getOpenIds());
    }

    public static WeixinNotifyConfig getNewInstance(NotificationService notificationService){
        return new WeixinNotifyConfig(notificationService);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public List<String> getOpenIds() {
        return openIds;
    }

    public void setOpenIds(List<String> openIds) {
        this.openIds = openIds;
    }
}

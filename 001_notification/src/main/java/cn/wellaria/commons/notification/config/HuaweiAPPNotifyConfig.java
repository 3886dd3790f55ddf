/*
 * Huawei push settings read from NotificationService. The base constructor calls init(), which
 * copies the app id, secret, package name, vendor flag and sounds into fields; these are filled
 * once, so only a new instance rereads the service. The token and push endpoints are static and
 * shared by all instances.
 */
package cn.wellaria.commons.notification.config;

import cn.wellaria.commons.notification.enums.NotifyWayEnum;
import cn.wellaria.commons.notification.service.NotificationService;

public class HuaweiAPPNotifyConfig extends AppNotifyConfig {

    public HuaweiAPPNotifyConfig(NotificationService notificationService) {
        super(notificationService);
    }

    private String appId;
    private String appSecret;
    private boolean huaweiEnable;
    private String appPkgName;

    /**
     * Static, so it is shared by every instance and read through the static getters.
     */
    private static String tokenUrl = "https://login.vmall.com/oauth2/token";
    private static String apiUrl = "https://api.push.hicloud.com/pushsend.do";

    @Override
    protected void init() {
        // This must come before isNotifyWayEnable(), which looks up the switch for the current
        // notifyWay; set first, it queries NOTIFY_APP rather than null.
        setNotifyWay(NotifyWayEnum.NOTIFY_APP);
        setEnable(isNotifyWayEnable());
        // Vendor-level switch, kept apart from the app-channel switch in enable; either can be off
        // independently.
        setHuaweiEnable(this.notificationService.getHuaweiEnable());
        setAppId(this.notificationService.getHuaweiAppId());
        setAppSecret(this.notificationService.getHuaweiAppSecret());
        setAppPkgName(this.notificationService.getHuaweiAppPkgName());
        setSounds(this.notificationService.getHuaweiSounds());
    }

    public static HuaweiAPPNotifyConfig getNewInstance(NotificationService notificationService){
        return new HuaweiAPPNotifyConfig(notificationService);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public boolean isHuaweiEnable() {
        return huaweiEnable;
    }

    public void setHuaweiEnable(boolean huaweiEnable) {
        this.huaweiEnable = huaweiEnable;
    }

    public String getAppPkgName() {
        return appPkgName;
    }

    public void setAppPkgName(String appPkgName) {
        this.appPkgName = appPkgName;
    }

    public static String getTokenUrl() {
        return tokenUrl;
    }

    public static String getApiUrl() {
        return apiUrl;
    }
}

/*
 * Xiaomi push settings copied from NotificationService when the base constructor runs init(): app
 * secret, package name, vendor flag and sounds. The fields are filled once, so only a new instance
 * rereads the service.
 */
package cn.wellaria.commons.notification.config;

import cn.wellaria.commons.notification.enums.NotifyWayEnum;
import cn.wellaria.commons.notification.service.NotificationService;

public class XiaoMiAPPNotifyConfig extends AppNotifyConfig {

    public XiaoMiAPPNotifyConfig(NotificationService notificationService) {
        super(notificationService);
    }

    private String appSecret;
    private boolean xiaoMiEnable;
    private String appPkgName;

    @Override
    protected void init() {

        // Order matters here: isNotifyWayEnable() on the next line uses the notifyWay set on this
        // line.
        setNotifyWay(NotifyWayEnum.NOTIFY_APP);
        setEnable(isNotifyWayEnable());
        // Separate from enable: the app-channel switch and the Xiaomi switch are each read from
        // the service.
        setXiaoMiEnable(this.notificationService.getXiaoMiEnable());
        setAppSecret(this.notificationService.getXiaoMiAppSecret());
        setAppPkgName(this.notificationService.getXiaoMiAppPkgName());
        setSounds(this.notificationService.getXiaoMiSounds());
    }

    public static XiaoMiAPPNotifyConfig getNewInstance(NotificationService notificationService){
        return new XiaoMiAPPNotifyConfig(notificationService);
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public boolean isXiaoMiEnable() {
        return xiaoMiEnable;
    }

    public void setXiaoMiEnable(boolean xiaoMiEnable) {
        this.xiaoMiEnable = xiaoMiEnable;
    }

    public String getAppPkgName() {
        return appPkgName;
    }

    public void setAppPkgName(String appPkgName) {
        this.appPkgName = appPkgName;
    }
}

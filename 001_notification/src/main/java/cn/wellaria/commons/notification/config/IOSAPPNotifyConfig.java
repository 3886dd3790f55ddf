/*
 * iOS push settings (certificate file, its password, sandbox mode, vendor flag and sounds) copied
 * from NotificationService when init() runs inside the base constructor. The constructor is
 * protected, so code outside the package and its subclasses builds instances through
 * getNewInstance.
 */
package cn.wellaria.commons.notification.config;

import cn.wellaria.commons.notification.enums.NotifyWayEnum;
import cn.wellaria.commons.notification.service.NotificationService;

public class IOSAPPNotifyConfig extends AppNotifyConfig {


    private String certFile;
    private String password;

    // 是否已启用
    private boolean iosEnable;
    // 是否沙盒
    private boolean sandBox;

    protected IOSAPPNotifyConfig(NotificationService notificationService) {
        super(notificationService);
    }

    @Override
    protected void init() {

        // Set before calling isNotifyWayEnable(), which reads notifyWay to ask the service whether
        // the app channel is on.
        setNotifyWay(NotifyWayEnum.NOTIFY_APP);
        setEnable(isNotifyWayEnable());
        // The vendor flag is stored separately from enable, so the app channel and iOS can be
        // switched independently.
        setIosEnable(this.notificationService.getIOSEnable());
        setCertFile(this.notificationService.getIOSCertfile());
        setPassword(this.notificationService.getIOSCertfilePassword());
        setSandBox(this.notificationService.isIOSSandBox());
        setSounds(this.notificationService.getIOSSounds());

    }

    public static IOSAPPNotifyConfig getNewInstance(NotificationService notificationService){
        return new IOSAPPNotifyConfig(notificationService);
    }

    public String getCertFile() {
        return certFile;
    }

    public void setCertFile(String certFile) {
        this.certFile = certFile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isIosEnable() {
        return iosEnable;
    }

    public void setIosEnable(boolean iosEnable) {
        this.iosEnable = iosEnable;
    }

    public boolean isSandBox() {
        return sandBox;
    }

    public void setSandBox(boolean sandBox) {
        this.sandBox = sandBox;
    }
}

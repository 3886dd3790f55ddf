/*
 * Snapshots the SMS gateway settings. Through init, which the NotifyConfig constructor calls, it
 * tags itself with the SMS way, records whether that way is enabled and copies the gateway URL,
 * user id, account and password from the NotificationService. The copies do not change once built,
 * so changed credentials need a new instance from getNewInstance, the only public way in.
 */
package cn.wellaria.commons.notification.config;

import cn.wellaria.commons.notification.enums.NotifyWayEnum;
import cn.wellaria.commons.notification.service.NotificationService;

public class SmsNotifyConfig extends NotifyConfig {

    private String url;
    private String userid;
    private String account;
    private String password;

    protected SmsNotifyConfig(NotificationService notificationService) {
        super(notificationService);
    }

    /**
     * Runs from the NotifyConfig constructor, so these fields take no initializers.
     */
    @Override
    protected void init() {
        setNotifyWay(NotifyWayEnum.NOTIFY_SMS);
        setEnable(isNotifyWayEnable());
        // Values are copied exactly as the service returns them. A null stays null here, and
        // SmsClientSend's encode sends an empty parameter for one if it is passed.
        setUrl(this.notificationService.getSMSUrl());
        setUserid(this.notificationService.getSMSUserid());
        setAccount(this.notificationService.getSMSAccount());
        setPassword(this.notificationService.getSMSPassword());
    }

    public static SmsNotifyConfig getNewInstance(NotificationService notificationService){
        return new SmsNotifyConfig(notificationService);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

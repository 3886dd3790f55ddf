/*
 * Snapshots the SMTP settings for the mail channel. The NotifyConfig constructor calls init, which
 * tags the config with the mail way and its enable flag and copies host, port, user name, password
 * and the SSL flag from the NotificationService once. The constructor is protected, so
 * getNewInstance is the way to build one. MailNotifyMessageSend reads these values on each send,
 * so a later change in the service only shows once a new instance is built.
 */
package cn.wellaria.commons.notification.config;

import cn.wellaria.commons.notification.enums.NotifyWayEnum;
import cn.wellaria.commons.notification.service.NotificationService;

public class MailNotifyConfig extends NotifyConfig {

    private String host;
    private Integer port;
    private String userName;
    private String password;
    private boolean ssl;

    protected MailNotifyConfig(NotificationService notificationService) {
        super(notificationService);
    }

    /**
     * Runs from the NotifyConfig constructor, so these fields take no initializers.
     */
    @Override
    protected void init() {
        // The way is set before the enable flag is read. That flag, like the values below, is
        // fixed when the config is built.
        setNotifyWay(NotifyWayEnum.NOTIFY_MAIL);
        setEnable(isNotifyWayEnable());
        setHost(this.notificationService.getMailHost());
        setPort(this.notificationService.getMailPort());
        setUserName(this.notificationService.getMailUserName());
        setPassword(this.notificationService.getMailPassword());
        setSsl(this.notificationService.getMailSSL());
    }

    public static MailNotifyConfig getNewInstance(NotificationService notificationService){
        return new MailNotifyConfig(notificationService);
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isSsl() {
        return ssl;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }
}

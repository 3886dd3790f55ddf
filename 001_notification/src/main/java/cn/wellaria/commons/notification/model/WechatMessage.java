/*
 * A WeChat message that sets the WeChat way through the base constructor and adds an app id and
 * secret to the common sender, receiver, title and body.
 */
package cn.wellaria.commons.notification.model;

import cn.wellaria.commons.notification.enums.NotifyWayEnum;

public class WechatMessage extends NotifyMessage {

    private String appId;
    private String secret;

    public WechatMessage() {
        super(NotifyWayEnum.NOTIFY_WECHAT);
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
}

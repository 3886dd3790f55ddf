/*
 * Describes an app push notification. The constructor stores the producer, puts the device token
 * in the inherited receiver field and marks the way as app. Sound and custom key/value fields are
 * added through setters that return this for chaining.
 */
package cn.wellaria.commons.notification.model;

import cn.wellaria.commons.notification.enums.NotifyWayEnum;

import java.util.HashMap;
import java.util.Map;

public class APPNotifyMessage extends NotifyMessage {
    /**
     * Starts as an empty map; the setter swaps in the caller's map instance rather than merging
     * entries into it.
     */
    private Map<String, String> customFileds = new HashMap<>();
    //消息提示音
    private String sound;

    private String producer;

    public APPNotifyMessage(String producer,String token) {
        this.setProducer(producer);
        this.setReceiver(token);
        this.setNotifyWay(NotifyWayEnum.NOTIFY_APP);
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public Map<String, String> getCustomFileds() {
        return customFileds;
    }

    public APPNotifyMessage setCustomFileds(Map<String, String> customFileds) {
        this.customFileds = customFileds;
        return this;
    }

    /**
     * 获取消息体提示音
     */
    public String getSound() {
        return sound;
    }

    /**
     * 设置消息体提示音
     */
    public APPNotifyMessage setSound(String sound) {
        this.sound = sound;
        return this;
    }
}

/*
 * Notification channels, each with a numeric code and a label; the codes are 0, 1, 2 and 4.
 */
package cn.wellaria.commons.notification.enums;

/**
 *   四种通知方式:
 *
 *   app
 *   邮箱
 *   微信
 *   短信
 *
 */
public enum  NotifyWayEnum {

    NOTIFY_APP(0, "APP"),
    NOTIFY_MAIL(1, "MAIL"), // 邮箱
    NOTIFY_WECHAT(2, "WECHAT"), // 微信
    NOTIFY_SMS(4, "SMS"); // 短信

    private int way;
    private String description;

    NotifyWayEnum(int way, String description){
        this.way = way;
        this.description = description;
    }

    public int getWay() {
        return way;
    }


    public String getDescription() {
        return description;
    }

    public static NotifyWayEnum[] getEnums(){
        return NotifyWayEnum.values();
    }

    /**
     * Linear scan by code that returns null when nothing matches; for example, 3 gives null. The
     * argument way is unboxed for each comparison, so it must not be null.
     */
    public static NotifyWayEnum getEnum(Integer way){
        for (NotifyWayEnum notifyWayEnum : NotifyWayEnum.values()){
            if (notifyWayEnum.getWay() == way){
                return notifyWayEnum;
            }
        }
        return null;
    }


}

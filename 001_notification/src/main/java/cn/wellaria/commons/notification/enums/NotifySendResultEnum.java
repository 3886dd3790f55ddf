/*
 * Outcome of a send attempt: success or failure.
 */
package cn.wellaria.commons.notification.enums;

public enum NotifySendResultEnum {
    SUCCESS, // 发送成功
    FAILED // 发送失败
}

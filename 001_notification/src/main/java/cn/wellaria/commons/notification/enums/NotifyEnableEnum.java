/*
 * Enabled and disabled status codes, 0 and 1, which NotifyConfig compares against the status
 * string returned by the service.
 */
package cn.wellaria.commons.notification.enums;

/**
 * 是否启用该通知方式
 */
public enum NotifyEnableEnum {

        // 不启用
        DISABLE(0),
        // 已启用
        ENANLE(1);

        private Integer status;

        NotifyEnableEnum(int status){
            this.status = status;
        }

        /**
         *  是有效的通知状态
         */
        public static boolean isValidNotifyStatus(int status){
                // Only 0 and 1 pass; 2 or -1 returns false.
                if (status == DISABLE.status
                        || status == ENANLE.status){
                        return true;
                }
                return false;
        }

        public Integer getStatus() {
                return status;
        }


}

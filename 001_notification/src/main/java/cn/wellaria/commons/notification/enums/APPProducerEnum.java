/*
 * Push vendors keyed by the lowercase producer string that app messages carry. Both static lookups
 * scan values() with an exact, case-sensitive match.
 */
package cn.wellaria.commons.notification.enums;

import com.opslab.util.StringUtil;

public enum APPProducerEnum {

    APPLE("apple"),
    XIAOMI("xiaomi"),
    HUAWEI("huawei");

    private String producer;

    APPProducerEnum(String producer) {
        this.producer = producer;
    }

    public String getProducer() {
        return producer;
    }


    /**
     * Returns false for empty input. For example, "xiaomi" is valid and "XiaoMi" is not.
     */
    public static boolean isValid(String producer){

        if (StringUtil.isEmpty(producer)){
            return false;
        }

        for (APPProducerEnum appProducerEnum : APPProducerEnum.values()){
            if (appProducerEnum.getProducer().equals(producer)){
                return true;
            }
        }

        return false;

    }

    /**
     * Returns null for empty or unknown strings, which NotifyFactory turns into no sender.
     */
    public static APPProducerEnum getAPPProducerEnum(String producer){
        if (StringUtil.isEmpty(producer)){
            return null;
        }

        for (APPProducerEnum appProducerEnum : APPProducerEnum.values()){
            if (appProducerEnum.getProducer().equals(producer)){
                return appProducerEnum;
            }
        }

        return null;
    }


}

/*
 * Stores dates in a user's key-value config as epoch milliseconds and reads them back, both
 * through DaUserConfig.
 */
package nd.erp.android.bz;

import java.util.Date;

import nd.erp.android.da.DaUserConfig;
import nd.erp.android.entity.EnUserConfig;

/**
 * 用户的键值配置，日期以毫秒数保存。
 */
public class BzUserKeyPairConfig {

    public static void setUserKeyPairConfig(String userID, String key, Date value) {
        // A date 1000 ms past the epoch is stored as the string "1000"; value must not be null.
        new DaUserConfig().setValue(userID, key, String.valueOf(value.getTime()));
    }

    /**
     * Answers defaultValue when the user has no such key.
     */
    public static Date getUserKeyPairConfig(String userID, String key, Date defaultValue) {
        EnUserConfig config = new DaUserConfig().getUserConfig(userID);
        String value = config.getValues().get(key);
        // A stored value that is not a number makes Long.parseLong throw NumberFormatException.
        return value == null ? defaultValue : new Date(Long.parseLong(value));
    }
}

/*
 * Keeps each user's settings in a private SharedPreferences file named after the user id. It reads
 * them all back as strings inside an EnUserConfig.
 */
package nd.erp.android.da;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

import nd.erp.android.entity.EnUserConfig;

/**
 * 用户配置（每个用户一个 SharedPreferences，键值对）的数据访问层类
 */
public class DaUserConfig {

    /**
     * User "U1" gets the file "UserConfig_U1"; reads and writes both go through here, so they meet
     * in one file.
     */
    private SharedPreferences preferences(String userID) {
        return AppFactory.instance().getIApfApplication().getApplicationContext()
                .getSharedPreferences("UserConfig_" + userID, Context.MODE_PRIVATE);
    }

    /**
     * 获取用户的全部配置
     */
    public EnUserConfig getUserConfig(String userID) {
        Map<String, String> values = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : preferences(userID).getAll().entrySet()) {
            // String.valueOf turns a non-string value into its text, so a number stored by other
            // code comes back as, e.g., "5".
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        EnUserConfig config = new EnUserConfig();
        config.setUserID(userID);
        config.setValues(values);
        return config;
    }

    /**
     * 保存用户的一项配置
     */
    public void setValue(String userID, String key, String value) {
        // apply() writes to disk in the background, while later reads in this process already see
        // the new value.
        preferences(userID).edit().putString(key, value).apply();
    }
}

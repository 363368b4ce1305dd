/*
 * Carries one user's id and all of that user's settings as string keys and values, as
 * DaUserConfig.getUserConfig fills them.
 */
package nd.erp.android.entity;

import java.util.Map;

/**
 * 用户配置：用户编号和他的配置项。
 */
public class EnUserConfig {
    private String userID;
    private Map<String, String> values;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public Map<String, String> getValues() {
        return values;
    }

    public void setValues(Map<String, String> values) {
        this.values = values;
    }
}

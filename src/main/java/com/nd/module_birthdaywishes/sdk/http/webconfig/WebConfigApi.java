/*
 * Fetches the birthday wish-way setting from the web config service. It posts a query for the
 * BIRTHDAY_WISHES_WAY_SETTING instance to the address from WebConfigUrlProvider, sending the
 * component name both as a header and in the body. It then returns the first config in the
 * response whose component is birthday. Network errors surface as ResourceException, while an
 * empty or unmatched response gives null.
 */
package com.nd.module_birthdaywishes.sdk.http.webconfig;

import com.nd.module_birthdaywishes.model.webconfig.BirthdayWishesWebConfig;
import com.nd.module_birthdaywishes.model.webconfig.BirthdayWishesWebConfigList;
import com.nd.module_birthdaywishes.sdk.http.base.RestClientFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.Map;

public class WebConfigApi {

    public static BirthdayWishesWebConfig getBirthdayWishesWebConfig() throws ResourceException {
        // Without a configured WEB_CONFIG_BASE_URL the address starts with "null" and the request
        // fails like any unreachable service, which the callers tolerate.
        StringBuffer sb = new StringBuffer(
                String.valueOf(WebConfigUrlProvider.getInstance().getServiceUrl()));
        sb.append("/c/instances/BIRTHDAY_WISHES_WAY_SETTING/actions/query");
        ClientResource resource = RestClientFactory.create(sb);
        resource.addHeader("component", "birthday");

        Map<String, Object> field = new HashMap<>();
        field.put("component", "birthday");
        field.put("items", new String[]{"BIRTHDAY_WISHES_WAY_SETTING_ID"});
        resource.addField((Object) field);

        BirthdayWishesWebConfigList list = resource.post(BirthdayWishesWebConfigList.class);
        if (list != null && list.getItems() != null && !list.getItems().isEmpty()) {
            for (BirthdayWishesWebConfig config : list.getItems()) {
                // Null entries are skipped, but a config whose component is null would throw a
                // NullPointerException from equals.
                if (config == null) {
                    continue;
                }
                // Only the first match is returned, and later entries with the same component are
                // ignored.
                if (config.getComponent().equals("birthday")) {
                    return config;
                }
            }
        }
        return null;
    }
}

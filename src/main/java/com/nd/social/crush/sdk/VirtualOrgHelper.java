/*
 * Appends orgId and vorgId query parameters to a request URL. The URL is left unchanged when it is
 * empty or either id is the -1 default.
 */
package com.nd.social.crush.sdk;

import android.text.TextUtils;

/**
 * 虚拟组织id帮助类
 */
public class VirtualOrgHelper {
    /**
     * -1 marks an id as unset; if either id is -1, no parameters are added.
     */
    public static final int VIRTUAL_ORG_ID_DEFAULT = -1;
    public static final int ORG_ID_DEFAULT = -1;

    private VirtualOrgHelper() {
        throw new IllegalAccessError("Utility class");
    }

    /**
     * 添加虚拟组织
     *
     * @param urlBuilder    建造者
     * @param orgId         组织id
     * @param vOrgId        虚拟组织id
     * @return              拼装后的字符串
     */
    public static String addVirtualOrg(StringBuilder urlBuilder, long orgId, long vOrgId) {
        if (urlBuilder == null) {
            return null;
        }
        if (TextUtils.isEmpty(urlBuilder) || orgId == ORG_ID_DEFAULT || vOrgId == VIRTUAL_ORG_ID_DEFAULT) {
            return urlBuilder.toString();
        }
        // Example: "H/crushes/5" with orgId 3 and vOrgId 7 becomes "H/crushes/5?orgId=3&vorgId=7",
        // while a URL already holding "?" gets "&orgId=3&vorgId=7" instead. The caller's builder
        // is changed in place.
        if (urlBuilder.indexOf("?") == -1) {
            urlBuilder.append("?");
        } else {
            urlBuilder.append("&");
        }
        return urlBuilder.append("orgId=")
                .append(orgId)
                .append("&vorgId=")
                .append(vOrgId)
                .toString();
    }

    /**
     * 添加虚拟组织
     *
     * @param url       地址
     * @param orgId     组织id
     * @param vOrgId    虚拟组织id
     * @return          拼装后的字符串
     */
    public static String addVirtualOrg(String url, long orgId, long vOrgId) {
        // A null or empty url is returned as it is, with no builder created.
        if (TextUtils.isEmpty(url) || orgId == ORG_ID_DEFAULT || vOrgId == VIRTUAL_ORG_ID_DEFAULT) {
            return url;
        } else {
            StringBuilder sb = new StringBuilder(url);
            return addVirtualOrg(sb, orgId, vOrgId);
        }
    }
}

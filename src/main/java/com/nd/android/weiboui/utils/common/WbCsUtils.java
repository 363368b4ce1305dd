package com.nd.android.weiboui.utils.common;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * Addresses of pictures in the content service. The service's address is the weibo component's
 * "cs_url" property; without it, a picture id that is already an address is used as it is.
 */
public final class WbCsUtils {
    public enum ImageSize {
        SIZE_80(80);

        private final int size;

        ImageSize(int size) {
            this.size = size;
        }
    }

    private WbCsUtils() {
    }

    public static String getImageUrl(String dentryId, ImageSize size) {
        if (dentryId == null || dentryId.contains("://")) {
            return dentryId;
        }
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.weibo");
        String csUrl = bean == null ? null : bean.getProperty("cs_url", null);
        return csUrl == null ? null : csUrl + "/download?dentryId=" + dentryId + "&size=" + size.size;
    }
}

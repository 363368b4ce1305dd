/*
 * Resolves the crush service base URL from the app's component configuration and caches it in a
 * static field. The API_ constants are paths appended to that base by the DAOs.
 */
package com.nd.social.crush.sdk.config;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * sdk配置数据
 */
public class CrushSdkConfig {
	private static final String PROPERTY_KEY_SERVICE_HOST = "crush_api_host";

	private static final String COMPONENT_ID = "com.nd.social.component.crush";
	private static final String VERSION = "v0.1/";
	/**
	 * Cached base URL; while it is empty, getServerUrl looks it up again on each call.
	 */
	private static String BASE_URL = "";

	static {
		// Never runs; only keeps a reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private CrushSdkConfig() {
		throw new IllegalAccessError("Utility class");
	}

	public static final String API_GET_CRUSH_INFO = "crushes/info";
	public static final String API_GET_CRUSH_ITEMS = "crushes";
	/**
	 * Ends in a slash because the target user id is appended after it.
	 */
	public static final String API_CRUSH_PEOPLE = "crushes/";// 点赞给ID
	public static final String API_CANCEL_CRUSH = "crushes/";// 取消点赞ID
	public static final String API_GET_CRUSH_RULE = "rules";
	public static final String API_BATCH_GET_CRUSHED = "crushes/check";//是否点过赞

	public static String getServerUrl() {
		if (TextUtils.isEmpty(BASE_URL)) {
			IConfigManager service = AppFactory.instance()
					.getConfigManager();
			if (service != null) {
				IConfigBean bean = service
						.getServiceBean(COMPONENT_ID);
				if (bean != null) {
					BASE_URL = bean.getProperty(
							PROPERTY_KEY_SERVICE_HOST, null);
					// Example: a crush_api_host of "H" gives "H/v0.1/", so endpoint paths append
					// with no extra slash.
					BASE_URL += "/" + VERSION;
				}
			}
		}
		return BASE_URL;
	}
}

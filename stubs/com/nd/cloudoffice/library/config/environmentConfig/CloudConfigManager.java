package com.nd.cloudoffice.library.config.environmentConfig;

/**
 * Stand-in for the cloud-office library's config manager (the maker's, not served): the ERP
 * core's com.erp.service.common.CloudConfigManager does the same work, and this hands on to it.
 */
public class CloudConfigManager {
	private static final CloudConfigManager INSTANCE = new CloudConfigManager();
	private final com.erp.service.common.CloudConfigManager mConfig = com.erp.service.common.CloudConfigManager.getInstance();

	public static CloudConfigManager getInstance() {
		return INSTANCE;
	}

	public String getServiceProperty(String com, String key, String defaultValue) {
		return mConfig.getServiceProperty(com, key, defaultValue);
	}

	public String getComProperty(String com, String key, String defaultValue) {
		return mConfig.getComProperty(com, key, defaultValue);
	}

	public boolean getComPropertyBool(String com, String key, boolean defaultValue) {
		return mConfig.getComPropertyBool(com, key, defaultValue);
	}

	public String getIoa() {
		return mConfig.getIoa();
	}

	public String getMobileIoa() {
		return mConfig.getMobileIoa();
	}
}

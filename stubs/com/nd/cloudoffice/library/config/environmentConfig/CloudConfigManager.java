package com.nd.cloudoffice.library.config.environmentConfig;

/**
 * Stand-in for the cloud-office library's config manager (the maker's, not served). The ERP
 * core's com.erp.service.common.CloudConfigManager reads the same configuration, so every call
 * goes to it.
 */
public class CloudConfigManager {
	private static final CloudConfigManager INSTANCE = new CloudConfigManager();

	public static CloudConfigManager getInstance() {
		return INSTANCE;
	}

	private static com.erp.service.common.CloudConfigManager core() {
		return com.erp.service.common.CloudConfigManager.getInstance();
	}

	public String getIoa() {
		return core().getIoa();
	}

	public String getMobileIoa() {
		return core().getMobileIoa();
	}

	public String getComProperty(String com, String key, String defaultValue) {
		return core().getComProperty(com, key, defaultValue);
	}

	public boolean getComPropertyBool(String com, String key, boolean defaultValue) {
		return core().getComPropertyBool(com, key, defaultValue);
	}
}

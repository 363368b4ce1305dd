/*
 * Tab configuration object. IToolService.getConfig returns it, and
 * ErpMainSettingPresenter.saveConfig sends it through RequestBodyUtil as the request body.
 */
package com.erp.android.entity;

import java.util.List;

/**
 * 工作台标签的配置：配置模块和标签列表。
 */
public class ConfigModuleData {
	private String configModule;
	private List<SettingSortData> configData;

	public void setConfigModule(String configModule) {
		this.configModule = configModule;
	}

	public List<SettingSortData> getConfigData() {
		return configData;
	}

	public void setConfigData(List<SettingSortData> configData) {
		this.configData = configData;
	}
}

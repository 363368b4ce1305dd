/*
 * Write-only payload with setters and no getters. Its fields are read only by reflective
 * serialization.
 */
package com.erp.android.entity;

/**
 * 保存常用工具的配置：配置模块和常用工具的装配 id。
 */
public class ConfigCommonTool {
	private String configModule;
	private Long[] configData;

	public void setConfigModule(String configModule) {
		this.configModule = configModule;
	}

	public void setConfigData(Long[] configData) {
		this.configData = configData;
	}
}

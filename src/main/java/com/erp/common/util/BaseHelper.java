package com.erp.common.util;

/**
 * 网络与尺寸工具：与 ERP SDK 的 nd.erp.sdk.util.BaseHelper 相同。
 */
public class BaseHelper extends nd.erp.sdk.util.BaseHelper {
}

package com.erp.common.util;

/**
 * 提示工具：与 ERP SDK 的 nd.erp.sdk.util.ToastHelper 相同。
 */
public class ToastHelper extends nd.erp.sdk.util.ToastHelper {
}

/*
 * Callbacks for reporting a successful settings save and showing a message.
 */
package com.erp.android.view.activity.inter;

/**
 * 工作台设置页面
 */
public interface IErpMainSettingView {

    /**
     * 保存成功
     */
    void setSuccess();

    void showToastMessage(String message);
}

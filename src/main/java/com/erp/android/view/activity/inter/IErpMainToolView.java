/*
 * View contract for the app list page: grouped apps, frequently used tools, a save result, a
 * progress dialog pair and toasts.
 */
package com.erp.android.view.activity.inter;

import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ToolBean;

import java.util.List;

/**
 * 应用大全页面
 */
public interface IErpMainToolView {

    /**
     * 应用大全的分组
     */
    void setAppList(List<ToolBean> list);

    /**
     * 常用工具保存成功
     */
    void setSuccess();

    /**
     * 常用工具
     */
    void setCommonTool(List<AppInfoData> data);

    void showProgressDialog();

    void dismissProgressDialog();

    void showToastMessage(String message);
}

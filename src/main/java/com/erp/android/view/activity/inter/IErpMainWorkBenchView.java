/*
 * View contract for the workbench: today's to-do counts, the server's tab configuration,
 * frequently used tools and a boolean flag.
 */
package com.erp.android.view.activity.inter;

import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ConfigModuleData;
import com.erp.android.entity.EnTaskNum;

import java.util.List;

/**
 * 工作台页面
 */
public interface IErpMainWorkBenchView {

    /**
     * 今日待办数量（任务和实操）
     */
    void setToDoListNums(EnTaskNum taskNum);

    /**
     * 服务端的标签配置
     */
    void setTabConfig(ConfigModuleData data);

    /**
     * 常用工具
     */
    void setCommonTool(List<AppInfoData> data);

    void setWhiteList(boolean flag);
}

package com.erp.android.presenter.inter;

import com.erp.android.entity.ConfigCommonTool;

/**
 * Function      : 应用大全业务层接口类
 */
public interface IErpMainToolPresenter extends IErpBasePresenter {

    /**
     * 获取应用大全
     */
    void getAppList(String componentName, String platformType);

    /**
     * 保存常用工具
     */
    void saveCommonTool(ConfigCommonTool frontConfig);

    /**
     * 获取常用工具
     */
    void getCommonTool(String module);
}

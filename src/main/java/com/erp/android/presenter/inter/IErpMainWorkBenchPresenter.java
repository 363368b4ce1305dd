package com.erp.android.presenter.inter;

/**
 * Function      : ERP   主导航页面业务层接口类
 */
public interface IErpMainWorkBenchPresenter extends IErpBasePresenter{

    /**
     * 获取当前用户 待办事宜 数量
     */
    void getToDoCount(String taskUrl);

    /**
     * 获取配置
     */
    void getConfig(String accessToken);

    /**
     * 获取访问过的常用模块
     */
    void getCommonTool(String accessToken);

    /**
     * 取消网络请求
     */
    void setOnUnsubscribe();

}

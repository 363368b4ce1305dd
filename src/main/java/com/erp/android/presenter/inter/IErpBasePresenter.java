package com.erp.android.presenter.inter;

import android.content.Context;

/**
 * Function      : ERP 业务层接口的基类
 */
public interface IErpBasePresenter {

    /**
     * 初始化（页面的 context）
     */
    void init(Context context);
}

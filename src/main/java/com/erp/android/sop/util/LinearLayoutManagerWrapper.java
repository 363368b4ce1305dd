/*
 * Plain LinearLayoutManager subclass whose single constructor only passes the context on, keeping
 * the vertical default orientation.
 */
package com.erp.android.sop.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 表单列表的线性布局管理器。
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }
}

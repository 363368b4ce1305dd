/*
 * Adds nothing to the support library decoration; it only makes that class available under this
 * package.
 */
package com.erp.android.widget;

import android.content.Context;

/**
 * 列表分割线（orientation：0 横向，1 纵向），即支持库的 DividerItemDecoration。
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}

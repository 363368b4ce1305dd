/*
 * Adds nothing to FrameLayout; expanding and collapsing are done by its callers through visibility
 * changes.
 */
package com.erp.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 可收起的区域（工作台的常用工具），以显示或隐藏来展开或收起。
 */
public class ExpandableLayout extends FrameLayout {

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Infers keyboard show and hide from height changes reported to onSizeChanged. A shrink reports
 * SHOW and a growth reports HIDE. Any later height change counts, whatever caused it.
 */
package com.erp.android.sop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 监听软键盘弹出与收起的布局：键盘弹出时布局变矮，收起时变回原高。
 */
public class KeyboardListenLinearLayout extends LinearLayout {
    /**
     * The two states are only told apart by value; the listener receives them widened to int.
     */
    public static final byte KEYBOARD_STATE_SHOW = -3;
    public static final byte KEYBOARD_STATE_HIDE = -2;

    private IOnKeyboardStateChangedListener mListener;

    public KeyboardListenLinearLayout(Context context) {
        super(context);
    }

    public KeyboardListenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 首次布局（原高为 0）不是键盘的变化
        if (mListener != null && oldh != 0 && h != oldh) {
            // Example: an old height of 1800 and a new height of 1000 report SHOW; going back from
            // 1000 to 1800 reports HIDE.
            mListener.onKeyboardStateChanged(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
        }
    }

    public interface IOnKeyboardStateChangedListener {
        void onKeyboardStateChanged(int state);
    }
}

/*
 * Puts a small rounded text badge on top of another view. The constructor swaps the target for a
 * new FrameLayout in the same slot of its parent, with the target filling it and the badge added
 * after it, so the badge draws above. The badge starts GONE. Position and margins are only stored
 * until show() builds fresh layout params from them, so set them before show(). hide() only hides
 * the badge; the wrapper stays in place.
 */
package com.erp.android.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：把目标控件放进一个 FrameLayout（占用目标原来的位置），角标是其中的第二个子控件。
 * 位置：1 左上、2 右上、3 左下、4 右下、5 居中、6 顶部中间偏右（setBadgeMargin 的横向值为偏右的距离）。
 */
public class BadgeView extends TextView {
    /**
     * The default of 2 means top-right. Any value outside 1, 3, 4, 5 and 6 also falls to the
     * top-right branch in show().
     */
    private int mPosition = 2;
    /**
     * Both margins are held in pixels, already converted from dp by setBadgeMargin().
     */
    private int mHorizontalMargin;
    private int mVerticalMargin;
    private final GradientDrawable mBackground = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
        mBackground.setCornerRadius(dp(8));
        setBackground(mBackground);
        setVisibility(GONE);
        // When the target has no parent, the constructor attaches the badge nowhere, and show()
        // only changes its own params and visibility.
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            // The index and layout params are read before removeView(), so the wrapper goes back
            // into the same position with the same sizing rules the target had.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
            parent.addView(container, index, params);
        }
    }

    public void setBadgePosition(int position) {
        mPosition = position;
    }

    public void setBadgeBackgroundColor(int color) {
        mBackground.setColor(color);
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        // Example: setBadgeMargin(4, 2) on a screen with density 2 stores 8 px and 4 px.
        mHorizontalMargin = dp(horizontal);
        mVerticalMargin = dp(vertical);
    }

    public void show() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (mPosition) {
            case 1:
                params.gravity = Gravity.TOP | Gravity.START;
                params.setMargins(mHorizontalMargin, mVerticalMargin, 0, 0);
                break;
            case 3:
                params.gravity = Gravity.BOTTOM | Gravity.START;
                params.setMargins(mHorizontalMargin, 0, 0, mVerticalMargin);
                break;
            case 4:
                params.gravity = Gravity.BOTTOM | Gravity.END;
                params.setMargins(0, 0, mHorizontalMargin, mVerticalMargin);
                break;
            case 5:
                params.gravity = Gravity.CENTER;
                break;
            case 6:
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                // With horizontal centring, FrameLayout adds the left margin to the centred left
                // edge, so the badge moves right of centre by twice the horizontal margin.
                params.setMargins(2 * mHorizontalMargin, mVerticalMargin, 0, 0);
                break;
            default:
                params.gravity = Gravity.TOP | Gravity.END;
                params.setMargins(0, mVerticalMargin, mHorizontalMargin, 0);
                break;
        }
        setLayoutParams(params);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private int dp(int value) {
        // The cast truncates toward zero. For example, dp(8) on a screen with density 1.5 gives 12
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

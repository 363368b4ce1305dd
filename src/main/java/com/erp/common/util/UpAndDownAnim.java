/*
 * Animates a view's layout height between a fixed maximum and minimum. A flag records which end
 * the view is at, so each start call runs only when it would change that state.
 */
package com.erp.common.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 控件高度在最大值与最小值之间的收起（上）与展开（下）动画。
 */
public class UpAndDownAnim {
    private final View mView;
    private final int mMaxHeight;
    private final int mMinHeight;
    private long mAnimTime = 300;
    /**
     * This starts as false, meaning collapsed. Call setIsMaxHeight() first if the view begins at
     * full height, or startUpAnim() will do nothing.
     */
    private boolean mIsMaxHeight;

    public UpAndDownAnim(View view, int maxHeight, int minHeight) {
        mView = view;
        mMaxHeight = maxHeight;
        mMinHeight = minHeight;
    }

    public void setAnimTime(int animTime) {
        mAnimTime = animTime;
    }

    /** 控件当前是否处于最大高度 */
    public void setIsMaxHeight(boolean isMaxHeight) {
        mIsMaxHeight = isMaxHeight;
    }

    /** 延迟 delay 毫秒后收起到最小高度；已收起时不动 */
    public void startUpAnim(int delay) {
        // The flag flips before the animation starts, so a second call during the animation is
        // ignored. For example, with max 200 and min 0, startUpAnim(100) waits 100 ms and then
        // shrinks the view from 200 to 0 over mAnimTime.
        if (mIsMaxHeight) {
            mIsMaxHeight = false;
            animate(mMaxHeight, mMinHeight, delay);
        }
    }

    /** 延迟 delay 毫秒后展开到最大高度；已展开时不动 */
    public void startDownAnim(int delay) {
        if (!mIsMaxHeight) {
            mIsMaxHeight = true;
            animate(mMinHeight, mMaxHeight, delay);
        }
    }

    private void animate(int from, int to, int delay) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(mAnimTime);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = mView.getLayoutParams();
                // This needs the view to already have layout params. Setting them again on each
                // frame requests a new layout at the current height.
                params.height = (Integer) animation.getAnimatedValue();
                mView.setLayoutParams(params);
            }
        });
        animator.start();
    }
}

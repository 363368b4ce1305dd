/*
 * Tracks one gesture from its ACTION_DOWN. down records the start point and the row under it. A
 * move counts as a left push once it goes further left than the touch slop and more left than
 * vertical. The list then intercepts the move from row children, cancels its own press and scroll,
 * and streams distances to the listener. On release past a quarter of the width, it records
 * mPushedPosition and reports a finished push; otherwise it calls onResume. A later down on a
 * different row clears that record and calls onResume again.
 */
package com.erp.android.sop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 可左滑的列表：在一行上向左滑动时告诉监听者（滑动中、滑够距离松手），点一行时告诉它点了哪一行；
 * 在已滑出按钮的一行之外按下时，监听者收到 onResume（收起按钮）。
 */
public class PushLeftListView extends ListView {
    /**
     * Scaled for screen density so small finger jitter is not a push.
     */
    private final int mTouchSlop;
    private OnPushLeftListener mOnPushListener;
    private float mDownX;
    private float mDownY;
    /**
     * Stays INVALID_POSITION when the down lands outside every row, for example below the last
     * one; onTouchEvent then leaves the gesture to ListView.
     */
    private int mDownPosition = INVALID_POSITION;
    /**
     * The row whose button is shown; kept until a down lands on another position.
     */
    private int mPushedPosition = INVALID_POSITION;
    /**
     * True from the first accepted left move until UP or CANCEL.
     */
    private boolean mPushing;

    public PushLeftListView(Context context) {
        this(context, null);
    }

    public PushLeftListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Set in the constructor, so calling setOnItemClickListener from outside would replace the
        // path to onItemClicked.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnPushListener != null) {
                    mOnPushListener.onItemClicked(position);
                }
            }
        });
    }

    public void setmOnPushListener(OnPushLeftListener listener) {
        mOnPushListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 行内的按钮也会先经过这里：按下时记下位置，横向滑动时由列表接手
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recording here as well covers downs that a row child consumes, which never reach
            // this list's onTouchEvent.
            down(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isPushLeft(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no listener or no row under the down, the list behaves as a plain ListView.
        if (mOnPushListener == null || mDownPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once pushing, every later move is forwarded, even one that turns vertical or
                // back to the right, so the distance can drop to zero or below.
                if (mPushing || isPushLeft(ev)) {
                    if (!mPushing) {
                        // 列表自己的按下与滚动到此结束，松手时不再当作点击
                        mPushing = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // Distance is the start x minus the current x, positive leftward; a down at
                    // 500 and a move to 380 gives 120.
                    mOnPushListener.onItemPushLeft(mDownPosition, mDownX - ev.getX());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPushing) {
                    mPushing = false;
                    float distance = mDownX - ev.getX();
                    // With a width of 1080 the threshold is 270: a release at distance 300
                    // finishes the push, while 200 calls onResume. A CANCEL is judged the same
                    // way, by its own x.
                    if (distance > getWidth() / 4f) {
                        mPushedPosition = mDownPosition;
                        mOnPushListener.onItemPushLeftFinished(mDownPosition, distance);
                    } else {
                        mOnPushListener.onResume();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void down(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mPushing = false;
        mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
        // Runs only when a different row was pushed; if down is called twice for the same down,
        // the second call finds the record already cleared.
        if (mPushedPosition != INVALID_POSITION && mPushedPosition != mDownPosition && mOnPushListener != null) {
            mPushedPosition = INVALID_POSITION;
            mOnPushListener.onResume();
        }
    }

    private boolean isPushLeft(MotionEvent ev) {
        float dx = mDownX - ev.getX();
        // With a slop of 16, dx 20 and dy 10 is a push, but dx 20 and dy 30 is not, so vertical
        // scrolling stays with the list.
        return dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
    }

    public interface OnPushLeftListener {
        /** 第 pos 行正在左滑，distance 为已滑的距离 */
        void onItemPushLeft(int pos, float distance);

        /** 第 pos 行左滑够了（超过列表宽度的四分之一）后松手 */
        void onItemPushLeftFinished(int pos, float distance);

        /** 收起已滑出的按钮 */
        void onResume();

        /**
         * Called from the item click listener with the tapped row's position.
         */
        void onItemClicked(int pos);
    }
}

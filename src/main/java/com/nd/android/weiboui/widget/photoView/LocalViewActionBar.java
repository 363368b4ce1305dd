/*
 * Builds a horizontal bar with a page indicator and an optional delete button for a picture pager.
 * The owner sets total with setTotal and hooks getOnPageChangeListener to the pager so the
 * position follows the selected page. It receives onPageDeleted when delete is tapped.
 */
package com.nd.android.weiboui.widget.photoView;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;

/**
 * The bar under the picture viewer of the compose screen: "page / total" and, where allowed, a
 * delete button that removes the current page.
 */
public class LocalViewActionBar extends LinearLayout {
    public interface OnDeleteListener {
        void onPageDeleted(int position, LocalViewActionBar actionBar);
    }

    private final TextView indicator;
    private int total;
    private int position;
    private OnDeleteListener callback;

    public LocalViewActionBar(Context context, boolean deletable) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        addView(indicator, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button delete = new Button(context);
        delete.setText(R.string.weibo_delete);
        delete.setVisibility(deletable ? VISIBLE : GONE);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes only when a listener is set and at least one page remains. Total drops
                // by one before the callback, and the indicator text changes only on a later
                // setTotal or updatePosition call.
                if (callback != null && total > 0) {
                    total--;
                    callback.onPageDeleted(position, LocalViewActionBar.this);
                }
            }
        });
        addView(delete);
    }

    public void setTotal(int total) {
        this.total = total;
        updatePosition(position);
    }

    public void setCallback(OnDeleteListener callback) {
        this.callback = callback;
    }

    public void updatePosition(int position) {
        // Clamps into 0..total-1, then shows a 1-based label. With total 3, position 5 becomes 2
        // and shows "3 / 3"; with total 0 the clamp gives 0 and the text is empty.
        this.position = Math.max(0, Math.min(position, total - 1));
        indicator.setText(total == 0 ? "" : (this.position + 1) + " / " + total);
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePosition(position);
            }
        };
    }
}

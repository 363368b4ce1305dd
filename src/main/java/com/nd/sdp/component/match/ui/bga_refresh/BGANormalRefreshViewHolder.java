/*
 * Builds the load-more footer on demand: a centred row holding a small spinner and a loading
 * label, or null when load-more is disabled. Each call creates a fresh view.
 */
package com.nd.sdp.component.match.ui.bga_refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdp.component.match.component.R;

/**
 * BGARefreshLayout 的默认样式：底部"加载中"视图（转圈加文字）
 */
public class BGANormalRefreshViewHolder {
    private final Context mContext;
    private final boolean mIsLoadingMoreEnabled;

    /**
     * @param isLoadingMoreEnabled 是否有上拉加载更多的底部视图
     */
    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    /**
     * @return 底部加载更多视图，不支持加载更多时为 null
     */
    public View getLoadMoreFooterView() {
        if (!mIsLoadingMoreEnabled) {
            return null;
        }
        // A `LinearLayout` is horizontal by default, so the spinner and text sit side by side.
        LinearLayout footer = new LinearLayout(mContext);
        footer.setGravity(Gravity.CENTER);
        // Converts 10 dp to pixels: at density 2.0 the padding is 20 px.
        int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.addView(new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(mContext);
        text.setText(R.string.ndmatchcomponent_is_loading);
        // Only the left padding is set, to separate the text from the spinner.
        text.setPadding(padding, 0, 0, 0);
        footer.addView(text);
        return footer;
    }
}

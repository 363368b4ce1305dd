/*
 * Inflates the vote card layout into itself and shows a vote's title with its options one per
 * line. The owner wires the card tap and the close button through the two setters.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.app.factory.yougaozhuan.R;

/**
 * A vote attached to a post being written: its title and options; a tap edits it, the close
 * button removes it.
 */
public class VoteWeiboView extends LinearLayout {
    private final TextView title;
    private final TextView options;
    private final ImageButton close;

    public VoteWeiboView(Context context) {
        super(context);
        inflate(context, R.layout.weibo_vote_view, this);
        title = (TextView) findViewById(R.id.tv_vote_title);
        options = (TextView) findViewById(R.id.tv_vote_options);
        close = (ImageButton) findViewById(R.id.ib_vote_close);
    }

    public void setCloseBtnListener(View.OnClickListener listener) {
        close.setOnClickListener(listener);
    }

    public void setTopViewOnclickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setData(VoteInfo voteInfo) {
        title.setText(voteInfo.getTitle());
        // Options are joined with newlines, so three options show as three lines in one text view;
        // voteInfo must not be null.
        options.setText(TextUtils.join("\n", voteInfo.getOptions()));
    }
}

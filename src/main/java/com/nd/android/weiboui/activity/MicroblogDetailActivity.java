/*
 * Fills the detail layout from the post in "topicinfo"; a missing post closes the screen at once.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.app.factory.yougaozhuan.R;

/**
 * The detail page of a post (extra "topicinfo"): author, time, text, the forwarded post and the
 * counters. Hidden content that the reader has not unlocked stays covered.
 */
public class MicroblogDetailActivity extends WeiboBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_detail);
        MicroblogInfoExt info = (MicroblogInfoExt) getIntent().getSerializableExtra("topicinfo");
        if (info == null) {
            finish();
            return;
        }
        setTitle(R.string.weibo_detail_title);
        ((TextView) findViewById(R.id.tv_author)).setText(info.getUser() == null ? "" : info.getUser().getNickName());
        ((TextView) findViewById(R.id.tv_time)).setText(DateUtils.formatDateTime(this, info.getCreateAt(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        String content = info.getContent() == null ? "" : info.getContent();
        MicroblogVisibility visibility = info.getMicroblogVisibility();
        // Unless the reader has unlocked the post, the hidden range, clamped into the text, is
        // replaced by the locked mark: "abcdefgh" with location 2 and length 3 becomes "ab", then
        // the mark, then "fgh".
        if (!info.isUnlocked() && visibility != null) {
            int start = Math.min(Math.max(visibility.getLocation(), 0), content.length());
            int end = Math.min(start + Math.max(visibility.getLength(), 0), content.length());
            content = content.substring(0, start) + getString(R.string.weibo_hidden_content_locked) + content.substring(end);
        }
        // The forwarded post's text is appended after a blank line, behind "// ".
        if (info.getMicroblogRootExt() != null) {
            content += "\n\n// " + info.getMicroblogRootExt().getContent();
        }
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        ((TextView) findViewById(R.id.tv_attach)).setText(getString(R.string.weibo_counts,
                info.getObjectCount().getComment(), info.getObjectCount().getPraise()));
    }
}

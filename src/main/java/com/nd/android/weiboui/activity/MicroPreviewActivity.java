/*
 * Builds a read-only preview from the compose screen's extras: the post in "topicinfo" with its
 * hidden range shaded, and counts of the locked entries in the image list and in the recording or
 * video list. A Send item in the action bar ends the screen with RESULT_OK; leaving any other way
 * keeps the default cancelled result.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.app.factory.yougaozhuan.R;

import java.util.ArrayList;

/**
 * Shows a post with hidden content as it will be posted: the hidden text marked, and how many
 * pictures and recordings or videos are locked. Send answers OK, and the compose screen sends.
 */
public class MicroPreviewActivity extends WeiboBaseActivity {
    private static final int MENU_SEND = 1;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_detail);
        setTitle(R.string.weibo_preview);
        MicroblogInfoExt info = (MicroblogInfoExt) getIntent().getSerializableExtra("topicinfo");
        ArrayList<AttachInfo> images = (ArrayList<AttachInfo>) getIntent().getSerializableExtra("secret_attch_info_image");
        ArrayList<AttachInfo> media = (ArrayList<AttachInfo>) getIntent().getSerializableExtra("secret_attch_info_av");
        ((TextView) findViewById(R.id.tv_author)).setText(info.getmDisplayName());
        SpannableStringBuilder content = new SpannableStringBuilder(info.getContent() == null ? "" : info.getContent());
        MicroblogVisibility visibility = info.getMicroblogVisibility();
        if (visibility != null) {
            // The hidden range is clamped into the text: location 8 and length 5 on a 10-character
            // text shade 8 to 10, and a negative location starts at 0.
            int start = Math.min(Math.max(visibility.getLocation(), 0), content.length());
            int end = Math.min(start + Math.max(visibility.getLength(), 0), content.length());
            content.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.weibo_secret_preview_color)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        ((TextView) findViewById(R.id.tv_attach)).setText(getString(R.string.weibo_preview_locked_attachments,
                countLocked(images), countLocked(media)));
    }

    /**
     * A null list counts 0; entries with a negative type are skipped, and only entries not
     * unlocked count as locked.
     */
    private static int countLocked(ArrayList<AttachInfo> list) {
        int locked = 0;
        if (list != null) {
            for (AttachInfo info : list) {
                if (info.type >= 0 && !info.isUnlock()) {
                    locked++;
                }
            }
        }
        return locked;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Send is always shown in the action bar rather than in the overflow menu.
        menu.add(0, MENU_SEND, 0, R.string.weibo_send).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SEND) {
            // Nothing is sent here; the caller learns of the choice only through RESULT_OK.
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

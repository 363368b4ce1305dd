package com.nd.android.weiboui.utils.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.android.weiboui.utils.common.KeyboardUtils;

import utils.wbAtUtils.WbAtView;

/**
 * Text rules of the compose screen.
 */
public final class WeiboTextUtils {
    /** The extra of the @user picker's answer: the picked users' ids. */
    public static final String EXTRA_AT_UIDS = "uid_list";

    private WeiboTextUtils() {
    }

    /** Told when a tap lands on the empty part of the compose screen. */
    public interface OnBlankTouchListener {
        void onTouchBlank();
    }

    /**
     * On a scroll view around the editor: a tap below the text puts the cursor at the end and
     * tells the listener; the touch goes on to the scroll view.
     */
    public static class BlankTouchListener implements View.OnTouchListener {
        private final Activity activity;
        private final EditText editText;
        private final EmotionView emotionView;
        private final OnBlankTouchListener listener;

        public BlankTouchListener(Activity activity, EditText editText, EmotionView emotionView,
                                  OnBlankTouchListener listener) {
            this.activity = activity;
            this.editText = editText;
            this.emotionView = emotionView;
            this.listener = listener;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && event.getY() > editText.getBottom()) {
                editText.setSelection(editText.length());
                KeyboardUtils.hideKeyboard(activity, editText);
                emotionView.setVisibility(View.GONE);
                listener.onTouchBlank();
            }
            return false;
        }
    }

    /**
     * The length of a text as the limits count it: each character (an emoji as one) counts 1.
     * With ignoreBlank, white space is not counted. Answers {length}.
     */
    public static float[] countLength(String text, boolean ignoreBlank) {
        if (text == null) {
            return new float[]{0};
        }
        String counted = ignoreBlank ? text.replaceAll("\\s", "") : text;
        return new float[]{counted.codePointCount(0, counted.length())};
    }

    /** Shows how many characters are left, in the over colour once the limit is passed. */
    public static void updateWordCount(Context context, String text, int limit, int normalColor, int overColor,
                                       int formatRes, TextView view) {
        int left = limit - (int) Math.ceil(countLength(text, false)[0]);
        view.setText(context.getString(formatRes, left));
        view.setTextColor(left < 0 ? overColor : normalColor);
    }

    /** The posted text as readers see it: a mention shows as its @ text. */
    public static String convertContent(String content) {
        return content == null ? null : content.replaceAll("<m uid=\"\\d+\">(.*?)</m>", "$1");
    }

    /** The text for the editor; emotions are Unicode emoji, which show as they are. */
    public static CharSequence parseEmotion(String content, int textSize) {
        return content;
    }

    /** Puts the users that the @user picker answered at the cursor, as {@code @UID }. */
    public static void insertAtUsers(Activity activity, Intent data, EditText editText) {
        long[] uids = data.getLongArrayExtra(EXTRA_AT_UIDS);
        if (uids == null) {
            return;
        }
        StringBuilder mentions = new StringBuilder();
        for (long uid : uids) {
            mentions.append('@').append(uid).append(' ');
        }
        int start = Math.max(editText.getSelectionStart(), 0);
        editText.getText().insert(start, mentions);
        WbAtView.setSpanAtName(activity, editText.getText(), (int) editText.getTextSize());
    }
}

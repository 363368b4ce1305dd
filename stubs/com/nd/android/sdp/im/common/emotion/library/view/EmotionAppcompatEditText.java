package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Stand-in for the emotion SDK's editor (the maker's, not served). Emotions are Unicode emoji
 * here, which a plain editor shows as they are.
 */
public class EmotionAppcompatEditText extends AppCompatEditText {
    public EmotionAppcompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

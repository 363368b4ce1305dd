/*
 * Makes the lock picture that stands for a post's hidden block in the editor; getSecretDrawable
 * sizes it, and the span draws it aligned to the line's bottom.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.ImageSpan;

import com.nd.app.factory.yougaozhuan.R;

/**
 * Draws the hidden block of a post as one lock picture in the editor.
 */
public class SecretImageSpan extends ImageSpan {
    public SecretImageSpan(Context context, Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_BOTTOM);
    }

    public static Drawable getSecretDrawable(Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.weibo_secret_block);
        int height = context.getResources().getDimensionPixelSize(R.dimen.weibo_secret_block_height);
        // The lock is three times as wide as it is high, so a height of 20 pixels gives bounds of
        // 60 by 20; the span draws at these bounds, so they are set before it is used.
        drawable.setBounds(0, 0, height * 3, height);
        return drawable;
    }
}

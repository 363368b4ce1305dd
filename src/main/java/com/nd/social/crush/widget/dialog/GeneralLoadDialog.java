/*
 * Untitled dialog whose whole content is a ProgressBar. The private constructor means instances
 * come only from Builder.build.
 */
package com.nd.social.crush.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中对话框。
 */
public class GeneralLoadDialog extends Dialog {

    private GeneralLoadDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }

    public static class Builder {
        public GeneralLoadDialog build(Context context) {
            return new GeneralLoadDialog(context);
        }
    }
}

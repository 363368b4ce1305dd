/*
 * The constructor builds the dialog once, with the marked text, title and buttons. show() adds the
 * confirm callback and the dismiss listener, then displays it. The confirm callback stars the
 * text, patches the editor range by range and passes the new text on.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.Editable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.censorsdk.utils.CommonUtils;
import com.nd.app.factory.yougaozhuan.R;

import java.util.List;

/**
 * Offers to replace the sensitive words of a post: it shows the text with the words marked; on
 * confirm each word becomes as many "*", in the editor too, and the listener gets the new text.
 */
public class CensorReplaceDialog {
    public interface OnReplaceListener {
        void onReplaced(String textResult);
    }

    private final MaterialDialog.Builder builder;
    /**
     * Each entry is a pair {start, end} with end exclusive, and it marks the same characters in
     * content and in editable. The ranges are used both for highlighting and for replacing.
     */
    private final List<int[]> censorIndexes;
    private final String content;
    private final Editable editable;
    private OnReplaceListener replaceListener;
    private DialogInterface.OnDismissListener dismissListener;

    public CensorReplaceDialog(Context context, List<int[]> censorIndexes, String content, Editable editable) {
        this.censorIndexes = censorIndexes;
        this.content = content;
        this.editable = editable;
        builder = new MaterialDialog.Builder(context)
                .title(R.string.weibo_censor_replace_title)
                .content(CommonUtils.handlerTextWithColor(content, censorIndexes, R.color.censor_highlight_color))
                .positiveText(R.string.weibo_censor_replace_send)
                .negativeText(R.string.weibo_cancel);
    }

    public void setOnReplaceListener(OnReplaceListener listener) {
        replaceListener = listener;
    }

    /**
     * Only stored here. The builder gets it when show() runs, so it must be set before show() to
     * take effect.
     */
    public void dismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    /** The text with every marked word replaced by "*". */
    private String replace() {
        StringBuilder result = new StringBuilder(content);
        for (int[] range : censorIndexes) {
            // Each range runs from range[0] up to but not including range[1], cut off at the
            // text's end. On "abcdef", {1,3} gives "a**def" and {4,10} gives "abcd**".
            for (int i = range[0]; i < Math.min(range[1], result.length()); i++) {
                result.setCharAt(i, '*');
            }
        }
        return result.toString();
    }

    public void show() {
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                String replaced = replace();
                for (int[] range : censorIndexes) {
                    // Each span becomes a run of stars of the same length, so the editor's length
                    // never changes. Later ranges therefore still point at the right characters; a
                    // range starting at or past its end is skipped.
                    int end = Math.min(range[1], editable.length());
                    if (range[0] < end) {
                        editable.replace(range[0], end, replaced.substring(range[0], end));
                    }
                }
                if (replaceListener != null) {
                    replaceListener.onReplaced(replaced);
                }
            }
        }).dismissListener(dismissListener).show();
    }
}

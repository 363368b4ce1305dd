package com.nd.android.weiboui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;

/**
 * The editor of a post's hidden text, shown in the compose screen's hidden-content dialog. The
 * applied content is the hidden text followed by an image holder character, which the compose
 * editor draws as the lock picture. The text may hold at most MAX_LENGTH characters; the
 * listener hears whether the text can be applied.
 */
public class EditSecretView extends LinearLayout {
    public interface OnButtonStatusListener {
        void onSecretValid();

        void onSecretInvalid();
    }

    public static final int MAX_LENGTH = 140;
    private static final String IMAGE_HOLDER = "\uFFFC";

    private final EditText editText;
    private final TextView countView;
    private OnButtonStatusListener listener;
    private String content = "";

    public EditSecretView(Context context) {
        super(context);
        inflate(context, R.layout.weibo_edit_secret_view, this);
        editText = (EditText) findViewById(R.id.et_secret);
        countView = (TextView) findViewById(R.id.tv_secret_count);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                countView.setText(getContext().getString(R.string.weibo_words_limit, MAX_LENGTH - s.length()));
                if (listener != null) {
                    if (s.length() > 0 && !isOutOfRange()) {
                        listener.onSecretValid();
                    } else {
                        listener.onSecretInvalid();
                    }
                }
            }
        });
    }

    public void setOnButtonStatusListener(OnButtonStatusListener listener) {
        this.listener = listener;
    }

    public boolean isOutOfRange() {
        return editText.length() > MAX_LENGTH;
    }

    /** The content to apply: the text being edited with the image holder, or "" when empty. */
    public String getSecretContent() {
        String text = getSecretText();
        return text.isEmpty() ? "" : text + IMAGE_HOLDER;
    }

    /** The hidden text being edited. */
    public String getSecretText() {
        return editText.getText().toString();
    }

    public void setSecretTextChar(CharSequence text) {
        editText.setText(text);
    }

    /** Applies the content (with its image holder). */
    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    /** Puts the applied text back in the editor, dropping edits that were not applied. */
    public void restoreContent() {
        editText.setText(content.endsWith(IMAGE_HOLDER)
                ? content.substring(0, content.length() - IMAGE_HOLDER.length()) : content);
    }

    public boolean isEmpty() {
        return editText.length() == 0;
    }

    public int getImageHolderLength() {
        return IMAGE_HOLDER.length();
    }

    public void clear() {
        content = "";
        editText.setText("");
    }

    public void onShow() {
        editText.requestFocus();
    }

    public void setEtSelection() {
        editText.setSelection(editText.length());
    }
}

/*
 * A dialog fragment with a title, a message and two buttons whose labels come from the factory
 * method. newInstance packs the four strings into the fragment arguments, and onCreateDialog reads
 * them back to build an AlertDialog. Each button, cancel and dismiss event is forwarded to an
 * optional Callback set with setCallback. The callback lives only in a field, so after the
 * framework recreates the fragment it is null and events are dropped until it is set again.
 */
package com.nd.sdp.component.match.ui.promote_retry;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 带有自定义按钮的Dia
 */

public class DiaButton extends DialogFragment {
    private static final String TAG = "Dia";
    public static final String KEY_MESSAGE = "MESSAGE";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_POSITIVE_BUTTON_TEXT = "positive_button_text";
    public static final String KEY_NEGATIVE_BUTTON_TEXT = "negative_button_text";

    private Callback mCallback;

    /**
     * The texts go in the arguments bundle rather than in fields because the framework restores
     * arguments when it recreates the fragment. Any of the four may be null.
     */
    public static DiaButton newInstance(String title, String message, String positiveButtonText, String negativeButtonText) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_MESSAGE, message);
        bundle.putString(KEY_POSITIVE_BUTTON_TEXT, positiveButtonText);
        bundle.putString(KEY_NEGATIVE_BUTTON_TEXT, negativeButtonText);
        DiaButton fragment = new DiaButton();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        if (mCallback != null) {
            mCallback.onNegativeClick(dialog, which);
        }
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
        if (mCallback != null) {
            mCallback.onPositiveClick(dialog, which);
        }
    }

    /**
     * Fires when the user cancels, for example with the back key, which setCancelable(true)
     * allows. onDismiss follows, so a callback receives both.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mCallback != null) {
            mCallback.onCancel(dialog);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() is null if the fragment was built without newInstance, and the first
        // getString would then throw.
        Bundle argus = getArguments();
        String title = argus.getString(KEY_TITLE);
        String message = argus.getString(KEY_MESSAGE);
        String positiveButtonText = argus.getString(KEY_POSITIVE_BUTTON_TEXT);
        String negativeButtonText = argus.getString(KEY_NEGATIVE_BUTTON_TEXT);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message);
        // AlertDialog dismisses itself after either button, so a click also reaches onDismiss
        // after onPositiveClick or onNegativeClick.
        builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onPositiveClick(dialog, which);
            }
        });
        builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onNegativeClick(dialog, which);
            }
        });
        setCancelable(true);
        return builder.create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() already exists here, because the support DialogFragment builds the dialog in
        // onCreateDialog before onCreateView. A dimAmount of 0.3 dims what lies behind the window
        // by 30 percent, on a scale where 0 is no dimming and 1 is fully dark.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.dimAmount = 0.3f;
        getDialog().getWindow().setAttributes(layoutParams);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mCallback != null) {
            mCallback.onDismiss(dialog);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onPositiveClick(DialogInterface dialog, int which);

        void onNegativeClick(DialogInterface dialog, int which);

        void onCancel(DialogInterface dialog);

        void onDismiss(DialogInterface dialog);
    }
}

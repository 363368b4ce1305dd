/*
 * A `DialogFragment` that shows an indeterminate `ProgressDialog` with a message taken from its
 * arguments. Create it through `newInstance`: `onCreateDialog` reads the arguments without a null
 * check.
 */
package com.nd.sdp.component.match.ui.recode_promote;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * 加载中的Dia：转圈加提示文字
 */

public class Dia extends DialogFragment {
    /**
     * Argument key shared by `newInstance` and `onCreateDialog`.
     */
    public static final String KEY_MESSAGE = "MESSAGE";

    /**
     * The message is kept in arguments, so the dialog can be rebuilt after the fragment is
     * recreated.
     */
    public static Dia newInstance(String message) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MESSAGE, message);
        Dia fragment = new Dia();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity serves as the context, which is available while the fragment is
        // attached.
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // Indeterminate means the dialog shows no progress value, only continuous activity.
        dialog.setIndeterminate(true);
        dialog.setMessage(getArguments().getString(KEY_MESSAGE));
        return dialog;
    }
}

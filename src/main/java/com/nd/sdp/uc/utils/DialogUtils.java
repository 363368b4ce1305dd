/*
 * Builds and shows the user agreement confirmation dialog. The caller supplies both button
 * listeners, so what happens on agree or cancel is left to the caller.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.imapp.fix.Hack;

public class DialogUtils {

    public DialogUtils(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 显示用户协议的提示对话框
     */
    public static void showDisagreementDialog(Context context,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.uc_component_user_agreement_tip);
        builder.setTitle(R.string.uc_component_user_agreement);
        builder.setPositiveButton(R.string.uc_component_yes, positiveListener);
        builder.setNegativeButton(R.string.uc_component_cancel, negativeListener);
        // The dialog is shown at once, so the context must be able to host a dialog; a null
        // listener leaves that button only dismissing the dialog.
        builder.create().show();
    }
}

/*
 * Wraps an `AlertDialog` that lists the entries of the `birthdaywishes_surprise_kinds` array. The
 * tapped index is routed to one of five listener methods. The dialog is built once in the
 * constructor, and `show` displays it.
 */
package com.nd.module_birthdaywishes.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.yougaozhuan.R;

/**
 * 选择惊喜类型：视频、照片、录音、红包、特效祝福
 */
public class BirthdayWishesSurpriseDialog {

    /**
     * Has one callback per dialog entry; the index mapping is in `onClick`.
     */
    public interface OnClickListener {
        void startToMakeVideo();

        void startToMakePhoto();

        void startToMakeVoice();

        void startToSendRedenvelope();

        void startToSendEffectBless();
    }

    private final AlertDialog dialog;

    public BirthdayWishesSurpriseDialog(Activity activity, final OnClickListener listener) {
        // `listener` is final because the anonymous click handler captures it.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.birthdaywishes_surprise_dialog_title)
                .setItems(R.array.birthdaywishes_surprise_kinds, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The order of birthdaywishes_surprise_kinds.
                        switch (which) {
                            // Indexes 0 to 3 map to the first four callbacks, and every other
                            // index goes to `startToSendEffectBless`. Reordering the array means
                            // reordering these cases.
                            case 0:
                                listener.startToMakeVideo();
                                break;
                            case 1:
                                listener.startToMakePhoto();
                                break;
                            case 2:
                                listener.startToMakeVoice();
                                break;
                            case 3:
                                listener.startToSendRedenvelope();
                                break;
                            default:
                                listener.startToSendEffectBless();
                                break;
                        }
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}

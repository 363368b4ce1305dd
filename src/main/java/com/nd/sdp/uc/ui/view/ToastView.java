/*
 * Shows toast text through a custom inflated layout instead of the platform's default toast view.
 * The constructor inflates the layout and keeps its label, setText writes into that label, and
 * makeText builds a ready-to-show toast in one call.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Toast封装
 */
public class ToastView extends Toast {

    private TextView mTvToast;

    public ToastView(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.uc_component_toast, null);
        mTvToast = (TextView) layout.findViewById(R.id.tv_toast);
        super.setView(layout);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setText(CharSequence text) {
        // Writes into the label kept by the constructor rather than using the base toast's own
        // text handling.
        mTvToast.setText(text);
    }

    public static ToastView makeText(Context context, String text, int duration) {
        ToastView toastView = new ToastView(context);
        toastView.setText(text);
        toastView.setDuration(duration);
        return toastView;
    }
}

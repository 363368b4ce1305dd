package com.nd.android.sdp.common.photoviewpager.callback;

import android.view.View;

/**
 * Stand-in for the photo viewer SDK's long-press listener (the maker's, not served): told the
 * url of the picture pressed; answers whether it handled the press.
 */
public interface OnPictureLongClickListenerV2 {
    boolean onLongClick(View view, String url);
}

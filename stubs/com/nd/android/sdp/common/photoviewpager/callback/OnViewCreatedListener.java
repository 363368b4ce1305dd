package com.nd.android.sdp.common.photoviewpager.callback;

import android.view.View;

/**
 * Stand-in for the photo viewer SDK's listener (the maker's, not served): told the viewer's root
 * view once it exists, so the caller can add its own bars to it.
 */
public interface OnViewCreatedListener {
    void onViewCreated(View view);
}

package com.nd.android.sdp.common.photoviewpager;

import android.widget.ImageView;

/**
 * Stand-in for the photo viewer SDK's callback (the maker's, not served): the caller's view that
 * shows a picture's preview, by url.
 */
public interface Callback {
    ImageView getPreviewView(String url);
}

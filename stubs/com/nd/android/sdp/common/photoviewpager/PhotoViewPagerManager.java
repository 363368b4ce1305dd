package com.nd.android.sdp.common.photoviewpager;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;

import java.util.ArrayList;

/**
 * Stand-in for the photo viewer SDK's entry (the maker's, not served): shows the pages full
 * screen over the activity, starting at the given one.
 */
public final class PhotoViewPagerManager {
    private PhotoViewPagerManager() {
    }

    public static PhotoViewPagerFragment startView(FragmentActivity activity, ImageView from, ArrayList<Info> infos,
                                                   int position, Callback callback) {
        PhotoViewPagerFragment fragment = PhotoViewPagerFragment.newInstance(infos, position);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, PhotoViewPagerFragment.class.getName())
                .addToBackStack(null).commitAllowingStateLoss();
        return fragment;
    }
}

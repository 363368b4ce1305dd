package com.nd.android.sdp.common.photoviewpager;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListenerV2;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;

import java.util.ArrayList;

/**
 * Stand-in for the photo viewer SDK's viewer (the maker's, not served): a black full-screen pager
 * of pictures and video thumbnails. A tap on a video plays it in the system's player; the back
 * key closes the viewer. Its root view is a RelativeLayout, so callers can add bars to it.
 */
public class PhotoViewPagerFragment extends Fragment {
    private ArrayList<Info> infos = new ArrayList<>();
    private ViewPager pager;
    private OnViewCreatedListener viewCreatedListener;
    private OnPictureLongClickListenerV2 longClickListener;
    private final ArrayList<ViewPager.OnPageChangeListener> pageListeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    static PhotoViewPagerFragment newInstance(ArrayList<Info> infos, int position) {
        PhotoViewPagerFragment fragment = new PhotoViewPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("infos", infos);
        args.putInt("position", position);
        fragment.setArguments(args);
        fragment.infos = infos;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(getActivity());
        root.setBackgroundColor(Color.BLACK);
        root.setClickable(true);
        pager = new ViewPager(getActivity());
        pager.setId(View.generateViewId());
        pager.setAdapter(new Adapter());
        pager.setCurrentItem(getArguments().getInt("position"));
        for (ViewPager.OnPageChangeListener l : pageListeners) {
            pager.addOnPageChangeListener(l);
        }
        root.addView(pager, new RelativeLayout.LayoutParams(-1, -1));
        if (viewCreatedListener != null) {
            viewCreatedListener.onViewCreated(root);
        }
        return root;
    }

    public void setOnViewCreatedListener(OnViewCreatedListener listener) {
        viewCreatedListener = listener;
        if (getView() != null) {
            listener.onViewCreated(getView());
        }
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListeners.add(listener);
        if (pager != null) {
            pager.addOnPageChangeListener(listener);
        }
    }

    public void setOnPictureLongClickListenerV2(OnPictureLongClickListenerV2 listener) {
        longClickListener = listener;
    }

    public int getCurrentPosition() {
        return pager == null ? 0 : pager.getCurrentItem();
    }

    /** Removes a page; the viewer closes when none is left. */
    public void deletePosition(int position) {
        if (position < 0 || position >= infos.size()) {
            return;
        }
        infos.remove(position);
        if (infos.isEmpty()) {
            getFragmentManager().popBackStack();
        } else if (pager != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() { return infos.size(); }

        @Override
        public boolean isViewFromObject(View view, Object object) { return view == object; }

        @Override
        public int getItemPosition(Object object) { return POSITION_NONE; }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Info info = infos.get(position);
            ImageView image = new ImageView(container.getContext());
            String url = info.getUrl();
            if (url != null && url.startsWith("file://")) {
                image.setImageBitmap(BitmapFactory.decodeFile(url.substring("file://".length())));
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info.getMimeType().startsWith("video") && info.getOpenUrl() != null) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(info.getOpenUrl()), info.getMimeType()));
                        } catch (ActivityNotFoundException e) {
                            // No player on the device: the thumbnail stays.
                        }
                    }
                }
            });
            image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return longClickListener != null && longClickListener.onLongClick(v, info.getOpenUrl());
                }
            });
            container.addView(image, -1, -1);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

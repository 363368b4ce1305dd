/*
 * A placeholder page that shows the tab title passed to getInstance() as centred text. The title
 * travels in the fragment arguments rather than a field, so it is still there when the framework
 * recreates the fragment.
 */
package com.erp.android.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 事务标签对应的应用未安装时的占位页：显示标签名称。
 */
public class SimpleCardFragment extends Fragment {

    public static SimpleCardFragment getInstance(String title) {
        SimpleCardFragment fragment = new SimpleCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        // With no arguments the text is empty. A missing "title" key gives null, which TextView
        // shows as empty text.
        text.setText(getArguments() == null ? "" : getArguments().getString("title"));
        return text;
    }
}

/*
 * A placeholder page for a workbench tab with no page of its own. It shows one centred TextView
 * holding the string resource erp_tab_not_installed, and keeps no state or arguments.
 */
package com.erp.android.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;

/**
 * 工作台标签没有对应页面时的占位页。
 */
public class TabNotFragment extends Fragment {

    public static TabNotFragment newInstance() {
        return new TabNotFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.erp_tab_not_installed);
        return text;
    }
}

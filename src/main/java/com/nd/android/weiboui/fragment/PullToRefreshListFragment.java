package com.nd.android.weiboui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A list fragment whose list can be pulled to refresh. The subclass builds the list; the adapter
 * it sets is put on the list once built. A tap on an item goes to onListItemClick unless the
 * subclass set its own item listener.
 */
public abstract class PullToRefreshListFragment extends Fragment {
    private PullToRefreshListView pullToRefreshListView;
    private ListAdapter listAdapter;

    protected abstract PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater,
                                                                           Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pullToRefreshListView = onCreatePullToRefreshListView(inflater, savedInstanceState);
        final ListView listView = pullToRefreshListView.getRefreshableView();
        if (listAdapter != null) {
            listView.setAdapter(listAdapter);
        }
        if (listView.getOnItemClickListener() == null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onListItemClick(listView, view, position, id);
                }
            });
        }
        return pullToRefreshListView;
    }

    public void setListAdapter(ListAdapter adapter) {
        listAdapter = adapter;
        if (pullToRefreshListView != null) {
            pullToRefreshListView.getRefreshableView().setAdapter(adapter);
        }
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
    }
}

/*
 * Shows the current user's SOP to-do list in a RecyclerView with pull-to-refresh. BaseMvpFragment
 * creates the SopListPresenter through createPresenter and drives the view through the layout,
 * bind, listener and logic hooks. load runs from processLogic and from each pull. The presenter
 * answers through dealTodoList, which refills mDatas in place; mDatas is the same list the
 * MultiTypeAdapter was built on. A row tap arrives from AffairEsopItemBinder as onItemClick and
 * opens the page URL built by AffairEsopFragment.
 */
package com.erp.android.sop.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.erp.android.sop.entity.EnToDoListItem;
import com.erp.android.sop.presenter.SopListPresenter;
import com.erp.android.sop.view.binder.AffairEsopItemBinder;
import com.erp.android.sop.view.inter.IMainSopView;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloudoffice.library.mvp.BaseMvpFragment;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.android.common.ui.recyclelist.decoration.SimpleDividerItemDecoration;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * SOP 待办页（MainSopFragment）：我的 SOP 待办的第一页，下拉刷新，点一行打开单据。
 */
public class MainSopFragment extends BaseMvpFragment<SopListPresenter, IMainSopView>
        implements IMainSopView, AffairEsopItemBinder.OnStatusListener {
    /**
     * Only page 1 is ever requested, so this screen never shows rows beyond the first PAGE_SIZE.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Final because the adapter holds this exact list; it must be cleared and refilled, never
     * reassigned.
     */
    private final List<Object> mDatas = new ArrayList<>();
    private MultiTypeAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mTvEmpty;

    @Override
    protected SopListPresenter createPresenter() {
        return new SopListPresenter();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.erp_esop_affair_order_fragment, container, false);
    }

    @Override
    protected void bindViews(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_recycle);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mAdapter = new MultiTypeAdapter(mDatas);
        // Only EnToDoListItem rows have a binder, and this fragment receives their taps as the
        // OnStatusListener.
        mAdapter.register(EnToDoListItem.class, new AffairEsopItemBinder(getActivity(), this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
    }

    @Override
    protected void processLogic() {
        load();
    }

    private void load() {
        // Page index is always 1; the trailing null, 0, 0 arguments are passed as is.
        mPresenter.getSopList_TaskV2(UcUserInfoManager.getUserCode(), PAGE_SIZE, 1, null, 0, 0);
    }

    @Override
    public void dealTodoList(List<EnToDoListItem> listItems, boolean isRefresh) {
        // Stops the spinner for both the first load and a pull.
        mSwipeRefreshLayout.setRefreshing(false);
        // isRefresh is not consulted: every result replaces the whole list.
        mDatas.clear();
        // A null result is treated as empty, so the empty notice shows.
        if (listItems != null) {
            mDatas.addAll(listItems);
        }
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(EnToDoListItem order) {
        // The target page is built from the tapped order and opened through AppFactory.
        AppFactory.instance().goPage(mContext, AffairEsopFragment.erpOtherMsgJumpUrl(order));
    }
}

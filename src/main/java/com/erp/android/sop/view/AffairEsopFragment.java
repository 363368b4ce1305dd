/*
 * Shows the user's SOP to-do items in a paged RecyclerView with pull-to-refresh and
 * scroll-triggered loading. Requests go through SopMainPresenter, which calls back dealTodoList
 * with a page or showToastMessage on failure. mDatas, shared with the adapter, holds the rows plus
 * an optional LoadingMore footer. mPageIndex, mIsLoading and mHashMore track paging.
 * getSopListFromServer resets paging and loads page 1 once the user event reports true. Scrolling
 * near the end requests the next page, and dealTodoList either replaces or appends rows depending
 * on whether the page was the first.
 */
package com.erp.android.sop.view;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.erp.android.sop.entity.EnToDoListItem;
import com.erp.android.sop.presenter.SopMainPresenter;
import com.erp.android.sop.view.binder.AffairEsopItemBinder;
import com.erp.android.sop.view.inter.IMainSopView;
import com.erp.common.util.BaseHelper;
import com.erp.service.userapi.UcUserEvent;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloudoffice.common.sdk.events.EventSubject;
import com.nd.cloudoffice.common.sdk.tabRefresh.TabObserver;
import com.nd.cloudoffice.library.mvp.BaseMvpFragment;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.android.common.ui.recyclelist.decoration.SimpleDividerItemDecoration;
import com.nd.sdp.android.common.ui.recyclelist.more.LoadingMore;
import com.nd.sdp.android.common.ui.recyclelist.more.LoadingMoreViewBinder;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * 代办列表
 *
 */
@SuppressWarnings("unchecked")
public class AffairEsopFragment extends BaseMvpFragment<SopMainPresenter, IMainSopView> implements IMainSopView, TabObserver, AffairEsopItemBinder.OnStatusListener {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private AffairEsopItemBinder mOrderItemBinder;
    private MultiTypeAdapter mAdapter;
    /**
     * Backing list handed to the adapter. It holds to-do items followed by at most one LoadingMore
     * footer, because every path removes the footer before adding it again.
     */
    private List<Object> mDatas = new ArrayList<>();
    /**
     * True while a scroll-triggered request is pending. It blocks duplicate page requests and
     * pull-to-refresh.
     */
    private boolean mIsLoading;
    /**
     * Cleared by an empty page or a failed request, and set again only by getSopListFromServer.
     */
    private boolean mHashMore = true;
    /**
     * Holds the page most recently requested. A reload resets it to 1, and it is incremented just
     * before each load-more request.
     */
    private int mPageIndex = 1;//下一页数
    private int mPageSize = 20;
    private boolean mIsOver = false;//是否已经浏览
    private LoadingMore mLoadingMore;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mTvEmpty;
    private int maxTodoCode;
    private int maxTaskCode;

    /**
     * Key under which isOver notifies the red-dot observers.
     */
    private static String EVENT_RED_KEY = "com.nd.erp.AffairWorkBeanchFragment";

    @Override
    protected SopMainPresenter createPresenter() {
        return new SopMainPresenter();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Because the root is non-null, inflate attaches the layout to the new FrameLayout and
        // returns that FrameLayout.
        return inflater.inflate(R.layout.erp_esop_affair_order_fragment, new FrameLayout(inflater.getContext()));
    }

    @Override
    protected void bindViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_recycle);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srLayout);
        mOrderItemBinder = new AffairEsopItemBinder(getActivity(), this);
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        //初始化RecyclerView
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        // The adapter wraps mDatas itself, so edits to mDatas followed by a notify call update the
        // screen.
        mAdapter = new MultiTypeAdapter(mDatas);
        mAdapter.register(EnToDoListItem.class, mOrderItemBinder);
        mAdapter.register(LoadingMore.class, new LoadingMoreViewBinder());
        // One shared footer instance, so remove(mLoadingMore) can find and drop it.
        mLoadingMore = new LoadingMore();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void processLogic() {
        // The first load runs without a progress dialog.
        getSopListFromServer(false);
    }



    @Override
    protected void setListener() {
        initEvent();
    }

    @Override
    public void dealTodoList(List<EnToDoListItem> listItems, boolean isRefresh) {
        // The empty text is hidden for every result and shown again only after an empty refresh.
        mTvEmpty.setVisibility(View.GONE);
        if (listItems == null || listItems.isEmpty()) {
            mIsLoading = false;
            mHashMore = false;
            if (isRefresh) {
                mSwipeRefreshLayout.setRefreshing(false);
                // On an empty refresh, the adapter is pointed at a new empty list while mDatas
                // keeps its old rows. The next non-empty refresh re-attaches mDatas.
                mAdapter.setItems(new ArrayList());
                mAdapter.notifyDataSetChanged();
                mTvEmpty.setVisibility(View.VISIBLE);
            } else {
                if (mDatas.remove(mLoadingMore)) {
                    // The footer was the last row, so its old position equals the new size. For
                    // example, 21 rows drop to 20, and row 20 is reported removed.
                    mAdapter.notifyItemRemoved(mDatas.size());
                }
            }
            return;
        }
        mIsLoading = false;
        if (!isRefresh) {//不刷新
            mDatas.remove(mLoadingMore);
            mDatas.addAll(listItems);
            // A full page of mPageSize adds the footer. A shorter page adds none but
            // leaves mHashMore true, so reaching the end requests another page, and an empty reply
            // then stops paging.
            if (listItems.size() == mPageSize) {
                mDatas.add(mLoadingMore);
            }
            mAdapter.notifyDataSetChanged();
        } else {//刷新
            mSwipeRefreshLayout.setRefreshing(false);
            // A refresh discards all old rows and any footer before adding the new page.
            mDatas.clear();
            mDatas.addAll(listItems);
            if (listItems.size() == mPageSize) {
                mDatas.add(mLoadingMore);
            }

            mAdapter.setItems(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showToastMessage(String message) {
        // The presenter shows a message only for a failed request: the request ends, and paging
        // waits for a reload so that no page is skipped.
        mIsLoading = false;
        mHashMore = false;
        mSwipeRefreshLayout.setRefreshing(false);
        super.showToastMessage(message);
    }

    @Override
    public void onSelectedChange() {
        // Selecting the tab reloads from page 1 behind a progress dialog.
        getSopListFromServer(true);
    }

    @Override
    public void onItemClick(EnToDoListItem order) {
        //调用SOP视图
        AppFactory.instance().goPage(mContext, erpOtherMsgJumpUrl(order));
    }

    /**
     * Extend values are concatenated as they are, so a null value appears as the text "null" in
     * the URL.
     */
    static String erpOtherMsgJumpUrl(EnToDoListItem order) {
        // Extend2, Extend3 and Extend1 become pageCode, pkey and isMobile; the title is encoded, as
        // the page decodes its values; weburl and ToUrl are sent empty.
        String cmpUrl = "cmp://com.nd.erp.esop/erpOtherMsgJump" +
                "?pageCode=" + order.getExtend2() +
                "&pkey=" + order.getExtend3() +
                "&isMobile=" + order.getExtend1() +
                "&title=" + Uri.encode(order.getTitle()) +
                "&weburl=&ToUrl=";
        return cmpUrl;
    }


    /**
     * 代办列表加载
     *
     * @param isLoading 是否暂时转菊花
     */
    public void getSopListFromServer(final boolean isLoading) {

        //提供是否有网络的判断
        if (getActivity() == null || !BaseHelper.hasInternet(getActivity())) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        // Paging state is reset before the request, so the reply with page 1 is treated as a
        // refresh.
        mIsOver = false;//重来
        mHashMore = true;
        mIsLoading = false;
        mPageIndex = 1;
        // The request is sent only when the user event emits true. A false value or an error sends
        // nothing, and the spinner keeps its state.
        UcUserEvent.getInstance().register().
                subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // Page 1 with both codes 0 makes the service use its four-argument
                            // request. A null date is passed through.
                            mPresenter.getSopList_TaskV2(UcUserInfoManager.getUserCode(), mPageSize, mPageIndex, null, 0, 0, isLoading);
                        }
                    }
                });
    }


    private void initEvent() {

        mRecyclerView.addOnScrollListener(mScrollListener);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a load-more request is ignored, and its spinner stopped.
                if (mIsLoading) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                // Observers are told the red dot is handled before the list reloads.
                isOver();
                getSopListFromServer(false);
            }
        });
    }

    // 通知观察者esop红点事件已处理
    private void isOver() {
        // The payload is a JSON string naming the esop code with result true.
        EventSubject.getInstance().notifyObservers(EVENT_RED_KEY, "{\"code\":\"esop\",\"result\":true}");
    }



    //滑动的时候加载
    RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // visibleItemCount counts the attached child views, and totalItemCount includes the
            // footer when it is present.
            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = mLinearLayoutManager.getItemCount();
            int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
            // Loads when the end is in view, e.g. 21 items, 8 visible, first visible 13: 21 - 8 =
            // 13 <= 13. mIsLoading is cleared by dealTodoList, a reload or a failed request; after
            // a failed page nothing more is requested until a reload.
            if ((totalItemCount - visibleItemCount) <= firstVisibleItem && !mIsLoading && mHashMore) {//要加载
                mIsLoading = true;//防止重复发送
                // Incrementing first makes the reply's pageIndex greater than 1, so dealTodoList
                // appends it.
                mPageIndex++;

                mPresenter.getSopList_TaskV2(UcUserInfoManager.getUserCode(), mPageSize, mPageIndex, null, maxTodoCode, maxTaskCode,false);
            }

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only the superclass behavior runs, and paging is decided entirely in onScrolled.
            super.onScrollStateChanged(recyclerView, newState);

        }
    };
}

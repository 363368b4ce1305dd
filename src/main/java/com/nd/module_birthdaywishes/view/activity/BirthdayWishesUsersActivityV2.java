/*
 * Shows today's birthday users in a pull-to-refresh list, with users named in the launch intent
 * pinned first. `launch` packs a comma-separated id string and a flag into extras, and `onCreate`
 * parses them once and builds the toolbar, list and adapter. `onCreate` then asks the presenter
 * for users both right away and on every swipe. The presenter is built with this activity as its
 * `UsersView`, whose callbacks drive the spinner, toasts and list contents; each `setData` hands
 * the parsed ids and flag to the adapter again. `onDestroy` unsubscribes the presenter before
 * releasing the adapter.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.module_birthdaywishes.presenter.UsersPresenter;
import com.nd.module_birthdaywishes.presenter.UsersPresenterImpl;
import com.nd.module_birthdaywishes.view.adapter.BirthdayWishesUsersHolderAdapterV2;
import com.nd.module_birthdaywishes.view.utils.ToastUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 今日生日用户列表。topUids（逗号分隔）中的用户排在最前，并标上 topFlag。
 */
public class BirthdayWishesUsersActivityV2 extends BaseBirthdayWishesActivity implements UsersPresenter.UsersView {
    /**
     * `launch` writes and `onCreate` reads these extras, so both must use the same keys.
     */
    private static final String EXTRA_TOP_UIDS = "top_uids";
    private static final String EXTRA_TOP_FLAG = "top_flag";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mTvTip;
    private TextView mTvEmpty;
    private BirthdayWishesUsersHolderAdapterV2 mAdapter;
    private UsersPresenter mPresenter;
    private List<String> mTopUids;
    private String mTopFlag;

    /**
     * `topUids` is one string such as "a,b"; passing null or an empty string means no user is
     * pinned.
     */
    public static void launch(Context context, String topUids, String topFlag) {
        Intent intent = new Intent(context, BirthdayWishesUsersActivityV2.class);
        intent.putExtra(EXTRA_TOP_UIDS, topUids);
        intent.putExtra(EXTRA_TOP_FLAG, topFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdaywishes_activity_users);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.birthdaywishes_title);
        setSupportActionBar(toolbar);
        // `getSupportActionBar` is non-null only because the toolbar was installed on the line
        // before; the up arrow is handled in `onOptionsItemSelected`.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String topUids = getIntent().getStringExtra(EXTRA_TOP_UIDS);
        // The value is split on commas with no trimming, so "a,b" gives [a, b] but "a, b" keeps "
        // b" with its space; an empty or absent extra leaves the list null for the adapter.
        mTopUids = TextUtils.isEmpty(topUids) ? null : Arrays.asList(topUids.split(","));
        mTopFlag = getIntent().getStringExtra(EXTRA_TOP_FLAG);

        mTvTip = (TextView) findViewById(R.id.tv_users_tip);
        mTvEmpty = (TextView) findViewById(R.id.tv_users_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BirthdayWishesUsersHolderAdapterV2();
        recyclerView.setAdapter(mAdapter);

        // The presenter must exist before the refresh listener can fire and before the first load
        // below.
        mPresenter = new UsersPresenterImpl(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.birthdaywishes_bless_swipe_refresh_scheme_color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getBirthdayWishesUsers(BirthdayWishesUsersActivityV2.this);
            }
        });
        mPresenter.getBirthdayWishesUsers(this);
    }

    @Override
    public void loading(boolean loading) {
        // The same swipe spinner serves both the first load and every pull.
        mSwipeRefreshLayout.setRefreshing(loading);
    }

    @Override
    public void toast(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void setData(BirthdayWishesUsers users, boolean isRemote) {
        mTvTip.setText(users.getTip());
        // The tip row is hidden whenever the tip is null or empty.
        mTvTip.setVisibility(TextUtils.isEmpty(users.getTip()) ? View.GONE : View.VISIBLE);
        // Only an `is_vip` value of exactly 1 counts as true; the pinned ids and flag are passed
        // on every refresh, not just the first.
        mAdapter.setData(users.getItems(), users.getBlackInfoMap(), true, users.getIs_vip() == 1, mTopUids, mTopFlag);
        // The empty view is decided from the adapter's count after `setData`, not from the raw
        // items list.
        mTvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed first, then the adapter is released, and the framework
        // teardown comes last.
        mPresenter.unsubscribe();
        mAdapter.onDestroy();
        super.onDestroy();
    }
}

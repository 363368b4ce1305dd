/*
 * Entry screen that pages a list of recommended users from MainPresenter2 into a three-column
 * staggered grid and lets the user invite one of them. onCreate attaches the presenter and asks
 * for the first 30 users. Later pages are requested from the refresh layout's load-more callback
 * at an offset equal to the number of items already shown. mCount holds the total count reported
 * by the server. Its starting value separates first-load behaviour (spinner, retry text) from
 * paging behaviour. Inviting goes through a confirm dialog, then a progress dialog, then
 * presenter.sendRecord. On success the screen closes and the main page opens.
 */
package com.nd.sdp.component.match.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.component.match.MatchComponent;
import com.nd.sdp.component.match.component.R;
import com.nd.sdp.component.match.inject.MatchCmp;
import com.nd.sdp.component.match.sdk.Match;
import com.nd.sdp.component.match.sdk.model.Promoter;
import com.nd.sdp.component.match.sdk.model.User;
import com.nd.sdp.component.match.ui.base.BaseActivity;
import com.nd.sdp.component.match.ui.bga_refresh.BGANormalRefreshViewHolder;
import com.nd.sdp.component.match.ui.bga_refresh.BGARefreshLayout;
import com.nd.sdp.component.match.ui.promote_retry.DiaButton;
import com.nd.sdp.component.match.ui.recode_promote.Dia;
import com.nd.sdp.component.match.util.error.Error;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 入口Activity
 */

public class MainActivity2 extends BaseActivity implements Adapter.Callback, MainView2 {

    /**
     * Fixed type and mode values passed to sendRecord with the invited user's id.
     */
    private static final String SEND_RECORD_TYPE = "TARGET";

    private static final String SEND_RECORD_MODE = "PENDING";

    private BGARefreshLayout mBGARefreshLayout;

    @Inject
    MainPresenter2 mPresenter;

    private Adapter mAdapter;

    private Dia mProgress;

    private DiaButton fragment;

    private TextView mTvTip;
    private LinearLayout mLlEmpty;
    private ProgressBar mProgressBar;
    private TextView mTvClickToRetry;

    /**
     * Stays COUNT_BEGIN until the first successful load, then holds the total user count the
     * server reported on the latest page.
     */
    private int mCount = COUNT_BEGIN;

    public static final int COUNT_BEGIN = -1;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity2.class);
        context.startActivity(intent);
    }

    @Override
    public void onClickPicture(View view, User user) {
        // Tapping a picture only reports the user's id to MatchComponent; this screen stays open.
        MatchComponent.notifyClickPortrait(MainActivity2.this, user.getUserId());
    }

    @Override
    public void onClickInvite(View view, User user) {
        showDiaButton(user);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ndmatchcomponent_activity_main_2);


        //toolbar
        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.setTitle(R.string.ndmatchcomponent_watch_movie);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.ndmatchcomponent_color_toolbar_background));
        toolbar.setTitleTextAppearance(this, R.style.ndmatchcomponent_Theme_Style_Toolbar_TitleText);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ndmatchcomponent_general_top_icon_back, getTheme()));


        mTvTip= (TextView) findViewById(R.id.tv_tip);


        mProgressBar= (ProgressBar)findViewById(R.id.progressBar);
        mTvClickToRetry= (TextView)findViewById(R.id.tvClickToRetry);
        mTvClickToRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry swaps the retry text back to the spinner and asks again for the first
                // page, offset 0 and limit 30.
                mProgressBar.setVisibility(View.VISIBLE);
                mTvClickToRetry.setVisibility(View.GONE);
                mPresenter.getData(0,30);
            }
        });


        mLlEmpty= (LinearLayout) findViewById(R.id.ll_empty);



        mBGARefreshLayout = (BGARefreshLayout)findViewById(R.id.bgaRefreshLayout);
        // Only pulling up to load more is used; there is no pull-down refresh.
        mBGARefreshLayout.setPullDownRefreshEnable(false);
        mBGARefreshLayout.setIsShowLoadingMoreView(true);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getApplication(),true);
        mBGARefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mBGARefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                boolean result = false;
                // Stops paging once every counted user is shown, e.g. mCount 45 with 30 shown
                // requests getData(30, 30), while 45 shown gives the no-more toast. While mCount
                // is still -1 the check is always true, so load-more is refused until a first page
                // arrives.
                if(mAdapter.getItemCount()>=mCount){
                    Toast.makeText(MainActivity2.this,R.string.ndmatchcomponent_no_more,Toast.LENGTH_SHORT).show();
                }else{
                    // Returns true only when a new request is started. The presenter also ignores
                    // a request while one is still running.
                    if(!mBGARefreshLayout.isLoadingMore()){
                        result = true;
                        mPresenter.getData(mAdapter.getItemCount(),30);
                    }
                }
                return result;
            }
        });




        //recyclerView
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new Adapter();
        mAdapter.setCallback(this);
        recyclerView.setAdapter(mAdapter);

        // The view is attached before the first request so the result has a view to report to.
        mPresenter.onViewAttach(this);
        mPresenter.getData(0,30);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching makes the presenter skip view callbacks for a request still running.
        mPresenter.onViewDetach();
    }







    @Override
    public void onGetDataError(Throwable e) {
        // The first load has not succeeded yet, so the spinner is replaced by the retry text; once
        // a page has loaded, errors only show the toast.
        if(mCount == COUNT_BEGIN){
            mProgressBar.setVisibility(View.GONE);
            mTvClickToRetry.setVisibility(View.VISIBLE);
        }

        // Always ends the loading footer, whether this was the first load or a later page.
        mBGARefreshLayout.endLoadingMore();
        Toast.makeText(this, Error.instance().getErrorHint(e),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetDataSuccess(Promoter promoter) {
        if(mCount == COUNT_BEGIN){
            mProgressBar.setVisibility(View.GONE);
            mBGARefreshLayout.setVisibility(View.VISIBLE);
        }

        mBGARefreshLayout.endLoadingMore();

        // Overwritten by every page, so a total that changes between pages moves the paging limit;
        // a count of 0 shows the empty view instead of the list.
        mCount = promoter.getCount();
        if(mCount == 0){
            mTvTip.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            mBGARefreshLayout.setVisibility(View.GONE);
        }else{
            mTvTip.setVisibility(View.VISIBLE);
            mBGARefreshLayout.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
        }

        ArrayList<User> users = promoter.getUsers();
        // Pages are appended in arrival order, so the offsets sent in load-more stay in line with
        // adapter positions.
        mAdapter.addUsers(users);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void sendRecordFail(Throwable e) {
        // mProgress is null if no invite was ever confirmed.
        if(mProgress != null){
            mProgress.dismiss();
        }
        // e is null when the presenter got an empty or null response.
        Toast.makeText(this, Error.instance().getErrorHint(e),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void sendRecordSuccess(String data) {
        if(mProgress != null){
            mProgress.dismiss();
        }

        // Success closes this screen and opens the main page URL configured in Match.
        finish();
        AppFactory.instance().goPage(this, Match.instance.getMainUrl());
    }

    @Override
    protected void setupCmp(MatchCmp cmp) {
        cmp.inject(this);
    }

    /**
     * Shows a confirm dialog naming the user. Confirming closes it, shows a loading dialog kept in
     * mProgress, and sends the record; cancelling does nothing.
     */
    public void showDiaButton(final User user) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment = DiaButton.newInstance(getString(R.string.ndmatchcomponent_dialog_title),
                getString(R.string.ndmatchcomponent_sure_invitation,user.getNickname()),
                getString(R.string.ndmatchcomponent_dialog_confirm),
                getString(R.string.ndmatchcomponent_dialog_cancel));
        fragment.setCallback(new DiaButton.Callback() {
            @Override
            public void onPositiveClick(DialogInterface dialog, int which) {
                // The confirm dialog is closed before the progress dialog is added; both are added
                // with the tag tag_dia.
                fragment.dismiss();

                mProgress=Dia.newInstance(getString(R.string.ndmatchcomponent_is_loading));
                FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
                ft.add(mProgress,"tag_dia");
                ft.commit();

                // If a page load is still running, the presenter ignores this call, and the
                // progress dialog stays open.
                mPresenter.sendRecord(SEND_RECORD_TYPE,SEND_RECORD_MODE,user.getUserId());
            }

            @Override
            public void onNegativeClick(DialogInterface dialog, int which) {

            }

            @Override
            public void onCancel(DialogInterface dialog) {

            }

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        ft.add(fragment, "tag_dia");
        ft.commit();
    }
}

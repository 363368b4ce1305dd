/*
 * Builds the workbench screen: a row of radio-button tabs with matching pages in a view pager, a
 * grid of up to four common tools, and red count badges on the task and SOP tabs. Tab keys come
 * from a comma-separated menu string, taken from the cached tab settings, from a remote config
 * received in setTabConfig, or from a configured default. Each key is mapped to a component page
 * URI whose fragment class is created by reflection and registered with a TabSubject when it
 * implements TabObserver, so notifyObserver can ask the shown tab to refresh. The flag isTabFirst
 * holds back those refresh calls while tabs are rebuilt, until a 100 ms timer notifies the first
 * tab.
 */
package com.erp.android.view.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.android.common.CacheUtilHelper;
import com.erp.android.common.ComponentConstant;
import com.erp.android.common.TabEnum;
import com.erp.android.common.TabShowEnum;
import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ConfigModuleData;
import com.erp.android.entity.EnTaskNum;
import com.erp.android.entity.SettingSortData;
import com.erp.android.presenter.ErpMainWorkBenchPresenter;
import com.erp.android.utils.ButtonUtils;
import com.erp.android.utils.JsonUtil;
import com.erp.android.utils.PreferenceUtil;
import com.erp.android.utils.WorkBenchBizUtil;
import com.erp.android.view.activity.ErpMainSettingActivity;
import com.erp.android.view.activity.ErpToolActivity;
import com.erp.android.view.activity.inter.IErpMainWorkBenchView;
import com.erp.android.view.adapter.AppGridAdapter;
import com.erp.android.view.adapter.PageFragmentAdapter;
import com.erp.android.widget.BadgeView;
import com.erp.android.widget.CustomerGridView;
import com.erp.android.widget.ExpandableLayout;
import com.erp.android.widget.NoScrollViewPager;
import com.erp.service.cache.DiskLruCacheHelper;
import com.erp.service.userapi.UcUserEvent;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloudoffice.common.sdk.tabRefresh.TabObserver;
import com.nd.cloudoffice.common.sdk.tabRefresh.TabSubject;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;
import com.nd.cloudoffice.library.mvp.BaseMvpApfFragment;
import com.nd.cloudoffice.library.rbac.RbacRoleManager;
import com.nd.cloudoffice.library.rxbus.Events;
import com.nd.cloudoffice.library.tabEvent.RxTab;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 工作台
 */

public class ErpMainWorkBenchFragment extends BaseMvpApfFragment<ErpMainWorkBenchPresenter, IErpMainWorkBenchView> implements IErpMainWorkBenchView, View.OnClickListener {
    private ImageView mBack;
    private ImageView mSetting;
    private TextView mMoreApp;
    private CustomerGridView mAppGridView;
    private RadioGroup mRgChannel;
    private LinearLayout mBtnChannel;
    private NoScrollViewPager mViewPager;
    /**
     * Tab keys in display order, after initTab has dropped keys whose component is not added;
     * entry i belongs to the radio button with id i and to child i of mBtnChannel.
     */
    private String[] menus;
    private ArrayList<Fragment> fragmentArrayList;
    /**
     * Comma-separated tab keys from which menus is split.
     */
    private String mMenu;
    private DiskLruCacheHelper mLruCacheHelper;
    private PageFragmentAdapter adapter = null;
    /**
     * Maps each kept tab key to its index, so the badge methods can find that tab's button in
     * mBtnChannel.
     */
    private Map<String, Integer> mTypeIndexMap = new HashMap<>();
    /**
     * True while tabs are being built or rebuilt; it stops the check-change listener from
     * notifying fragments, and is cleared by onCheckedFirst once the first tab has been notified.
     */
    private boolean isTabFirst = true;
    /**
     * Last checked radio id, which equals the tab index; onResume notifies this tab again.
     */
    private int mCurrentCheckIndex = 0;
    /**
     * Holds the tab fragments that implement TabObserver, keyed by the cmp URI each was created
     * from.
     */
    private TabSubject mTabSubject;
    private boolean mIsShowBack;
    private List<AppInfoData> mToolAppDatas;
    private AppGridAdapter mToolAppAdapter;
    private boolean mIsToolShow = true;
    /**
     * Static, so it is shared by every instance in the process: only the very first onResume skips
     * the refresh, and later instances refresh even on their first resume.
     */
    private static boolean  isFirst = true;
    /**
     * Tab list from the remote config; it is only set in setTabConfig and is passed to the
     * settings screen.
     */
    private List<SettingSortData> settingDatas;
    private RelativeLayout mCommonToollayout;
    private NestedScrollView mNestedScrollView;
    private ExpandableLayout mExpandableLayout;


    /**
     * The flag goes into the arguments so that bindViews can read it back after the fragment is
     * recreated.
     */
    public static ErpMainWorkBenchFragment newInstance(boolean isShowBack) {
        ErpMainWorkBenchFragment benchFragment = new ErpMainWorkBenchFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("back", isShowBack);
        benchFragment.setArguments(bundle);
        return benchFragment;
    }

    @Override
    public int onProvideLayoutResId() {
        return R.layout.erp_activity_workbench_new;
    }

    @Override
    protected View loadViewLayout(LayoutInflater mInflater, ViewGroup viewGroup) {
        return null;
    }

    @Override
    protected void bindViews(View mContentView) {
        // The "back" flag set by newInstance decides whether the back arrow is shown; a fragment
        // built from the host's page has no arguments and no back arrow.
        mIsShowBack = getArguments() != null && getArguments().getBoolean("back");
        // The presenter is set up before tabConfig runs at the end of this method.
        mPresenter.init(mContext);
        mTabSubject = new TabSubject();
        mBack = (ImageView) mContentView.findViewById(R.id.back);
        mSetting = (ImageView) mContentView.findViewById(R.id.seeting);
        mMoreApp = (TextView) mContentView.findViewById(R.id.more_app);
        mAppGridView = (CustomerGridView) mContentView.findViewById(R.id.gridview);
        mRgChannel = (RadioGroup) mContentView.findViewById(R.id.rgChannel);
        mBtnChannel = (LinearLayout) mContentView.findViewById(R.id.btnChannel);
        mViewPager = (NoScrollViewPager) mContentView.findViewById(R.id.vpNewsList);
        mCommonToollayout = (RelativeLayout) mContentView.findViewById(R.id.workbench_bottom_view);
        mExpandableLayout = (ExpandableLayout) mContentView.findViewById(R.id.expandable_layout_tool);
        mNestedScrollView = (NestedScrollView) mContentView.findViewById(R.id.nestScrollView);
        // The settings icon shows unless the ERP component property isSetting is false; an absent
        // property counts as true.
        if (CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isSetting", true)) {
            mSetting.setVisibility(View.VISIBLE);
        } else {
            mSetting.setVisibility(View.GONE);
        }
        if (mIsShowBack) {
            mBack.setVisibility(View.VISIBLE);
        } else {
            mBack.setVisibility(View.GONE);
        }
        // When isOpenMoreTool is false, the tool area and its expandable layout are hidden
        // together.
        if (CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isOpenMoreTool", true)) {
            mCommonToollayout.setVisibility(View.VISIBLE);
            mExpandableLayout.setVisibility(View.VISIBLE);
        } else {
            mCommonToollayout.setVisibility(View.GONE);
            mExpandableLayout.setVisibility(View.GONE);
        }
        // Builds tabs at once from the cache or default config, so the screen has tabs before any
        // remote config arrives.
        tabConfig();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume after start, when processLogic and onCheckedFirst already load
        // tools and notify the first tab.
        if (!isFirst) {
            //启动时不通知fragment
            notifyObserver(mCurrentCheckIndex);
            // Without a user id, only the tab is notified; tools and badge counts are not
            // reloaded.
            if (TextUtils.isEmpty(UcUserInfoManager.getUcUid())) {
                return;
            }
            String keyApp = "app_common_tools_" + ComponentConstant.APPID;
            //获取工具大全的数据
            mPresenter.getCommonTool(keyApp);
            showRed();
        }
        isFirst = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        //页面隐藏时取消订阅
        mPresenter.setOnUnsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the registered tab observers along with the fragment.
        mTabSubject.clear();
        if (mLruCacheHelper != null) {
            try {
                mLruCacheHelper.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void processLogic() {
        // Filters any tool list already held before the adapter wraps it; setCommonTool later
        // replaces the data.
        resetTool();
        mToolAppAdapter = new AppGridAdapter(mContext, mToolAppDatas);
        mAppGridView.setAdapter(mToolAppAdapter);
        // When the user event emits true, tabs come from the remote config if isSetting is on
        // (otherwise from local sources) and the common tools are requested; false only rebuilds
        // tabs locally. Errors are ignored.
        UcUserEvent.getInstance().register().subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    /***处理是否从云服获取tab配置****/
                    if (CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isSetting", true)) {
                        mPresenter.getConfig("app_work_main_" + ComponentConstant.APPID);
                    } else {
                        tabConfig();
                    }
                    String keyApp = "app_common_tools_" + ComponentConstant.APPID;
                    mPresenter.getCommonTool(keyApp);
                } else {
                    tabConfig();
                }
            }
        });
    }

    @Override
    protected void setListener() {
        tabEventRegiest();
        redEventRegiest();
        mRgChannel.setOnCheckedChangeListener(onCheckedChangeListener);
        mAppGridView.setOnItemClickListener(onItemClickListener);
        mBack.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mMoreApp.setOnClickListener(this);
        // Swipe gesture on the scroll view: a downward drag hides the tool grid, anything else
        // shows it. Example: down at y=200, move to y=260 gives mDeltaY=(260-200)*0.5=30, which is
        // above zero, so the grid and layout are hidden. A tap with no move leaves mDeltaY at 0
        // and shows them. Returning false lets the scroll view still scroll.
        mNestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mDeltaY = event.getY() - startY;
                        mDeltaY = mDeltaY * 0.5f;
                        break;
                    case MotionEvent.ACTION_UP:
                        // A startY of 0 is treated as no recorded press, so a gesture that starts
                        // exactly at y=0 changes nothing.
                        if (startY != 0) {
                            if (mDeltaY > 0) {
                                if (mExpandableLayout.getVisibility() == View.VISIBLE) {
                                    mAppGridView.setVisibility(View.GONE);
                                    mExpandableLayout.setVisibility(View.GONE);
                                }
                            } else {
                                if (mExpandableLayout.getVisibility() != View.VISIBLE) {
                                    mExpandableLayout.setVisibility(View.VISIBLE);
                                    mAppGridView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Both values are reset so that the next gesture starts clean.
                        mDeltaY = 0;
                        startY = 0;
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.seeting) {
            Intent muIntent = new Intent(mContext, ErpMainSettingActivity.class);
            // Until setTabConfig has run, settingDatas is null and the extra carries null.
            muIntent.putExtra("tab", (Serializable) settingDatas);
            startActivity(muIntent);
        } else if (v.getId() == R.id.more_app) {
            Intent muIntent = new Intent(mContext, ErpToolActivity.class);
            // The tool list is only passed when it has entries; otherwise the tool screen starts
            // without this extra.
            if (mToolAppDatas != null && mToolAppDatas.size() > 0) {
                muIntent.putExtra("commonTool", (Serializable) mToolAppDatas);
            }
            startActivity(muIntent);
        } else if (v.getId() == R.id.back) {
            getActivity().onBackPressed();
        }
    }

    private float startY;
    private float mDeltaY;

    /*设置工作台任务小红点*/
    @Override
    public void setToDoListNums(EnTaskNum mTaskNumTipEntity) {
        // Badges are updated only when isDisplaySmallRedDot is not false and counts are present; a
        // zero count hides the tab's badge instead of showing 0.
        if (CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isDisplaySmallRedDot", true) && mTaskNumTipEntity != null) {
            if (mTaskNumTipEntity.getTaskTodayCount() != 0) {
                viewRemind(TabEnum.TASK.getValue(), mTaskNumTipEntity.getTaskTodayCount() + "");
            } else {
                viewZeon(TabEnum.TASK.getValue());
            }
            if (mTaskNumTipEntity.getSopTodayCount() != 0) {
                viewRemind(TabEnum.ESOP.getValue(), mTaskNumTipEntity.getSopTodayCount() + "");
            } else {
                viewZeon(TabEnum.ESOP.getValue());
            }
        }
    }

    @Override
    public void setTabConfig(ConfigModuleData data) {
        // A missing config, or one with no tab entries, falls back to tabConfig, which reads the
        // cache or default menu.
        if (data == null) {
            tabConfig();
        } else {
            settingDatas = data.getConfigData();
            if (settingDatas != null && settingDatas.size() != 0) {
                dealTab(settingDatas);
            } else {
                tabConfig();
            }
        }
    }

    @Override
    public void setCommonTool(List<AppInfoData> data) {
        // Each tool refresh also reloads the badge counts.
        showRed();
        if (data != null && data.size() > 0) {
            // Only the first four tools are kept, copied into a new list. Example: 6 tools give
            // entries 0-3, and resetTool may then remove unregistered ones, leaving fewer than
            // four.
            if (data.size() > 4) {
                mToolAppDatas = new ArrayList<>(data.subList(0, 4));
            } else {
                mToolAppDatas = data;
            }
            resetTool();
            mToolAppAdapter.setData(mToolAppDatas);
        } else {
            // An empty or null result clears the grid by giving the adapter an empty list.
            mToolAppDatas = new ArrayList<>();
            mToolAppAdapter.setData(mToolAppDatas);
        }
    }

    @Override
    public void setWhiteList(boolean flag) {
        // Stores "1" or "0" under the current uid plus "_pre_work", both in preferences and, when
        // the disk cache has been obtained, in that cache.
        CurrentUser mUcCurUser = UCManager.getInstance().getCurrentUser();
        PreferenceUtil.putString(mUcCurUser.getUser().getUid() + "_pre_work", flag ? "1" : "0");
        if (mLruCacheHelper != null) {
            mLruCacheHelper.put(mUcCurUser.getUser().getUid() + "_pre_work", flag ? "1" : "0");
        }
    }

    @Override
    protected ErpMainWorkBenchPresenter createPresenter() {
        return new ErpMainWorkBenchPresenter();
    }

    /******************以下是私有方法*******************/
    /*tab配置处理*/
    private void tabConfig() {
        // Priority order: a cached tab list stored under the user code plus "_setting", then the
        // menu_title_bar property, then the default ERP menu. Only text that starts with "[" and
        // is not "[]" is parsed as a list.
        mLruCacheHelper = CacheUtilHelper.getInstance().getDiskLruCacheHelper();
        if (mLruCacheHelper != null) {
            String tabJson = mLruCacheHelper.getAsString(UcUserInfoManager.getUserCode() + "_setting");
            if (!TextUtils.isEmpty(tabJson) && !tabJson.equals("[]") && tabJson.startsWith("[")) {
                List<SettingSortData> settingSortDatas = JsonUtil.jsonToList(tabJson, SettingSortData.class);
                dealTab(settingSortDatas);
                return;
            }
        }
        mMenu = CloudConfigManager.getInstance().getComProperty("com.nd.social.ERP", "menu_title_bar", "");
        if (TextUtils.isEmpty(mMenu)) {
            mMenu = TabShowEnum.ERP.getValue();
        }
        showTab();
    }

    /*处理TAB数据*/
    private void dealTab(List<SettingSortData> sortDatas) {
        // Joins the tags of entries marked as shown whose component is added, in list order.
        // Example: A shown, B hidden, C shown gives "A,C". An empty or null list leaves the
        // current tabs as they are.
        if (sortDatas != null && sortDatas.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (SettingSortData settingSortData : sortDatas) {
                if (settingSortData.isShow() && WorkBenchBizUtil.isComonentAdd(settingSortData.getTag())) {
                    if (sb.length() > 0) {
                        sb.append(",").append(settingSortData.getTag());
                    } else {
                        sb.append(settingSortData.getTag());
                    }
                }
            }
            mMenu = sb.toString();
            showTab();
        }
    }

    /**
     * initTab must run before initFragment because it prunes menus, and pages are built from the
     * pruned array. The adapter is created once and later only gets new data.
     */
    private void showTab() {
        menus = mMenu.split(",");
        initTab();
        initFragment();
        if (adapter == null) {
            initViewPager();
        } else {
            resetViewPager();
        }
        onCheckedFirst();
    }

    /*默认选中第一个*/
    private void onCheckedFirst() {
        // After 100 ms, on the main thread, notifies tab 0 and then clears isTabFirst, so later
        // check changes in the radio group notify their fragments. Errors are ignored.
        Observable.timer(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long aLong) {
                notifyObserver(0);
                isTabFirst = false;
            }
        });
    }

    /**
     * Rebuilds both tab rows and the key-to-index map from scratch, so the old buttons and indices
     * never mix with new ones.
     */
    private void initTab() {
        if (menus != null && menus.length > 0) {
            mRgChannel.removeAllViews();
            mBtnChannel.removeAllViews();
            mTypeIndexMap.clear();
            List<String> menuList = new ArrayList<>(Arrays.asList(menus));
            // index only advances when a key is kept; removing a key moves the next one into the
            // same slot, so ids stay 0..n-1. Example: [A, X, B] with X not added gives A id 0, B
            // id 1, and menus becomes [A, B].
            for (int index = 0; index < menuList.size(); ) {
                String menuTxt = menuList.get(index).trim();
                if (WorkBenchBizUtil.isComonentAdd(menuTxt)) {
                    // Each kept key gets a radio button for checking and a matching button in
                    // mBtnChannel at the same index; the badges attach to that second button.
                    RadioButton rb = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.erp_main_tab_rb, null);
                    rb.setId(index);
                    if (index == 0) {
                        rb.setChecked(true);
                    }
                    rb.setTextColor(createTabTextColor());
                    rb.setText(WorkBenchBizUtil.getTabName(menuTxt));
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    mRgChannel.addView(rb, params);
                    Button button = (Button) LayoutInflater.from(mContext).inflate(R.layout.erp_main_tab_btn, null);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    mBtnChannel.addView(button, params1);
                    // The map key is the trimmed text, which matches the enum values compared in
                    // viewRemind and viewZeon.
                    mTypeIndexMap.put(menuTxt, index);
                    index++;
                } else {
                    menuList.remove(index);
                }
            }
            menus = menuList.toArray(new String[menuList.size()]);
        }
    }

    /**
     * Builds the pages for menus in order and clears the old observers first, so replaced
     * fragments are no longer notified.
     */
    private void initFragment() {
        if (fragmentArrayList == null) {
            fragmentArrayList = new ArrayList<>();
        } else {
            fragmentArrayList.clear();
        }
        mTabSubject.clear();
        for (int i = 0; i < menus.length; i++) {
            String menuTxt = menus[i].trim();
            // Schedule prefers the new-timetable component over the older timetable; if neither is
            // installed, no page is added for this key.
            if (menuTxt.equals(TabEnum.SCHEDULE.getValue())) {
                if (AppFactory.instance().getComponent("com.nd.cloudoffice.new-timetable") != null) {
                    addFragment("cmp://com.nd.cloudoffice.new-timetable/eventList");
                } else if (AppFactory.instance().getComponent("com.nd.erp.timetable") != null) {
                    addFragment("cmp://com.nd.erp.timetable/eventList");
                }
            } else if (menuTxt.equals(TabEnum.ESOP.getValue()) || menuTxt.equals(TabEnum.CLOUDESOP.getValue())) {
                // The isCloudOffice property chooses between the cloud-office ESOP page and the
                // ERP ESOP page for both ESOP keys.
                if (CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isCloudOffice", false)) {
                    if (AppFactory.instance().getComponent("com.nd.cloudoffice.cloudoffice-esop") != null) {
                        addFragment("cmp://com.nd.cloudoffice.cloudoffice-esop/cloudEsopFragment");
                    }
                } else {
                    if (AppFactory.instance().getComponent("com.nd.erp.esop") != null) {
                        addFragment("cmp://com.nd.erp.esop/AffairEsopFragment");
                    }
                }
            } else if (menuTxt.equals(TabEnum.TASK.getValue())
                    && AppFactory.instance().getComponent("com.nd.erp.todo") != null) {
                addFragment("cmp://com.nd.erp.todo/MainTodoFragment");
            } else if (menuTxt.equals(TabEnum.AFFAIR.getValue())
                    && AppFactory.instance().getComponent("com.nd.sdp.component.transaction-flow") != null) {
                addFragment("cmp://com.nd.sdp.component.transaction-flow/MainTransFragment");
            } else {
                // Keys with no matching installed component get a placeholder fragment.
                TabNotFragment tabNotFragment = TabNotFragment.newInstance();
                fragmentArrayList.add(tabNotFragment);
            }
        }
    }

    private void initViewPager() {
        adapter = new PageFragmentAdapter(getChildFragmentManager(), fragmentArrayList);
        mViewPager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // recreate them.
        mViewPager.setOffscreenPageLimit(4);
    }

    private void resetViewPager() {
        adapter.setData(fragmentArrayList);
    }

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The checked id is the tab index, because initTab set each button's id to its index.
            mCurrentCheckIndex = checkedId;
            mViewPager.setCurrentItem(checkedId, false);
            //首次加载tab时不通知fragment
            if (!isTabFirst) {
                notifyObserver(checkedId);
            }
        }
    };
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores a second tap that comes quickly after the first.
            if (ButtonUtils.isFastDoubleClick(R.id.gridview)) {
                return;
            }
            AppInfoData gridInfo = mToolAppDatas.get(position);
            String url = gridInfo.getUrl();
            gotoCmp(url);
        }
    };

    /*刷新和通知*/
    private void notifyObserver(int checkedId) {
        // checkedId is used directly as an index into menus, which has no entries until a tab list
        // has been applied.
        if (menus == null || menus.length == 0) {
            return;
        }
        String menuTxt = menus[checkedId];
        if (TabEnum.TASK.getValue().equals(menuTxt)) {
            if (!isTabFirst) {
                // Reloads task counts when the task tab is shown again, but not during a rebuild.
                showRed();
            }
            mTabSubject.notifyObservers("cmp://com.nd.erp.todo/MainTodoFragment");
        } else if (TabEnum.SCHEDULE.getValue().equals(menuTxt)) {
            // Both possible URIs are notified because initFragment registers whichever timetable
            // or ESOP variant was installed.
            mTabSubject.notifyObservers("cmp://com.nd.erp.timetable/eventList");
            mTabSubject.notifyObservers("cmp://com.nd.cloudoffice.new-timetable/eventList");
        } else if (TabEnum.ESOP.getValue().equals(menuTxt) || TabEnum.CLOUDESOP.getValue().equals(menuTxt)) {
            mTabSubject.notifyObservers("cmp://com.nd.erp.esop/AffairEsopFragment");
            mTabSubject.notifyObservers("cmp://com.nd.cloudoffice.cloudoffice-esop/cloudEsopFragment");
        } else if (TabEnum.AFFAIR.getValue().equals(menuTxt)) {
            mTabSubject.notifyObservers("cmp://com.nd.sdp.component.transaction-flow/MainTransFragment");
        }
    }

    /**
     * 云办公和教育版不获取待办数量
     */
    private void showRed() {
        // Counts are requested only when the app is neither cloud office nor educational.
        if (!CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isCloudOffice", false) && !CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isEducational", false)) {
            mPresenter.getToDoCount(UcUserInfoManager.getUserCode());
        }
    }

    /**
     * Resolves the cmp URI to a page and creates its class with the no-argument constructor. On an
     * exception only the stack trace is printed and no page is added; an unresolved page gets a
     * placeholder.
     */
    private void addFragment(String cmp) {
        PageUri pageUri = new PageUri(cmp);
        PageWrapper eventListPage = AppFactory.instance().getPage(mContext, pageUri);
        if (eventListPage != null) {
            try {
                Class clazz = Class.forName(eventListPage.getClassName());
                Fragment fragment = (Fragment) clazz.newInstance();
                // Only fragments that implement TabObserver are registered, so only they get
                // refresh calls from notifyObserver.
                if (fragment instanceof TabObserver) {
                    TabObserver tabObserver = (TabObserver) fragment;
                    mTabSubject.registerObserver(cmp, tabObserver);
                }
                fragmentArrayList.add(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            TabNotFragment tabNotFragment = TabNotFragment.newInstance();
            fragmentArrayList.add(tabNotFragment);
        }

    }

    /***
     * 去掉没有注册的组件
     ***/
    private void resetTool() {
        // Drops tools whose URL is not a web link and which the app factory does not recognise as
        // a valid page, so the grid only offers pages that can open.
        if (mToolAppDatas != null) {
            Iterator<AppInfoData> iterator = mToolAppDatas.iterator();
            while (iterator.hasNext()) {
                AppInfoData item = iterator.next();
                String comId = item.getUrl();
                if (!comId.startsWith("http") && !comId.startsWith("https")) {
                    if (!AppFactory.instance().getIApfPage().isValidPageUrl(comId)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /*切换tab事件*/
    private void tabEventRegiest() {
        // A tab-change event marks tabs as rebuilding and asks for the remote config again; the
        // result comes back through setTabConfig.
        Action1<Events<?>> onNext = new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                isTabFirst = true;
                mPresenter.getConfig("app_work_main_" + ComponentConstant.APPID);
            }
        };
        regiestEvent(ComponentConstant.EVENT_CODE_TAB, onNext);
    }

    /*红点刷新通知*/
    private void redEventRegiest() {
        // Any RxTab event reloads the badge counts.
        RxTab.init().onNext(new Action1() {
            @Override
            public void call(Object o) {
                showRed();
            }
        }).create(this);
    }

    /*界面跳转处理*/
    private void gotoCmp(String url) {
        // When isDismission(false) returns true, only URLs in DIMISSION_CMP open; others show a
        // toast.
        if (RbacRoleManager.getInstance().isDismission(false)) {
            if (!ComponentConstant.DIMISSION_CMP.contains(url)) {
                showToastMessage(getResources().getString(R.string.erp_main_tool_toast_no_view));
            } else {
                AppFactory.instance().goPage(mContext, url);
            }
        } else {
            AppFactory.instance().goPage(mContext, url);
        }
    }

    /*小红点设置*/
    private void viewRemind(String type, String count) {
        // If the button at this tab's index is a FrameLayout whose second child is a BadgeView,
        // that badge is reused with the new count; otherwise remind attaches a new badge.
        Set<String> keys = mTypeIndexMap.keySet();
        if (keys.contains(type)) {
            int position = mTypeIndexMap.get(type);
            View view = mBtnChannel.getChildAt(position);
            if (view != null) {
                if (view instanceof FrameLayout) {
                    if (((FrameLayout) view).getChildCount() > 1) {
                        View badgeView = ((FrameLayout) view).getChildAt(1);
                        if (badgeView instanceof BadgeView) {
                            ((BadgeView) badgeView).setText(count + "");
                            ((BadgeView) badgeView).show();
                        }
                    } else {
                        remind(count, view);
                    }
                } else {
                    remind(count, view);
                }
            }
        }
    }

    /**
     * Only hides an existing badge; a tab that never had one is left alone.
     */
    private void viewZeon(String type) {
        Set<String> keys = mTypeIndexMap.keySet();
        if (keys.contains(type)) {
            int position = mTypeIndexMap.get(type);
            View view = mBtnChannel.getChildAt(position);
            if (view != null) {
                if (view instanceof FrameLayout) {
                    if (((FrameLayout) view).getChildCount() > 1) {
                        View badgeView = ((FrameLayout) view).getChildAt(1);
                        if (badgeView instanceof BadgeView) {
                            ((BadgeView) badgeView).hide();
                        }
                    }
                }
            }
        }
    }

    private void remind(String count, View view) {
        BadgeView badge = new BadgeView(mContext, view);
        badge.setText(count);
        badge.setBadgePosition(6);
        badge.setTextColor(Color.WHITE);
        badge.setBadgeBackgroundColor(Color.RED);
        badge.setTextSize(12);
        badge.setBadgeMargin(10, 15);
        badge.show();
    }

    /*tab文字颜色*/
    private ColorStateList createTabTextColor() {
        int check = CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color);
        int normal = CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_color);
        int[] colors = new int[]{check, check, normal};
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[]{android.R.attr.state_pressed};
        states[2] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

}

/*
 * Shows the affair workbench as swipeable tabs (to-do, done, schedule), one per code in a
 * string-array resource. Each tab's page is a component fragment when that component is installed,
 * else a placeholder card. processLogic builds mDatas, mTitles and mFragments in matching order
 * and binds them to the tab layout. Count requests go through the presenter; the view callbacks
 * setScheduleCount and setAffairCount each set a success flag, and badges and overdue dots are
 * drawn only once both have arrived. Tab switches notify fragments registered in mTabSubject, and
 * events under "com.nd.erp.affair.order" either trigger a recount or set the schedule badge
 * directly.
 */
package com.erp.android.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudoffice.smarttablayout.SmartSlidingTabLayout;
import com.cloudoffice.smarttablayout.listener.OnTabSelectListener;
import com.erp.android.common.TabEnum;
import com.erp.android.entity.AffairCount;
import com.erp.android.entity.EventBean;
import com.erp.android.entity.RedBean;
import com.erp.android.entity.TabInfo;
import com.erp.android.presenter.AffairWorkBeanchPresenter;
import com.erp.android.utils.JsonUtil;
import com.erp.android.utils.PreferenceUtil;
import com.erp.android.view.activity.ErpToolActivity;
import com.erp.android.view.fragment.inter.IAffairWorkBeanchView;
import com.erp.service.userapi.UcUserEvent;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloudoffice.common.sdk.events.EventObserver;
import com.nd.cloudoffice.common.sdk.events.EventSubject;
import com.nd.cloudoffice.common.sdk.tabRefresh.TabObserver;
import com.nd.cloudoffice.common.sdk.tabRefresh.TabSubject;
import com.nd.cloudoffice.library.mvp.BaseMvpApfFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 工作台Tab页-事务
 */
public class AffairTransactionToolFragment extends BaseMvpApfFragment<AffairWorkBeanchPresenter, IAffairWorkBeanchView>
        implements IAffairWorkBeanchView,
        OnTabSelectListener,
        ViewPager.OnPageChangeListener, View.OnClickListener, EventObserver {

    private SmartSlidingTabLayout mTabLayout;
    private ImageView mTool;
    private TextView mTitle;
    private ImageView mBack;

    /**
     * Holds the tab fragments that implement TabObserver, keyed by their component URI, so
     * notifyObserver can reach them by the same string; it is cleared in onDestroy.
     */
    private TabSubject mTabSubject;

    /**
     * One TabInfo per tab code in resource order; getPosition turns a code into an index here, and
     * that index is then used for the tab layout and for mFragments.
     */
    private List<TabInfo> mDatas = new LinkedList<>();
    private String[] mTitles;
    private String[] mTabCodes;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ViewPager mViewPager;

    /**
     * Starts at -1 so the first selection, whatever its position, always notifies.
     */
    private int mCurrentCheckedIndex = -1;

    private boolean mIsOverdue;
    private boolean mIsShowBack;
    /**
     * Reset to false before each count request and set true by the matching callback; setTabCount
     * runs only when both are true.
     */
    private boolean mScheduleCountSuccess;
    private boolean mOrderCountSuccess;
    /**
     * Set false when an event supplies the schedule count directly, so setTabCount does not
     * overwrite that badge.
     */
    private boolean mIsShowScheduleCount;

    private int mTodayCount = 0;
    private int mAllCount = 0;
    private int mScheduleCount = 0;

    public AffairTransactionToolFragment() {
        // Boolean.FALSE unboxes to false, so the print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化Fragment
     * @param  isShowBack ;是否显示返回按钮
     */
    public static AffairTransactionToolFragment newInstance(boolean isShowBack) {
        AffairTransactionToolFragment benchFragment = new AffairTransactionToolFragment();
        Bundle bundle = new Bundle();
        // Read back under the same "back" key in bindViews.
        bundle.putBoolean("back", isShowBack);
        benchFragment.setArguments(bundle);
        return benchFragment;
    }

    @Override
    protected AffairWorkBeanchPresenter createPresenter() {
        // The presenter is built with this fragment as its view.
        return new AffairWorkBeanchPresenter(this);
    }

    @Override
    public int onProvideLayoutResId() {
        return R.layout.erp_main_affair_transaction_tool_fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void bindViews(View rootView) {
        // The arguments set by newInstance; a fragment built from the host's page has none and
        // shows no back arrow.
        mIsShowBack = getArguments() != null && getArguments().getBoolean("back");
        mTabSubject = new TabSubject();
        mTabLayout = ((SmartSlidingTabLayout) rootView.findViewById(R.id.tab_layout));
        mViewPager = ((ViewPager) rootView.findViewById(R.id.viewPager));
        mTool = ((ImageView) rootView.findViewById(R.id.tools));
        mTitle = ((TextView) rootView.findViewById(R.id.header_text_title));
        mBack = (ImageView) rootView.findViewById(R.id.back);
        if (mIsShowBack) {
            mBack.setVisibility(View.VISIBLE);
        } else {
            mBack.setVisibility(View.GONE);
        }
        // Fills the header title asynchronously once user registration reports.
        initUserName();
    }

    @Override
    protected void processLogic() {
        // The first load shows the schedule badge and requests both the schedule and the order
        // counts.
        mIsShowScheduleCount = true;
        getRedAndCount(false, true, true);
        //从xml获取对应的Tab Code
        mTabCodes = getResources().getStringArray(R.array.erp_main_affair_tool_code);
        // Order matters: initTabCode needs mTabCodes and fills mDatas, which initFragment
        // iterates, and setViewPager needs both mTitles and mFragments.
        initTabCode();
        initFragment();
        mTabLayout.setViewPager(mViewPager, this.mTitles, this, this.mFragments);
        // Keeps up to three pages on each side alive, so with three tabs no page is destroyed
        // while swiping.
        mViewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void setListener() {
        mTabLayout.setOnTabSelectListener(this);
        mViewPager.setOnPageChangeListener(this);
        mBack.setOnClickListener(this);
        mTool.setOnClickListener(this);
        // Events under this key arrive in onEvent; the matching unregister happens in onDestroy.
        EventSubject.getInstance().registerObserver("com.nd.erp.affair.order", this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventSubject.getInstance().unregisterObserver("com.nd.erp.affair.order");
        mTabSubject.clear();
    }

    @Override
    public void onTabSelect(int position) {
        // A tab click and the resulting page change both call notifyObserver; the index check
        // there stops a double notification.
        notifyObserver(position);
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        notifyObserver(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1005 is forwarded only to the to-do tab's fragment; getPosition gives -1 when
        // that tab is absent.
        if (1005 == requestCode) {
            int position = getPosition(TabEnum.TODAY.getValue());
            if (position != -1) {
                Fragment fragment = mFragments.get(position);
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tools) {
            Intent intent = new Intent(mContext, ErpToolActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.back) {//点击返回
            getActivity().onBackPressed();
        }
    }

    private void initUserName() {
        // The work runs on the io scheduler, but the result is observed on the main thread so the
        // TextView can be updated; errors are ignored and the title is left as it was.
        UcUserEvent.getInstance().register().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // The title format receives the user name when registration reports true, and
                    // an empty string otherwise.
                    mTitle.setText(String.format(getString(R.string.erp_main_affair_beanch_title), UcUserInfoManager.getUserName()));
                } else {
                    mTitle.setText(String.format(getString(R.string.erp_main_affair_beanch_title), ""));
                }
            }
        });
    }

    private void initTabCode() {
        /* 设置tab名称 */
        mTitles = new String[mTabCodes.length];

        /* 设置tabCode */
        int index = 0;
        for (String code : mTabCodes) {
            mDatas.add(new TabInfo(getTabName(code), code));
            mTitles[index] = getTabName(code);
            index++;
        }
    }

    /**
     * 如果对应的微应用和fragment都存在的话添加到容器中，微应用不存在的话添加替代的fragment
     */
    private void initFragment() {
        for (TabInfo tabInfo : mDatas) {
            if (TabEnum.TODAY.getValue().equals(tabInfo.getTabCode())
                    && AppFactory.instance().getComponent("com.nd.erp.todo") != null) {
                addFragment("cmp://com.nd.erp.todo/MainAffairOrderBackLogFragment", tabInfo);
            } else if (TabEnum.ALL.getValue().equals(tabInfo.getTabCode())
                    && AppFactory.instance().getComponent("com.nd.erp.todo") != null) {
                addFragment("cmp://com.nd.erp.todo/MainAffairOrderFragment", tabInfo);
            } else if (TabEnum.SCHEDULE.getValue().equals(tabInfo.getTabCode())) {
                if (AppFactory.instance().getComponent("com.nd.cloudoffice.new-timetable") != null) {//最新日程
                    addFragment("cmp://com.nd.cloudoffice.new-timetable/eventList", tabInfo);
                } else if (AppFactory.instance().getComponent("com.nd.erp.timetable") != null) {//Crm日程
                    addFragment("cmp://com.nd.erp.timetable/affairList", tabInfo);
                } else {
                    mFragments.add(SimpleCardFragment.getInstance(tabInfo.getTabName()));
                }
            } else {
                mFragments.add(SimpleCardFragment.getInstance(tabInfo.getTabName()));
            }
        }
    }

    /**
     * 将工作事务类型中微应用的fragment添加到tab中
     *
     * @param cmpUri
     * @param tabInfo
     */
    private void addFragment(String cmpUri, TabInfo tabInfo) {
        Fragment fragment = null;
        // The URI is resolved to a page wrapper, whose class name is loaded by reflection and
        // instantiated through its no-argument constructor.
        PageUri pageUri = new PageUri(cmpUri);
        PageWrapper pw;
        Class cls = null;
        pw = AppFactory.instance().getPage(mContext, pageUri);
        if (null != pw) {
            try {
                cls = Class.forName(pw.getClassName());
                fragment = (Fragment) cls.newInstance();
                if (fragment instanceof TabObserver) {
                    TabObserver tabObserver = (TabObserver) fragment;
                    // Registered under cmpUri, the same string notifyObserver passes, so this
                    // fragment is told when its tab is selected.
                    mTabSubject.registerObserver(cmpUri, tabObserver);
                }
                mFragments.add(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No page for the URI: the tab gets a placeholder card with its name.
            mFragments.add(SimpleCardFragment.getInstance(tabInfo.getTabName()));
        }
    }

    /**
     * 通知微应用的Fragment执行对应的方法
     *
     * @param checkedId
     */
    private void notifyObserver(int checkedId) {
        // Guards against selection before the tabs exist.
        if (null != mDatas && 0 != mDatas.size()) {
            if (mCurrentCheckedIndex != checkedId) {
                mCurrentCheckedIndex = checkedId;
                TabInfo tabInfo = mDatas.get(checkedId);
                // Both timetable URIs are notified because initFragment adds at most one of the
                // two schedule pages.
                if (TabEnum.SCHEDULE.getValue().equals(tabInfo.getTabCode())) {
                    mTabSubject.notifyObservers("cmp://com.nd.erp.timetable/affairList");//Crm日程
                    mTabSubject.notifyObservers("cmp://com.nd.cloudoffice.new-timetable/eventList");//最新日程
                } else if (TabEnum.TODAY.getValue().equals(tabInfo.getTabCode())) {
                    mTabSubject.notifyObservers("cmp://com.nd.erp.todo/MainAffairOrderBackLogFragment");//当前待办
                } else if (TabEnum.ALL.getValue().equals(tabInfo.getTabCode())) {
                    mTabSubject.notifyObservers("cmp://com.nd.erp.todo/MainAffairOrderFragment");//当前已办
                }
            }
        }
    }

    /**
     * 通过tabcode获取tab名称
     *
     * @param code
     * @return
     */
    private String getTabName(String code) {
        // Codes other than the three known ones give an empty name.
        String name = "";
        if (TabEnum.TODAY.getValue().equals(code)) {//当前待办
            name = getString(R.string.erp_main_affair_beanch_tab_today);
        } else if (TabEnum.ALL.getValue().equals(code)) {//当前已办
            name = getString(R.string.erp_main_affair_beanch_tab_all);
        } else if (TabEnum.SCHEDULE.getValue().equals(code)) {//今日日程
            name = getString(R.string.erp_main_affair_beanch_tab_schedule);
        }
        return name;
    }

    @Override
    public void onEvent(String key, Object obj) {
        Log.i("regiestRefreshEvent", "key : " + key + " obj :" + obj);
        if (key.equals("com.nd.erp.affair.order")) {
            // The payload is expected to be a JSON string describing an EventBean.
            EventBean event = JsonUtil.getObject((String) obj, EventBean.class);
            if (event != null) {
                if (TabEnum.TODAY.getValue().equals(event.getCode())) {
                    // A result of -1 on the to-do code asks for both counts again; any other
                    // result reloads only the order count.
                    if (event.getResult() == -1) {
                        getRedAndCount(false, true, true);
                    } else {
                        getRedAndCount(false, false, true);
                    }
                } else if (TabEnum.SCHEDULE.getValue().equals(event.getCode())) {
                    // On the schedule code, -1 re-enables the schedule badge and reloads both
                    // counts; any other value is shown directly, e.g. a result of 4 puts 4 on the
                    // schedule tab, and the flag is cleared so a later setTabCount keeps it.
                    if (event.getResult() == -1) {
                        mIsShowScheduleCount = true;
                        getRedAndCount(false, true, true);
                    } else {
                        mIsShowScheduleCount = false;
                        int index = getPosition(event.getCode());
                        if (index != -1) {
                            mTabLayout.showCount(index, mDatas.get(index).getTabName(), event.getResult());
                        }
                    }
                }
            }
        }
    }

    /**
     * 如果向地址发送请求获取对应的红点和角标
     *
     * @param isWhite
     * @param isSchedule
     * @param isOrder
     */
    private void getRedAndCount(boolean isWhite, final boolean isSchedule, final boolean isOrder) {
        // Unlike initUserName, no schedulers are set here, so the presenter calls run on whatever
        // thread emits.
        UcUserEvent.getInstance().register().subscribe(new Observer<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean result) {
                if (result) {
                    // Reattaches this fragment if the presenter has no view, so its callbacks
                    // reach setScheduleCount and setAffairCount.
                    if (mPresenter.getView() == null) {
                        mPresenter.setView(AffairTransactionToolFragment.this);
                    }
                    if (isSchedule) {
                        // Cleared before the request so that setTabCount waits for this fresh
                        // result rather than an earlier one.
                        mScheduleCountSuccess = false;
                        mPresenter.loadAffairSchedule(UcUserInfoManager.getUserCode());
                    }
                    if (isOrder) {
                        mOrderCountSuccess = false;
                        mPresenter.getAffairCount(UcUserInfoManager.getUserCode());
                    }
                }
            }
        });
    }

    /**
     * 处理红点
     *
     * @param redModel
     */
    private void dealRed(RedBean redModel) {
        // Codes that match no tab give -1 and are skipped.
        int index = getPosition(redModel.getCode());
        if (index > -1 && index < mDatas.size()) {
            // A true result puts a dot on the tab; false hides the tab's message marker.
            if (redModel.isResult()) {
                mTabLayout.showDot(index);
            } else {
                mTabLayout.hideMsg(index);
            }
        }
    }

    /**
     * 清除红点
     */
    private void clearRed() {
        // Hides the marker on every tab when no affair count is available.
        for (int i = 0; i < mDatas.size(); i++) {
            mTabLayout.hideMsg(i);
        }
    }

    @Override
    public void setScheduleCount(int count) {
        //设置今日日程角标
        mScheduleCountSuccess = true;
        mScheduleCount = count;
        // Draws only if the order count has also arrived; otherwise setAffairCount will draw.
        if (mOrderCountSuccess) {
            setTabCount();
        }
    }

    /**
     * 设置事务数量及逾期状态
     *
     * @param affairCount
     */
    @Override
    public void setAffairCount(AffairCount affairCount) {
        mOrderCountSuccess = true;
        if (affairCount == null) {
            // A null count clears the markers, but the earlier counts stay in the fields and are
            // used if setTabCount runs.
            clearRed();
        } else {
            mTodayCount = affairCount.getTodayCount();
            mAllCount = affairCount.getAllCount();
            mIsOverdue = affairCount.isOverdue();
        }
        // Draws only if the schedule count has also arrived.
        if (mScheduleCountSuccess) {
            setTabCount();
        }
    }

    @Override
    public void setWhiteList(boolean flag) {
        //添加缓存
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // Caches the flag per user as "1" or "0" under the uid followed by "_pre_work".
        PreferenceUtil.putString(user.getUser().getUid() + "_pre_work", flag ? "1" : "0");
    }

    private void setTabCount() {
        int todayIndex = getPosition(TabEnum.TODAY.getValue());
        int allIndex = getPosition(TabEnum.ALL.getValue());
        int scheduleIndex = getPosition(TabEnum.SCHEDULE.getValue());
        if (todayIndex != -1) {
            // The to-do badge counts to-dos plus schedule items, e.g. 3 to-dos and 2 schedule
            // items show 5.
            mTabLayout.showCount(todayIndex, mDatas.get(todayIndex).getTabName(), mTodayCount + mScheduleCount);
        }
        if (allIndex != -1) {
            mTabLayout.showCount(allIndex, mDatas.get(allIndex).getTabName(), mAllCount);
        }
        // Skipped when an event has already set the schedule badge directly.
        if (mIsShowScheduleCount && scheduleIndex != -1) {
            mTabLayout.showCount(scheduleIndex, mDatas.get(scheduleIndex).getTabName(), mScheduleCount);
        }
        // Overdue affairs put a dot on both the done and to-do tabs; otherwise both are hidden.
        if (mIsOverdue) {
            dealRed(new RedBean(TabEnum.ALL.getValue(), true));
            dealRed(new RedBean(TabEnum.TODAY.getValue(), true));
        } else {
            dealRed(new RedBean(TabEnum.ALL.getValue(), false));
            dealRed(new RedBean(TabEnum.TODAY.getValue(), false));
        }
    }

    /**
     * 获取当前tabcode对应的索引
     *
     * @param code
     * @return
     */
    private int getPosition(String code) {
        // Linear scan returning the first matching index, or -1 if no tab has the code.
        int index = 0;
        for (TabInfo bean : mDatas) {
            if (bean.getTabCode().equals(code)) {
                return index;
            }
            index++;
        }
        return -1;
    }

}

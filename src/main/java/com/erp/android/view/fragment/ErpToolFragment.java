/*
 * Shows the app catalogue as a grouped list. A "common tools" group is built from mCommonToolItems
 * and placed ahead of the groups fetched by the presenter. Common items come either from the
 * fragment arguments or from getCommonTool, whose result arrives in setCommonTool and then starts
 * getAppList. setAppList filters and displays the groups, then caches them per user, with a
 * separate per-day flag that lets processLogic skip the network. initEvents dereferences
 * mToolAdapter, which initDatas creates inside processLogic, so processLogic must run before
 * setListener.
 */
package com.erp.android.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.android.common.CacheUtilHelper;
import com.erp.android.common.ComponentConstant;
import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ConfigCommonTool;
import com.erp.android.entity.ToolBean;
import com.erp.android.presenter.ErpMainToolPresenter;
import com.erp.android.utils.JsonUtil;
import com.erp.android.view.activity.inter.IErpMainToolView;
import com.erp.android.view.adapter.ToolAdapter;
import com.erp.service.auth.AuthRequestDelegate;
import com.erp.service.cache.DiskLruCacheHelper;
import com.erp.service.userapi.UcUserEvent;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.android.cloudoffice.utils.DateUtil;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;
import com.nd.cloudoffice.library.mvp.BaseMvpApfFragment;
import com.nd.cloudoffice.library.rbac.RbacRoleManager;
import com.nd.cloudoffice.library.ui.widget.SwipeRefreshListView;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 应用大全界面
 *
 */
public class ErpToolFragment extends BaseMvpApfFragment<ErpMainToolPresenter, IErpMainToolView> implements IErpMainToolView, SwipeRefreshLayout.OnRefreshListener{

    private RecyclerView mRecyclerView;
    private ToolAdapter mToolAdapter;
    private SwipeRefreshListView mSwipeRefreshLayout;
    /**
     * Items shown in the leading common group; null after argument parsing means they still have
     * to be fetched through getCommonTool.
     */
    private List<AppInfoData> mCommonToolItems;
    private boolean isEdit;
    /**
     * Cache shared by processLogic and saveLocal; obtained in bindViews and closed in onDestroy.
     */
    private DiskLruCacheHelper mLruCacheHelper;
    private TextView mTitle;
    private ImageView mBack;
    /**
     * Value from the "type" argument; 1 shows the back button, anything else (including the
     * default 0) hides it.
     */
    private int mType;

    public ErpToolFragment() {
    }

    public static ErpToolFragment newInstance() {
        ErpToolFragment fragment = new ErpToolFragment();
        return fragment;
    }

    @Override
    public int onProvideLayoutResId() {
        return R.layout.erp_tool_fragment;
    }

    @Override
    protected ErpMainToolPresenter createPresenter() {
        return new ErpMainToolPresenter();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void bindViews(View view) {
        // The presenter is initialised before initViews looks up the views that later callbacks
        // touch.
        mPresenter.init(mContext);
        initViews(view);
        mLruCacheHelper = CacheUtilHelper.getInstance().getDiskLruCacheHelper();

    }

    @Override
    protected void processLogic() {

        // Reads a serialized AppInfoData list under "commonTool" and an int under "type"; both
        // stay null/0 when there are no arguments.
        if(getArguments()!=null){
            mCommonToolItems = (List<AppInfoData>) getArguments().getSerializable("commonTool");
            mType =getArguments().getInt("type");
        }

        // Only when no common items were passed in, the common tool config is requested once the
        // user event emits true; the reply reaches setCommonTool, which then loads the app list.
        if(mCommonToolItems==null) {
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
                        // Config key is "app_common_tools_" plus the app id, the same key
                        // onRefresh and the save listener use.
                        String key = "app_common_tools_" + ComponentConstant.APPID;
                        mPresenter.getCommonTool(key);
                    }
                }
            });
        }

        if(mType==1){
            mBack.setVisibility(View.VISIBLE);
        }else{
            mBack.setVisibility(View.GONE);
        }

        // Creates mToolAdapter, so it must come before any setData call below.
        initDatas();
        // Without common items nothing is shown yet; the list arrives later through setCommonTool
        // and setAppList.
        if(mCommonToolItems==null){
            return;
        }
        if (mLruCacheHelper != null) {

            // Day flag key is user code + today's date in DateUtil.FORMAT_YMD + "_tool"; for
            // example user "u1" gets "u1" + date + "_tool". Once the date changes the key changes,
            // so a flag written yesterday no longer matches.
            String isLocal=mLruCacheHelper.getAsString(UcUserInfoManager.getUserCode()+ DateUtil.getCurDateStr(DateUtil.FORMAT_YMD)+"_tool");

            if("true".equals(isLocal)){

                // The cached JSON key has no date, so its value is only used while today's flag is
                // "true".
                String json=mLruCacheHelper.getAsString(UcUserInfoManager.getUserCode()+"_tool");
                if(!TextUtils.isEmpty(json)) {
                    List<ToolBean> list = JsonUtil.jsonToList(json, ToolBean.class);
                    // Cached groups go through getRealList again, which re-adds the common group
                    // and re-filters the URLs.
                    mToolAdapter.setData(getRealList(list));
                    // Returning here skips the network request below.
                    return;
                }
            }
        }

        // Reached when common items exist but there is no usable cache for today; the app list is
        // fetched once the user event emits true.
        UcUserEvent.getInstance().register().subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {

                if(aBoolean){
                    mPresenter.getAppList(ComponentConstant.APPID, "Android");
                }
            }
        });

    }

    @Override
    protected void setListener() {
        initEvents();
    }

    /* 下拉刷新*/
    @Override
    public void onRefresh() {
        // Refresh reloads the common config first; the chain ends in setAppList, which stops the
        // refresh spinner.
        String key = "app_common_tools_" + ComponentConstant.APPID;
        mPresenter.getCommonTool(key);
    }

    @Override
    public void setAppList(List<ToolBean> list) {
            // Stops the spinner started by a pull-to-refresh.
            mSwipeRefreshLayout.setRefreshing(false);
            mToolAdapter.setData(getRealList(list));
            // Caches the list it was given, and getRealList rebuilds the common group on every
            // read.
            saveLocal(list);
    }

    @Override
    public void setSuccess() {
        showToastMessage(getString(R.string.erp_mian_setting_save_success));
    }

    @Override
    public void setCommonTool(List<AppInfoData> data) {
        // Stored before the request so the coming setAppList builds its common group from the new
        // items.
        mCommonToolItems = data;
        mPresenter.getAppList(ComponentConstant.APPID,"Android");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // close may throw IOException; it is only logged, so destruction goes on.
        if(mLruCacheHelper!=null){
            try {
                mLruCacheHelper.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /*初始化控件 */
    private void initViews(View view) {
        mSwipeRefreshLayout=(SwipeRefreshListView)view.findViewById(R.id.tool_list_refresh);
        mRecyclerView =(RecyclerView)view.findViewById(R.id.recylcerView);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // The refresh widget is used both for pull-to-refresh and as the target of enable/disable
        // while editing.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.erp_task_self);
        //头部
        mTitle=(TextView)view.findViewById(R.id.header_text_title);
        // Visibility of this button is set in processLogic from mType; its click finishes the host
        // activity.
        mBack=(ImageView)view.findViewById(R.id.header_btn_left);
        mTitle.setText(R.string.erp_tool_title);
    }

    /*初始化事件 */
    private void initEvents() {

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity()!=null){
                    getActivity().finish();
                }
            }
        });


        //保存常用工具
        mToolAdapter.setOnCommonToolSaveListener(new ToolAdapter.CommonToolSaveListener() {
            @Override
            public void onSave(List<AppInfoData> items) {
                // At least 4 selected items are required, and exactly 4 nonzero assembly ids must
                // remain. For example, 5 items with ids give 5 ids and show the error toast; 4
                // items where one id is 0 give 3 ids and also show the error toast.
                if(items!=null&&items.size()>=4){
                    List<Long> list=new ArrayList<Long>();
                    if(items!=null&&items.size()>0){
                        for(int i=0;i<items.size();i++){
                            AppInfoData appInfoData=items.get(i);
                            if(appInfoData.getAssemblyId()!=0L) {
                                list.add(appInfoData.getAssemblyId());
                            }

                        }
                    }
                    ConfigCommonTool configCommonTool=new ConfigCommonTool();
                    configCommonTool.setConfigModule("app_common_tools_"+ComponentConstant.APPID);
                    // The ids are sent as a Long array under the same module key used to load the
                    // common tools.
                    configCommonTool.setConfigData(list.toArray(new Long[0]));
                    if(list.size()==4){
                        isEdit=true;
                        // On success the presenter is expected to call setSuccess, which shows the
                        // saved toast.
                        mPresenter.saveCommonTool(configCommonTool);
                    }else{
                        showToastMessage(getString(R.string.erp_main_tool_toast_error_hitn));
                    }
                }else{
                    showToastMessage(getString(R.string.erp_main_tool_toast_hitn));
                }
            }

            @Override
            public void onNotSave() {
                showToastMessage(getString(R.string.erp_main_tool_toast_hitn));
            }
        });

        mToolAdapter.setmOnEditListener(new ToolAdapter.OnEditListener() {
            @Override
            public void onEdit(boolean edit) {
                // Pull-to-refresh is disabled while the adapter is in edit mode, so a reload
                // cannot replace the data being edited.
                if(edit){
                    mSwipeRefreshLayout.setEnabled(false);
                }else{
                    mSwipeRefreshLayout.setEnabled(true);
                }
            }


        });

        mToolAdapter.setOnGoToCmpListener(new ToolAdapter.OnGoToCmpListener() {
            @Override
            public void goToCmp(String url) {
                gotoCmp(url);
            }
        });

    }
    /*初始化数据 */
    private void initDatas() {
        // Both flags are read from the component config and default to false. All three branches
        // create the same empty adapter; only the cloud-office case adds a footer.
        boolean isEducational= CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP","isEducational",false);
        boolean isCloudOffice=CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isCloudOffice",false);
        if(isEducational){
            mToolAdapter =new ToolAdapter(getActivity(), null);
            mRecyclerView.setAdapter(mToolAdapter);
        }else if(isCloudOffice){
            mToolAdapter =new ToolAdapter(getActivity(), null);
            mRecyclerView.setAdapter(mToolAdapter);
            setFootView(mRecyclerView);
        }else{
            mToolAdapter =new ToolAdapter(getActivity(), null);
            mRecyclerView.setAdapter(mToolAdapter);
        }
    }


    /* 设置foot view*/
    private void setFootView(RecyclerView listview) {
        // Inflated with the RecyclerView as parent but not attached, so the layout params come
        // from the parent and the adapter owns the view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.erp_main_tool_footview, listview, false);
        mToolAdapter.setFooterView(view);

    }

    /* 页面详情跳转*/
    private void gotoCmp(String url) {
        // For dismissed users only URLs contained in ComponentConstant.DIMISSION_CMP open; any
        // other URL shows a toast instead.
        if (RbacRoleManager.getInstance().isDismission(false)) {
            if (ComponentConstant.DIMISSION_CMP.contains(url)) {
                AppFactory.instance().goPage(mContext, url);
            } else {
                showToastMessage(mContext.getResources().getString(R.string.erp_main_tool_toast_no_view));
            }
        } else {
            // URLs containing "auth" get an auth header substituted before navigation.
            if (url.contains("auth")) {
                AppFactory.instance().goPage(mContext, getParseUri(url));
            } else {
                AppFactory.instance().goPage(mContext, url);
            }
        }
    }

    /* 设置授权信息*/
    private String getParseUri(String uri) {
        String pageUrl = "";
        try {
            String url = uri;
            pageUrl = uri;
            String authUrl = url;
            int pos = url.indexOf("/?");
            if (pos != -1) {
                authUrl = url.substring(0, pos + 1);
            }
            String authHeader = new AuthRequestDelegate("GET", authUrl).getAuthHeader();
            // Both "#auth#" and "${auth}" placeholders in the full URL are replaced with the
            // header computed for a GET on authUrl.
            pageUrl = url.replace("#auth#", authHeader).replace("${auth}", authHeader);

        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the method returns an empty string, which is still passed to
            // goPage.
            pageUrl = "";
        }
        return pageUrl;
    }

    /* 获取有效数据*/
    private List<ToolBean> getRealList(List<ToolBean> list){

        // The common group always comes first, with group id 0, and carries mCommonToolItems,
        // which may be null.
        List<ToolBean> result=new ArrayList<>();
        ToolBean common=new ToolBean();
        common.setGroupId(0L);
        common.setGroupName("常用工具");
        common.setGroupNameEn("Common tool");
        common.setItems(mCommonToolItems);
        result.add(common);
        if(list!=null){
            result.addAll(list);
        }
        for(ToolBean toolBean:result){
            List<AppInfoData>appInfoDataList=toolBean.getItems();
            if(appInfoDataList!=null){
                Iterator<AppInfoData> ito=appInfoDataList.iterator();
                while (ito.hasNext()){
                    AppInfoData appInfoData=ito.next();
                    String comId=appInfoData.getUrl();
                    // URLs starting with "http" are kept without checks; any other URL is removed
                    // unless the app factory reports it as a valid page URL.
                    if(!comId.startsWith("http")&&!comId.startsWith("https")) {
                        if (!AppFactory.instance().getIApfPage().isValidPageUrl(comId)) {
                            ito.remove();
                        }
                    }
                }
            }
        }

        // 保留常用工具分组，移除其余的空分组
        Iterator<ToolBean> ito=result.iterator();
        // Skips the common group so it stays even when it is empty or null; result always holds at
        // least this group, so next() cannot fail.
        ito.next();
        while (ito.hasNext()) {
            ToolBean toolBean = ito.next();
            // Server groups whose items are null or empty after filtering are dropped.
            if (toolBean.getItems() == null || toolBean.getItems().size() == 0) {
                ito.remove();
            }
        }

        return result;
    }

    /* 保存到本地*/
    private void saveLocal(List<ToolBean> toolBeanList){
        // JSON serialization runs on the io scheduler and the cache writes on the main thread; any
        // error goes to the empty onError, so nothing is cached.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String json=JsonUtil.listToJson(toolBeanList);
                subscriber.onNext(json);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (mLruCacheHelper != null) {
                            // Writes today's flag and the JSON that processLogic checks; both use
                            // the user code at write time.
                            mLruCacheHelper.put(UcUserInfoManager.getUserCode() + DateUtil.getCurDateStr(DateUtil.FORMAT_YMD) + "_tool", "true");
                            mLruCacheHelper.put(UcUserInfoManager.getUserCode() + "_tool", s);
                        }
                    }
                });
    }
}

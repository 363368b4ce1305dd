/*
 * Lets the user reorder the work-bench setting entries by dragging, then saves the order to a
 * per-user disk cache and through the presenter. The list comes from the "tab" intent extra,
 * otherwise from cached JSON keyed by the user code plus "_setting", otherwise from bundled asset
 * config. Each source is stripped of entries whose tag WorkBenchBizUtil rejects. A drag starts
 * only from the adapter's sort handle, and the positions captured in onSelectedChanged and
 * clearView reorder mData after the drop. The save button serialises mData; setSuccess reports the
 * presenter's result with a toast and a tab event.
 */
package com.erp.android.view.activity;

import android.app.Service;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.erp.android.common.CacheUtilHelper;
import com.erp.android.common.ComponentConstant;
import com.erp.android.entity.ConfigModuleData;
import com.erp.android.entity.SettingSortData;
import com.erp.android.presenter.ErpMainSettingPresenter;
import com.erp.android.utils.AssetsUtil;
import com.erp.android.utils.JsonUtil;
import com.erp.android.utils.WorkBenchBizUtil;
import com.erp.android.view.activity.inter.IErpMainSettingView;
import com.erp.android.view.adapter.SettingSortAdapter;
import com.erp.android.widget.DividerItemDecoration;
import com.erp.service.cache.DiskLruCacheHelper;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.android.cloudoffice.helper.Helper;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 功能描述：大设置界面
 *
 */
public class ErpMainSettingActivity extends BaseMvpActivity<ErpMainSettingPresenter, IErpMainSettingView> implements IErpMainSettingView {

    private RecyclerView mSortRecycle;
    /**
     * Working list: the drag callback reorders it in place, and saveConfig serialises it for both
     * the cache and the presenter.
     */
    private List<SettingSortData> mData;
    private TextView mSave;
    /**
     * May be null; processLogic, saveConfig and onDestroy each check it before use.
     */
    private DiskLruCacheHelper mLruCacheHelper;
    private SettingSortAdapter mAdapter;
    private boolean isEdit = false;
    /**
     * Built in processLogic; the sort-click listener uses it to start drags, because long-press
     * dragging is turned off.
     */
    private ItemTouchHelper mItemTouchHelper;

    public ErpMainSettingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_activity_setting);
    }

    @Override
    protected void loadIntent() {
        mData = (List<SettingSortData>) getIntent().getSerializableExtra("tab");
    }

    @Override
    protected void bindViews() {
        // The presenter gets the context before any save can reach it.
        mPresenter.init(mContext);
        mLruCacheHelper = CacheUtilHelper.getInstance().getDiskLruCacheHelper();
        mSortRecycle = (RecyclerView) findViewById(R.id.tool_recycler);
        mSave = (TextView) findViewById(R.id.title_save);

        mSortRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        mSortRecycle.addItemDecoration(new DividerItemDecoration(mContext, 1));

        // Filters the intent-supplied list before the adapter is built; mData may still be null
        // here, and then nothing is filtered.
        getRealData();
        mAdapter = new SettingSortAdapter(mContext, mData);
        mSortRecycle.setAdapter(mAdapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // Fallback data is loaded only when the intent gave no usable list (null, or empty after
        // filtering) and the cache is available.
        if (mLruCacheHelper != null) {
            if (mData == null || mData.size() == 0) {
                String json = mLruCacheHelper.getAsString(UcUserInfoManager.getUserCode() + "_setting");

                // Cached JSON is used only if it is non-empty, not "[]" and starts with "["; for
                // example "" or "{}" falls through to the asset defaults.
                if (!TextUtils.isEmpty(json) && !json.equals("[]") && json.startsWith("[")) {
                    mData = JsonUtil.jsonToList(json, SettingSortData.class);
                } else {
                    //load 本地数据
                    mData = AssetsUtil.getConfigData(mContext);
                }
                // Cache or asset data gets the same tag filtering as intent data before being
                // handed to the adapter.
                getRealData();
                mAdapter.setData(mData);
            }
        }

        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // Start and end adapter positions of the current drag: fromPos is set when the drag is
            // selected, toPos when the view is cleared.
            private int fromPos, toPos;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            /**
             * 移动后调整位置
             */
            private void requestAdjustment() {
                // Moves one entry: with [A,B,C,D], fromPos 0 and toPos 2, removing A gives [B,C,D]
                // and inserting at 2 gives [B,C,A,D], which matches where A was dropped.
                SettingSortData task = mData.get(fromPos);
                mData.remove(fromPos);
                mData.add(toPos, task);
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Grid layouts may drag in four directions, list layouts only up and down; swiping
                // is off in both. bindViews sets a LinearLayoutManager, so only vertical drags
                // apply here.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                // Only the animation moves here; mData is left alone until clearView, so fromPos
                // and toPos span the whole drag rather than each single step.
                final int fromPosition = viewHolder.getAdapterPosition();
                final int toPosition = target.getAdapterPosition();
                // notifyItemMoved runs only when both positions lie inside the adapter's data. The
                // method returns true either way so the helper keeps tracking the drag.
                if (Helper.isNotEmpty(mAdapter.getData()) && mAdapter.getData().size() > fromPosition && mAdapter.getData().size() > toPosition) {
                    mAdapter.notifyItemMoved(fromPosition, toPosition);
                }
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                // With long press off, drags begin only through startDrag in the sort-click
                // listener.
                return false;
            }

            /**
             * 选中Item时
             */
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Any active state (drag) greys the row; clearView restores white.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                // A selected holder records the drag's start position. On release the helper
                // passes a null holder, so fromPos keeps the start value for clearView.
                if (viewHolder != null) {
                    fromPos = viewHolder.getAdapterPosition();
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            /**
             * 回到正常状态
             */
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Resets the highlight set in onSelectedChanged.
                viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.common_white));
                try {
                    // The holder's position after the drop becomes toPos. Any exception from the
                    // reorder is printed, and mData then keeps its previous order.
                    toPos = viewHolder.getAdapterPosition();
                    requestAdjustment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Attached after the adapter and listeners exist, so drags work on the visible list.
        mItemTouchHelper.attachToRecyclerView(mSortRecycle);
    }

    @Override
    protected void setListener() {
        // The header back button only closes the screen, just as the back key does.
        findViewById(R.id.header_btn_left).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

                backSave();
            }
        });

        mAdapter.setSortClickListener(new SettingSortAdapter.SortClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(RecyclerView.ViewHolder vh) {

                // A tap on the sort handle starts the drag by hand, since long press is disabled.
                mItemTouchHelper.startDrag(vh);
                Vibrator vib = (Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
                vib.vibrate(70);  //震动70毫秒
            }
        });

        mAdapter.setLastCliclListener(new SettingSortAdapter.LastCliclListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick() {
                // Shows a fixed hint toast when the adapter reports this click.
                showToastMessage(getResources().getString(R.string.erp_main_setting_toast_hitn));
            }
        });

        mSave.setOnClickListener(new View.OnClickListener(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v){
                // Saving goes through saveConfig, which writes the cache and calls the presenter.
                isEdit = true;
                saveConfig();
            }
        });
    }

    @Override
    protected ErpMainSettingPresenter createPresenter() {
        return new ErpMainSettingPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the disk cache when the screen ends; an IOException is only printed.
        if (mLruCacheHelper != null) {
            // 关闭缓存
            try {
                mLruCacheHelper.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to backSave, which finishes the activity; every other key goes to
        // the superclass.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backSave();
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private void saveConfig() {
        // JSON serialisation runs on the io scheduler, and the result is written to the cache on
        // the main thread under the same key processLogic reads. The presenter call below does not
        // wait for this cache write.
        Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                String json = JsonUtil.listToJson(mData);
                subscriber.onNext(json);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(String s) {
                        if (mLruCacheHelper != null) {
                            // The key is the user code plus "_setting", so each user keeps a
                            // separate saved order.
                            mLruCacheHelper.put(UcUserInfoManager.getUserCode() + "_setting", s);
                        }
                    }
                });

        // The module name joins a fixed prefix with the app id; the current ordered list is sent
        // as the config data.
        ConfigModuleData data = new ConfigModuleData();
        data.setConfigModule("app_work_main_" + ComponentConstant.APPID);
        data.setConfigData(mData);
        mPresenter.saveConfig(data);
    }

    private void backSave() {
        finish();
    }

    /**
     * Reached through IErpMainSettingView; shows a success toast and sends EVENT_CODE_TAB with
     * true.
     */
    @Override
    public void setSuccess() {
        showToastMessage(getString(R.string.erp_mian_setting_save_success));
        send(ComponentConstant.EVENT_CODE_TAB, true);
    }

    /**
     * Removes, through the iterator so the list can shrink during the loop, every entry whose tag
     * isComonentAdd rejects; a null list is left as is.
     */
    private void getRealData() {
        if (mData != null) {
            Iterator<SettingSortData> it = mData.iterator();
            while (it.hasNext()) {
                SettingSortData item = it.next();
                if (!WorkBenchBizUtil.isComonentAdd(item.getTag())) {
                    it.remove();
                }
            }
        }
    }
}

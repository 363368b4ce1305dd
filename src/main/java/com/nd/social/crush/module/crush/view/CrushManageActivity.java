/*
 * Screen listing the people the user has crushed on. On every resume it refreshes the count header
 * and rebuilds the list from offset 0. Scrolling to the bottom loads further pages until the
 * loaded count reaches the server's total. Tapping a row confirms, then cancels that crush through
 * CrushModel and reloads on success.
 */
package com.nd.social.crush.module.crush.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.crush.CrushErrorMessages;
import com.nd.social.crush.CrushPageHelper;
import com.nd.social.crush.base.BaseCrushActivity;
import com.nd.social.crush.model.CrushCallback;
import com.nd.social.crush.model.CrushModel;
import com.nd.social.crush.sdk.bean.CrushInfo;
import com.nd.social.crush.sdk.bean.CrushItem;
import com.nd.social.crush.sdk.bean.CrushItemList;
import com.nd.social.crush.sdk.bean.UnCrushResult;
import com.nd.social.crush.util.ToastUtils;
import com.nd.social.crush.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理已暗恋的人：暗恋数量、已暗恋的人（分页），点击一人可取消暗恋；可去选人暗恋、看规则。
 */
public class CrushManageActivity extends BaseCrushActivity {
    /**
     * Records requested per page. The next request starts at items.size().
     */
    private static final int PAGE_SIZE = 20;

    private TextView infoView;
    private ArrayAdapter<String> adapter;
    /**
     * Loaded records, kept in the same order as the adapter's display names, so one position
     * indexes both.
     */
    private final List<CrushItem> items = new ArrayList<>();
    /**
     * The record count from the latest page. Paging stops once items.size() reaches it.
     */
    private int total;
    /**
     * Blocks overlapping page requests, because onScroll keeps firing while the list sits at the
     * bottom.
     */
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.crush_manage_activity;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        initTitleView(getString(R.string.crush_title_manage));
        infoView = (TextView) findViewById(R.id.crush_manage_info);
        ListView listView = (ListView) findViewById(R.id.crush_manage_list);
        listView.setEmptyView(findViewById(R.id.crush_manage_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                confirmCancel(items.get(position));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滑到底部且还有未加载的记录时加载下一页
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && items.size() < total) {
                    // The offset continues right after the last loaded record. For example, with
                    // 40 of 55 loaded, the request asks for 20 records starting at 40.
                    loadPage(items.size());
                }
            }
        });
        findViewById(R.id.crush_manage_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the person picker by page URI with the current user's id. Any new crush
                // appears when this screen resumes.
                AppFactory.instance().goPage(mContext, "cmp://com.nd.social.component.crush/CrushOrg?checkType=2&userId="
                        + AppFactory.instance().getUid());
            }
        });
        findViewById(R.id.crush_manage_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrushPageHelper.goExplainPage(mContext);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从选人、暗恋页面回来时刷新
        reload();
    }

    /**
     * Resets paging state and clears the adapter, then requests page 0. Clearing loading lets the
     * new first page start even while an older page is in flight. The offset check in loadPage
     * then drops that older reply.
     */
    private void reload() {
        CrushModel.getInstance().getCrushInfo(new CrushCallback<CrushInfo>() {
            @Override
            public void onResult(boolean isSuccess, CrushInfo data, Exception e) {
                if (isSuccess && data != null) {
                    showInfo(data);
                }
            }
        });
        items.clear();
        total = 0;
        loading = false;
        adapter.clear();
        loadPage(0);
    }

    private void showInfo(CrushInfo info) {
        // With no limit, the header shows only the crush count; otherwise it also shows the free
        // count.
        if (info.isUnLimit()) {
            infoView.setText(getString(R.string.crush_manage_info_unlimited, info.getCrushCount()));
        } else {
            infoView.setText(getString(R.string.crush_manage_info, info.getCrushCount(), info.getFreeCount()));
        }
    }

    private void loadPage(final int offset) {
        if (loading) {
            return;
        }
        loading = true;
        CrushModel.getInstance().getCrushItems(offset, PAGE_SIZE, new CrushCallback<CrushItemList>() {
            @Override
            public void onResult(boolean isSuccess, CrushItemList data, Exception e) {
                loading = false;
                // Drops stale replies. For example, a page requested at offset 20 that returns
                // after a reload has cleared items to 0 no longer matches items.size(), so it is
                // ignored.
                if (isFinishing() || offset != items.size()) {
                    return;
                }
                if (!isSuccess) {
                    ToastUtils.showToast(mContext, CrushErrorMessages.getErrorMessage(e));
                    return;
                }
                // total is refreshed from each page, so paging follows the server's latest count.
                total = data.getCount();
                if (data.getItems() != null) {
                    for (CrushItem item : data.getItems()) {
                        items.add(item);
                        adapter.add(UserUtils.getDisplayName(item.getUid()));
                    }
                }
                // An empty page caps total at the number loaded, so onScroll stops requesting. For
                // example, a count of 30 with 20 loaded and an empty page sets total to 20.
                if (data.getItems() == null || data.getItems().isEmpty()) {
                    // 服务端没有更多记录
                    total = items.size();
                }
            }
        });
    }

    private void confirmCancel(final CrushItem item) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.crush_manage_cancel_confirm, UserUtils.getDisplayName(item.getUid())))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelCrush(item);
                    }
                })
                .show();
    }

    private void cancelCrush(CrushItem item) {
        // On success, the whole list and the header reload from offset 0; no single row is
        // removed.
        CrushModel.getInstance().cancelCrush(item.getUid(), new CrushCallback<UnCrushResult>() {
            @Override
            public void onResult(boolean isSuccess, UnCrushResult data, Exception e) {
                if (isFinishing()) {
                    return;
                }
                if (isSuccess) {
                    reload();
                } else {
                    ToastUtils.showToast(mContext, CrushErrorMessages.getErrorMessage(e));
                }
            }
        });
    }
}

/*
 * Shows the blessings the current user received as a list that grows page by page from the bless
 * API. loadMore asks for the page that starts at the number of logs already held, appends it on
 * the main thread and updates the count header and the empty text; the scroll listener calls it
 * again whenever the last row shows. mLoading and mNoMore keep requests from overlapping or going
 * on after the last page, and onDestroy drops the pending request.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesBlessLogs;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesApi;
import com.nd.module_birthdaywishes.sdk.image.AvatarImageUtils;
import com.nd.module_birthdaywishes.sdk.util.CurrentUserHelper;
import com.nd.module_birthdaywishes.sdk.util.ErrorMessageUtil;
import com.nd.module_birthdaywishes.sdk.util.RxUtils;
import com.nd.module_birthdaywishes.view.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscription;

/**
 * 收到的祝福列表（祝福记录）：当前用户收到的祝福，新的在前，每页 20 条，滑到底时加载下一页。
 */
public class BirthdayWishesBlessListActivity extends BaseBirthdayWishesActivity {
    public static final String EXTRA_URI_STATUS = "uri_status";
    private static final int PAGE_SIZE = 20;

    private final List<BirthdayWishesBlessLogs.BlessLog> mLogs = new ArrayList<>();
    private TextView mTvCount;
    private TextView mTvEmpty;
    private LogAdapter mAdapter;
    /**
     * True from the start of a request until its success or failure, so scrolling during a load
     * starts no second request for the same offset.
     */
    private boolean mLoading;
    /**
     * Set once a page comes back short; e.g. with 45 logs the offsets are 0, 20 and 40, and the
     * third page, of 5, ends the paging.
     */
    private boolean mNoMore;
    private Subscription mSubscription;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, BirthdayWishesBlessListActivity.class));
    }

    public static void launch(Context context, int uriStatus) {
        context.startActivity(new Intent(context, BirthdayWishesBlessListActivity.class).putExtra(EXTRA_URI_STATUS, uriStatus));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdaywishes_activity_list);
        initToolbar(R.string.birthdaywishes_bless_list_title);
        mTvCount = (TextView) findViewById(R.id.tv_list_header);
        mTvEmpty = (TextView) findViewById(R.id.tv_list_empty);
        mTvEmpty.setText(R.string.birthdaywishes_bless_list_empty);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new LogAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // True when the last row (position size − 1) is on screen; each such scroll calls
                // loadMore, which drops the call while a page loads or after the last page.
                if (layoutManager.findLastVisibleItemPosition() >= mLogs.size() - 1) {
                    loadMore();
                }
            }
        });
        // The first page, at offset 0; later pages come only through scrolling.
        loadMore();
    }

    /**
     * The next page, unless one is loading or the last page has come.
     */
    private void loadMore() {
        if (mLoading || mNoMore) {
            return;
        }
        mLoading = true;
        // Captured before the request, so the page asked for follows exactly the logs already
        // shown.
        final int offset = mLogs.size();
        mSubscription = Observable.fromCallable(() -> BirthdayWishesApi.getBlessLogs(CurrentUserHelper.getCurrentUserId(), 0, offset, PAGE_SIZE))
                .compose(RxUtils.<BirthdayWishesBlessLogs>applyIoToMainSchedulers())
                .subscribe(logs -> {
                    mLoading = false;
                    List<BirthdayWishesBlessLogs.BlessLog> items = logs == null ? null : logs.getItems();
                    // A null body or fewer than 20 items means the last page; a full page keeps
                    // paging on, so with 40 logs a third request at offset 40 gets fewer than 20
                    // items and ends it.
                    mNoMore = items == null || items.size() < PAGE_SIZE;
                    if (items != null) {
                        mLogs.addAll(items);
                        mAdapter.notifyDataSetChanged();
                    }
                    // The header shows the server's total when a body came back, else the number
                    // held; header and empty text are never shown together.
                    mTvCount.setText(getString(R.string.birthdaywishes_bless_list_count, logs == null ? mLogs.size() : logs.getCount()));
                    mTvCount.setVisibility(mLogs.isEmpty() ? View.GONE : View.VISIBLE);
                    mTvEmpty.setVisibility(mLogs.isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> {
                    // A failure leaves mNoMore as it was, so the next scroll to the end retries
                    // the same offset.
                    mLoading = false;
                    ToastUtil.show(this, ErrorMessageUtil.getErrorMessage(this, e));
                });
    }

    @Override
    protected void onDestroy() {
        // Only the latest page request is held; dropping it keeps a late result from touching the
        // views of a destroyed screen.
        RxUtils.unsubscribeQuietly(mSubscription);
        super.onDestroy();
    }

    private class LogAdapter extends RecyclerView.Adapter<LogHolder> {
        private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        @Override
        public LogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LogHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.birthdaywishes_item_bless_log, parent, false));
        }

        @Override
        public void onBindViewHolder(LogHolder holder, int position) {
            BirthdayWishesBlessLogs.BlessLog log = mLogs.get(position);
            // A blesser whose name the server does not know is shown by user id.
            holder.name.setText(TextUtils.isEmpty(log.getReal_name()) ? log.getUser_id() : log.getReal_name());
            // The bless time is read as epoch milliseconds and shown in the device's locale, e.g.
            // "2024-03-08 09:30".
            holder.time.setText(mTimeFormat.format(new Date(log.getBless_time())));
            AvatarImageUtils.displayDefaultCircleAvatar(log.getUser_id(), holder.avatar);
        }

        @Override
        public int getItemCount() {
            return mLogs.size();
        }
    }

    private static class LogHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView time;

        LogHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}

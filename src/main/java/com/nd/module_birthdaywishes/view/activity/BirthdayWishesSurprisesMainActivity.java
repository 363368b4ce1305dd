/*
 * Loads the surprise statistics and a first batch of senders in one background call, then fills a
 * total line, a list of per-type counts and a senders grid. A tap on a type opens the
 * received-surprises page for that type and the current user. The senders grid can be switched
 * from one line to a full grid through the adapter's more callback. Every request goes into one
 * CompositeSubscription that onDestroy releases.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.component.BirthdayWishesComponent;
import com.nd.module_birthdaywishes.model.results.ResultGetSurpriseSenders;
import com.nd.module_birthdaywishes.model.results.ResultGetSurpriseStats;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesApi;
import com.nd.module_birthdaywishes.sdk.util.CurrentUserHelper;
import com.nd.module_birthdaywishes.sdk.util.ErrorMessageUtil;
import com.nd.module_birthdaywishes.sdk.util.RxUtils;
import com.nd.module_birthdaywishes.view.adapter.BirthdayWishesSurprisesPortraitsListAdapter;
import com.nd.module_birthdaywishes.view.utils.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * 我的生日惊喜：收到多少个惊喜、来自几位同事，送惊喜的人的头像（一行，更多时点开全部），每种惊喜的个数；
 * 点一种惊喜打开收到的这类惊喜（页面 birthdaywishes_received_bless）。
 */
public class BirthdayWishesSurprisesMainActivity extends BaseBirthdayWishesActivity {
    /**
     * As many senders as the whole grid shows.
     */
    private static final int ALL_SENDERS = 100;

    private TextView mTvTotal;
    private GridView mGvSenders;
    /**
     * Kept index-aligned with mTypesAdapter: showStats clears and fills both together, so a list
     * position picks the matching TypeCount when clicked.
     */
    private final List<ResultGetSurpriseStats.TypeCount> mTypes = new ArrayList<>();
    private ArrayAdapter<String> mTypesAdapter;
    /**
     * Holds the first load and every more-click request, so onDestroy can cancel whichever are
     * still running.
     */
    private CompositeSubscription mSubscriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdaywishes_activity_surprises_main);
        initToolbar(R.string.birthdaywishes_surprises_main_title);
        mTvTotal = (TextView) findViewById(R.id.tv_surprises_total);
        mGvSenders = (GridView) findViewById(R.id.gv_senders);
        ListView types = (ListView) findViewById(R.id.lv_surprise_types);
        mTypesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        types.setAdapter(mTypesAdapter);
        types.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The page address carries the type as the statistics returned it and the current
                // user's id as birthday_user_id.
                AppFactory.instance().goPage(BirthdayWishesSurprisesMainActivity.this, "cmp://" + BirthdayWishesComponent.COMPONENT_ID
                        + "/birthdaywishes_received_bless?type=" + mTypes.get(position).getType()
                        + "&birthday_user_id=" + CurrentUserHelper.getCurrentUserId());
            }
        });
        mSubscriptions = new CompositeSubscription();
        // Both calls run one after the other in a single callable; if either throws, showError
        // gets the error and neither part is shown. Asking for COLUMN + 1 senders, one beyond
        // COLUMN, lets the reply show whether there are more than that.
        mSubscriptions.add(Observable.fromCallable(() -> new Pair<>(BirthdayWishesApi.getSurpriseStats(null),
                BirthdayWishesApi.getSurpriseSenders(null, 0, BirthdayWishesSurprisesPortraitsListAdapter.COLUMN + 1, null)))
                .compose(RxUtils.<Pair<ResultGetSurpriseStats, ResultGetSurpriseSenders>>applyIoToMainSchedulers())
                .subscribe(result -> {
                    showStats(result.first);
                    showSenders(result.second, BirthdayWishesSurprisesPortraitsListAdapter.SINGLELINEVIEW_TYPE);
                }, this::showError));
    }

    private void showStats(ResultGetSurpriseStats stats) {
        // A null reply leaves the views as they were.
        if (stats == null) {
            return;
        }
        // A total of 0 shows the empty text instead of the count line; otherwise the format gets
        // the total and the sender count, for example 5 surprises from 3 senders.
        mTvTotal.setText(stats.getTotal() == 0 ? getString(R.string.birthdaywishes_received_surprises_empty)
                : getString(R.string.birthdaywishes_surprises_total, stats.getTotal(), stats.getSender_count()));
        mTypes.clear();
        mTypesAdapter.clear();
        if (stats.getItems() != null) {
            for (ResultGetSurpriseStats.TypeCount type : stats.getItems()) {
                // Entries with a null type or a count of 0 get no row, so the list offers only
                // types that have surprises.
                if (type.getType() != null && type.getCount() > 0) {
                    mTypes.add(type);
                    mTypesAdapter.add(getString(R.string.birthdaywishes_surprise_type_count,
                            getString(BirthdayWishesPlaySurpriseActivity.getTypeName(type.getType())), type.getCount()));
                }
            }
        }
    }

    /**
     * One line ends in a "more" cell when there are more senders than it holds; the cell loads
     * them all into the grid.
     */
    private void showSenders(ResultGetSurpriseSenders senders, int listType) {
        // A null reply keeps the adapter already shown.
        if (senders == null) {
            return;
        }
        // A new adapter replaces the old one on each call, so switching from one line to the grid
        // just renders again with GRIDVIEW_TYPE.
        BirthdayWishesSurprisesPortraitsListAdapter adapter = new BirthdayWishesSurprisesPortraitsListAdapter(this, senders.getItems(), listType);
        adapter.setOnClickMoreListener(new BirthdayWishesSurprisesPortraitsListAdapter.OnClickMoreListener() {
            @Override
            public void onMoreClick() {
                // Fetches up to ALL_SENDERS senders from offset 0 and shows them as a grid; each
                // tap adds one more request to mSubscriptions.
                mSubscriptions.add(Observable.fromCallable(() -> BirthdayWishesApi.getSurpriseSenders(null, 0, ALL_SENDERS, null))
                        .compose(RxUtils.<ResultGetSurpriseSenders>applyIoToMainSchedulers())
                        .subscribe(all -> showSenders(all, BirthdayWishesSurprisesPortraitsListAdapter.GRIDVIEW_TYPE),
                                BirthdayWishesSurprisesMainActivity.this::showError));
            }
        });
        mGvSenders.setAdapter(adapter);
    }

    private void showError(Throwable e) {
        ToastUtil.show(this, ErrorMessageUtil.getErrorMessage(this, e));
    }

    @Override
    protected void onDestroy() {
        // Cancels every request still running, more-click loads included, so no callback reaches
        // the destroyed views.
        RxUtils.unsubscribeQuietly(mSubscriptions);
        super.onDestroy();
    }
}

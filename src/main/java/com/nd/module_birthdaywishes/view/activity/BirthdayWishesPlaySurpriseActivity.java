/*
 * Pages through the surprises the service returns for the intent's type, year and birthday user,
 * and shows them through the sent-surprises list adapter. A tapped surprise has its file opened in
 * another app. mSurprises is the single store: its size is the offset of the next page, and the
 * footer state, the empty text and item clicks are all read against it. loadMore runs once from
 * onCreate and again whenever scrolling brings the footer into view, guarded by mLoading and
 * mNoMore so at most one page request is outstanding.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurprises;
import com.nd.module_birthdaywishes.model.surprise.content.BirthdayWishesFile;
import com.nd.module_birthdaywishes.model.surprise.content.BirthdayWishesSurpriseContent;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesApi;
import com.nd.module_birthdaywishes.sdk.util.AvatarSizeHolder;
import com.nd.module_birthdaywishes.sdk.util.ErrorMessageUtil;
import com.nd.module_birthdaywishes.sdk.util.RxUtils;
import com.nd.module_birthdaywishes.view.adapter.BirthdayWishesSentSurprisesListAdapter;
import com.nd.module_birthdaywishes.view.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * 播放收到的某类惊喜：生日用户（没有给出时是当前用户）收到的这类惊喜（给出年份时只看那一年），每页 20 个，
 * 滑到底时加载下一页；点一个惊喜，用系统的应用打开它的照片、视频或录音。
 */
public class BirthdayWishesPlaySurpriseActivity extends BaseBirthdayWishesActivity {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_YEAR = "year";
    public static final String EXTRA_BIRTHDAY_USER_ID = "birthday_user_id";
    /**
     * Page length sent to the service; a reply shorter than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * The adapter is built on this list, and click positions index straight into it.
     */
    private final ArrayList<BirthdayWishesSurprise> mSurprises = new ArrayList<>();
    private BirthdayWishesSentSurprisesListAdapter mAdapter;
    private TextView mTvEmpty;
    private BirthdayWishesSurpriseType mType;
    private String mYear;
    private String mBirthdayUserId;
    /**
     * True from the start of a request until its success or error callback, both of which clear
     * it.
     */
    private boolean mLoading;
    /**
     * Set once a short or empty page arrives and never cleared, so no more pages load until the
     * screen is opened again.
     */
    private boolean mNoMore;
    private Subscription mSubscription;

    /**
     * A null year or user id is read back as null in onCreate, and loadMore then passes null for
     * it.
     */
    public static void start(Context context, BirthdayWishesSurpriseType type, String year, String birthdayUserId) {
        context.startActivity(new Intent(context, BirthdayWishesPlaySurpriseActivity.class)
                .putExtra(EXTRA_TYPE, type).putExtra(EXTRA_YEAR, year).putExtra(EXTRA_BIRTHDAY_USER_ID, birthdayUserId));
    }

    /**
     * The name of a kind of surprise.
     */
    public static int getTypeName(BirthdayWishesSurpriseType type) {
        // A missing type and any type not listed below both map to the generic name.
        if (type == null) {
            return R.string.birthdaywishes_surprise_type_other;
        }
        switch (type) {
            case PHOTO:
                return R.string.birthdaywishes_surprise_type_photo;
            case VIDEO:
                return R.string.birthdaywishes_surprise_type_video;
            case AUDIO:
            // AUDIO and MUSIC share the voice name, the same pairing that play uses to open both
            // as audio.
            case MUSIC:
                return R.string.birthdaywishes_surprise_type_voice;
            case BONUS:
                return R.string.birthdaywishes_surprise_type_redenvelope;
            default:
                return R.string.birthdaywishes_surprise_type_other;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdaywishes_activity_list);
        // The type travels as a Serializable enum; a missing extra leaves mType null, which
        // loadMore sends as a null type.
        mType = (BirthdayWishesSurpriseType) getIntent().getSerializableExtra(EXTRA_TYPE);
        mYear = getIntent().getStringExtra(EXTRA_YEAR);
        mBirthdayUserId = getIntent().getStringExtra(EXTRA_BIRTHDAY_USER_ID);
        initToolbar(getTypeName(mType));
        mTvEmpty = (TextView) findViewById(R.id.tv_list_empty);
        mTvEmpty.setText(R.string.birthdaywishes_received_surprises_empty);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new BirthdayWishesSentSurprisesListAdapter(this, mSurprises);
        mAdapter.setOnItemClickListener(new BirthdayWishesSentSurprisesListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListenr(int position) {
                play(mSurprises.get(position));
            }
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The footer row has come into sight.
                if (layoutManager.findLastVisibleItemPosition() >= mSurprises.size()) {
                    // The footer sits at index mSurprises.size(), so this fires on every scroll
                    // step while the footer is visible; the guards in loadMore turn the repeats
                    // into no-ops.
                    loadMore();
                }
            }
        });
        // Loads the first page; while the list is empty, setLoadStatus leaves the footer alone.
        loadMore();
    }

    private void loadMore() {
        if (mLoading || mNoMore) {
            return;
        }
        mLoading = true;
        setLoadStatus(BirthdayWishesSentSurprisesListAdapter.LOADSTATUS_LOADING);
        // The offset is the number of items already held: 0, then 20, then 40 as full pages
        // arrive. It is fixed here, before the background call.
        final String offset = String.valueOf(mSurprises.size());
        // The fourth query argument is always null here; the result comes back through the shared
        // RxUtils io-to-main transformer.
        mSubscription = Observable.fromCallable(() -> BirthdayWishesApi.getReceivedSurprises(mType == null ? null : mType.toString(),
                mYear, mBirthdayUserId, null, offset, String.valueOf(PAGE_SIZE)))
                .compose(RxUtils.<BirthdayWishesSurprises>applyIoToMainSchedulers())
                .subscribe(surprises -> {
                    mLoading = false;
                    List<BirthdayWishesSurprise> items = surprises == null ? null : surprises.getItems();
                    // Pages of 20 and then 7 items load 27 surprises and stop. Exactly 40 items
                    // need a third, empty request before paging stops.
                    mNoMore = items == null || items.size() < PAGE_SIZE;
                    if (items != null) {
                        mSurprises.addAll(items);
                        mAdapter.notifyDataSetChanged();
                    }
                    // LOADDONE marks the end; LOADSTOP leaves the footer ready for the next load
                    // that scrolling triggers.
                    setLoadStatus(mNoMore ? BirthdayWishesSentSurprisesListAdapter.LOADSTATUS_LOADDONE
                            : BirthdayWishesSentSurprisesListAdapter.LOADSTATUS_LOADSTOP);
                    // The empty text is only changed after a successful page; an error leaves it
                    // as it was.
                    mTvEmpty.setVisibility(mSurprises.isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> {
                    // Clearing mLoading without touching mNoMore lets the next scroll to the
                    // footer retry the same offset.
                    mLoading = false;
                    setLoadStatus(BirthdayWishesSentSurprisesListAdapter.LOADSTATUS_LOADSTOP);
                    ToastUtil.show(this, ErrorMessageUtil.getErrorMessage(this, e));
                });
    }

    /**
     * The footer's state; an empty list has no footer.
     */
    private void setLoadStatus(int status) {
        // Before the first items arrive, the status is dropped, including the LOADING set by the
        // first loadMore.
        if (!mSurprises.isEmpty()) {
            mAdapter.setmLoadStatus(status);
        }
    }

    /**
     * Opens the surprise's photo, video or recording with the app the system has for it.
     */
    private void play(BirthdayWishesSurprise surprise) {
        BirthdayWishesSurpriseContent content = surprise.getContent();
        // Surprises without content or type are ignored without a message.
        if (content == null || surprise.getType() == null) {
            return;
        }
        BirthdayWishesFile file = null;
        String mimeType;
        switch (surprise.getType()) {
            case PHOTO:
                // Only the first image of a photo surprise is opened.
                file = content.getImages() == null || content.getImages().isEmpty() ? null : content.getImages().get(0);
                mimeType = "image/*";
                break;
            case VIDEO:
                file = content.getVideo();
                mimeType = "video/*";
                break;
            case AUDIO:
            case MUSIC:
                file = content.getAudio();
                mimeType = "audio/*";
                break;
            // Other types, BONUS among them, open nothing, so tapping a red-envelope item does
            // nothing.
            default:
                return;
        }
        // A surprise whose file is missing also returns without a message.
        if (file == null) {
            return;
        }
        try {
            // The file's dentry id is turned into a URL by AvatarSizeHolder.getFileUrl; the MIME
            // wildcard lets any viewer for that kind of file answer the intent.
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(AvatarSizeHolder.getFileUrl(file.getDentry_id())), mimeType));
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(this, R.string.birthdaywishes_open_fail);
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing drops a page still in flight, so its callback does not touch the destroyed
        // views.
        RxUtils.unsubscribeQuietly(mSubscription);
        super.onDestroy();
    }
}

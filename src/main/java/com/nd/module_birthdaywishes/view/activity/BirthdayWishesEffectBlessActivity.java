/*
 * Lets the user pick an effect and a blessing text, then send it, hand it back as a surprise, or
 * order it when it must be bought; the mode extra chooses among these. onCreate reads the extras
 * and starts loadEffects, which fills the effect strip and selects the recalled or the first
 * effect. select marks it, enables sending and fills the blessing list from mergeBlessings. send
 * stores a text that is the user's own, then goes to pay for a bought effect or to deliver
 * otherwise. All background work runs through mSubscriptions and returns on the main thread, where
 * lists and views change.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.db.operators.EffectBlessOperator;
import com.nd.module_birthdaywishes.model.BirthdayWishesEffectBlessing;
import com.nd.module_birthdaywishes.model.effect_bless.EffectBless;
import com.nd.module_birthdaywishes.model.effect_bless.RuleData;
import com.nd.module_birthdaywishes.sdk.http.effectbless.EffectBlessApi;
import com.nd.module_birthdaywishes.sdk.image.ImageUtils;
import com.nd.module_birthdaywishes.sdk.util.AvatarSizeHolder;
import com.nd.module_birthdaywishes.sdk.util.CurrentUserHelper;
import com.nd.module_birthdaywishes.sdk.util.ErrorMessageUtil;
import com.nd.module_birthdaywishes.sdk.util.RxUtils;
import com.nd.module_birthdaywishes.view.utils.ToastUtil;
import com.nd.module_bless_msg_plugin.sdk.msg.helpers.IMMsgHelper;
import com.nd.module_bless_msg_plugin.sdk.msg.model.BlessInfo;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * 特效祝福。launch 和 normalBirthdaySurpriseMode 给用户发特效祝福，postBirthdaySurpriseMode 选一个特效作为生日惊喜，
 * 以 "param_post_effect_surprise" 返回，recallMode 重发一条特效祝福。
 * <p>The effects come from the effect bless service (birthday effects only in the birthday and
 * surprise modes). An effect's blessings are the service's merged with the ones the user wrote
 * for it before (the effect bless table); a blessing that the user writes is kept there for the
 * next time. A bought effect (rule BUY) goes out as a payment order of the payment component.</p>
 */
public class BirthdayWishesEffectBlessActivity extends BaseBirthdayWishesActivity {
    public static final String EXTRA_PEER_UID = "peer_uid";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_BLESS_INFO = "bless_info";
    public static final String MODE_NORMAL = "normal";
    public static final String MODE_BIRTHDAY = "birthday";
    public static final String MODE_POST_SURPRISE = "post_surprise";
    public static final String MODE_RECALL = "recall";
    public static final String RESULT_POST_EFFECT_SURPRISE = "param_post_effect_surprise";
    private static final String PAYMENT_COMPONENT_ID = "com.nd.sdp.component.payment";
    /**
     * Effects are fetched in a single request of up to 100; no later page is asked for.
     */
    private static final int PAGE_SIZE = 100;

    private String mPeerUid;
    private String mMode;
    /**
     * Of the launchers here only recallMode sets it; its title prefills the blessing box and its
     * Android resource id picks the effect to select.
     */
    private BlessInfo mRecallInfo;
    private final List<EffectBless> mEffects = new ArrayList<>();
    /**
     * The effect that send uses; null until the first load selects one, and send does nothing
     * before then.
     */
    private EffectBless mSelected;
    private EffectAdapter mEffectAdapter;
    private ArrayAdapter<String> mBlessAdapter;
    private TextView mTvEmpty;
    private EditText mEtBlessing;
    private Button mBtnSend;
    /**
     * Holds every background request of this screen so that onDestroy can drop them together.
     */
    private CompositeSubscription mSubscriptions;

    private static Intent intent(Context context, String peerUid, String mode) {
        return new Intent(context, BirthdayWishesEffectBlessActivity.class).putExtra(EXTRA_PEER_UID, peerUid).putExtra(EXTRA_MODE, mode);
    }

    public static void launch(Context context, String peerUid) {
        context.startActivity(intent(context, peerUid, MODE_NORMAL));
    }

    public static void normalBirthdaySurpriseMode(Context context, String peerUid) {
        context.startActivity(intent(context, peerUid, MODE_BIRTHDAY));
    }

    public static void postBirthdaySurpriseMode(Activity activity, String peerUid, int requestCode) {
        activity.startActivityForResult(intent(activity, peerUid, MODE_POST_SURPRISE), requestCode);
    }

    public static void recallMode(Context context, String peerUid, BlessInfo blessInfo) {
        context.startActivity(intent(context, peerUid, MODE_RECALL).putExtra(EXTRA_BLESS_INFO, blessInfo));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdaywishes_activity_effect_bless);
        initToolbar(R.string.birthdaywishes_effect_title);
        mPeerUid = getIntent().getStringExtra(EXTRA_PEER_UID);
        mMode = getIntent().getStringExtra(EXTRA_MODE);
        mRecallInfo = (BlessInfo) getIntent().getSerializableExtra(EXTRA_BLESS_INFO);

        mTvEmpty = (TextView) findViewById(R.id.tv_list_empty);
        RecyclerView effects = (RecyclerView) findViewById(R.id.rv_effects);
        effects.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mEffectAdapter = new EffectAdapter();
        effects.setAdapter(mEffectAdapter);

        mEtBlessing = (EditText) findViewById(R.id.et_blessing);
        ListView blessings = (ListView) findViewById(R.id.lv_blessings);
        mBlessAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice);
        blessings.setAdapter(mBlessAdapter);
        blessings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a listed blessing copies it into the box; send then finds it among the
                // shown blessings and does not store it again.
                mEtBlessing.setText(mBlessAdapter.getItem(position));
            }
        });
        // Filled before the effects load, so select later finds the box non-empty and keeps the
        // recalled title instead of the first listed blessing.
        if (mRecallInfo != null) {
            mEtBlessing.setText(mRecallInfo.getTitle());
        }
        mBtnSend = (Button) findViewById(R.id.btn_send);
        // In surprise mode the button picks the effect rather than sending it.
        mBtnSend.setText(MODE_POST_SURPRISE.equals(mMode) ? R.string.birthdaywishes_effect_choose : R.string.birthdaywishes_effect_send);
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        mSubscriptions = new CompositeSubscription();
        loadEffects();
    }

    private void loadEffects() {
        // Birthday and surprise modes ask only for birthday effects; normal and recall modes pass
        // null as the type.
        final String type = MODE_BIRTHDAY.equals(mMode) || MODE_POST_SURPRISE.equals(mMode) ? EffectBless.EFFECT_BLESS_TYPE_BIRTHDAY : null;
        mSubscriptions.add(Observable.fromCallable(() -> EffectBlessApi.getEffectBlessItems(type, 0, PAGE_SIZE))
                .compose(RxUtils.<List<EffectBless>>applyIoToMainSchedulers())
                .subscribe(items -> {
                    mEffects.clear();
                    if (items != null) {
                        mEffects.addAll(items);
                    }
                    mEffectAdapter.notifyDataSetChanged();
                    mTvEmpty.setVisibility(mEffects.isEmpty() ? View.VISIBLE : View.GONE);
                    // select is called only when effects are present, since recalledEffect falls
                    // back to the first entry.
                    if (!mEffects.isEmpty()) {
                        select(recalledEffect());
                    }
                }, e -> {
                    // On failure the strip is treated as empty and the empty text is shown.
                    mTvEmpty.setVisibility(View.VISIBLE);
                    ToastUtil.show(this, ErrorMessageUtil.getErrorMessage(this, e));
                }));
    }

    /**
     * The effect of the blessing to send again (the one with its Android resource), else the
     * first.
     */
    private EffectBless recalledEffect() {
        if (mRecallInfo != null) {
            for (EffectBless effect : mEffects) {
                // Matched on the Android resource id: an effect whose id is null never matches,
                // and a recall whose id matches no effect selects the first one.
                if (effect.getAndroid_dentry_id() != null && effect.getAndroid_dentry_id().equals(mRecallInfo.getAndroid_dentry_id())) {
                    return effect;
                }
            }
        }
        return mEffects.get(0);
    }

    private void select(final EffectBless effect) {
        mSelected = effect;
        for (EffectBless e : mEffects) {
            // Exactly one effect carries the select flag, which the adapter draws as the selected
            // state.
            e.setSelect(e == effect);
        }
        mEffectAdapter.notifyDataSetChanged();
        // Sending becomes possible only once some effect is selected.
        mBtnSend.setEnabled(true);
        // The background work captures the application context and the effect, not the activity.
        final Context context = getApplicationContext();
        mSubscriptions.add(Observable.fromCallable(() -> mergeBlessings(context, effect))
                .compose(RxUtils.<List<BirthdayWishesEffectBlessing>>applyIoToMainSchedulers())
                .subscribe(merged -> {
                    // The merged list is kept on the effect even when the user has since picked
                    // another effect.
                    effect.setMergeBless(merged);
                    // A late result for an effect that is no longer selected must not replace the
                    // list shown for the current one.
                    if (effect != mSelected) {
                        return;
                    }
                    mBlessAdapter.clear();
                    for (BirthdayWishesEffectBlessing blessing : merged) {
                        mBlessAdapter.add(blessing.getText());
                    }
                    // Only an empty box is prefilled, so a recalled title or a text the user typed
                    // is not overwritten.
                    if (TextUtils.isEmpty(mEtBlessing.getText()) && !merged.isEmpty()) {
                        mEtBlessing.setText(merged.get(0).getText());
                    }
                }, e -> ToastUtil.show(this, ErrorMessageUtil.getErrorMessage(this, e))));
    }

    /**
     * The service's blessings of the effect replace the ones it gave before; those the user wrote
     * stay. Answers them all, in their order.
     */
    private static List<BirthdayWishesEffectBlessing> mergeBlessings(Context context, EffectBless effect) {
        String uid = CurrentUserHelper.getCurrentUserId();
        List<String> texts = effect.getDisplayBlesses();
        List<BirthdayWishesEffectBlessing> fromService = new ArrayList<>();
        for (String text : texts) {
            // Empty texts from the service are skipped and never saved.
            if (!TextUtils.isEmpty(text)) {
                fromService.add(blessing(effect, uid, text, false));
            }
        }
        // The deletion for this effect and user runs before the save, and the save's answer is the
        // list this method returns.
        EffectBlessOperator.deleteServerData(context, effect.getId(), uid, texts);
        return EffectBlessOperator.saveBlessing(context, fromService, effect.getId(), uid);
    }

    private static BirthdayWishesEffectBlessing blessing(EffectBless effect, String uid, String text, boolean local) {
        BirthdayWishesEffectBlessing blessing = new BirthdayWishesEffectBlessing();
        blessing.setUid(uid);
        blessing.setParent(effect.getId());
        blessing.setType(effect.getType());
        blessing.setText(text);
        // The flag tells a text the user wrote (true, from send) from one the service gave (false,
        // from mergeBlessings).
        blessing.setLocal_flag(local);
        blessing.setOrder(-1);
        return blessing;
    }

    /**
     * A blessing that the user wrote is kept for the effect first.
     */
    private void send() {
        if (mSelected == null) {
            return;
        }
        final EffectBless effect = mSelected;
        // Trimmed, so a blessing of only spaces is sent as empty and not stored.
        final String text = mEtBlessing.getText().toString().trim();
        // A text counts as the user's own when it is not empty and not in the shown list; e.g.
        // "Happy birthday!" picked from the list is not stored again, while a newly typed line is.
        final boolean own = !TextUtils.isEmpty(text) && !isShownBlessing(text);
        final Context context = getApplicationContext();
        final String uid = CurrentUserHelper.getCurrentUserId();
        final BlessInfo info = new BlessInfo();
        info.setTitle(text);
        info.setType(effect.getType());
        info.setThumb_img_dentry_id(effect.getThumb());
        info.setPreview_img_dentry_id(effect.getPreview());
        info.setAndroid_dentry_id(effect.getAndroid_dentry_id());
        // The resource sizes go into the message as text.
        info.setAndroid_resource_size(String.valueOf(effect.getAndroid_resource_size()));
        info.setIos_dentry_id(effect.getIos_dentry_id());
        info.setIos_resource_size(String.valueOf(effect.getIos_resource_size()));
        // Disabled while storing and sending so that repeated taps start no second send; each
        // failure path turns it back on.
        mBtnSend.setEnabled(false);
        // The store runs first on the background thread; a text that is not the user's own skips
        // it and the chain goes on with null.
        mSubscriptions.add(Observable.fromCallable(() -> own ? EffectBlessOperator.saveBlessing(context,
                Collections.singletonList(blessing(effect, uid, text, true)), effect.getId(), uid) : null)
                .compose(RxUtils.<List<BirthdayWishesEffectBlessing>>applyIoToMainSchedulers())
                .subscribe(saved -> {
                    // The effect goes out only after the store succeeds: rule BUY leads to
                    // payment, any other rule straight to delivery. A failed store sends nothing.
                    if (EffectBless.EFFECT_BLESS_RULE_BUY.equals(effect.getRule())) {
                        pay(effect, info);
                    } else {
                        deliver(info);
                    }
                }, e -> {
                    mBtnSend.setEnabled(true);
                    ToastUtil.show(this, ErrorMessageUtil.getErrorMessage(this, e));
                }));
    }

    private boolean isShownBlessing(String text) {
        for (int i = 0; i < mBlessAdapter.getCount(); i++) {
            if (text.equals(mBlessAdapter.getItem(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A surprise goes back to the surprise screen as the blessing's message; any other blessing is
     * sent to the user as a bless message.
     */
    private void deliver(BlessInfo info) {
        if (MODE_POST_SURPRISE.equals(mMode)) {
            // The result is set before finish, so the surprise screen receives the blessing as XML
            // under RESULT_POST_EFFECT_SURPRISE.
            setResult(RESULT_OK, new Intent().putExtra(RESULT_POST_EFFECT_SURPRISE, BlessInfo.parseToXml(info, false)));
        } else {
            // Other modes send the bless message to the peer user and confirm with a toast.
            IMMsgHelper.sendBlessMsg(mPeerUid, info);
            ToastUtil.show(this, R.string.birthdaywishes_bless_success);
        }
        // The screen closes after delivery in every mode.
        finish();
    }

    /**
     * A bought effect is ordered from the effect bless service for the payment component to pay;
     * the service sends the blessing of a paid order. Without the payment component there is no
     * paying.
     */
    private void pay(final EffectBless effect, final BlessInfo info) {
        // Without the payment component no order is created; the button is turned back on and a
        // toast is shown.
        if (AppFactory.instance().getComponent(PAYMENT_COMPONENT_ID) == null) {
            mBtnSend.setEnabled(true);
            ToastUtil.show(this, R.string.birthdaywishes_payment_unavailable);
            return;
        }
        final RuleData rule = effect.getRule_data();
        mBtnSend.setEnabled(false);
        // The order carries the peer, the effect, the blessing and the rule's currency, which is
        // null when the effect has no rule data.
        mSubscriptions.add(Observable.fromCallable(() -> EffectBlessApi.createPayOrder(mPeerUid, effect.getId(), info,
                rule == null ? null : rule.getCurrency()))
                .compose(RxUtils.<String>applyIoToMainSchedulers())
                .subscribe(order -> {
                    // A created order shows a toast and closes the screen; the blessing itself is
                    // not sent from here.
                    ToastUtil.show(this, R.string.birthdaywishes_payment_order_created);
                    finish();
                }, e -> {
                    mBtnSend.setEnabled(true);
                    ToastUtil.show(this, ErrorMessageUtil.getErrorMessage(this, e));
                }));
    }

    @Override
    protected void onDestroy() {
        // Drops every pending request so that no late result touches this destroyed screen's
        // views.
        RxUtils.unsubscribeQuietly(mSubscriptions);
        super.onDestroy();
    }

    private class EffectAdapter extends RecyclerView.Adapter<EffectHolder> {
        @Override
        public EffectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EffectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.birthdaywishes_item_effect, parent, false));
        }

        @Override
        public void onBindViewHolder(EffectHolder holder, int position) {
            final EffectBless effect = mEffects.get(position);
            holder.itemView.setSelected(effect.isSelect());
            holder.name.setText(effect.getDisplayName());
            // A bought effect with rule data shows its price; every other effect, including a
            // bought one without rule data, shows the free label.
            holder.price.setText(EffectBless.EFFECT_BLESS_RULE_BUY.equals(effect.getRule()) && effect.getRule_data() != null
                    ? effect.getRule_data().getDisplayPrice(BirthdayWishesEffectBlessActivity.this)
                    : getString(R.string.birthdaywishes_effect_free));
            // The thumbnail is asked from the content service scaled to 240; an effect without one
            // loads nothing.
            if (!TextUtils.isEmpty(effect.getThumb())) {
                ImageUtils.loadPlaceholderImage(holder.thumb, AvatarSizeHolder.getFileUrl(effect.getThumb(), AvatarSizeHolder.THUMBNAIL_SIZE));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click selects the effect bound here, which also reloads the blessing
                    // list for it.
                    select(effect);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mEffects.size();
        }
    }

    private static class EffectHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final TextView price;

        EffectHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.iv_effect_thumb);
            name = (TextView) itemView.findViewById(R.id.tv_effect_name);
            price = (TextView) itemView.findViewById(R.id.tv_effect_price);
        }
    }
}

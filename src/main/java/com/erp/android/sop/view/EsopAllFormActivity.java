/*
 * Shows every form in a swipeable list with an A–Z plus # index strip on the right. onCreate wires
 * the back button, the title reset and one label per letter, then starts getAllForm. getAllForm
 * fetches on an IO thread and, on the main thread, hides the loading view and builds the adapter.
 * The adapter is attached both as the list adapter and as the list's swipe listener, and it
 * receives this activity's CompositeSubscription. Until the fetch returns, mAdapter is null, so
 * letter and title taps do nothing.
 */
package com.erp.android.sop.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.android.sop.adapter.AllFormAdapter;
import com.erp.android.sop.bz.EsopGetBz;
import com.erp.android.sop.entity.FormInstance;
import com.erp.android.sop.widget.PushLeftListView;
import com.nd.android.skin.base.BaseAppCompatActivity;
import com.nd.app.factory.yougaozhuan.R;

import http.HTTPException;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 全部表单：按名称拼音首字母排列，点右侧字母把该字母的表单排到最前，点标题恢复；
 * 一行左滑出收藏按钮，收藏成功后通知单据中心刷新我的收藏。
 */
public class EsopAllFormActivity extends BaseAppCompatActivity implements AllFormAdapter.OnCollectSuccessfulListener {
    /**
     * Each character becomes one tappable label, so the strip has 27 labels with # last.
     */
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private PushLeftListView mLvForms;
    private View mLlytLoad;
    private AllFormAdapter mAdapter;
    /**
     * Created with the activity, handed to the adapter, and cleared in onDestroy.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esop_all_form);
        mLvForms = (PushLeftListView) findViewById(R.id.lv_allForms);
        mLlytLoad = findViewById(R.id.llyt_load);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until the first fetch delivers, so an early tap is ignored rather than
                // crashing.
                if (mAdapter != null) {
                    mAdapter.reset();
                }
            }
        });
        LinearLayout letters = (LinearLayout) findViewById(R.id.llyt_letters);
        for (final char letter : LETTERS.toCharArray()) {
            // Inflated with the strip as parent so the label gets its layout params, but not
            // attached until addView below.
            TextView tvLetter = (TextView) getLayoutInflater().inflate(R.layout.item_esop_letter, letters, false);
            tvLetter.setText(String.valueOf(letter));
            tvLetter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapter != null) {
                        // letter is final per loop pass, so each label passes its own character.
                        mAdapter.setFirstPY(letter);
                    }
                }
            });
            letters.addView(tvLetter);
        }
        getAllForm();
    }

    /** 取全部表单；失败时列表为空 */
    private void getAllForm() {
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<ArrayList<FormInstance>>() {
            @Override
            public void call(Subscriber<? super ArrayList<FormInstance>> subscriber) {
                // An HTTPException leaves forms null and is only printed; it does not reach
                // onError.
                ArrayList<FormInstance> forms = null;
                try {
                    forms = EsopGetBz.GetAllForm();
                } catch (HTTPException e) {
                    e.printStackTrace();
                }
                // Null becomes an empty list, so onNext still runs, the loading view is hidden and
                // an empty list is shown.
                subscriber.onNext(forms == null ? new ArrayList<FormInstance>() : forms);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<FormInstance>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ArrayList<FormInstance> forms) {
                mLlytLoad.setVisibility(View.GONE);
                // A new adapter is built on each delivery; the listener and swipe callbacks must
                // be set on this same instance.
                mAdapter = new AllFormAdapter(EsopAllFormActivity.this, forms, mCompositeSubscription);
                mAdapter.setmOnCollectSucfulListener(EsopAllFormActivity.this);
                mLvForms.setAdapter(mAdapter);
                mLvForms.setmOnPushListener(mAdapter);
            }
        }));
    }

    @Override
    public void onCollectSuccess() {
        // Broadcast with this action string so receivers can reload the collected forms.
        sendBroadcast(new Intent("com.android.esop.collectformChangeAction"));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops a late result from touching views of a
        // finished activity.
        mCompositeSubscription.clear();
        super.onDestroy();
    }
}

/*
 * Switches between a saved-keyword list, a list of search results and a loading panel inside one
 * inflated layout. The keywords come from KeyWordManager. Their adapter also acts as the keyword
 * list's push listener and reports back to this view, which passes selections on to an outer
 * listener. The clear button deletes all saved keywords and is kept visible only while keywords
 * exist. The caller drives the states in order: showLoadDialog while searching, setSearchResult
 * and hideLoadDialog for results, and showAndInitSearchWords to return to keywords.
 */
package com.erp.android.sop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.erp.android.sop.adapter.KeyWordFormAdapter;
import com.erp.android.sop.adapter.SearchResultFormAdapter;
import com.erp.android.sop.common.KeyWordManager;
import com.erp.android.sop.entity.FormInstance;
import com.nd.app.factory.yougaozhuan.R;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class SearchLinearLayout extends LinearLayout implements View.OnClickListener, KeyWordFormAdapter.OnKeyWordsListener {
    private Context mContext;

    private LinearLayout mLlytClear;
    private PushLeftListView mLvSearch;
    private ListView mLvResult;
    private KeyWordFormAdapter mSearchOrderAdapter;
    private LinearLayout mLlytLoad;
    private View rootView;
    private KeyWordFormAdapter.OnKeyWordsListener mOnKeyWordsListener;

    public SearchLinearLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SearchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SearchLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        findComponent();
        initComponent();
    }

    private void initComponent() {
        mLlytClear.setOnClickListener(this);
        initSearchComponent();
    }

    private void findComponent() {
        rootView = View.inflate(mContext, R.layout.layout_esop_keyword_search, this);
        mLlytClear = (LinearLayout) rootView.findViewById(R.id.llyt_clear);
        mLvSearch = (PushLeftListView) rootView.findViewById(R.id.lv_search_orders);
        mLvResult = (ListView) rootView.findViewById(R.id.lv_search_results);
        mLlytLoad = (LinearLayout) rootView.findViewById(R.id.llyt_load);
    }

    private void initSearchComponent() {
        // The adapter is the same object that receives the list's push gestures, and it reports
        // selections and emptiness back through this view.
        mSearchOrderAdapter = new KeyWordFormAdapter(mContext, KeyWordManager.getKeyWords(mContext), this);
        mLvSearch.setAdapter(mSearchOrderAdapter);
        mLvSearch.setmOnPushListener(mSearchOrderAdapter);
        mLvSearch.setVisibility(VISIBLE);
        mLvResult.setVisibility(GONE);
    }

    /**
     * Called by the adapter when it runs out of keywords. It hides the clear button with
     * INVISIBLE, not GONE, so the layout keeps its space.
     */
    @Override
    public void onKeyWordsEmpty() {
        mLlytClear.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Keywords are read again after deletion, not assumed to be empty, and the button's
        // visibility follows what storage actually returns.
        if (v.getId() == R.id.llyt_clear) {
            KeyWordManager.deleteAllKeyWords(mContext);
            String[] keyWords = KeyWordManager.getKeyWords(mContext);
            if (keyWords == null || keyWords.length == 0) {
                mLlytClear.setVisibility(INVISIBLE);
            } else {
                mLlytClear.setVisibility(VISIBLE);
            }
            mSearchOrderAdapter.resetKeyWords(keyWords);
        }
    }

    /**
     * Keywords are reloaded from storage on every call. Setting the adapter again makes the
     * keyword list redraw from the reset data before it is shown and the results are hidden.
     */
    public void showAndInitSearchWords() {
        String[] keyWords = KeyWordManager.getKeyWords(mContext);
        if (keyWords == null || keyWords.length == 0) {
            mLlytClear.setVisibility(INVISIBLE);
        } else {
            mLlytClear.setVisibility(VISIBLE);
        }
        mSearchOrderAdapter.resetKeyWords(keyWords);
        mLvSearch.setAdapter(mSearchOrderAdapter);
        mLvResult.setVisibility(GONE);
        mLvSearch.setVisibility(VISIBLE);
    }

    public void setmOnKeyWordsListener(KeyWordFormAdapter.OnKeyWordsListener onKeyWordsListener) {
        mOnKeyWordsListener = onKeyWordsListener;
    }

    /**
     * Selections are forwarded only if an outer listener is set; otherwise they are dropped.
     */
    @Override
    public void onKeyWordSelected(String text) {
        if (mOnKeyWordsListener != null) {
            mOnKeyWordsListener.onKeyWordSelected(text);
        }
    }

    /**
     * A new adapter is created on each call, and the keyword list and clear button are hidden
     * while results show.
     */
    public void setSearchResult(ArrayList<FormInstance> result) {
        mLvResult.setAdapter(new SearchResultFormAdapter(mContext, result));
        mLvSearch.setVisibility(GONE);
        mLvResult.setVisibility(VISIBLE);
        mLlytClear.setVisibility(INVISIBLE);
    }

    /**
     * Lists are set to INVISIBLE here, so their space stays reserved while the loading panel
     * shows.
     */
    public void showLoadDialog() {
        mLlytLoad.setVisibility(VISIBLE);
        mLvSearch.setVisibility(INVISIBLE);
        mLvResult.setVisibility(INVISIBLE);
        mLlytClear.setVisibility(INVISIBLE);
    }

    /**
     * Ends loading on the result list, not the keyword list, and shows the clear button again
     * without checking whether keywords exist.
     */
    public void hideLoadDialog() {
        mLlytClear.setVisibility(View.VISIBLE);
        mLlytLoad.setVisibility(INVISIBLE);
        mLvSearch.setVisibility(GONE);
        mLvResult.setVisibility(VISIBLE);
    }
}

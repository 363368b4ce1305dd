/*
 * Binds one sent-surprise row: the type name comes from
 * `BirthdayWishesPlaySurpriseActivity.getTypeName`, the wish text is hidden when missing, and the
 * divider is reset to hidden on every bind. `showLine` lets the owner turn the divider back on.
 */
package com.nd.module_birthdaywishes.view.adapter.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.presenter.MakePresenter;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesPlaySurpriseActivity;

/**
 * 已发出的惊喜：类型和祝福语
 */
public class BirthdayWishesSurpriseSentHolder extends RecyclerView.ViewHolder {
    private final TextView mTvType;
    private final TextView mTvText;
    private final View mLine;

    public BirthdayWishesSurpriseSentHolder(View view) {
        super(view);
        mTvType = (TextView) view.findViewById(R.id.tv_sent_type);
        mTvText = (TextView) view.findViewById(R.id.tv_sent_text);
        mLine = view.findViewById(R.id.v_sent_line);
    }

    public void bind(BirthdayWishesSurprise surprise, Context context, MakePresenter presenter) {
        mTvType.setText(BirthdayWishesPlaySurpriseActivity.getTypeName(surprise.getType()));
        // A surprise without content yields null text, and the row's text view is hidden.
        String text = surprise.getContent() == null ? null : surprise.getContent().getText();
        mTvText.setText(text);
        mTvText.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        // Because `bind` always hides the divider, `showLine(true)` must be called after `bind` or
        // it is undone.
        showLine(false);
    }

    public void showLine(boolean show) {
        mLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}

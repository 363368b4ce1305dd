package com.nd.module_birthdaywishes.view.adapter.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.presenter.MakePresenter;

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
        mTvType.setText(typeName(surprise));
        String text = surprise.getContent() == null ? null : surprise.getContent().getText();
        mTvText.setText(text);
        mTvText.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        showLine(false);
    }

    public void showLine(boolean show) {
        mLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private static int typeName(BirthdayWishesSurprise surprise) {
        if (surprise.getType() == null) {
            return R.string.birthdaywishes_surprise_type_other;
        }
        switch (surprise.getType()) {
            case PHOTO:
                return R.string.birthdaywishes_surprise_type_photo;
            case VIDEO:
                return R.string.birthdaywishes_surprise_type_video;
            case AUDIO:
            case MUSIC:
                return R.string.birthdaywishes_surprise_type_voice;
            case BONUS:
                return R.string.birthdaywishes_surprise_type_redenvelope;
            default:
                return R.string.birthdaywishes_surprise_type_other;
        }
    }
}

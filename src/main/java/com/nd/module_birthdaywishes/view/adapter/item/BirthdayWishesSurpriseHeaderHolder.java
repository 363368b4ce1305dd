/*
 * Binds the header row of the surprise list. The avatar always comes from `birthUserId`, and the
 * birthday and expiry lines appear only once a task is available. The visibility of the
 * sent-surprises title is set through a separate call. Task dates are converted from their server
 * formats into display formats, falling back to the raw text when parsing fails.
 */
package com.nd.module_birthdaywishes.view.adapter.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.model.surprise.task.BirthdayWishesSurpriseTask;
import com.nd.module_birthdaywishes.sdk.image.AvatarImageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 制作惊喜页头部：生日用户头像，生日和惊喜截止时间，已发出惊喜的标题
 */
public class BirthdayWishesSurpriseHeaderHolder extends RecyclerView.ViewHolder {
    private final ImageView mIvAvatar;
    private final TextView mTvBirthday;
    private final TextView mTvExpiry;
    private final TextView mTvSentTitle;

    public BirthdayWishesSurpriseHeaderHolder(View view) {
        super(view);
        mIvAvatar = (ImageView) view.findViewById(R.id.iv_header_avatar);
        mTvBirthday = (TextView) view.findViewById(R.id.tv_header_birthday);
        mTvExpiry = (TextView) view.findViewById(R.id.tv_header_expiry);
        mTvSentTitle = (TextView) view.findViewById(R.id.tv_header_sent_title);
    }

    /**
     * Without a task (not loaded yet) only the avatar is shown.
     */
    public void bind(Context context, BirthdayWishesSurpriseTask task, String birthUserId) {
        // The avatar is drawn before the null check, so it shows even while the task is still
        // loading.
        AvatarImageUtils.displayDefaultCircleAvatar(birthUserId, mIvAvatar);
        if (task == null) {
            // Both lines are hidden explicitly because a recycled holder may have shown them
            // earlier.
            mTvBirthday.setVisibility(View.GONE);
            mTvExpiry.setVisibility(View.GONE);
            return;
        }
        mTvBirthday.setVisibility(View.VISIBLE);
        // An eight-digit year-month-day string gains dashes between its parts.
        mTvBirthday.setText(context.getString(R.string.birthdaywishes_surprise_birthday, reformat(task.getBless_day(), "yyyyMMdd", "yyyy-MM-dd")));
        mTvExpiry.setVisibility(View.VISIBLE);
        // Expects a timestamp with milliseconds and a numeric zone offset; the output drops
        // seconds and is shown in the device's default time zone.
        mTvExpiry.setText(context.getString(R.string.birthdaywishes_surprise_expiry, reformat(task.getExpiry(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd HH:mm")));
    }

    /**
     * Independent of `bind`; the caller decides whether the title shows.
     */
    public void sentBlessVisible(boolean visible) {
        mTvSentTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The text in the other format; as it came when it does not parse.
     */
    private static String reformat(String text, String from, String to) {
        try {
            // `Locale.US` keeps the digits ASCII whatever the device language. The parser is
            // lenient by default, so out-of-range fields roll over instead of failing.
            return new SimpleDateFormat(to, Locale.US).format(new SimpleDateFormat(from, Locale.US).parse(text));
        } catch (ParseException | RuntimeException e) {
            Log.w("SurpriseHeaderHolder", "reformat: " + text);
            return text == null ? "" : text;
        }
    }
}

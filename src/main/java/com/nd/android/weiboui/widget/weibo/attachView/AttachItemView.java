/*
 * Inflates one attachment tile and binds it to an AttachInfo: type -1 shows the add-picture text,
 * 1 a duration label, 2 a thumbnail with its duration, and other types the picture at getUri. bind
 * may be called again on the same view, and it resets the image, label and listeners each time.
 * The lock box flips the attachment's unlock and cover flags and tells the host.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.app.factory.yougaozhuan.R;

/**
 * A tile of an attachment in the compose screen: the picture (or a video's thumbnail, or a
 * recording's length), a remove button, and, where hidden content is allowed, a lock box. A
 * tap acts on the attachment (adds pictures, views, records); a long press starts a drag.
 */
public class AttachItemView extends FrameLayout {
    public interface OnAttachActionListener {
        boolean onAttachLongPressed(View v, AttachInfo attachInfo);

        void onAttachRemoved(AttachInfo attachInfo);
    }

    /** The owner of the tiles, told when the user locks or unlocks one. */
    public interface SecretLockHost {
        void onLockChanged(AttachInfo attachInfo);
    }

    private final ImageView image;
    private final TextView label;
    private final View remove;
    private final CheckBox lock;
    private AttachInfo attachInfo;
    private SecretLockHost lockHost;

    public AttachItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.weibo_attach_item, this, true);
        image = (ImageView) findViewById(R.id.iv_attach);
        label = (TextView) findViewById(R.id.tv_attach);
        remove = findViewById(R.id.iv_attach_remove);
        lock = (CheckBox) findViewById(R.id.iv_secret);
        lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Acts only when the box and the attachment disagree (checked while still
                // unlocked, or unchecked while locked), so a state that already matches does
                // nothing. Checking sets unlock to false and asks for a cover.
                if (attachInfo != null && attachInfo.isUnlock() == checked) {
                    attachInfo.setUnlock(!checked);
                    attachInfo.setNeedSecretCover(checked);
                    if (lockHost != null) {
                        lockHost.onLockChanged(attachInfo);
                    }
                }
            }
        });
    }

    public void bind(final AttachInfo info, boolean editable, boolean secretEnabled, final OnAttachActionListener listener,
                     SecretLockHost host) {
        // attachInfo is cleared before setChecked so the listener's null check skips it; otherwise
        // restoring the box for a new item would write into the previous item and call the host.
        attachInfo = null;
        lockHost = host;
        lock.setChecked(!info.isUnlock());
        attachInfo = info;
        // Negative types, such as the add tile, never show the lock or remove controls.
        lock.setVisibility(secretEnabled && info.type >= 0 ? VISIBLE : GONE);
        remove.setVisibility(editable && info.type >= 0 ? VISIBLE : GONE);
        label.setGravity(Gravity.CENTER);
        image.setImageDrawable(null);
        // Clearing the image and tag first keeps a reused tile from showing the previous item's
        // picture when the new one has no path.
        image.setTag(null);
        if (info.type == -1) {
            label.setText(R.string.weibo_add_picture);
        } else if (info.type == 1) {
            label.setText(getContext().getString(R.string.weibo_audio_duration, info.duration));
        } else {
            String path = info.type == 2 ? info.videoThumbUri : info.getUri();
            label.setText(info.type == 2 ? getContext().getString(R.string.weibo_video_duration, info.duration) : "");
            if (path != null) {
                image.setTag("file://" + path);
                image.setImageBitmap(decode(path));
            }
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAttachLongPressed(v, info);
                }
            }
        });
        remove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAttachRemoved(info);
                }
            }
        });
    }

    private static android.graphics.Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, about a sixteenth of the pixels, to keep
        // tile bitmaps small; a missing or unreadable file gives null.
        options.inSampleSize = 4;
        return BitmapFactory.decodeFile(path, options);
    }
}

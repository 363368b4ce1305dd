/*
 * A vertical member tile built from an inflated layout, holding an avatar image, a name, an
 * optional delete icon and a state label. Its starting avatar, name and delete visibility can come
 * from XML attributes, and setters and view getters let callers change them later. Measuring is
 * overridden so that, with vertical-center gravity and more height than its content needs, the
 * extra height is split into equal top and bottom padding.
 */
package com.nd.cloud.org.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.imapp.fix.Hack;

public class OrgMemberView extends LinearLayout {

    private ImageView mIvAvatar;
    private ImageView mIvDelete;
    private TextView mTvName;
    private TextView mTvState;

    private boolean mCenterInVertical;

    public OrgMemberView(Context context) {
        super(context);
        init(context, null, 0);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public OrgMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public OrgMemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating with this view as parent and attachToRoot true places the layout's views
        // inside this LinearLayout, so the findViewById calls below search that content.
        LayoutInflater.from(context).inflate(R.layout.co_org_item_member2, this, true);
        setOrientation(LinearLayout.VERTICAL);

        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mIvDelete = (ImageView) findViewById(R.id.iv_delete);
        mTvState = (TextView) findViewById(R.id.tv_state);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.OrgMemberView, defStyleAttr, 0);

        // Indexes 0, 1 and 2 follow the attribute order in the OrgMemberView styleable: the avatar
        // resource (default 0), the name (null when absent) and whether the delete icon shows
        // (hidden by default).
        int avatarId = a.getResourceId(0, 0);
        setAvatarRes(avatarId);

        String name = a.getString(1);
        setName(name);

        boolean display = a.getBoolean(2, false);
        displayDelete(display);

        // Recycling hands the TypedArray back for reuse, so it must not be read after this line.
        a.recycle();
    }

    public ImageView getAvatarView() {
        return mIvAvatar;
    }

    public ImageView getDeleteView() {
        return mIvDelete;
    }

    public TextView getNameView() {
        return mTvName;
    }

    public void displayDelete(boolean display) {
        // INVISIBLE rather than GONE keeps the icon's space, so the tile's size does not change
        // when delete is toggled.
        mIvDelete.setVisibility(display ? View.VISIBLE : View.INVISIBLE);
    }

    public void setName(String name) {
        mTvName.setText(name);
    }

    public void setAvatarRes(int res) {
        mIvAvatar.setImageResource(res);
    }

    public void setStateRes(int res) {
        // A resource id of 0 means no state: the label is cleared and hidden but still takes up
        // its space.
        if (res == 0) {
            mTvState.setText(null);
            mTvState.setVisibility(View.INVISIBLE);
        } else {
            mTvState.setText(res);
            mTvState.setVisibility(View.VISIBLE);
        }
    }

    public void setOnDeleteListener(OnClickListener l){
        mIvDelete.setOnClickListener(l);
    }

    @Override
    public void setGravity(int gravity) {
        // Only the vertical-center bit is remembered, and onMeasure reads it.
        mCenterInVertical = (gravity & Gravity.CENTER_VERTICAL) != 0;
        super.setGravity(gravity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 为了简单，只支持 CENTER_VERTICAL
        super.onMeasure(0, 0);
        // The first pass with spec 0 (UNSPECIFIED mode, size 0) measures the content at its
        // natural height, before the parent's constraints apply in the second pass.
        int naturalHeight = getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        // 需要垂直居中 且高度需要增长时调整
        if (mCenterInVertical && measuredHeight > naturalHeight) {
            // Example: a natural height of 80px and a measured height of 120px give an extra of
            // 40, so 20px of padding goes on top and 20px on the bottom; left padding is kept and
            // right padding is set to 0.
            int extraHeight = measuredHeight - naturalHeight;
            setPadding(getPaddingLeft(), extraHeight / 2, 0, extraHeight / 2);
        }
    }
}

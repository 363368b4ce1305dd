/*
 * Shows the user's sent surprises as a RecyclerView list, with one row per surprise and one extra
 * footer row at the end that reflects the load-more state. getItemCount adds the footer slot only
 * when the list has entries. getItemViewType maps each surprise's type to a view-type key and
 * treats the slot after the list as the footer. onCreateViewHolder inflates the footer or the
 * normal layout for that key. onBindViewHolder either sets the footer from mLoadStatus or fills a
 * row's bonus panel or media panel, and setmLoadStatus rebinds only that last slot.
 */
package com.nd.module_birthdaywishes.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.model.surprise.content.BirthdayWishesFile;
import com.nd.module_birthdaywishes.model.surprise.content.BirthdayWishesSurpriseContent;
import com.nd.module_birthdaywishes.sdk.image.ImageUtils;
import com.nd.module_birthdaywishes.sdk.util.AvatarSizeHolder;

import java.util.ArrayList;
import java.util.List;

public class BirthdayWishesSentSurprisesListAdapter extends RecyclerView.Adapter {

    public static final int LOADSTATUS_LOADSTOP = 0;
    /**
     * Load states form the chain 0, 1, 2, and the footer binding switches on exactly these three
     * values.
     */
    public static final int LOADSTATUS_LOADING = LOADSTATUS_LOADSTOP+1;
    public static final int LOADSTATUS_LOADDONE = LOADSTATUS_LOADING+1;


    /**
     * View-type keys: getIntegerType returns one of the non-footer keys, and TYPE_FOOTER is
     * produced only by getItemViewType for the slot after the list.
     */
    private static final int TYPE_BONUS = 1;
    private static final int TYPE_PHOTO = 2;
    private static final int TYPE_VIDEO = 4;
    private static final int TYPE_TAPE = 8;
    private static final int TYPE_FOOTER = 9;
    private static final int TYPE_MEDIA = 14;

    private OnItemClickListener mOnItemClickListener;

    private Context mContext;
    private ArrayList<BirthdayWishesSurprise> mList;
    private int mLoadStatus = LOADSTATUS_LOADSTOP;

    /**
     * Bounds for a media cover: width is the screen width minus 20dp, height is 175dp, both
     * converted to pixels once in the constructor.
     */
    private int mMaxCoverWidth, mMaxCoverHeight;

    public BirthdayWishesSentSurprisesListAdapter(Context context, ArrayList<BirthdayWishesSurprise> list) {
        this.mContext = context;
        this.mList = list;

        int width = AvatarSizeHolder.getScreenSize(context).x;
        mMaxCoverWidth = width - AvatarSizeHolder.dpToPx(context, 20.0f);
        mMaxCoverHeight = AvatarSizeHolder.dpToPx(context, 175.0f);
    }


    /**
     * Surprise types not listed in the switch keep TYPE_MEDIA, which binds the media panel with an
     * empty URL and the placeholder's dimensions.
     */
    private int getIntegerType(BirthdayWishesSurpriseType type) {
        int result = TYPE_MEDIA;

        switch (type) {
            case PHOTO:
                result = TYPE_PHOTO;
                break;

            case VIDEO:
                result = TYPE_VIDEO;
                break;

            case AUDIO:
            case MUSIC:
                result = TYPE_TAPE;
                break;

            case PRESENT:
            case BONUS:
                result = TYPE_BONUS;
                break;

            default:
                break;
        }

        return result;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0, so no lone footer is shown; otherwise the footer is one
        // extra slot, e.g. 3 surprises give 4 slots and slot 3 is the footer.
        return mList == null ? 0 : mList.isEmpty() ? 0 : mList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        int result;

        // Any position inside the list is typed by its surprise; position == size is the footer
        // because the count is size + 1.
        if(mList != null && mList.size() > position) {
            result = getIntegerType(mList.get(position).getType());
        } else if(position+1 == getItemCount()){
            result = TYPE_FOOTER;
        } else {
            result = TYPE_MEDIA;
        }

        return result;
    }

    public int getmLoadStatus() {
        return mLoadStatus;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the position, so a holder's class must match what
        // onCreateViewHolder built for the same key.
        int type = getItemViewType(position);

        if (TYPE_FOOTER == type) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

            // A status outside the three constants matches no case and leaves the footer views as
            // they were last set.
            switch (getmLoadStatus()) {
                case LOADSTATUS_LOADSTOP:
                    footerViewHolder.mTvTip.setText(R.string.birthdaywishes_sent_surprises_loadmore);
                    footerViewHolder.mTvTip.setVisibility(View.VISIBLE);
                    footerViewHolder.mPb.setVisibility(View.GONE);
                    break;

                case LOADSTATUS_LOADING:
                    footerViewHolder.mTvTip.setVisibility(View.GONE);
                    footerViewHolder.mPb.setVisibility(View.VISIBLE);
                    break;

                case LOADSTATUS_LOADDONE:
                    footerViewHolder.mTvTip.setVisibility(View.GONE);
                    footerViewHolder.mPb.setVisibility(View.GONE);
                    break;
            }
        } else {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;

            BirthdayWishesSurpriseContent content;

            // Bonus rows show only the blessing text; every other key uses the media panel with a
            // cover image.
            if (TYPE_BONUS == type) {
                content = mList.get(position).getContent();

                normalViewHolder.mBonusLyt.setVisibility(View.VISIBLE);
                normalViewHolder.mMediaLyt.setVisibility(View.GONE);


                if (content != null) normalViewHolder.mTvBonusBless.setText(content.getText());
            } else {
                content = mList.get(position).getContent();
                BirthdayWishesFile file = null;

                normalViewHolder.mBonusLyt.setVisibility(View.GONE);
                normalViewHolder.mMediaLyt.setVisibility(View.VISIBLE);

                // The URL stays empty when no cover file is found or the type has no case below,
                // and it is still passed to the image loader.
                String url = "";

                switch (type) {
                    case TYPE_PHOTO:
                        if (content != null) {
                            // Photos take their cover from the first entry of the image list,
                            // while video and tape take the single getImage() file.
                            List<BirthdayWishesFile> list = content.getImages();

                            if (list != null && !list.isEmpty()) {
                                file = list.get(0);

                                if (file != null) url = AvatarSizeHolder.getFileUrl(file.getDentry_id(), AvatarSizeHolder.THUMBNAIL_SIZE);
                            }
                        }
                        break;

                    case TYPE_VIDEO:
                        if (content != null) {
                            file = content.getImage();

                            if (file != null) url = AvatarSizeHolder.getFileUrl(file.getDentry_id(), AvatarSizeHolder.THUMBNAIL_SIZE);
                        }
                        break;

                    case TYPE_TAPE:
                        if (content != null) {
                            file = content.getImage();

                            if (file != null) url = AvatarSizeHolder.getFileUrl(file.getDentry_id(), AvatarSizeHolder.THUMBNAIL_SIZE);
                        }
                        break;
                }

                // The loading call comes first; sizing below only changes the view's width.
                ImageUtils.loadImage(normalViewHolder.mIvMediaCover, url);

                ViewGroup.LayoutParams layoutParams = normalViewHolder.mIvMediaCover.getLayoutParams();

                int imgWidth = file != null ? file.getWidth() : 0;
                int imgHeight = file != null ? file.getHeight() : 0;

                // Missing or zero dimensions fall back to the placeholder drawable's decoded size,
                // so the division below always has a non-zero height.
                if(imgWidth == 0 || imgHeight == 0) {
                    Bitmap mp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.general_picture_normal);

                    imgWidth = mp.getWidth();
                    imgHeight = mp.getHeight();
                }

                // Scale the cover to the maximum height, keeping its aspect ratio
                float width = (float) mMaxCoverHeight / imgHeight * imgWidth;

                // Example: if mMaxCoverHeight is 350px and the file is 800x600, width = 350 / 600
                // * 800 ≈ 466; a wider result is capped at mMaxCoverWidth.
                if (width > mMaxCoverWidth) {
                    width = mMaxCoverWidth;
                }

                // Only the width is set, so the height comes from the inflated layout.
                layoutParams.width = (int) width;

                normalViewHolder.mIvMediaCover.setLayoutParams(layoutParams);
            }

            if (content != null) normalViewHolder.mTvMediaBless.setText(content.getText());

            // The listener captures the position at bind time and passes it to the registered
            // listener, if there is one.
            normalViewHolder.mContainerArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListenr(position);
                    }
                }
            });

            // The first row hides its divider, so dividers appear only between rows.
            if (position > 0) {
                normalViewHolder.mViewDivider.setVisibility(View.VISIBLE);
            } else {
                normalViewHolder.mViewDivider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (TYPE_FOOTER == viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.birthdaywishes_sent_surprises_list_item_footer, parent, false);
            holder = new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.birthdaywishes_sent_surprises_list_item, parent, false);
            holder = new NormalViewHolder(view);
        }

        return holder;
    }

    /**
     * Storing the new status and then rebinding the last slot redraws only the footer, which is
     * always the final position.
     */
    public void setmLoadStatus(int mLoadStatus) {
        this.mLoadStatus = mLoadStatus;
        notifyItemChanged(getItemCount() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    /**
     * Each row holds both the bonus and media panels, and binding makes exactly one of them
     * visible.
     */
    private class NormalViewHolder extends RecyclerView.ViewHolder {

        private View mContainerArea;
        private LinearLayout mBonusLyt;
        private LinearLayout mMediaLyt;
        private TextView mTvBonusBless;
        private TextView mTvMediaBless;
        private ImageView mIvMediaCover;
        private View mViewDivider;


        public NormalViewHolder(View itemView) {
            super(itemView);

            mContainerArea = itemView.findViewById(R.id.rl_birthdaywishes_item_sentsurprise_container);
            mBonusLyt = itemView.findViewById(R.id.ll_birthdaywishes_item_sentsurprise_bonus);
            mMediaLyt = itemView.findViewById(R.id.ll_birthdaywishes_item_sentsurprise_media);
            mTvBonusBless = itemView.findViewById(R.id.tv_birthdaywishes_item_sentsurprise_bunusbless);
            mTvMediaBless = itemView.findViewById(R.id.tv_birthdaywishes_item_sentsurprise_mediabless);
            mIvMediaCover = itemView.findViewById(R.id.iv_birthdaywishes_item_sentsurprise_media_cover);
            mViewDivider = itemView.findViewById(R.id.view_birthdaywishes_item_sentsurprise_divider);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTip;
        private ProgressBar mPb;


        public FooterViewHolder(View itemView) {
            super(itemView);

            initViews(itemView);
        }

        private void initViews(View parentView) {
            mTvTip = parentView.findViewById(R.id.tv_item_birthdaywishes_sent_surprises_footer);
            mPb = parentView.findViewById(R.id.pb_item_birthdaywishes_sent_surprises_footer);
        }
    }

    /**
     * Receives the adapter position of the clicked row.
     */
    public interface OnItemClickListener {
        public void onItemClickListenr(int position);
    }
}

/*
 * Shows a list of users as picture cards in a RecyclerView and passes picture and invite clicks to
 * one listener set from outside. Each card loads the user's show picture and falls back to the
 * avatar if that load fails. The adapter owns the user list. addUsers and setUsers only change the
 * list, so the caller must call a notify method afterwards. Each holder stores the user it
 * currently shows, and its click listeners read that user when the click happens.
 */
package com.nd.sdp.component.match.ui.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.component.match.component.R;
import com.nd.sdp.component.match.sdk.model.User;
import com.nd.sdp.component.match.ui.main.imageloader.BirthdayWishesImageLoaderUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐图片流适配器
 */

public class Adapter extends RecyclerView.Adapter<Adapter.Holder> {

    /**
     * Receives clicks together with the user bound to the clicked card at the moment of the click.
     */
    public interface Callback {
        void onClickPicture(View view, User user);

        void onClickInvite(View view, User user);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView ivPicture;
        public TextView tvName;
        public TextView tvDempartment;
        public Button btnInvite;


        /**
         * Set on every bind and read by the click listeners, so a recycled holder reports the item
         * it shows now, not the one it showed when it was created.
         */
        public User user;

        public Holder(View itemView) {
            super(itemView);
        }

        /**
         * Holders are recycled, so the previous card's picture and text are cleared before
         * rebinding; otherwise the old image stays visible while the new one loads.
         */
        public void reset() {
            ivPicture.setImageDrawable(null);
            tvName.setText("");
            tvDempartment.setText("");
            user = null;
        }

        /**
         * Called once per holder from onCreateViewHolder; the listeners look up the user field on
         * each click instead of capturing a user here.
         */
        public void setCallback(final Callback callback) {
            ivPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onClickPicture(view, user);
                }
            });
            btnInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onClickInvite(view, user);
                }
            });
        }
    }

    /**
     * Image-loading listener that does nothing, so a caller overrides only the hooks it needs, as
     * onBindViewHolder does with onLoadingFailed.
     */
    public static class SimpleL implements ImageLoadingListener {

        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }

        @Override
        public void onLoadingProgress(long l, long l1) {

        }
    }


    /**
     * Order of this list defines adapter positions; it is final and is only ever cleared or
     * extended, never replaced.
     */
    private final ArrayList<User> mUsers = new ArrayList<>();

    private Callback mCallback;


    /**
     * Appends without notifying RecyclerView; MainActivity2 calls notifyDataSetChanged right
     * after.
     */
    public void addUsers(List<User> users) {
        mUsers.addAll(users);
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Clear first, then set user, so the listeners never see the previous item's user once
        // binding is done.
        holder.reset();

        final User user = mUsers.get(position);

        holder.user = user;

        final Context context = holder.ivPicture.getContext();

        final BirthdayWishesImageLoaderUtils util = BirthdayWishesImageLoaderUtils.getInstance().getImageLoaderUtilInstance(context,null);

        // fall back to the avatar when the show picture cannot be loaded
        util.displayUserShow(user.getUserId(), holder.ivPicture, new SimpleL() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The fallback uses a plain SimpleL, so a failed avatar load stops there and does
                // not retry again.
                util.displayUserAvatar(user.getUserId(), holder.ivPicture, new SimpleL());
            }
        });

        holder.tvName.setText(user.getNickname());

        holder.tvDempartment.setText(user.getNodeName());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.ndmatchcomponent_item_picture_view_2, parent, false);
        Holder holder = new Holder(root);

        //==========================================================================================
        // find view
        //==========================================================================================
        ImageView ivPicture = (ImageView) root.findViewById(R.id.iv_picture);
        TextView tvName = (TextView) root.findViewById(R.id.tv_name);
        TextView tvDempartment = (TextView) root.findViewById(R.id.tv_department);
        Button btnInvite = (Button) root.findViewById(R.id.btn_invite);

        //==========================================================================================
        // assign view
        //==========================================================================================
        holder.ivPicture = ivPicture;
        holder.tvName = tvName;
        holder.tvDempartment = tvDempartment;
        holder.btnInvite = btnInvite;


        //==========================================================================================
        // set callback
        //==========================================================================================
        holder.setCallback(new Callback() {
            @Override
            public void onClickPicture(View view, User user) {
                if (mCallback != null) {
                    mCallback.onClickPicture(view, user);
                }
            }

            @Override
            public void onClickInvite(View view, User user) {
                if (mCallback != null) {
                    mCallback.onClickInvite(view, user);
                }
            }
        });

        return holder;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Replaces the whole list but, like addUsers, does not notify.
     */
    public void setUsers(List<User> users) {
        mUsers.clear();
        mUsers.addAll(users);
    }
}

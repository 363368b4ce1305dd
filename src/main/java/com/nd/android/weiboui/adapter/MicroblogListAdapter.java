/*
 * Holds the posts of a list in its own list, which setItems, appendItems and clearItems change
 * without redrawing, so callers follow them with notifyDataSetChanged. The broadcast handlers
 * update the matching posts and redraw. getView builds each row from the post and the ViewConfig
 * flags.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WbUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.yougaozhuan.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The posts of a weibo list: author, time, text (hidden content stays covered until unlocked),
 * the forwarded post, counters and, by the config, the follow mark. It follows the app's
 * broadcasts: follow changes ("uid", "is_follow"), reward changes and post changes (removed or
 * changed, by the post's id).
 */
public class MicroblogListAdapter extends BaseAdapter {
    private final Context context;
    private final ViewConfig config;
    /**
     * This stays the same list object for the adapter's lifetime; getItems hands it out live, and
     * MicroblogTaskHelper updates its posts in place.
     */
    private final List<MicroblogInfoExt> items = new ArrayList<>();

    public MicroblogListAdapter(Context context, ViewConfig config) {
        this.context = context;
        this.config = config;
    }

    public List<MicroblogInfoExt> getItems() {
        return items;
    }

    public void setItems(List<MicroblogInfoExt> list) {
        // Refills the same list rather than replacing it, so a list obtained from getItems stays
        // current.
        items.clear();
        items.addAll(list);
    }

    public void appendItems(List<MicroblogInfoExt> list) {
        items.addAll(list);
    }

    public void clearItems() {
        items.clear();
    }

    public MicroblogInfoExt getLastItem() {
        // Returns null when the list is empty.
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    public void onFollowChanged(Intent intent) {
        // A missing uid reads as 0 and a missing flag as not followed; every post by that author
        // is marked.
        long uid = intent.getLongExtra("uid", 0);
        boolean followed = intent.getBooleanExtra("is_follow", false);
        for (MicroblogInfoExt item : items) {
            if (item.getUser() != null && item.getUser().getUid() == uid) {
                item.setMyFollowed(followed);
            }
        }
        notifyDataSetChanged();
    }

    public void onRewardChanged(Intent intent) {
        // No reward data is stored here, so a redraw is all this does.
        notifyDataSetChanged();
    }

    public void onMicroblogChanged(Intent intent) {
        MicroblogInfoExt changed = (MicroblogInfoExt) intent.getSerializableExtra("microblog");
        int type = intent.getIntExtra("broadcast_action_type", 0);
        // Without a post, nothing changes and nothing is redrawn.
        if (changed == null) {
            return;
        }
        for (Iterator<MicroblogInfoExt> it = items.iterator(); it.hasNext(); ) {
            MicroblogInfoExt item = it.next();
            // Only the first post with the same id is touched; the break also ends the loop right
            // after a removal.
            if (item.getId() == changed.getId()) {
                if (type == WbUtils.TYPE_REMOVED) {
                    it.remove();
                } else if (type == WbUtils.TYPE_CHANGED) {
                    // set changes no structure, so the open iterator stays valid; action types
                    // other than removed and changed only redraw.
                    items.set(items.indexOf(item), changed);
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    /** The text with its hidden part replaced by the locked mark. */
    private String cover(MicroblogInfoExt item) {
        String content = item.getContent() == null ? "" : item.getContent();
        MicroblogVisibility visibility = item.getMicroblogVisibility();
        // The hidden range is clamped into the text: location 4 and length 10 on "abcdefgh" cover
        // 4 to 8, giving "abcd" followed by the mark.
        int start = Math.min(Math.max(visibility.getLocation(), 0), content.length());
        int end = Math.min(start + Math.max(visibility.getLength(), 0), content.length());
        return content.substring(0, start) + context.getString(R.string.weibo_hidden_content_locked)
                + content.substring(end);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MicroblogInfoExt getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are post ids, so each id follows its post when the list shifts.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled as they are, since every row uses the same layout.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.weibo_list_item, parent, false);
        MicroblogInfoExt item = items.get(position);
        String author = item.getUser() == null ? "" : item.getUser().getNickName();
        // The follow mark wraps the author name only when the config asks for it and the reader
        // follows the author.
        if (config.showFollowMark && item.isMyFollowed()) {
            author = context.getString(R.string.weibo_followed_author, author);
        }
        ((TextView) view.findViewById(R.id.tv_author)).setText(author);
        ((TextView) view.findViewById(R.id.tv_time)).setText(
                DateUtils.getRelativeTimeSpanString(item.getCreateAt(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
        ((TextView) view.findViewById(R.id.tv_content)).setText(item.isUnlocked() ? item.getContent() : cover(item));
        TextView root = (TextView) view.findViewById(R.id.tv_root);
        MicroblogInfoExt rootInfo = item.getMicroblogRootExt();
        // The forwarded post shows only if the config allows it and one exists; its text is still
        // set whenever one exists.
        root.setVisibility(config.showRootMicroblog && rootInfo != null ? View.VISIBLE : View.GONE);
        if (rootInfo != null) {
            // With no author the forwarded text stands alone; otherwise it reads "@name: text".
            root.setText((rootInfo.getUser() == null ? "" : "@" + rootInfo.getUser().getNickName() + ": ")
                    + rootInfo.getContent());
        }
        ((TextView) view.findViewById(R.id.tv_count)).setText(context.getString(R.string.weibo_counts,
                item.getObjectCount().getComment(), item.getObjectCount().getPraise()));
        return view;
    }
}

/*
 * Shows a flat, scrollable list of tool groups for the app directory. buildRows() flattens mData
 * into mRows: one header row per group, then one row per app. The first group in mData is the
 * common-tools group. Its header button flips mEdit, and turning editing off hands the common
 * items to CommonToolSaveListener. While editing, per-app "+"/"-" buttons change the common
 * group's item list through commonItems(), then rebuild the rows. Outside editing, tapping an app
 * passes its URL to OnGoToCmpListener.
 */
package com.erp.android.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ToolBean;
import com.nd.app.factory.yougaozhuan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 应用大全：每个分组一行标题，其下每个应用一行。第一个分组是常用工具，标题上的按钮进入或结束编辑；
 * 编辑时可从常用工具移除应用、把其他分组的应用加入常用工具（最多 4 个），结束编辑时保存。
 * 不在编辑时点击应用打开它的页面。
 */
public class ToolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the view types. A footer row exists only when setFooterView() has given a view,
     * and it always sits at position mRows.size(), after every group and app row.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_APP = 1;
    private static final int TYPE_FOOTER = 2;
    /**
     * Adding is refused once the common group holds this many items. For example, with 4 common
     * items, tapping "+" calls onNotSave() and changes nothing.
     */
    private static final int MAX_COMMON = 4;

    private final Activity mActivity;
    /**
     * The first element is always treated as the common group. This is decided by reference
     * identity in onBindViewHolder and bindGroup, and by index in commonItems().
     */
    private List<ToolBean> mData;
    /** 分组（ToolBean）或应用所在的分组和应用（Object[]{ToolBean, AppInfoData}） */
    private final List<Object> mRows = new ArrayList<>();
    private View mFooterView;
    /**
     * Only the common group's header button flips this flag. Every bind reads it to choose the
     * button text, the visibility of the add and remove buttons, and whether a row tap opens the
     * app.
     */
    private boolean mEdit;
    private CommonToolSaveListener mSaveListener;
    private OnEditListener mOnEditListener;
    private OnGoToCmpListener mOnGoToCmpListener;

    public interface CommonToolSaveListener {
        /** 结束编辑，保存这些常用工具 */
        void onSave(List<AppInfoData> items);

        /** 常用工具已满，不能再加入 */
        void onNotSave();
    }

    public interface OnEditListener {
        void onEdit(boolean edit);
    }

    public interface OnGoToCmpListener {
        void goToCmp(String url);
    }

    public ToolAdapter(Activity activity, List<ToolBean> data) {
        mActivity = activity;
        setData(data);
    }

    public void setData(List<ToolBean> data) {
        mData = data;
        buildRows();
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    public void setOnCommonToolSaveListener(CommonToolSaveListener listener) {
        mSaveListener = listener;
    }

    public void setmOnEditListener(OnEditListener listener) {
        mOnEditListener = listener;
    }

    public void setOnGoToCmpListener(OnGoToCmpListener listener) {
        mOnGoToCmpListener = listener;
    }

    /**
     * Example: groups A (2 apps) and B (1 app) give the rows A, [A,a1], [A,a2], B, [B,b1], which
     * is 5 rows, or 6 with a footer. Each app row keeps its group reference so binding can tell
     * common rows apart. Run this again whenever any group's items change, as setData and the add
     * and remove buttons do.
     */
    private void buildRows() {
        mRows.clear();
        if (mData != null) {
            for (ToolBean group : mData) {
                mRows.add(group);
                if (group.getItems() != null) {
                    for (AppInfoData app : group.getItems()) {
                        mRows.add(new Object[]{group, app});
                    }
                }
            }
        }
    }

    /**
     * This requires mData to be non-null with at least one group. A null item list on the first
     * group is replaced by an empty list, so add() and iteration on the result always have a list
     * to work on.
     */
    private List<AppInfoData> commonItems() {
        ToolBean common = mData.get(0);
        if (common.getItems() == null) {
            common.setItems(new ArrayList<AppInfoData>());
        }
        return common.getItems();
    }

    @Override
    public int getItemViewType(int position) {
        // This position is only reachable when a footer is set, because getItemCount() adds one
        // row only in that case.
        if (position == mRows.size()) {
            return TYPE_FOOTER;
        }
        return mRows.get(position) instanceof ToolBean ? TYPE_GROUP : TYPE_APP;
    }

    @Override
    public int getItemCount() {
        return mRows.size() + (mFooterView == null ? 0 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // RecyclerView.ViewHolder is abstract, so empty anonymous subclasses are created. The
            // footer holder always wraps the same View instance.
            return new RecyclerView.ViewHolder(mFooterView) {
            };
        }
        int layout = viewType == TYPE_GROUP ? R.layout.erp_tool_group_item : R.layout.erp_tool_app_item;
        return new RecyclerView.ViewHolder(LayoutInflater.from(mActivity).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_GROUP) {
            bindGroup(holder.itemView, (ToolBean) mRows.get(position));
        } else if (type == TYPE_APP) {
            Object[] row = (Object[]) mRows.get(position);
            // The reference comparison marks rows whose stored group is the first group in mData
            // as common rows.
            bindApp(holder.itemView, row[0] == mData.get(0), (AppInfoData) row[1]);
        }
    }

    private void bindGroup(View view, ToolBean group) {
        // The English name is used only when the default locale language is "en" and the group has
        // a non-empty English name. Otherwise the group name from getGroupName() is shown.
        boolean english = "en".equals(Locale.getDefault().getLanguage()) && !TextUtils.isEmpty(group.getGroupNameEn());
        ((TextView) view.findViewById(R.id.erp_tool_group_name)).setText(english ? group.getGroupNameEn() : group.getGroupName());
        TextView edit = (TextView) view.findViewById(R.id.erp_tool_group_edit);
        // Recycled header views may come from the common group with the button visible, so the
        // button is explicitly hidden for every other group.
        if (group != mData.get(0)) {
            edit.setVisibility(View.GONE);
            return;
        }
        edit.setVisibility(View.VISIBLE);
        edit.setText(mEdit ? R.string.erp_tool_done : R.string.erp_tool_edit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode saves the common items as they are now. The whole list is then
                // rebound so every header and app row shows the new mode.
                mEdit = !mEdit;
                if (!mEdit && mSaveListener != null) {
                    mSaveListener.onSave(commonItems());
                }
                if (mOnEditListener != null) {
                    mOnEditListener.onEdit(mEdit);
                }
                notifyDataSetChanged();
            }
        });
    }

    private void bindApp(View view, final boolean inCommonGroup, final AppInfoData app) {
        ((TextView) view.findViewById(R.id.erp_tool_app_name)).setText(app.getName());
        TextView op = (TextView) view.findViewById(R.id.erp_tool_app_op);
        // The add/remove button appears only while editing. Every common row shows "-". Rows in
        // other groups show "+" only when their URL is not already in the common group.
        op.setVisibility(mEdit && (inCommonGroup || !isCommon(app)) ? View.VISIBLE : View.GONE);
        op.setText(inCommonGroup ? "-" : "+");
        op.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inCommonGroup) {
                    // Removing needs no capacity check. Adding is blocked at MAX_COMMON. After
                    // either change the rows are rebuilt, because the common group's row count
                    // changed.
                    commonItems().remove(app);
                } else if (commonItems().size() >= MAX_COMMON) {
                    if (mSaveListener != null) {
                        mSaveListener.onNotSave();
                    }
                    return;
                } else {
                    commonItems().add(app);
                }
                buildRows();
                notifyDataSetChanged();
            }
        });
        // A tap on the row does nothing while editing, so an open can't be fired by accident
        // during edits.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mEdit && mOnGoToCmpListener != null) {
                    mOnGoToCmpListener.goToCmp(app.getUrl());
                }
            }
        });
    }

    /** 常用工具中是否已有该应用（同一地址） */
    private boolean isCommon(AppInfoData app) {
        // Matching is by URL, not by object. An app listed in another group counts as already
        // common when its URL equals that of any common item, and a null URL matches only another
        // null URL.
        for (AppInfoData item : commonItems()) {
            if (TextUtils.equals(item.getUrl(), app.getUrl())) {
                return true;
            }
        }
        return false;
    }
}

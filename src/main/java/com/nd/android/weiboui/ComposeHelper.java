package com.nd.android.weiboui;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.bean.multipicture.PicLayoutDetailConfigBean;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The compose screen's scope and permission state: where the post goes (scopes, with the default
 * one), who may read it (publish type 0 everyone, 1 only me, 2 followers, 3 the listed users,
 * 4 all but the listed users) and its multi-picture layout. Scopes can be chosen when there are
 * circles; the permission when the weibo component has a circle list.
 */
public class ComposeHelper {
    private Activity activity;
    private String bizContextId;
    private boolean forceCloseSelectCircle;
    private boolean inVirtualOrg;
    private MicroblogScope defaultScope;
    private LayoutBean layoutBean;
    private PicLayoutDetailConfigBean layoutDetailConfigBean;
    private int publishType;
    private List<Long> selectedPublishUsers = new ArrayList<>();
    private List<String> selectedPublishUsersName = new ArrayList<>();

    public ComposeHelper(Activity activity) {
        this.activity = activity;
    }

    public void bindActivity(Activity activity) { this.activity = activity; }
    public void setBizContextId(String bizContextId) { this.bizContextId = bizContextId; }
    public boolean isForceCloseSelectCircle() { return forceCloseSelectCircle; }
    public void setForceCloseSelectCircle(boolean close) { this.forceCloseSelectCircle = close; }
    public boolean isInVirtualOrg() { return inVirtualOrg; }
    public void setInVirtualOrg(boolean inVirtualOrg) { this.inVirtualOrg = inVirtualOrg; }
    public MicroblogScope getDefaultScope() { return defaultScope; }
    public void setDefaultScope(MicroblogScope scope) { this.defaultScope = scope; }
    public LayoutBean getLayoutBean() { return layoutBean; }
    public void setLayoutBean(LayoutBean layoutBean) { this.layoutBean = layoutBean; }
    public PicLayoutDetailConfigBean getLayoutDetailConfigBean() { return layoutDetailConfigBean; }
    public void setLayoutDetailConfigBean(PicLayoutDetailConfigBean bean) { this.layoutDetailConfigBean = bean; }
    public int getPublishType() { return publishType; }
    public void setPublishType(int publishType) { this.publishType = Math.max(publishType, 0); }
    public List<Long> getSelectedPublishUsers() { return selectedPublishUsers; }
    public List<String> getSelectedPublishUsersName() { return selectedPublishUsersName; }

    public void setSelectedPublishUsers(List<Long> uids, List<String> names) {
        selectedPublishUsers = uids == null ? new ArrayList<Long>() : new ArrayList<>(uids);
        selectedPublishUsersName = names == null ? new ArrayList<String>() : new ArrayList<>(names);
    }

    /** Readies a new post (not a forward): a business post keeps the scope it was opened with. */
    public void prepare() {
        if (!TextUtils.isEmpty(bizContextId)) {
            forceCloseSelectCircle = true;
        }
    }

    public void release() {
        activity = null;
    }

    public boolean isScopeSelectable() {
        return !forceCloseSelectCircle && !inVirtualOrg && !SquareMenuManager.INSTANCE.getCircleItemList().isEmpty();
    }

    public boolean isPermissionSelectable() {
        return !inVirtualOrg && !TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL);
    }

    /** The default scope stays in the list when scopes are chosen unless it is the public square. */
    public boolean isDefaultScopeKept() {
        return defaultScope != null && !defaultScope.isPublicScope();
    }

    /** "Scope names · permission" as HTML, the names in bold. */
    public String getScopeTitle(List<MicroblogScope> scopes) {
        StringBuilder names = new StringBuilder();
        for (MicroblogScope scope : scopes) {
            if (scope != null && !TextUtils.isEmpty(scope.scopeName)) {
                names.append(names.length() == 0 ? "" : ", ").append(Html.escapeHtml(scope.scopeName));
            }
        }
        String[] permissions = activity.getResources().getStringArray(R.array.weibo_publish_permissions);
        String permission = permissions[Math.min(publishType, permissions.length - 1)];
        return "<b>" + names + "</b> \u00B7 " + Html.escapeHtml(permission);
    }
}

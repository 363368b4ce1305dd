package com.nd.android.weiboui.fragment.microblogList;

import android.content.Context;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Scopes of posts: the public square (type and id "0"), circles (type "1") and the virtual
 * organisation (type "2"). Branch 17 marks a scope that only lists posts and cannot take new ones.
 */
public final class ScopeUtils {
    public static final String TYPE_PUBLIC = "0";
    public static final String TYPE_CIRCLE = "1";
    public static final String TYPE_VIRTUAL_ORG = "2";
    private static final int BRANCH_LIST_ONLY = 17;

    private ScopeUtils() {
    }

    private static MicroblogScope scope(String type, String id, String name) {
        MicroblogScope scope = new MicroblogScope();
        scope.scopeType = type;
        scope.scopeId = id;
        scope.scopeName = name;
        return scope;
    }

    public static MicroblogScope createPublicScope() {
        return scope(TYPE_PUBLIC, "0", null);
    }

    public static String getPublicScopeName(Context context) {
        return context.getString(R.string.weibo_public_scope);
    }

    public static MicroblogScope getDefaultScope(Context context) {
        MicroblogScope scope = createPublicScope();
        scope.scopeName = getPublicScopeName(context);
        return scope;
    }

    public static MicroblogScope getVirtualOrgScope(Context context) {
        return scope(TYPE_VIRTUAL_ORG, String.valueOf(WeiboHelper.getOrgId()), context.getString(R.string.weibo_virtual_org_scope));
    }

    /** The first circle among the scopes, or null. */
    public static MicroblogScope findCircleScope(List<MicroblogScope> scopes) {
        for (MicroblogScope scope : scopes) {
            if (TYPE_CIRCLE.equals(scope.scopeType)) {
                return scope;
            }
        }
        return null;
    }

    /** The scope that a post written in the given one goes to: itself, unless it takes no posts. */
    public static MicroblogScope getPostScope(MicroblogScope scope) {
        return scope == null || scope.branch == BRANCH_LIST_ONLY ? null : scope;
    }

    /** Circle member mode: posts go to circles, named as the square list names them. */
    public static boolean isCircleMemberMode() {
        return WeiboComponent.PROPERTY_CIRCLE_LIST_URL != null && SquareMenuManager.INSTANCE.shouldShowCircleListSelector();
    }

    public static void applyCircleScopeName(MicroblogScope scope) {
        String name = getScopeName(scope.scopeId);
        if (name != null) {
            scope.scopeName = name;
        }
    }

    /** The name the square's tabs and circles give the scope of that id, or null. */
    public static String getScopeName(String scopeId) {
        List<MicroblogScope> known = new ArrayList<>(SquareMenuManager.INSTANCE.getSquareItemList());
        known.addAll(SquareMenuManager.INSTANCE.getCircleItemList());
        for (MicroblogScope scope : known) {
            if (scopeId.equals(scope.scopeId)) {
                return scope.scopeName;
            }
        }
        return null;
    }

    /** The scopes that can take the post: known ones that are not list-only. */
    public static List<MicroblogScope> filterPostScopes(Context context, ArrayList<MicroblogScope> scopes) {
        List<MicroblogScope> result = new ArrayList<>();
        for (MicroblogScope scope : scopes) {
            if (scope != null && scope.scopeType != null && getPostScope(scope) != null) {
                result.add(scope);
            }
        }
        return result;
    }
}

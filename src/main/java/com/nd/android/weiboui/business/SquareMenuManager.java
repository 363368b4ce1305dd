package com.nd.android.weiboui.business;

import com.nd.android.weibo.bean.user.MicroblogScope;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs and circles of the weibo square. They are set up by the square list of the weibo
 * component, which is not in this repository: with none set up, there are no circles and the
 * current scope is none.
 */
public enum SquareMenuManager {
    INSTANCE;

    public MicroblogScope mCurScope;
    private final List<MicroblogScope> squareItems = new ArrayList<>();
    private final List<MicroblogScope> circleItems = new ArrayList<>();

    public List<MicroblogScope> getSquareItemList() {
        return squareItems;
    }

    public List<MicroblogScope> getCircleItemList() {
        return circleItems;
    }

    public boolean shouldShowCircleListSelector() {
        return !circleItems.isEmpty();
    }

    /** The circle a post goes to by default: the current one when it is a circle. */
    public MicroblogScope getDefaultCircleListScope() {
        return mCurScope != null && circleItems.contains(mCurScope) ? mCurScope : null;
    }

    /** The public square shows as a header of the circle list when it is one of the tabs. */
    public boolean shouldAddPublicWeiboHeader() {
        for (MicroblogScope scope : squareItems) {
            if (scope.isPublicScope()) {
                return true;
            }
        }
        return false;
    }
}

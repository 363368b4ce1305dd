/*
 * Callbacks the presenter uses to show loading, pick one of two destinations, or report failure.
 */
package com.nd.sdp.component.match.ui.check_go_to_promote_list;

import com.nd.sdp.component.match.ui.base.presenter.MVPView;

public interface CheckGoToPromoterView extends MVPView {
    void goToPromoteList();

    void goToH5();

    void showDia();

    void onFailed(Throwable e);
}

/*
 * View callbacks the presenter drives: first the loading dialog, then either success with the
 * expiry flag or failure.
 */
package com.nd.sdp.component.match.ui.promote_retry;

import com.nd.sdp.component.match.ui.base.presenter.MVPView;

public interface PromoteRetryView extends MVPView {
    void onFailed(Throwable throwable);
    void onSuccess(Boolean aBoolean);
    void showDia();
}

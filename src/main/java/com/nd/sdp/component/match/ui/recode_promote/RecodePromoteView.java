/*
 * View side of the promote flow: the presenter calls these methods to show confirm or loading
 * dialogs and report results.
 */
package com.nd.sdp.component.match.ui.recode_promote;

import com.nd.sdp.component.match.ui.base.presenter.MVPView;

/**
 * Promote界面
 */
public interface RecodePromoteView extends MVPView {

    void onCheat();

    void onCheatFailed(Throwable e);

    void onCheatSuccess();

    void onInvitation();

    void onInvitationFailed(Throwable e);

    void onInvitationSuccess();

    void sureCheat();

}

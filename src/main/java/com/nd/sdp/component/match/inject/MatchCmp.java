/*
 * Declares the singleton-scoped component over MatchModule. Provision methods hand out the
 * Application, the MatchOperator and the presenters, and the inject overloads fill the fields of
 * existing presenters and activities. DaggerMatchCmp implements it, and MatchDagger holds the live
 * instance.
 */
package com.nd.sdp.component.match.inject;

import android.app.Application;

import com.nd.sdp.component.match.sdk.MatchOperator;
import com.nd.sdp.component.match.ui.check_go_to_promote_list.CheckGoToPromoterListActivity;
import com.nd.sdp.component.match.ui.check_go_to_promote_list.CheckGoToPromoterListPresenter;
import com.nd.sdp.component.match.ui.main.MainActivity2;
import com.nd.sdp.component.match.ui.main.MainPresenter2;
import com.nd.sdp.component.match.ui.promote_retry.PromoteRetryActivity;
import com.nd.sdp.component.match.ui.promote_retry.PromoteRetryPresenter;
import com.nd.sdp.component.match.ui.recode_promote.RecodePromoteActivity;
import com.nd.sdp.component.match.ui.recode_promote.RecodePromotePresenter;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = {
                MatchModule.class
        }
)
public interface MatchCmp {

    Application application();

    CheckGoToPromoterListPresenter checkGoToPromoterListPresenter();

    // The presenter inject overloads return their argument so calls can be chained; the activity
    // overloads at the end return void.
    CheckGoToPromoterListPresenter inject(CheckGoToPromoterListPresenter checkGoToPromoterListPresenter);

    MainPresenter2 inject(MainPresenter2 mainPresenter2);

    PromoteRetryPresenter inject(PromoteRetryPresenter promoteRetryPresenter);

    RecodePromotePresenter inject(RecodePromotePresenter recodePromotePresenter);

    void inject(CheckGoToPromoterListActivity checkGoToPromoterListActivity);

    void inject(MainActivity2 mainActivity2);

    void inject(PromoteRetryActivity promoteRetryActivity);

    void inject(RecodePromoteActivity recodePromoteActivity);

    MainPresenter2 mainPresenter2();

    MatchOperator operator();

    PromoteRetryPresenter promoteRetryPresenter();

    RecodePromotePresenter recodePromotePresenter();

}

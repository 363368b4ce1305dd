/*
 * Dagger factory for CheckGoToPromoterListPresenter. get builds a presenter with its constructor,
 * which already injects itself through MatchDagger, then runs the members injector on it, so
 * mOperator is assigned twice, last from the injector's provider.
 */
package com.nd.sdp.component.match.ui.check_go_to_promote_list;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CheckGoToPromoterListPresenter_Factory implements Factory<CheckGoToPromoterListPresenter> {
  private final MembersInjector<CheckGoToPromoterListPresenter> checkGoToPromoterListPresenterMembersInjector;
  
  public CheckGoToPromoterListPresenter_Factory(MembersInjector<CheckGoToPromoterListPresenter> checkGoToPromoterListPresenterMembersInjector) {  
    assert checkGoToPromoterListPresenterMembersInjector != null;
    this.checkGoToPromoterListPresenterMembersInjector = checkGoToPromoterListPresenterMembersInjector;
    if (Boolean.FALSE) {
        System.out.println(Hack.class);
    }
  }

  @Override
  public CheckGoToPromoterListPresenter get() {  
    // Each call returns a new presenter; nothing is cached here.
    return MembersInjectors.injectMembers(checkGoToPromoterListPresenterMembersInjector, 
        new CheckGoToPromoterListPresenter());
  }

  public static Factory<CheckGoToPromoterListPresenter> create(MembersInjector<CheckGoToPromoterListPresenter> checkGoToPromoterListPresenterMembersInjector) {  
    return new CheckGoToPromoterListPresenter_Factory(checkGoToPromoterListPresenterMembersInjector);
  }
}

/*
 * Dagger members injector that sets the presenter's public mOperator field from a MatchOperator
 * provider. create wraps the provider; injectMembers rejects a null presenter, then assigns a
 * provider result, as the factory does right after constructing.
 */
package com.nd.sdp.component.match.ui.check_go_to_promote_list;

import com.nd.sdp.component.match.sdk.MatchOperator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckGoToPromoterListPresenter_MembersInjector implements MembersInjector<CheckGoToPromoterListPresenter> {
  private final Provider<MatchOperator> mOperatorProvider;
  
  public CheckGoToPromoterListPresenter_MembersInjector(Provider<MatchOperator> mOperatorProvider) {  
    // Checked only when Java assertions are enabled.
    assert mOperatorProvider != null;
    this.mOperatorProvider = mOperatorProvider;
    if (Boolean.FALSE) {
        System.out.println(Hack.class);
    }
  }

  public static MembersInjector<CheckGoToPromoterListPresenter> create(Provider<MatchOperator> mOperatorProvider) {  
    return new CheckGoToPromoterListPresenter_MembersInjector(mOperatorProvider);
  }

  @Override
  public void injectMembers(CheckGoToPromoterListPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls the provider on every injection; whether the operator is shared depends on that
    // provider.
    instance.mOperator = mOperatorProvider.get();
  }
}

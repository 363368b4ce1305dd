/*
 * Dagger members injector that sets the presenter's injected mOperator field from a MatchOperator
 * provider, which must be non-null when assertions are enabled.
 */
package com.nd.sdp.component.match.ui.recode_promote;

import com.nd.sdp.component.match.sdk.MatchOperator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecodePromotePresenter_MembersInjector implements MembersInjector<RecodePromotePresenter> {
  private final Provider<MatchOperator> mOperatorProvider;

  public RecodePromotePresenter_MembersInjector(Provider<MatchOperator> mOperatorProvider) {  
    assert mOperatorProvider != null;
    this.mOperatorProvider = mOperatorProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<RecodePromotePresenter> create(Provider<MatchOperator> mOperatorProvider) {  
      return new RecodePromotePresenter_MembersInjector(mOperatorProvider);
  }

  @Override
  public void injectMembers(RecodePromotePresenter instance) {
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // Each injection asks the provider for a value, so whether presenters share one operator
    // depends on the provider's scope.
    instance.mOperator = mOperatorProvider.get();
  }
}

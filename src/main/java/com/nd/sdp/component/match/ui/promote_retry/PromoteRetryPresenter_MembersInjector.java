/*
 * A Dagger members injector that assigns PromoteRetryPresenter's public mOperator field from a
 * provider, asking the provider once per injection.
 */
package com.nd.sdp.component.match.ui.promote_retry;

import com.nd.sdp.component.match.sdk.MatchOperator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromoteRetryPresenter_MembersInjector implements MembersInjector<PromoteRetryPresenter> {
  private final Provider<MatchOperator> mOperatorProvider;

  public PromoteRetryPresenter_MembersInjector(Provider<MatchOperator> mOperatorProvider) {  
    // The assert runs only when assertions are enabled.
    assert mOperatorProvider != null;
    this.mOperatorProvider = mOperatorProvider;
  }

  public static MembersInjector<PromoteRetryPresenter> create(Provider<MatchOperator> mOperatorProvider) {  
    return new PromoteRetryPresenter_MembersInjector(mOperatorProvider);
  }

  @Override
  public void injectMembers(PromoteRetryPresenter instance) {  
    // A null target throws NullPointerException with a message before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mOperator = mOperatorProvider.get();
  }
}

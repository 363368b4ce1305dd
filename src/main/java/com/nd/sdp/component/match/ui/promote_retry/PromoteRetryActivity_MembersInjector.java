/*
 * A Dagger members injector that sets PromoteRetryActivity's mPresenter from a provider, asking
 * the provider for a value on each injection.
 */
package com.nd.sdp.component.match.ui.promote_retry;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromoteRetryActivity_MembersInjector implements MembersInjector<PromoteRetryActivity> {
  private final Provider<PromoteRetryPresenter> mPresenterProvider;

  public PromoteRetryActivity_MembersInjector(Provider<PromoteRetryPresenter> mPresenterProvider) {  
    // The assert runs only when assertions are enabled. Otherwise a null provider is stored and
    // fails later in injectMembers.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PromoteRetryActivity> create(Provider<PromoteRetryPresenter> mPresenterProvider) {  
    return new PromoteRetryActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PromoteRetryActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * A static variant without the null check. A null instance fails with NullPointerException on
   * the field write.
   */
  public static void injectMPresenter(PromoteRetryActivity instance, Provider<PromoteRetryPresenter> mPresenterProvider) {  
    instance.mPresenter = mPresenterProvider.get();
  }
}

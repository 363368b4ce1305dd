/*
 * Sets MainActivity2's mPresenter from a provider, either on an instance through injectMembers or
 * through the static injectMPresenter.
 */
package com.nd.sdp.component.match.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity2_MembersInjector
    implements MembersInjector<MainActivity2> {
  private final Provider<MainPresenter2> mPresenterProvider;

  public MainActivity2_MembersInjector(Provider<MainPresenter2> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MainActivity2> create(
      Provider<MainPresenter2> mPresenterProvider) {
    return new MainActivity2_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MainActivity2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new provider.get() call is made for each injection, so whether activities share a
    // presenter depends on the provider.
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check the instance for null.
   */
  public static void injectMPresenter(
      MainActivity2 instance, Provider<MainPresenter2> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}

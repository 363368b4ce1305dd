/*
 * Dagger members injector that fills the activity's mPresenter field from a Provider. create wraps
 * the provider, and both injectMembers and the static injectMPresenter assign a fresh provider
 * result; the activity's onCreate also assigns that field itself.
 */
package com.nd.sdp.component.match.ui.check_go_to_promote_list;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckGoToPromoterListActivity_MembersInjector implements MembersInjector<CheckGoToPromoterListActivity> {
  private final Provider<CheckGoToPromoterListPresenter> mPresenterProvider;
  
  public CheckGoToPromoterListActivity_MembersInjector(Provider<CheckGoToPromoterListPresenter> mPresenterProvider) {  
    // A Java assert, so this null check runs only when assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    if (Boolean.FALSE) {
        System.out.println(Hack.class);
    }
  }

  public static MembersInjector<CheckGoToPromoterListActivity> create(Provider<CheckGoToPromoterListPresenter> mPresenterProvider) {  
    return new CheckGoToPromoterListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CheckGoToPromoterListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Unlike injectMembers, this static form does no null check on the activity.
   */
  public static void injectMPresenter(CheckGoToPromoterListActivity instance, Provider<CheckGoToPromoterListPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}

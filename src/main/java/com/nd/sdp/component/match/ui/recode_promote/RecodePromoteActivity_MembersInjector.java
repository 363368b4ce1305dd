/*
 * Dagger members injector that fills the activity's injected mPresenter field from a presenter
 * provider. The provider must be non-null; that assert only runs when Java assertions are enabled.
 */
package com.nd.sdp.component.match.ui.recode_promote;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecodePromoteActivity_MembersInjector implements MembersInjector<RecodePromoteActivity> {
  private final Provider<RecodePromotePresenter> mPresenterProvider;

  public RecodePromoteActivity_MembersInjector(Provider<RecodePromotePresenter> mPresenterProvider) {  
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<RecodePromoteActivity> create(Provider<RecodePromotePresenter> mPresenterProvider) {  
      return new RecodePromoteActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RecodePromoteActivity instance) {
    // A null activity is rejected with a NullPointerException before any provider is touched.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static variant that does the same assignment for one instance, without the null check.
   */
  public static void injectMPresenter(RecodePromoteActivity instance, Provider<RecodePromotePresenter> mPresenterProvider) {  
    instance.mPresenter = mPresenterProvider.get();
  }
}

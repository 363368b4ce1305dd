/*
 * Dagger factory that creates a RecodePromotePresenter and then runs its members injector on it.
 * The injector must be non-null; the assert only checks this when assertions are enabled.
 */
package com.nd.sdp.component.match.ui.recode_promote;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RecodePromotePresenter_Factory implements Factory<RecodePromotePresenter> {
  private final MembersInjector<RecodePromotePresenter> recodePromotePresenterMembersInjector;

  public RecodePromotePresenter_Factory(MembersInjector<RecodePromotePresenter> recodePromotePresenterMembersInjector) {  
    assert recodePromotePresenterMembersInjector != null;
    this.recodePromotePresenterMembersInjector = recodePromotePresenterMembersInjector;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public RecodePromotePresenter get() {  
    // The no-arg constructor already asks MatchDagger's component to inject the presenter; the
    // members injector then sets mOperator again from its own provider, so that value is the one
    // left in the field.
    return MembersInjectors.injectMembers(recodePromotePresenterMembersInjector, new RecodePromotePresenter());
  }

  public static Factory<RecodePromotePresenter> create(MembersInjector<RecodePromotePresenter> recodePromotePresenterMembersInjector) {  
    return new RecodePromotePresenter_Factory(recodePromotePresenterMembersInjector);
  }
}

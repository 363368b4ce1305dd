/*
 * A Dagger factory that builds a new PromoteRetryPresenter on every get() call and passes it
 * through the members injector.
 */
package com.nd.sdp.component.match.ui.promote_retry;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PromoteRetryPresenter_Factory implements Factory<PromoteRetryPresenter> {
  private final MembersInjector<PromoteRetryPresenter> promoteRetryPresenterMembersInjector;

  public PromoteRetryPresenter_Factory(MembersInjector<PromoteRetryPresenter> promoteRetryPresenterMembersInjector) {  
    // The assert runs only when assertions are enabled.
    assert promoteRetryPresenterMembersInjector != null;
    this.promoteRetryPresenterMembersInjector = promoteRetryPresenterMembersInjector;
  }

  @Override
  public PromoteRetryPresenter get() {  
    // The constructor already injects through MatchDagger, and the members injector then assigns
    // mOperator again from its provider.
    return MembersInjectors.injectMembers(promoteRetryPresenterMembersInjector, new PromoteRetryPresenter());
  }

  public static Factory<PromoteRetryPresenter> create(MembersInjector<PromoteRetryPresenter> promoteRetryPresenterMembersInjector) {  
    return new PromoteRetryPresenter_Factory(promoteRetryPresenterMembersInjector);
  }
}

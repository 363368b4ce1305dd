/*
 * Creates a new MainPresenter2 on each get() with its no-argument constructor, then runs the
 * members injector on it. The constructor already injects through MatchDagger, so mOperator is
 * assigned twice.
 */
package com.nd.sdp.component.match.ui.main;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MainPresenter2_Factory implements Factory<MainPresenter2> {
  private final MembersInjector<MainPresenter2> mainPresenter2MembersInjector;

  public MainPresenter2_Factory(MembersInjector<MainPresenter2> mainPresenter2MembersInjector) {
    assert mainPresenter2MembersInjector != null;
    this.mainPresenter2MembersInjector = mainPresenter2MembersInjector;
  }

  @Override
  public MainPresenter2 get() {
    // Injection happens after construction, so the provider's value replaces whatever the
    // constructor's MatchDagger injection set.
    return MembersInjectors.injectMembers(
        mainPresenter2MembersInjector, new MainPresenter2());
  }

  public static Factory<MainPresenter2> create(
      MembersInjector<MainPresenter2> mainPresenter2MembersInjector) {
    return new MainPresenter2_Factory(mainPresenter2MembersInjector);
  }
}

/*
 * Implements the MatchCmp component by building a graph of providers and member injectors once, in
 * initialize, and then serving every component method from those fields. The MatchOperator and
 * Application providers are wrapped in ScopedProvider, so one instance of each is kept per
 * component. The presenter providers are unscoped and inject that shared operator into presenters.
 * Activity injectors draw their presenter from the matching provider. Instances come only from the
 * Builder, which falls back to a default MatchModule.
 */
package com.nd.sdp.component.match.inject;

import android.app.Application;

import com.nd.sdp.component.match.sdk.MatchOperator;
import com.nd.sdp.component.match.ui.check_go_to_promote_list.CheckGoToPromoterListActivity;
import com.nd.sdp.component.match.ui.check_go_to_promote_list.CheckGoToPromoterListActivity_MembersInjector;
import com.nd.sdp.component.match.ui.check_go_to_promote_list.CheckGoToPromoterListPresenter;
import com.nd.sdp.component.match.ui.check_go_to_promote_list.CheckGoToPromoterListPresenter_Factory;
import com.nd.sdp.component.match.ui.check_go_to_promote_list.CheckGoToPromoterListPresenter_MembersInjector;
import com.nd.sdp.component.match.ui.main.MainActivity2;
import com.nd.sdp.component.match.ui.main.MainActivity2_MembersInjector;
import com.nd.sdp.component.match.ui.main.MainPresenter2;
import com.nd.sdp.component.match.ui.main.MainPresenter2_Factory;
import com.nd.sdp.component.match.ui.main.MainPresenter2_MembersInjector;
import com.nd.sdp.component.match.ui.promote_retry.PromoteRetryActivity;
import com.nd.sdp.component.match.ui.promote_retry.PromoteRetryActivity_MembersInjector;
import com.nd.sdp.component.match.ui.promote_retry.PromoteRetryPresenter;
import com.nd.sdp.component.match.ui.promote_retry.PromoteRetryPresenter_Factory;
import com.nd.sdp.component.match.ui.promote_retry.PromoteRetryPresenter_MembersInjector;
import com.nd.sdp.component.match.ui.recode_promote.RecodePromoteActivity;
import com.nd.sdp.component.match.ui.recode_promote.RecodePromoteActivity_MembersInjector;
import com.nd.sdp.component.match.ui.recode_promote.RecodePromotePresenter;
import com.nd.sdp.component.match.ui.recode_promote.RecodePromotePresenter_Factory;
import com.nd.sdp.component.match.ui.recode_promote.RecodePromotePresenter_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerMatchCmp implements MatchCmp {
    private Provider<Application> applicationProvider;
    private MembersInjector<CheckGoToPromoterListActivity> checkGoToPromoterListActivityMembersInjector;
    private MembersInjector<CheckGoToPromoterListPresenter> checkGoToPromoterListPresenterMembersInjector;
    private Provider<CheckGoToPromoterListPresenter> checkGoToPromoterListPresenterProvider;
    private MembersInjector<MainActivity2> mainActivity2MembersInjector;
    private MembersInjector<MainPresenter2> mainPresenter2MembersInjector;
    private Provider<MainPresenter2> mainPresenter2Provider;
    /**
     * All four presenter member injectors share this provider, so every presenter from one
     * component sees the same operator instance.
     */
    private Provider<MatchOperator> operatorProvider;
    private MembersInjector<PromoteRetryActivity> promoteRetryActivityMembersInjector;
    private MembersInjector<PromoteRetryPresenter> promoteRetryPresenterMembersInjector;
    private Provider<PromoteRetryPresenter> promoteRetryPresenterProvider;
    private MembersInjector<RecodePromoteActivity> recodePromoteActivityMembersInjector;
    private MembersInjector<RecodePromotePresenter> recodePromotePresenterMembersInjector;
    private Provider<RecodePromotePresenter> recodePromotePresenterProvider;

    private DaggerMatchCmp(Builder builder) {
        // This check runs only when Java assertions are enabled; build() always passes its own
        // builder here.
        assert builder != null;
        initialize(builder);

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Shortcut for builder().build() with the default MatchModule.
     */
    public static MatchCmp create() {
        return builder().build();
    }

    private void initialize(final Builder builder) {
        // A scoped provider calls the module at most once and caches the result; without the
        // wrapping, each get() would call MatchModule again.
        this.operatorProvider = ScopedProvider.create(MatchModule_OperatorFactory.create(builder.matchModule));
        this.applicationProvider = ScopedProvider.create(MatchModule_ApplicationFactory.create(builder.matchModule));
        // Order matters here. The presenter injectors need operatorProvider, the presenter
        // factories need those injectors, and the activity injectors at the end need the presenter
        // providers, so reading a field before it is assigned here would capture null.
        this.mainPresenter2MembersInjector = MainPresenter2_MembersInjector.create(this.operatorProvider);
        // Presenter providers are not wrapped in ScopedProvider, so each get() goes through the
        // factory again instead of returning a cached instance.
        this.mainPresenter2Provider = MainPresenter2_Factory.create(this.mainPresenter2MembersInjector);
        this.checkGoToPromoterListPresenterMembersInjector = CheckGoToPromoterListPresenter_MembersInjector.create(this.operatorProvider);
        this.checkGoToPromoterListPresenterProvider = CheckGoToPromoterListPresenter_Factory.create(this.checkGoToPromoterListPresenterMembersInjector);
        this.promoteRetryPresenterMembersInjector = PromoteRetryPresenter_MembersInjector.create(this.operatorProvider);
        this.promoteRetryPresenterProvider = PromoteRetryPresenter_Factory.create(this.promoteRetryPresenterMembersInjector);
        this.recodePromotePresenterMembersInjector = RecodePromotePresenter_MembersInjector.create(this.operatorProvider);
        this.recodePromotePresenterProvider = RecodePromotePresenter_Factory.create(this.recodePromotePresenterMembersInjector);
        // Each activity injection asks its presenter provider again, while the operator behind
        // every presenter stays the one scoped instance.
        this.mainActivity2MembersInjector = MainActivity2_MembersInjector.create(this.mainPresenter2Provider);
        this.checkGoToPromoterListActivityMembersInjector = CheckGoToPromoterListActivity_MembersInjector.create(this.checkGoToPromoterListPresenterProvider);
        this.promoteRetryActivityMembersInjector = PromoteRetryActivity_MembersInjector.create(this.promoteRetryPresenterProvider);
        this.recodePromoteActivityMembersInjector = RecodePromoteActivity_MembersInjector.create(this.recodePromotePresenterProvider);
    }

    @Override
    public Application application() {
        // Returns the cached Application from the scoped provider; the module's cast runs only on
        // the first call.
        return this.applicationProvider.get();
    }

    @Override
    public CheckGoToPromoterListPresenter checkGoToPromoterListPresenter() {
        return this.checkGoToPromoterListPresenterProvider.get();
    }

    @Override
    public CheckGoToPromoterListPresenter inject(CheckGoToPromoterListPresenter checkGoToPromoterListPresenter) {
        // Returns the object it was given so callers can inject and use it in one expression; the
        // activity overloads below return void.
        this.checkGoToPromoterListPresenterMembersInjector.injectMembers(checkGoToPromoterListPresenter);
        return checkGoToPromoterListPresenter;
    }

    @Override
    public MainPresenter2 inject(MainPresenter2 mainPresenter2) {
        this.mainPresenter2MembersInjector.injectMembers(mainPresenter2);
        return mainPresenter2;
    }

    @Override
    public PromoteRetryPresenter inject(PromoteRetryPresenter promoteRetryPresenter) {
        this.promoteRetryPresenterMembersInjector.injectMembers(promoteRetryPresenter);
        return promoteRetryPresenter;
    }

    @Override
    public RecodePromotePresenter inject(RecodePromotePresenter recodePromotePresenter) {
        this.recodePromotePresenterMembersInjector.injectMembers(recodePromotePresenter);
        return recodePromotePresenter;
    }

    @Override
    public void inject(CheckGoToPromoterListActivity checkGoToPromoterListActivity) {
        this.checkGoToPromoterListActivityMembersInjector.injectMembers(checkGoToPromoterListActivity);
    }

    @Override
    public void inject(MainActivity2 mainActivity2) {
        this.mainActivity2MembersInjector.injectMembers(mainActivity2);
    }

    @Override
    public void inject(PromoteRetryActivity promoteRetryActivity) {
        this.promoteRetryActivityMembersInjector.injectMembers(promoteRetryActivity);
    }

    @Override
    public void inject(RecodePromoteActivity recodePromoteActivity) {
        this.recodePromoteActivityMembersInjector.injectMembers(recodePromoteActivity);
    }

    @Override
    public MainPresenter2 mainPresenter2() {
        // Each call goes through the unscoped provider again, unlike operator() and application(),
        // which return the cached instance.
        return this.mainPresenter2Provider.get();
    }

    @Override
    public MatchOperator operator() {
        // Repeated calls on one component return the same operator; a second DaggerMatchCmp keeps
        // its own cached copy.
        return this.operatorProvider.get();
    }

    @Override
    public PromoteRetryPresenter promoteRetryPresenter() {
        return this.promoteRetryPresenterProvider.get();
    }

    @Override
    public RecodePromotePresenter recodePromotePresenter() {
        return this.recodePromotePresenterProvider.get();
    }

    /**
     * The only configurable input is the MatchModule; everything else is derived from it in
     * initialize.
     */
    public static final class Builder {
        private MatchModule matchModule;

        private Builder() {

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public MatchCmp build() {
            // Leaving the module unset is allowed, because a default MatchModule is created here;
            // create() relies on this.
            if (this.matchModule == null) {
                this.matchModule = new MatchModule();
            }
            return new DaggerMatchCmp(this);
        }

        public Builder matchModule(MatchModule matchModule) {
            // Passing null throws NullPointerException at once, rather than later when build() or
            // a provider uses the module.
            this.matchModule = Preconditions.checkNotNull(matchModule);
            return this;
        }
    }
}

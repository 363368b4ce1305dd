/*
 * Supplies the two graph roots, the Application taken from AppFactory and the MatchOperatorImpl
 * instance; both are marked @Singleton so the component caches them.
 */
package com.nd.sdp.component.match.inject;

import android.app.Application;

import com.nd.sdp.component.match.sdk.MatchOperator;
import com.nd.sdp.component.match.sdk.MatchOperatorImpl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class MatchModule {

    public MatchModule() {

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public Application application() {
        // Throws ClassCastException if the app factory's context is not an Application.
        return (Application) AppFactory.instance().getApplicationContext();
    }

    @Provides
    @Singleton
    public MatchOperator operator() {
        return MatchOperatorImpl.instance();
    }

}

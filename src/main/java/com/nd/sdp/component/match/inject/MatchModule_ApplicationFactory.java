/*
 * Adapts MatchModule.application() to Dagger's Factory interface. get() calls the module on every
 * invocation, and caching happens only in the ScopedProvider that DaggerMatchCmp wraps around this
 * factory.
 */
package com.nd.sdp.component.match.inject;

import android.app.Application;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MatchModule_ApplicationFactory implements Factory<Application> {
    private final MatchModule module;

    public MatchModule_ApplicationFactory(MatchModule module) {
        assert module != null;
        this.module = module;

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<Application> create(MatchModule module) {
        return new MatchModule_ApplicationFactory(module);
    }

    @Override
    public Application get() {
        // A null from the module becomes a NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                module.application(),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}

/*
 * Adapts MatchModule.operator() to Dagger's Factory interface. Every get() asks the module again,
 * so having one shared operator per component depends on the ScopedProvider wrapping in
 * DaggerMatchCmp.
 */
package com.nd.sdp.component.match.inject;

import com.nd.sdp.component.match.sdk.MatchOperator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MatchModule_OperatorFactory implements Factory<MatchOperator> {
    private final MatchModule module;

    public MatchModule_OperatorFactory(MatchModule module) {
        // This check runs only with assertions enabled; create() receives the builder's module,
        // which build() never leaves null.
        assert module != null;
        this.module = module;

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<MatchOperator> create(MatchModule module) {
        return new MatchModule_OperatorFactory(module);
    }

    @Override
    public MatchOperator get() {
        return Preconditions.checkNotNull(
                module.operator(),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}

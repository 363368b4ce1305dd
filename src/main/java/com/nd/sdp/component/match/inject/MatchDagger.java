/*
 * Holds one process-wide MatchCmp behind a lazily created holder-class singleton;
 * DaggerMatchCmp.create() builds it on first use, and setMatchCmp can replace it.
 */
package com.nd.sdp.component.match.inject;

import com.nd.sdp.imapp.fix.Hack;

public final class MatchDagger {

    private MatchCmp mMatchCmp;

    private MatchDagger() {

        mMatchCmp = DaggerMatchCmp.create();

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MatchDagger instance() {
        return Loader.instance;
    }

    public MatchCmp getMatchCmp() {
        return mMatchCmp;
    }

    /**
     * Later getMatchCmp calls see the replacement, while objects that were already injected keep
     * what they received.
     */
    public void setMatchCmp(MatchCmp matchCmp) {
        mMatchCmp = matchCmp;
    }

    private static final class Loader {
        private static final MatchDagger instance = new MatchDagger();

        private Loader() {

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}

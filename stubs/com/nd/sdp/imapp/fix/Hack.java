package com.nd.sdp.imapp.fix;

/**
 * Stand-in for the hot-fix tool's marker class (the maker's, not served). The first commit's
 * constructors only name it in a branch that never runs, so it holds nothing.
 */
public class Hack {
}

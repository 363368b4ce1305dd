package com.nd.android.skin;

/**
 * Stand-in for the maker's skin (theme) SDK (not served). The code only names the type.
 */
public class Skin {
}

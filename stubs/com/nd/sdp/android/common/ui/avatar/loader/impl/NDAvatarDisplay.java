package com.nd.sdp.android.common.ui.avatar.loader.impl;

/**
 * Stand-in for the maker's avatar display (not served). The code only names its click listener
 * type, and passes none.
 */
public class NDAvatarDisplay {
	public interface OnAvatarClickListener {
	}
}

package com.nd.sdp.android.common.ui.bottomsheet.common;

/**
 * Stand-in for the maker's bottom sheet constants (not served).
 */
public final class NdBottomSheetConstant {
	private NdBottomSheetConstant() {
	}

	public enum Style {
		List, Grid
	}
}

/*
 * Builds a request of modules only; Play Core's request also takes languages.
 */
package com.google.android.play.core.splitinstall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Core's install request (Google Maven only, not served here).
 */
public class SplitInstallRequest {
	private final List<String> mModuleNames;

	private SplitInstallRequest(List<String> moduleNames) {
		mModuleNames = Collections.unmodifiableList(moduleNames);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public List<String> getModuleNames() {
		return mModuleNames;
	}

	public static class Builder {
		private final List<String> mModuleNames = new ArrayList<>();

		public Builder addModule(String moduleName) {
			mModuleNames.add(moduleName);
			return this;
		}

		public SplitInstallRequest build() {
			return new SplitInstallRequest(new ArrayList<>(mModuleNames));
		}
	}
}

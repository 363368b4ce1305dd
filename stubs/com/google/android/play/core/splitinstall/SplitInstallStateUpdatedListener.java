package com.google.android.play.core.splitinstall;

/**
 * Stand-in for Play Core's install state listener (Google Maven only, not served here).
 */
public interface SplitInstallStateUpdatedListener {
	void onStateUpdate(SplitInstallSessionState state);
}

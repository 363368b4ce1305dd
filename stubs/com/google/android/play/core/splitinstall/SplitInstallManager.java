package com.google.android.play.core.splitinstall;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Core's install manager (Google Maven only, not served here). The app is
 * built as one APK with no dynamic feature modules and no store to deliver them, so a request
 * for a module fails with MODULE_UNAVAILABLE, as Play Core answers for a module it cannot find;
 * the registered listeners hear the FAILED state.
 */
public class SplitInstallManager {
	public static final int ERROR_MODULE_UNAVAILABLE = -2;

	private final List<SplitInstallStateUpdatedListener> mListeners = new ArrayList<>();

	SplitInstallManager(Context context) {
	}

	public void registerListener(SplitInstallStateUpdatedListener listener) {
		mListeners.add(listener);
	}

	public void unregisterListener(SplitInstallStateUpdatedListener listener) {
		mListeners.remove(listener);
	}

	public Task<Integer> startInstall(SplitInstallRequest request) {
		SplitInstallSessionState state = new SplitInstallSessionState(SplitInstallSessionStatus.FAILED,
				ERROR_MODULE_UNAVAILABLE, 0, 0, request.getModuleNames());
		for (SplitInstallStateUpdatedListener listener : new ArrayList<>(mListeners)) {
			listener.onStateUpdate(state);
		}
		return Task.forException(new IllegalStateException("module unavailable: " + request.getModuleNames()));
	}

	/** Only a REQUIRES_USER_CONFIRMATION session has a dialog, and no session here needs one. */
	public boolean startConfirmationDialogForResult(SplitInstallSessionState state, Activity activity, int requestCode)
			throws IntentSender.SendIntentException {
		return false;
	}
}

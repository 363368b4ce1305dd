/*
 * Keeps five values only; Play Core's session state also gives sessionId(), absent from this stub.
 */
package com.google.android.play.core.splitinstall;

import java.util.List;

/**
 * Stand-in for Play Core's install session state (Google Maven only, not served here).
 */
public class SplitInstallSessionState {
	private final int mStatus;
	private final int mErrorCode;
	private final long mBytesDownloaded;
	private final long mTotalBytesToDownload;
	private final List<String> mModuleNames;

	SplitInstallSessionState(int status, int errorCode, long bytesDownloaded, long totalBytesToDownload, List<String> moduleNames) {
		mStatus = status;
		mErrorCode = errorCode;
		mBytesDownloaded = bytesDownloaded;
		mTotalBytesToDownload = totalBytesToDownload;
		mModuleNames = moduleNames;
	}

	public int status() {
		return mStatus;
	}

	public int errorCode() {
		return mErrorCode;
	}

	public long bytesDownloaded() {
		return mBytesDownloaded;
	}

	public long totalBytesToDownload() {
		return mTotalBytesToDownload;
	}

	public List<String> moduleNames() {
		return mModuleNames;
	}
}

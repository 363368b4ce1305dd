package com.google.android.play.core.tasks;

/**
 * Stand-in for Play Core's failure listener (Google Maven only, not served here).
 */
public interface OnFailureListener {
	void onFailure(Exception e);
}

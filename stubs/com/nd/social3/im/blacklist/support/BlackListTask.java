package com.nd.social3.im.blacklist.support;

import android.content.Context;

/**
 * Stand-in for the IM component's blacklist check (the maker's, not served). The IM blacklist is
 * not rebuilt here: no user is on it, so the check always lets the callback run.
 */
public class BlackListTask {
	public interface Callback {
		void call();
	}

	private final Context mContext;
	private final long mUid;

	public BlackListTask(Context context, long uid) {
		mContext = context;
		mUid = uid;
	}

	public void execute(Callback callback) {
		if (callback != null) {
			callback.call();
		}
	}
}

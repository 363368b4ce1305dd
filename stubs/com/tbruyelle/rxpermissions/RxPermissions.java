package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Stand-in for RxPermissions (a public library that no registry here serves): asks for Android
 * runtime permissions and answers whether all of them are granted. Permissions that are not yet
 * granted are asked for by {@link RxPermissionsActivity}, a screen with no view of its own.
 */
public class RxPermissions {
	private static RxPermissions sInstance;
	private static PublishSubject<Boolean> sPending;
	private final Context mContext;

	private RxPermissions(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized RxPermissions getInstance(Context context) {
		if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
			sInstance = new RxPermissions(context);
		}
		return sInstance;
	}

	public Observable<Boolean> request(String... permissions) {
		boolean granted = true;
		for (String p : permissions) {
			granted &= ContextCompat.checkSelfPermission(mContext, p) == PackageManager.PERMISSION_GRANTED;
		}
		if (granted) {
			return Observable.just(true);
		}
		PublishSubject<Boolean> result = PublishSubject.create();
		synchronized (RxPermissions.class) {
			sPending = result;
		}
		mContext.startActivity(new Intent(mContext, RxPermissionsActivity.class)
				.putExtra(RxPermissionsActivity.EXTRA_PERMISSIONS, permissions)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return result;
	}

	static void onResult(boolean granted) {
		PublishSubject<Boolean> pending;
		synchronized (RxPermissions.class) {
			pending = sPending;
			sPending = null;
		}
		if (pending != null) {
			pending.onNext(granted);
			pending.onCompleted();
		}
	}
}

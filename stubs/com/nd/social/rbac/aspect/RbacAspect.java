package com.nd.social.rbac.aspect;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.smartcan.accountclient.UCManager;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Stand-in for the maker's RBAC SDK aspect (not served), for methods marked @RbacCheck or
 * @RbacCheckAsyn. The RBAC service is not rebuilt: the signed-in user holds every permission, so
 * the marked call proceeds whenever a user is signed in, and nothing runs when no one is.
 */
public class RbacAspect {
	private static final String TAG = "RbacAspect";
	private static final RbacAspect INSTANCE = new RbacAspect();

	public static RbacAspect aspectOf() {
		return INSTANCE;
	}

	private static boolean granted() {
		return UCManager.getInstance().getCurrentUser() != null;
	}

	public Object checkRbac(ProceedingJoinPoint point) throws Throwable {
		return granted() ? point.proceed() : null;
	}

	/** The check answers later, on the main thread, where the call then proceeds. */
	public void checkRbacAsyn(final ProceedingJoinPoint point) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!granted()) {
					return;
				}
				try {
					point.proceed();
				} catch (Throwable e) {
					Log.e(TAG, "checkRbacAsyn", e);
				}
			}
		});
	}
}

/*
 * Turns exceptions from the platform data layer into user-facing strings. Server error codes are
 * mapped to string resources by name, network failures that carry no server info get fixed network
 * messages, and everything else gets a common error text. Every public path returns an empty
 * string when the application context cannot be obtained.
 */
package com.nd.social.crush;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 错误信息国际化，其他模块可直接调用该类
 */
public class CrushErrorMessages {

	public static String getErrorMessage(Exception handleObj) {
		Context context = getAppContext();

		if (context == null) {
			return "";
		}

		// Any other exception, including null, gets the common error text.
		if (handleObj != null && handleObj instanceof DaoException) {
			return getErrorMessage((DaoException) handleObj);
		} else {
			return context.getString(R.string.CRUSH_COMMON_ERROR);// 其他通用错误信息
		}
	}

	public static String getErrorMessage(DaoException e) {
		return getErrorMessage(e, R.string.CRUSH_COMMON_ERROR);
	}

	private static String getErrorMessage(DaoException daoExcp,
			int defaultMsgRes) {
		Context context = getAppContext();

		if (context == null) {
			return "";
		}

		String defaultMsg = context.getString(defaultMsgRes);

		return resolveErrorMessage(context, daoExcp, defaultMsg);
	}

	private static String resolveErrorMessage(Context ctx, DaoException daoExcp,
			String defaultMsg) {
		if (daoExcp == null) {
			return defaultMsg;
		}
		ExtraErrorInfo errorInfo = daoExcp.getExtraErrorInfo();
		// This is the value kept when a server code has no matching resource, and it is the common
		// error text, not defaultMsg.
		String emsg = ctx.getString(R.string.CRUSH_COMMON_ERROR);
		if (errorInfo != null) {
			String code = errorInfo.getCode();
			if ("CRUSH/OUT_OF_SERVICE".equals(code)) {
				// 服务不可用时直接显示服务端给出的信息
				return errorInfo.getMessage();
			} else if (!TextUtils.isEmpty(code)) {
				// Codes become resource names by swapping slashes for underscores, so ABC/DEF
				// looks up the string named ABC_DEF.
				code = code.replace("/", "_");
				int resid = getStringResIdByName(ctx, "" + code);
				if (resid != 0) {
					emsg = ctx.getString(resid);
				}
			} else {
				// 如上的那两种情况都不是，就直接显示默认的提示
				emsg = defaultMsg;
			}
		} else {
			// errorInfo代表统一平台给出的异常
			// errorInfo不存在，说明为客户端通常网络连接出错，此时需要根据不同的网络错误显示不同的错误信息，方便用户理解
			int code = daoExcp.getStatus().getCode();
			// Without server info, the status code alone picks one of four status messages, and
			// any other code falls back to defaultMsg.
			if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED
					.getCode()) {
				emsg = ctx.getString(R.string.waf_status_network_connection_failed);
			} else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT
					.getCode()) {
				emsg = ctx.getString(R.string.waf_status_network_connection_timeout);
			} else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR
					.getCode()) {
				emsg = ctx.getString(R.string.waf_status_cancel_by_interceptor);
			} else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
				emsg = ctx.getString(R.string.waf_status_unknown_error);
				// TODO 其他可能的错误
			} else {
				// 如上的情况都不是，就直接显示默认的提示
				emsg = defaultMsg;
			}
		}
		return emsg;
	}

	/**
	 * Returns 0 for a null context, an empty name, or a name with no string resource in the app
	 * package.
	 */
	public static int getStringResIdByName(Context ctx, String resIdName) {
		if (ctx == null || TextUtils.isEmpty(resIdName)) {
			return 0;
		}
		return ctx.getResources().getIdentifier(resIdName, "string",
				ctx.getPackageName());
	}

	private static Context getAppContext() {
		Context context = null;

		// Any failure from AppFactory is swallowed and yields null, which the callers turn into an
		// empty string.
		try {
			context = AppFactory.instance().getApplicationContext();
		} catch (Exception e) {

		}

		return context;
	}

}

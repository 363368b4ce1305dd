/*
 * Converts Retrofit failures into this module's exception types so callers get a message fit for
 * display. Network failures become NetErrorException with a localized tip. HTTP 500 and 403
 * responses with a readable error body become InternalServerException and AccessDenyException.
 * Other HTTP failures become SysException carrying the body message or Retrofit's own message. Any
 * other kind becomes BizException with the body message, or SysException with a data-error tip.
 * Constructing the handler also installs a process-wide RxJava error handler that only logs, but
 * only if getErrorHandler returns null.
 */
package com.nd.edu.router.sdk.request.common;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.edu.router.sdk.request.exception.AccessDenyException;
import com.nd.edu.router.sdk.request.exception.BizException;
import com.nd.edu.router.sdk.request.exception.InternalServerException;
import com.nd.edu.router.sdk.request.exception.NetErrorException;
import com.nd.edu.router.sdk.request.exception.SysException;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * 错误码拦截器
 */
public class RetrofitErrorHandler implements ErrorHandler {

    public static final String EL_ROUTER_ANDROID ="el-router-android";

    public RetrofitErrorHandler() {

        if(RxJavaPlugins.getInstance().getErrorHandler() == null){
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void handleError(Throwable e) {
                    Ln.e(EL_ROUTER_ANDROID,e.toString());
                }
            });
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {
        Throwable re;
        switch (err.getKind()) {
            case NETWORK:
                re = new NetErrorException(AppContextUtils.getContext().getResources().getString(R.string.el_router_net_error_tips) , err);
                break;
            case HTTP:
                // A failure while reading the status or body here is printed and ignored, and so
                // is a body that parses to null. Both cases fall through to the generic
                // SysException path below.
                try {
                    if (err.getResponse().getStatus() == 500) {
                        ErrorEntry errorEntry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);

                        if (errorEntry != null) {
                            re = new InternalServerException(errorEntry.getMessage(), errorEntry
                                    , err);
                            // Returns at once so the generic body parsing below cannot replace the
                            // specific exception.
                            return re;
                        }
                    }else if(err.getResponse().getStatus() == 403){
                        ErrorEntry errorEntry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);

                        if (errorEntry != null) {
                            re = new AccessDenyException(errorEntry.getMessage(), errorEntry
                                    , err);
                            return re;
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached for every HTTP status other than a successfully parsed 500 or 403. The
                // body is parsed again, independently of the attempt above.
                ErrorEntry errorEntry = null;
                try {
                    errorEntry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                re = errorEntry != null ? new SysException(errorEntry.getMessage())
                        : new SysException(err.getMessage());
                break;
            default:
                // Covers the remaining kinds, such as conversion and unexpected errors. A parsed
                // body counts as a business error, and no body as a data error.
                errorEntry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);

                re = errorEntry != null ? new BizException(errorEntry.getMessage())
                        : new SysException(AppContextUtils.getContext().getResources()
                                .getString(R.string.el_router_data_error_tips));
        }

        return re;
    }
}

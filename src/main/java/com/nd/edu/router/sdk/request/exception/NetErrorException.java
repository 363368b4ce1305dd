/*
 * Unchecked network error that wraps the Retrofit failure as its cause.
 */
package com.nd.edu.router.sdk.request.exception;

import retrofit.RetrofitError;

/**
 * 网络错误
 */
public class NetErrorException extends RuntimeException {

    public NetErrorException(String message, RetrofitError cause) {
        super(message, cause);
    }
}

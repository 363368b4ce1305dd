/*
 * Unchecked error for a server-side failure, carrying a message and the Retrofit error as its
 * cause.
 */
package com.nd.edu.router.sdk.request.exception;

import com.nd.edu.router.sdk.request.common.ErrorEntry;

import retrofit.RetrofitError;

/**
 * 服务端内部错误
 */
public class InternalServerException extends RuntimeException {

    public InternalServerException(String message, ErrorEntry errorEntry, RetrofitError cause) {
        super(message, cause);
    }
}

/*
 * Unchecked error raised for a denied request, carrying a message and the underlying Retrofit
 * error as its cause.
 */
package com.nd.edu.router.sdk.request.exception;

import com.nd.edu.router.sdk.request.common.ErrorEntry;

import retrofit.RetrofitError;

/**
 * 无权访问
 */
public class AccessDenyException extends RuntimeException {

    public AccessDenyException(String message, ErrorEntry errorEntry, RetrofitError cause) {
        super(message, cause);
    }
}

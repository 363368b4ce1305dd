/*
 * Unchecked error with a message only and no cause.
 */
package com.nd.edu.router.sdk.request.exception;

public class SysException extends RuntimeException {

    public SysException(String message) {
        super(message);
    }
}

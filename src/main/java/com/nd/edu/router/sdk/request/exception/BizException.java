/*
 * Unchecked error that carries only a message, with no cause attached.
 */
package com.nd.edu.router.sdk.request.exception;

public class BizException extends RuntimeException {

    public BizException(String message) {
        super(message);
    }
}

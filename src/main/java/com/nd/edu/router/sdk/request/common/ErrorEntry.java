/*
 * Holds a server error body's code and message; only message has a getter.
 */
package com.nd.edu.router.sdk.request.common;

/**
 * 服务端错误信息 {"code","message"}
 */
public class ErrorEntry {

    private String code;
    private String message;

    public String getMessage() {
        return message;
    }
}

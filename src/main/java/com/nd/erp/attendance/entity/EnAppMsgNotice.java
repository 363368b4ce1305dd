package com.nd.erp.attendance.entity;

/**
 * The attendance server's answer to adding or aborting a bill: Code 1 means done; otherwise
 * Message says why not.
 */
public class EnAppMsgNotice {
    private int Code;
    private String Message;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}

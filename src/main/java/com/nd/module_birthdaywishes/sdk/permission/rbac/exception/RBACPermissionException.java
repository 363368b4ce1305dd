package com.nd.module_birthdaywishes.sdk.permission.rbac.exception;

/**
 * The RBAC check refused an action; the code tells which check. It has no message of its own,
 * so the screens show their default text.
 */
public class RBACPermissionException extends Exception {
    private final int code;

    public RBACPermissionException(int code) {
        this.code = code;
    }
}

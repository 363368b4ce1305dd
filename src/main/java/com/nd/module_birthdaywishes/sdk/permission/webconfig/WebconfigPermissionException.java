package com.nd.module_birthdaywishes.sdk.permission.webconfig;

/**
 * The web config does not allow the feature while the app is under review. It has no message of
 * its own, so the screens show their default text.
 */
public class WebconfigPermissionException extends Exception {
}

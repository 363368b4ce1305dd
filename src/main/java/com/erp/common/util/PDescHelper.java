/*
 * Passes text straight to the SDK's PDescHelper for encryption or decryption, and lets any
 * exception from it reach the caller.
 */
package com.erp.common.util;

/**
 * 参数加解密：交给 ERP SDK 的 nd.erp.sdk.util.PDescHelper。
 */
public class PDescHelper {

    public static String encrypt(String text) throws Exception {
        return nd.erp.sdk.util.PDescHelper.encrypt(text);
    }

    public static String decrypt(String text) throws Exception {
        return nd.erp.sdk.util.PDescHelper.decrypt(text);
    }
}

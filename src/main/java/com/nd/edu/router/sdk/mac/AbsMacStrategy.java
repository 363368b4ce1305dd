package com.nd.edu.router.sdk.mac;

/**
 * 计算 mac 值的策略
 */
public abstract class AbsMacStrategy {

    /**
     * @param targetUrl 含 mac 占位符的地址
     * @return mac 值
     */
    public abstract String calculateMac(String targetUrl);
}

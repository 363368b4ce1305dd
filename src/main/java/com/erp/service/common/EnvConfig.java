/*
 * Keeps the current environment type in a static field written by setCurEnvType; the class itself
 * offers no getter for it.
 */
package com.erp.service.common;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 当前环境（开发、测试、正式），CloudPersonComponent 启动时设置。
 */
public class EnvConfig {
    private static ProtocolConstant.ENV_TYPE sCurEnvType;

    public static void setCurEnvType(ProtocolConstant.ENV_TYPE envType) {
        sCurEnvType = envType;
    }
}

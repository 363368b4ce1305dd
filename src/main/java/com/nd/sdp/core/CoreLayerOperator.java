/*
 * Binder stub that CoreService.onBind returns to clients. It reports the layer manager's
 * connection status as an int and forwards isMessageSending and getMessageSendStatus to the
 * overloads of mMessageOperator.a on the service.
 */
package com.nd.sdp.core;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.ICoreLayerOperator;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

/**
 * CoreService 通过 AIDL 暴露给绑定方的操作接口
 */
class CoreLayerOperator extends ICoreLayerOperator.Stub {
    final CoreService service;

    CoreLayerOperator( CoreService service ){
        super();
        this.service = service;
    }

    @Override
    public int getConnectionStatus() {
        IMConnectionLayerStatus status = service.mLayerManager.getConnectionStatus();
        // The status enum crosses the binder as its int value.
        return status.getValue();
    }

    @Override
    public boolean isMessageSending(BaseSdpMessage msg) {
        return service.mMessageOperator.a(msg);
    }

    @Override
    public int getMessageSendStatus(String msgId) {
        return service.mMessageOperator.a(msgId);
    }

}

/*
 * Reacts to connectivity changes and screen unlocks on behalf of CoreService by stopping or
 * starting the IM connection through the service's layer manager.
 */
package com.nd.sdp.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportNetWorkUtils;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;

class ConnectivityReceiver extends BroadcastReceiver {
    final CoreService service;

    ConnectivityReceiver( CoreService service ){
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if ((context == null) || (intent == null))
            return;

        String action = intent.getAction();
        // ACTION_USER_PRESENT is compared ignoring case and CONNECTIVITY_ACTION exactly; any other
        // action is ignored.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) || action.equalsIgnoreCase(Intent.ACTION_USER_PRESENT)) {
            IMNetwokType newtype = TransportNetWorkUtils.getCurrentNetworkType(context);

            // IM is stopped only when a connectivity broadcast reports no network while the layer
            // is connected; an unlock with no network does not stop it.
            if ((newtype == null) && (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) && service.mLayerManager.isConnected()) {
                service.mLayerManager.stopIM();
            } else if (service.mLayerManager.getConnectionStatus() == IMConnectionLayerStatus.Disconnected) {
                if (newtype == null) {
                    TransportLogUtils.UploadLogW(CoreService.TAG, "network not available");
                } else {
                    long uid = service.mLoginInfoProvider.a();
                    if (uid > 0) {
                        service.mLayerManager.startIM(uid);
                    }
                }
            }
        }
    }
}

package com.nd.sdp.core.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the IM transport SDK's AIDL interface of CoreService (the maker's, not served): the
 * connection and message-send status that the service answers to whoever binds it. The binder is
 * served in-process (CoreService runs in the app's process); no cross-process proxy is stood in.
 */
public interface ICoreLayerOperator extends IInterface {
	int getConnectionStatus() throws RemoteException;

	boolean isMessageSending(BaseSdpMessage msg) throws RemoteException;

	int getMessageSendStatus(String msgId) throws RemoteException;

	abstract class Stub extends Binder implements ICoreLayerOperator {
		private static final String DESCRIPTOR = "com.nd.sdp.core.aidl.ICoreLayerOperator";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}

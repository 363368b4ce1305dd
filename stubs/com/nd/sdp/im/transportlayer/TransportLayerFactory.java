package com.nd.sdp.im.transportlayer;

import android.app.Application;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.f.d;

/**
 * Stand-in for the IM transport SDK's entry point (the maker's, not served; its names are the
 * SDK's obfuscated ones). There is no IM server here: the transport keeps the connection state
 * (connected for a uid after startIM, disconnected after stopIM) and hands that state to the
 * message operator, which completes queued messages once connected.
 */
public class TransportLayerFactory {
	private static final TransportLayerFactory INSTANCE = new TransportLayerFactory();

	private Application mAppContext;
	private final c_2 mMessageOperator = new c_2();
	private final d mOperateNotification = new d();
	private final ITransportLayerManager mManager = new ITransportLayerManager() {
		private IMConnectionLayerStatus mStatus = IMConnectionLayerStatus.Disconnected;

		@Override
		public synchronized boolean isConnected() {
			return mStatus == IMConnectionLayerStatus.Connected;
		}

		@Override
		public synchronized IMConnectionLayerStatus getConnectionStatus() {
			return mStatus;
		}

		@Override
		public synchronized void startIM(long uid) {
			if (uid > 0) {
				mStatus = IMConnectionLayerStatus.Connected;
				mMessageOperator.setConnected(true);
			}
		}

		@Override
		public synchronized void stopIM() {
			mStatus = IMConnectionLayerStatus.Disconnected;
			mMessageOperator.setConnected(false);
		}
	};

	public static TransportLayerFactory getInstance() {
		return INSTANCE;
	}

	public void setAppContext(Application application) {
		mAppContext = application;
	}

	public ITransportLayerManager getTransportManager() {
		return mManager;
	}

	public c_2 getMessageTransportOperator() {
		return mMessageOperator;
	}

	public d getOperateNotification() {
		return mOperateNotification;
	}
}

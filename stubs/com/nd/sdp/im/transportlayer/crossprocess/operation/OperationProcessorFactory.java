package com.nd.sdp.im.transportlayer.crossprocess.operation;

import android.os.Bundle;

import com.nd.sdp.core.IMTransportOperationType;
import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;

/**
 * Stand-in for the IM transport SDK's processor factory (the maker's, not served). A request
 * sent to CoreService carries the operation's IMTransportOperationType value under
 * {@link #KEY_OPERATION_TYPE} and the message under {@link #KEY_MESSAGE}; the processor hands the
 * message to the transport's message operator.
 */
public class OperationProcessorFactory {
	public static final String KEY_OPERATION_TYPE = "operation_type";
	public static final String KEY_MESSAGE = "message";

	private static final OperationProcessorFactory INSTANCE = new OperationProcessorFactory();

	public static OperationProcessorFactory getInstance() {
		return INSTANCE;
	}

	/** The processor of the request's operation, or null when it names none. */
	public IOperationProcessor getProcessor(Bundle bundle) {
		IMTransportOperationType type = IMTransportOperationType.getType(bundle.getInt(KEY_OPERATION_TYPE, 0));
		if (type == null || type == IMTransportOperationType.Unknown) {
			return null;
		}
		return new IOperationProcessor() {
			@Override
			public void procRequest(Bundle request) {
				request.setClassLoader(BaseSdpMessage.class.getClassLoader());
				BaseSdpMessage msg = request.getParcelable(KEY_MESSAGE);
				if (msg != null) {
					TransportLayerFactory.getInstance().getMessageTransportOperator().send(msg);
				}
			}
		};
	}
}

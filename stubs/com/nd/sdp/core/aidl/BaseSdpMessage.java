package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the IM transport SDK's message (the maker's, not served): a message handed to the
 * transport to send, known by its id.
 */
public class BaseSdpMessage implements Parcelable {
	private final String mMsgId;
	private final String mContent;

	public BaseSdpMessage(String msgId, String content) {
		mMsgId = msgId;
		mContent = content;
	}

	public String getMsgId() {
		return mMsgId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mMsgId);
		dest.writeString(mContent);
	}

	public static final Creator<BaseSdpMessage> CREATOR = new Creator<BaseSdpMessage>() {
		@Override
		public BaseSdpMessage createFromParcel(Parcel in) {
			return new BaseSdpMessage(in.readString(), in.readString());
		}

		@Override
		public BaseSdpMessage[] newArray(int size) {
			return new BaseSdpMessage[size];
		}
	};
}

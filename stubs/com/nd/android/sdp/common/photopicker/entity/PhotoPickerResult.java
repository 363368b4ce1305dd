package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stand-in for the maker's photo picker result (not served): the paths of the chosen photos.
 */
public class PhotoPickerResult implements Parcelable {
	public static final Creator<PhotoPickerResult> CREATOR = new Creator<PhotoPickerResult>() {
		@Override
		public PhotoPickerResult createFromParcel(Parcel in) {
			return new PhotoPickerResult(in.createStringArrayList());
		}

		@Override
		public PhotoPickerResult[] newArray(int size) {
			return new PhotoPickerResult[size];
		}
	};

	private final ArrayList<String> mPathList;

	public PhotoPickerResult(ArrayList<String> pathList) {
		mPathList = pathList;
	}

	public ArrayList<String> getPathList() {
		return mPathList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(mPathList);
	}
}

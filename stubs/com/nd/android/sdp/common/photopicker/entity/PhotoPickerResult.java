package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stand-in for the photo picker SDK's result (the maker's, not served): the local paths of the
 * picked pictures, in order, and whether the originals were asked for.
 */
public class PhotoPickerResult implements Parcelable {
    private final ArrayList<String> pathList;
    private final boolean original;

    public PhotoPickerResult(ArrayList<String> pathList, boolean original) {
        this.pathList = pathList;
        this.original = original;
    }

    public ArrayList<String> getPathList() { return pathList; }
    public boolean isOriginal() { return original; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(pathList);
        dest.writeInt(original ? 1 : 0);
    }

    public static final Creator<PhotoPickerResult> CREATOR = new Creator<PhotoPickerResult>() {
        @Override
        public PhotoPickerResult createFromParcel(Parcel in) {
            return new PhotoPickerResult(in.createStringArrayList(), in.readInt() == 1);
        }

        @Override
        public PhotoPickerResult[] newArray(int size) { return new PhotoPickerResult[size]; }
    };
}

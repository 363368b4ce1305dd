/*
 * Carries one page of recommended users as parsed from the promoter response: the count and limit
 * values and the user list under items. It is Parcelable so a page can pass between Android
 * components, and writeToParcel and the Parcel constructor must keep the same field order. Unknown
 * JSON fields are ignored, and equals and hashCode cover all three fields.
 */
package com.nd.sdp.component.match.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Promoter implements Parcelable {

    @JsonProperty(JSON_PROPERTY_COUNT)
    private int mCount;

    @JsonProperty(JSON_PROPERTY_LIMIT)
    private int mLimit;

    /**
     * contentAs makes Jackson build each list element as a User; if items is absent, the field
     * stays null.
     */
    @JsonDeserialize(contentAs = User.class)
    @JsonProperty(JSON_PROPERTY_ITEMS)
    private ArrayList<User> mUsers;

    /**
     * Reads in the same order writeToParcel writes: count, limit, then the typed user list through
     * User.CREATOR.
     */
    protected Promoter(Parcel in) {
        mCount = in.readInt();
        mLimit = in.readInt();
        mUsers = in.createTypedArrayList(User.CREATOR);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Promoter promoter = (Promoter) o;

        return mCount == promoter.mCount
                && mLimit == promoter.mLimit
                && (mUsers != null
                    ? mUsers.equals(promoter.mUsers)
                    : promoter.mUsers == null);
    }

    public int getCount() {
        return mCount;
    }

    public int getLimit() {
        return mLimit;
    }

    public ArrayList<User> getUsers() {
        return mUsers;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination: count 2, limit 30 and null users give (2·31+30)·31 =
        // 2852.
        int result = mCount;
        result = 31 * result + mLimit;
        result = 31 * result + (mUsers != null ? mUsers.hashCode() : 0);
        return result;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public void setLimit(int limit) {
        this.mLimit = limit;
    }

    public void setUsers(ArrayList<User> users) {
        this.mUsers = users;
    }

    @Override
    public String toString() {
        return "Promoter{"
                + "mCount=" + mCount
                + ", mLimit=" + mLimit
                + ", mUsers=" + mUsers + '}';
    }

    public Promoter() {
    }

    public static final String JSON_PROPERTY_COUNT = "count";
    public static final String JSON_PROPERTY_LIMIT = "limit";
    public static final String JSON_PROPERTY_ITEMS = "items";


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCount);
        dest.writeInt(mLimit);
        // writeTypedList also accepts a null list, which createTypedArrayList reads back as null.
        dest.writeTypedList(mUsers);
    }

    public static final Creator<Promoter> CREATOR = new Creator<Promoter>() {
        @Override
        public Promoter createFromParcel(Parcel in) {
            return new Promoter(in);
        }

        @Override
        public Promoter[] newArray(int size) {
            return new Promoter[size];
        }
    };
}

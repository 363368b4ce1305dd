/*
 * Describes one recommended user parsed from the items of a promoter response, plus a picture URL
 * that is filled in afterwards. Three fields come from the JSON keys user_id, nick_name and
 * node_name. mPictureUrl has no key annotation and is set by getPromoter_net from the parsed id.
 * Being Parcelable, it travels inside Promoter's typed list, and equals and hashCode cover all
 * four fields.
 */
package com.nd.sdp.component.match.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Parcelable {

    /**
     * Kept as a String; getPromoter_net parses it to a long and falls back to -1 when parsing
     * fails.
     */
    @JsonProperty("user_id")
    private String mUserId;

    @JsonProperty("nick_name")
    private String mNickname;

    @JsonProperty("node_name")
    private String mNodeName;

    /**
     * Derived value: built as an avatar URL from the user id by Match.getUserShowDisplayUri.
     */
    private String mPictureUrl;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        User user = (User) o;

        return (mUserId != null
                ? mUserId.equals(user.mUserId)
                : user.mUserId == null)
                && (mNickname != null
                ? mNickname.equals(user.mNickname)
                : user.mNickname == null)
                && (mNodeName != null
                ? mNodeName.equals(user.mNodeName)
                : user.mNodeName == null)
                && (mPictureUrl != null
                    ? mPictureUrl.equals(user.mPictureUrl)
                    : user.mPictureUrl == null);
    }

    public String getNickname() {
        return mNickname;
    }

    public String getNodeName() {
        return mNodeName;
    }

    public String getPictureUrl() {
        return mPictureUrl;
    }

    public String getUserId() {
        return mUserId;
    }

    @Override
    public int hashCode() {
        int result = mUserId != null ? mUserId.hashCode() : 0;
        result = 31 * result + (mNickname != null ? mNickname.hashCode() : 0);
        result = 31 * result + (mNodeName != null ? mNodeName.hashCode() : 0);
        result = 31 * result + (mPictureUrl != null ? mPictureUrl.hashCode() : 0);
        return result;
    }

    public void setNickname(String nickname) {
        this.mNickname = nickname;
    }
    public void setNodeName(String nodeName) {
        this.mNodeName = nodeName;
    }
    public void setPictureUrl(String pictureUrl) {this.mPictureUrl = pictureUrl;}
    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public User() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected User(Parcel in) {
        // Must read in the order writeToParcel writes: id, nickname, node name, picture URL. A
        // mismatch would swap the fields.
        mUserId = in.readString();
        mNickname = in.readString();
        mNodeName = in.readString();
        mPictureUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUserId);
        dest.writeString(mNickname);
        dest.writeString(mNodeName);
        dest.writeString(mPictureUrl);
    }

    /**
     * Used by Promoter's Parcel constructor through createTypedArrayList to rebuild each element.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}

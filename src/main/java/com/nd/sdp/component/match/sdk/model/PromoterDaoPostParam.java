/*
 * Request body for the promoter POST: a JSON object with one uids array of user ids.
 */
package com.nd.sdp.component.match.sdk.model;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PromoterDaoPostParam {

    /**
     * Starts as an empty list, so the body carries an empty array rather than null when no ids are
     * given.
     */
    @JsonProperty("uids")
    private ArrayList<Long> mUids = new ArrayList<>();

    /**
     * 查询指定用户的推荐列表
     * @param uids 用户 id 列表，为 null 时使用空列表
     */
    public PromoterDaoPostParam(@Nullable ArrayList<Long> uids) {

        this();
        if (null != uids) {
            // The caller's list is stored directly, so later changes to it show up in this object.
            mUids = uids;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PromoterDaoPostParam that = (PromoterDaoPostParam) o;

        return mUids != null ? mUids.equals(that.mUids) : that.mUids == null;

    }

    public ArrayList<Long> getUids() {
        return mUids;
    }

    @Override
    public int hashCode() {
        return mUids != null ? mUids.hashCode() : 0;
    }

    public PromoterDaoPostParam() {
    }
}

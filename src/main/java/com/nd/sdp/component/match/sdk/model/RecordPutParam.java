/*
 * JSON body for the record PUT with the two fields type and mode; the user id is not part of it.
 */
package com.nd.sdp.component.match.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordPutParam {

    @JsonProperty("type")
    public String mType;

    @JsonProperty("mode")
    public String mMode;

    /**
     * Values are stored as given, so null ones stay null, and equals treats two nulls as equal.
     */
    public RecordPutParam(String type, String mode) {

        this.mType = type;
        this.mMode = mode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecordPutParam that = (RecordPutParam) o;

        if (mType != null ? !mType.equals(that.mType) : that.mType != null) return false;
        return mMode != null ? mMode.equals(that.mMode) : that.mMode == null;

    }

    @Override
    public int hashCode() {
        // Example: a null type and a null mode hash to 0. hashCode covers the same two fields as
        // equals.
        int result = mType != null ? mType.hashCode() : 0;
        result = 31 * result + (mMode != null ? mMode.hashCode() : 0);
        return result;
    }

    public RecordPutParam() {
    }
}

/*
 * Parsed reply of the promoter retry request, holding only the available flag; other JSON keys are
 * ignored.
 */
package com.nd.sdp.component.match.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PromoterRetryDaoResult {

    @JsonProperty("available")
    public boolean mAvailable;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PromoterRetryDaoResult that = (PromoterRetryDaoResult) o;

        return mAvailable == that.mAvailable;

    }

    @Override
    public int hashCode() {
        return mAvailable ? 1 : 0;
    }

    public PromoterRetryDaoResult() {
    }
}

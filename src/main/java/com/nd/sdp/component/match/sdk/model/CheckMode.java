/*
 * Holds the single mode string parsed from the wingman response and ignores other JSON fields.
 * Equality and hash use only that string.
 */
package com.nd.sdp.component.match.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckMode {

    /**
     * Filled from the JSON key mode; MatchOperatorImpl compares it with RESTART and JOIN.
     */
    @JsonProperty("mode")
    private String mMode;

    public CheckMode() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CheckMode checkMode = (CheckMode) o;

        return mMode != null ? mMode.equals(checkMode.mMode) : checkMode.mMode == null;

    }

    public String getMode() {
        return mMode;
    }

    @Override
    public int hashCode() {
        // A null mode hashes to 0, which matches equals, where two null modes count as equal.
        return mMode != null ? mMode.hashCode() : 0;
    }

    public void setMode(String mode) {
        this.mMode = mode;
    }

    @Override
    public String toString() {
        return "CheckMode{" +
                "mMode=" + mMode +
                '}';
    }
}

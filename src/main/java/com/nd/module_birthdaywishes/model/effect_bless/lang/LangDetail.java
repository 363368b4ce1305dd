/*
 * Carries the per-language blessing texts and names of an effect blessing, read from JSON and
 * passed between Android components as a Parcelable. The two lists go into the parcel and come
 * back out in the same order, blessing first, then name.
 */
package com.nd.module_birthdaywishes.model.effect_bless.lang;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 特效祝福的多语言信息：各语言的祝福语和名称
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LangDetail implements Parcelable {
    /**
     * Rebuilds each instance through the protected parcel constructor below.
     */
    public static final Creator<LangDetail> CREATOR = new Creator<LangDetail>() {
        @Override
        public LangDetail createFromParcel(Parcel source) {
            return new LangDetail(source);
        }

        @Override
        public LangDetail[] newArray(int size) {
            return new LangDetail[size];
        }
    };

    @JsonProperty("lang_blessing")
    private List<LangInfo> lang_blessing;

    @JsonProperty("lang_name")
    private List<LangInfo> lang_name;

    public LangDetail() {
    }

    /**
     * Must read the lists in the order writeToParcel writes them, or the blessings and names swap;
     * a list that was parcelled as null comes back as null.
     */
    protected LangDetail(Parcel in) {
        this.lang_blessing = in.createTypedArrayList(LangInfo.CREATOR);
        this.lang_name = in.createTypedArrayList(LangInfo.CREATOR);
    }

    public List<LangInfo> getLang_blessing() {
        return lang_blessing;
    }

    public List<LangInfo> getLang_name() {
        return lang_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.lang_blessing);
        dest.writeTypedList(this.lang_name);
    }
}

/*
 * Holds one language's text and its platform alias. When parcelled, only the Android alias string
 * and the text survive, and the alias object is rebuilt around that single value when read back.
 */
package com.nd.module_birthdaywishes.model.effect_bless.lang;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一种语言的文字，alias 为各平台的语言标识
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LangInfo implements Parcelable {
    public static final Creator<LangInfo> CREATOR = new Creator<LangInfo>() {
        @Override
        public LangInfo createFromParcel(Parcel source) {
            return new LangInfo(source);
        }

        @Override
        public LangInfo[] newArray(int size) {
            return new LangInfo[size];
        }
    };

    @JsonProperty("alias")
    private Alias alias;

    @JsonProperty("desc")
    private String desc;

    public LangInfo() {
    }

    /**
     * The alias is recreated only when an Android alias string was written, so a null alias and an
     * alias whose android value was null both come back as a null alias.
     */
    protected LangInfo(Parcel in) {
        String android = in.readString();
        if (android != null) {
            this.alias = new Alias();
            this.alias.android = android;
        }
        this.desc = in.readString();
    }

    public Alias getAlias() {
        return alias;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a null string for a missing alias so the parcel always holds two strings in a
        // fixed order.
        dest.writeString(alias == null ? null : alias.android);
        dest.writeString(this.desc);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Alias {
        @JsonProperty("android")
        private String android;

        public String getAndroid() {
            return android;
        }
    }
}

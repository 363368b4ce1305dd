/*
 * Holds the price and currency of a paid blessing, filled from JSON and carried through a Parcel
 * as two strings in a fixed order. getDisplayPrice builds the text shown to the user by putting
 * the price first and then the currency text that CurrencyDisplayUtil formats.
 */
package com.nd.module_birthdaywishes.model.effect_bless;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_birthdaywishes.sdk.helper.CurrencyDisplayUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 规则数据: 价格 / 货币类型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RuleData implements Parcelable {
    public static final Parcelable.Creator<RuleData> CREATOR = new Parcelable.Creator<RuleData>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        @Override
        public RuleData createFromParcel(Parcel source) {
            return new RuleData(source);
        }

        @Override
        public RuleData[] newArray(int size) {
            return new RuleData[size];
        }
    };

    /**
     * The price is kept as a String. No arithmetic is done here, and the text is shown just as it
     * came in.
     */
    @JsonProperty("price")
    private String price;

    @JsonProperty("currency")
    private String currency;

    public RuleData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    /**
     * Reads price and then currency, matching the order in writeToParcel.
     */
    protected RuleData(Parcel in) {
        this.price = in.readString();
        this.currency = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * A null context gives an empty string and CurrencyDisplayUtil is not called. Otherwise a null
     * price becomes the text "null" through string concatenation. With price "10", the result is
     * "10" followed by the formatted currency.
     */
    public String getDisplayPrice(Context context) {
        return context == null ? "" : (getPrice() + CurrencyDisplayUtil.formatCurrency(context, getCurrency()));
    }

    public String getPrice() {
        return price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.price);
        dest.writeString(this.currency);
    }
}

/*
 * Holds a Jackson-mapped payload: a list of BirthdayWishesUser items together with tip, VIP flag,
 * exp, money and update time, while unknown JSON properties are ignored. The update time is cloned
 * on both get and set, so callers never share the stored Date. The blacklist map carries no JSON
 * annotation and is set through its own setter.
 */
package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.im.blacklist.support.BlackListInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesUsers {
    /**
     * Keyed by String, holding BlackListInfo entries supplied by callers via setBlackInfoMap.
     */
    private Map<String, BlackListInfo> mBlackInfoMap;

    @JsonProperty("update_time")
    private Date update_time;

    @JsonProperty("tip")
    private String tip;
    @JsonProperty("is_vip")
    private int is_vip;

    @JsonProperty("exp")
    private String exp;

    @JsonProperty("money")
    private String money;

    /**
     * contentAs makes Jackson build each list element as a BirthdayWishesUser rather than a
     * generic map.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = BirthdayWishesUser.class)
    private List<BirthdayWishesUser> items;

    public BirthdayWishesUsers() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Map<String, BlackListInfo> getBlackInfoMap() {
        return this.mBlackInfoMap;
    }

    public String getExp() {
        return this.exp;
    }

    public int getIs_vip() {
        return this.is_vip;
    }

    public List<BirthdayWishesUser> getItems() {
        return this.items;
    }

    public String getMoney() {
        return this.money;
    }

    public String getTip() {
        return this.tip;
    }

    /**
     * Returns a copy, so changing it leaves this object's time unchanged; null stays null.
     */
    public Date getUpdate_time() {
        if (this.update_time == null) {
            return null;
        }
        return (Date) this.update_time.clone();
    }

    public void setBlackInfoMap(Map<String, BlackListInfo> blackInfoMap) {
        this.mBlackInfoMap = blackInfoMap;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setItems(List<BirthdayWishesUser> items) {
        this.items = items;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setUpdate_time(Date update_time) {
        if (update_time == null) {
            this.update_time = null;
        } else {
            this.update_time = (Date) update_time.clone();
        }
    }

    @Override
    public String toString() {
        // The blacklist map is left out of this text.
        return "BirthdayWishesUsers{update_time=" + this.update_time + ", tip='" + this.tip + "', items=" + this.items + ", is_vip=" + this.is_vip + ", exp='" + this.exp + "', money='" + this.money + "'}";
    }
}

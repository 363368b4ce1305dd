/*
 * A plain row object for an effect blessing, with a getter and setter for each column and no
 * logic.
 */
package com.nd.module_birthdaywishes.model;

/**
 * 特效祝福语（t_effect_bless）
 */
public class BirthdayWishesEffectBlessing {
    private String uid;
    private String parent;
    private String text;
    /**
     * Type and state are held as strings; this class gives no meaning to their values.
     */
    private String type;
    private String state;
    /**
     * A primitive, so an unset order reads as 0.
     */
    private int order;
    /**
     * A Boolean object, so it can be null as distinct from false.
     */
    private Boolean local_flag;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public Boolean getLocal_flag() {
        return local_flag;
    }

    public void setLocal_flag(Boolean local_flag) {
        this.local_flag = local_flag;
    }
}

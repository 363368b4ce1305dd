/*
 * A plain row object for a quick blessing, with a getter and setter for each column and no logic.
 */
package com.nd.module_birthdaywishes.model;

/**
 * 快捷祝福语（birthdaywishes_quick_blessing）
 */
public class BirthdayWishesQuickBlessing {
    private int _id;
    private int order;
    private String text;
    /**
     * Kept next to text; this class enforces no choice between the two.
     */
    private int resId;
    private String uid;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

/*
 * Holds one row of the avatar cache as plain fields with getters and setters; nothing is checked
 * or converted here.
 */
package com.nd.module_birthdaywishes.model;

/**
 * 头像缓存记录（birthdaywishes_avatar_info），update_time 为生日（yyyyMMdd）
 */
public class BirthdayWishesAvatar {
    private String user_id;
    private String avatar_url;
    /**
     * Kept as a raw int; this class gives no meaning to its values.
     */
    private int download_state;
    /**
     * A birthday text stored in a field named for a time; it is kept as a string and never parsed
     * here.
     */
    private String update_time;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getDownload_state() {
        return download_state;
    }

    public void setDownload_state(int download_state) {
        this.download_state = download_state;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}

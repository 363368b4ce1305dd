/*
 * Gson model for a schedule API list reply. It maps the capitalized JSON keys MsgKey, MsgContent
 * and Counts onto fields. MsgContent is kept as a raw string, so no field uses the type parameter
 * T, and callers parse the list content themselves.
 */
package com.erp.android.schedule;

import com.google.gson.annotations.SerializedName;

/**
 * 功能描述：列表数据返回json模型
 */
public class HttpListResponse<T> {

    /**
     * Public no-argument constructor that Gson uses when it builds instances from JSON.
     */
    public HttpListResponse(){

    }

    /**
     * MsgKey : 0
     * MsgContent : []
     * Counts : 0
     */

    //状态码
    @SerializedName("MsgKey")
    private int msgKey;
    //查询内容
    @SerializedName("MsgContent")
    private String msgContent;
    //总计次数
    @SerializedName("Counts")
    private int counts;

    public int getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(int msgKey) {
        this.msgKey = msgKey;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }
}

package com.nd.android.weibo.bean.user;

import java.io.Serializable;

/**
 * Stand-in for the microblog SDK's author bean (the maker's, not served).
 */
public class MicroblogUser implements Serializable {
    private long uid;
    private String nickName;

    public MicroblogUser(long uid, String nickName) {
        this.uid = uid;
        this.nickName = nickName;
    }

    public long getUid() { return uid; }
    public String getNickName() { return nickName; }
}

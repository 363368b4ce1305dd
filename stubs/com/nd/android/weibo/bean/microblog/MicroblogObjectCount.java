package com.nd.android.weibo.bean.microblog;

import java.io.Serializable;

/**
 * Stand-in for the microblog SDK's counters of a post (the maker's, not served): comments and
 * praises, and whether comments are allowed.
 */
public class MicroblogObjectCount implements Serializable {
    private boolean commentSwitch = true;
    private int comment;
    private int praise;

    public boolean isCommentSwitch() { return commentSwitch; }
    public void setCommentSwitch(boolean commentSwitch) { this.commentSwitch = commentSwitch; }
    public int getComment() { return comment; }
    public int getPraise() { return praise; }
}

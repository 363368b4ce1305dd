package com.nd.android.weibo.bean.microblog;

import java.io.Serializable;

/**
 * Stand-in for the microblog SDK's visibility bean (the maker's, not served): how hidden content
 * unlocks ("follow", "reward_emoney", "reward_flower"), the condition, and where the hidden text
 * sits in the post.
 */
public class MicroblogVisibility implements Serializable {
    private String type;
    private String condition;
    private int location;
    private int length;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getCondition() { return condition; }
    public void setCondition(String condition) { this.condition = condition; }
    public int getLocation() { return location; }
    public void setLocation(int location) { this.location = location; }
    public int getLength() { return length; }
    public void setLength(int length) { this.length = length; }
}

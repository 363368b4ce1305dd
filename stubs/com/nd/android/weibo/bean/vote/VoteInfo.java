package com.nd.android.weibo.bean.vote;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stand-in for the microblog SDK's vote bean (the maker's, not served): a vote made by the vote
 * component and attached to a post.
 */
public class VoteInfo implements Serializable {
    private String title;
    private ArrayList<String> options = new ArrayList<>();

    public String getTitle() { return title; }
    public ArrayList<String> getOptions() { return options; }
}

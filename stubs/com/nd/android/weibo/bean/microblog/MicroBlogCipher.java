package com.nd.android.weibo.bean.microblog;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the microblog SDK's cipher bean (the maker's, not served): the hidden part of a
 * post, sent to the server as JSON.
 */
public class MicroBlogCipher implements Serializable {
    private String content;
    private String article;
    private String addition;
    private List<String> imageList;
    private String audioId;
    private String vcrId;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getArticle() { return article; }
    public void setArticle(String article) { this.article = article; }
    public String getAddition() { return addition; }
    public void setAddition(String addition) { this.addition = addition; }
    public List<String> getImageList() { return imageList; }
    public void setImageList(List<String> imageList) { this.imageList = imageList; }
    public String getAudioId() { return audioId; }
    public void setAudioId(String audioId) { this.audioId = audioId; }
    public String getVcrId() { return vcrId; }
    public void setVcrId(String vcrId) { this.vcrId = vcrId; }
}

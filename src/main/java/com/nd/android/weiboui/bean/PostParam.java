/*
 * Carries everything a send needs as private fields behind plain getter/setter pairs, with no
 * checks and no defaults beyond Java's (null, false, 0). Setters store lists and objects as given,
 * without copying, so a caller's later edits show through. The AttachInfo, GeoInfo and LayoutInfo
 * it holds are Serializable too, so they are written along with it.
 */
package com.nd.android.weiboui.bean;

import com.nd.android.weibo.bean.vote.VoteInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the post service needs to send a post: the text, the attachments to upload, the place,
 * the permission and, for a forward (post type 1), the forwarded post.
 */
public class PostParam implements Serializable {
    /**
     * Independent of layoutInfo, which carries its own layout id; nothing here keeps the two in
     * step.
     */
    private String layoutId;
    private LayoutInfo layoutInfo;
    private String additionJson;
    /**
     * Holds AttachInfo entries, each with its own type, uri, size and dimensions.
     */
    private List<AttachInfo> localImgPathList;
    private AttachInfo audioInfo;
    private VoteInfo voteInfo;
    private AttachInfo videoInfo;
    private String bizContextId;
    private boolean isNeedForwardBroadcast;
    private String content;
    /**
     * Stays 0 until a caller sets it; nothing here stamps the time.
     */
    private long localCreateAt;
    private String microblogCacheId;
    private GeoInfo geoInfo;
    private int publishType;
    /**
     * forbidtUids and permitUids are stored by reference, and either is null until set.
     */
    private ArrayList<Long> forbidtUids;
    private ArrayList<Long> permitUids;
    /**
     * Defaults to 0, so a param that is never given a type is not treated as a forward.
     */
    private int postType;
    /**
     * microblogId and microblogUserId are 0 until set.
     */
    private long microblogId;
    private long microblogUserId;

    public String getLayoutId() { return layoutId; }
    public void setLayoutId(String layoutId) { this.layoutId = layoutId; }
    public LayoutInfo getLayoutInfo() { return layoutInfo; }
    public void setLayoutInfo(LayoutInfo layoutInfo) { this.layoutInfo = layoutInfo; }
    public String getAdditionJson() { return additionJson; }
    public void setAdditionJson(String additionJson) { this.additionJson = additionJson; }
    public List<AttachInfo> getLocalImgPathList() { return localImgPathList; }
    public void setLocalImgPathList(List<AttachInfo> list) { this.localImgPathList = list; }
    public AttachInfo getAudioInfo() { return audioInfo; }
    public void setAudioInfo(AttachInfo audioInfo) { this.audioInfo = audioInfo; }
    public VoteInfo getVoteInfo() { return voteInfo; }
    public void setVoteInfo(VoteInfo voteInfo) { this.voteInfo = voteInfo; }
    public AttachInfo getVideoInfo() { return videoInfo; }
    public void setVideoInfo(AttachInfo videoInfo) { this.videoInfo = videoInfo; }
    public String getBizContextId() { return bizContextId; }
    public void setBizContextId(String bizContextId) { this.bizContextId = bizContextId; }
    public boolean isNeedForwardBroadcast() { return isNeedForwardBroadcast; }
    /**
     * The setter's name adds "Is" to the getter's name; isNeedForwardBroadcast and
     * setIsNeedForwardBroadcast form the pair.
     */
    public void setIsNeedForwardBroadcast(boolean need) { this.isNeedForwardBroadcast = need; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getLocalCreateAt() { return localCreateAt; }
    public void setLocalCreateAt(long localCreateAt) { this.localCreateAt = localCreateAt; }
    public String getMicroblogCacheId() { return microblogCacheId; }
    public void setMicroblogCacheId(String microblogCacheId) { this.microblogCacheId = microblogCacheId; }
    public GeoInfo getGeoInfo() { return geoInfo; }
    public void setGeoInfo(GeoInfo geoInfo) { this.geoInfo = geoInfo; }
    public int getPublishType() { return publishType; }
    public void setPublishType(int publishType) { this.publishType = publishType; }
    public ArrayList<Long> getForbidtUids() { return forbidtUids; }
    public void setForbidtUids(ArrayList<Long> uids) { this.forbidtUids = uids; }
    public ArrayList<Long> getPermitUids() { return permitUids; }
    public void setPermitUids(ArrayList<Long> uids) { this.permitUids = uids; }
    public int getPostType() { return postType; }
    public void setPostType(int postType) { this.postType = postType; }
    public long getMicroblogId() { return microblogId; }
    public void setMicroblogId(long microblogId) { this.microblogId = microblogId; }
    public long getMicroblogUserId() { return microblogUserId; }
    public void setMicroblogUserId(long microblogUserId) { this.microblogUserId = microblogUserId; }
}

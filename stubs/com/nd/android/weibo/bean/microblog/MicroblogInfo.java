package com.nd.android.weibo.bean.microblog;

import com.nd.android.weibo.bean.user.MicroblogUser;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the microblog SDK's post bean (the maker's, not served): what the microblog server
 * keeps of a post. {@code article} is the posted text, in which a mention of a user is written as
 * {@code <m uid="ID">@NAME</m>}; {@code irtId} is the id of the "@" record that lists the post for
 * a mentioned user.
 */
public class MicroblogInfo implements Serializable {
    private long id;
    private long irtId;
    private long uid;
    private MicroblogUser user;
    private String article;
    private String content;
    private String addition;
    private int rootStatus;
    private long rootId;
    private String visibility;
    private List<String> image;
    private String audioId;
    private String videoId;
    private String scopeType;
    private String scopeId;
    private long createAt;
    private MicroblogObjectCount objectCount = new MicroblogObjectCount();

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getIrtId() { return irtId; }
    public void setIrtId(long irtId) { this.irtId = irtId; }
    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public MicroblogUser getUser() { return user; }
    public void setUser(MicroblogUser user) { this.user = user; }
    public String getArticle() { return article; }
    public void setArticle(String article) { this.article = article; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getAddition() { return addition; }
    public void setAddition(String addition) { this.addition = addition; }
    public int getRootStatus() { return rootStatus; }
    public void setRootStatus(int rootStatus) { this.rootStatus = rootStatus; }
    public long getRootId() { return rootId; }
    public void setRootId(long rootId) { this.rootId = rootId; }
    public String getVisibility() { return visibility; }
    public void setVisibility(String visibility) { this.visibility = visibility; }
    public List<String> getImage() { return image; }
    public void setImage(List<String> image) { this.image = image; }
    public String getAudioId() { return audioId; }
    public void setAudioId(String audioId) { this.audioId = audioId; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public String getScopeType() { return scopeType; }
    public void setScopeType(String scopeType) { this.scopeType = scopeType; }
    public String getScopeId() { return scopeId; }
    public void setScopeId(String scopeId) { this.scopeId = scopeId; }
    public long getCreateAt() { return createAt; }
    public void setCreateAt(long createAt) { this.createAt = createAt; }
    public MicroblogObjectCount getObjectCount() { return objectCount; }
    public void setObjectCount(MicroblogObjectCount objectCount) { this.objectCount = objectCount; }
}

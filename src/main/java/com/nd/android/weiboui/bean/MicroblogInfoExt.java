/*
 * Extends the service's post with screen-side fields held as plain getter/setter pairs, plus two
 * derived values. getMicroblogVisibility parses the post's visibility JSON string anew on each
 * call. createMicroblogScope builds a fresh scope from the post's scope type and id and this
 * object's scopeName.
 */
package com.nd.android.weiboui.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.utils.common.JsonUtils;

import java.util.ArrayList;

/**
 * A post as the weibo screens use it: the server's post plus what the screens add (the author's
 * display name, the hidden part, the send parameters, the forwarded post, and the reader's
 * follow and unlock state).
 */
public class MicroblogInfoExt extends MicroblogInfo {
    private String mDisplayName;
    private String orgId;
    private String microBlogCipher;
    /**
     * Kept apart from the raw cipher string; neither setter derives or clears the other.
     */
    private MicroBlogCipher decriptedCipher;
    private PostParam postParam;
    private ArrayList<MicroblogImage> microblogImages;
    private String scopeName;
    /**
     * Of the same extended type, so a forwarded post carries its own display name, cipher and
     * unlock state.
     */
    private MicroblogInfoExt microblogRootExt;
    private boolean myFollowed;
    /**
     * Defaults to true, so a post counts as unlocked until a caller sets it false.
     */
    private boolean unlocked = true;

    public String getmDisplayName() { return mDisplayName; }
    public void setmDisplayName(String displayName) { this.mDisplayName = displayName; }
    public void setOrgId(String orgId) { this.orgId = orgId; }
    public String getMicroBlogCipher() { return microBlogCipher; }
    public void setMicroBlogCipher(String cipher) { this.microBlogCipher = cipher; }
    public MicroBlogCipher getDecriptedCipher() { return decriptedCipher; }
    public void setDecriptedCipher(MicroBlogCipher cipher) { this.decriptedCipher = cipher; }
    public PostParam getPostParam() { return postParam; }
    public void setPostParam(PostParam postParam) { this.postParam = postParam; }
    public ArrayList<MicroblogImage> getMicroblogImages() { return microblogImages; }
    public void setMicroblogImages(ArrayList<MicroblogImage> images) { this.microblogImages = images; }
    public String getScopeName() { return scopeName; }
    public void setScopeName(String scopeName) { this.scopeName = scopeName; }
    public MicroblogInfoExt getMicroblogRootExt() { return microblogRootExt; }
    public void setMicroblogRootExt(MicroblogInfoExt root) { this.microblogRootExt = root; }
    public boolean isMyFollowed() { return myFollowed; }
    public void setMyFollowed(boolean myFollowed) { this.myFollowed = myFollowed; }
    public boolean isUnlocked() { return unlocked; }
    public void setUnlocked(boolean unlocked) { this.unlocked = unlocked; }

    /** The visibility rule of hidden content, or null for a post without any. */
    public MicroblogVisibility getMicroblogVisibility() {
        // TextUtils.isEmpty catches both null and an empty string, so neither reaches the JSON
        // parser.
        if (TextUtils.isEmpty(getVisibility())) {
            return null;
        }
        // Parsed on every call, so each caller gets a new object, and changes to it are not kept
        // on the post.
        return JsonUtils.fromJson(getVisibility(), new TypeReference<MicroblogVisibility>() {
        });
    }

    /** The scope this post was published in. */
    public MicroblogScope createMicroblogScope() {
        MicroblogScope scope = new MicroblogScope();
        // A missing scope type or id falls back to "0": type null with id "42" gives a scope of
        // type "0" and id "42".
        scope.scopeType = getScopeType() == null ? "0" : getScopeType();
        scope.scopeId = getScopeId() == null ? "0" : getScopeId();
        // Copied as is, so it may still be null.
        scope.scopeName = scopeName;
        return scope;
    }
}

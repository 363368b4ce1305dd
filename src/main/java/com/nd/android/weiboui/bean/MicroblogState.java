/*
 * Holds a compose-screen draft as public fields, which MicroblogStateBuilder fills and the draft
 * cache serializes whole. Each list passed to the builder goes through copy, which turns null into
 * an empty list. Single objects are stored by reference. The builder owns one state from the
 * start, so create returns that same object every time.
 */
package com.nd.android.weiboui.bean;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.bean.multipicture.PicLayoutDetailConfigBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A draft of the compose screen: its text, attachments, scope, permission and hidden content.
 * The builder copies the lists, so later edits on the screen do not change a built draft.
 */
public class MicroblogState implements Serializable {
    public String mExtraContent;
    public ArrayList<String> mChoosePaths;
    public boolean mIsSelectOrigin;
    public ArrayList<String> mOriginPath;
    public ArrayList<MicroblogScope> mSelectedScopeList;
    public AttachInfo mAudioAttach;
    public VoteInfo mVoteInfo;
    public GeoInfo mGeoInfo;
    public AttachInfo mVideoAttach;
    public boolean mHasChooseHideCondition;
    public int mSecretType;
    public int mSubSecretType;
    public SecretUnlockInfo mSecretunUnlockInfo;
    public int mPublishType;
    public LayoutBean mMultiPicLayoutBean;
    public PicLayoutDetailConfigBean mPicLayoutDetailConfigBean;
    public List<Long> mSelectedPublishUsers;
    public List<String> mSelectedPublishUsersName;
    public ArrayList<AttachInfo> mPicList;
    public String mSecretContent;
    public int secretIndex;

    /**
     * The copy is shallow: the list is new, but its elements are shared. Calling setUnlock on a
     * picture after building therefore still changes the draft. Example: null gives [], and [a, b]
     * gives a new [a, b] holding the same a and b.
     */
    private static <T> ArrayList<T> copy(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<>(list);
    }

    public static class MicroblogStateBuilder {
        /**
         * Created together with the builder. Fields whose add method is never called keep Java
         * defaults (null, false, 0), so a list that was never added is null rather than empty.
         */
        private final MicroblogState state = new MicroblogState();

        public void addExtraContent(String content) { state.mExtraContent = content; }
        /**
         * The picked paths and the origin flag are always set together.
         */
        public void addChoosePaths(List<String> paths, boolean original) {
            state.mChoosePaths = copy(paths);
            state.mIsSelectOrigin = original;
        }
        public void addPicPathData(List<String> originPaths) { state.mOriginPath = copy(originPaths); }
        public void addSelectedScopeList(List<MicroblogScope> scopes) { state.mSelectedScopeList = copy(scopes); }
        public void addAudioAttach(AttachInfo audio) { state.mAudioAttach = audio; }
        public void addVoteInfo(VoteInfo vote) { state.mVoteInfo = vote; }
        public void addGeoInfot(GeoInfo geo) { state.mGeoInfo = geo; }
        public void addVideoAttach(AttachInfo video) { state.mVideoAttach = video; }
        public void addmHasChooseHideCondition(boolean chosen) { state.mHasChooseHideCondition = chosen; }
        public void addSecretType(int type) { state.mSecretType = type; }
        public void addSubSecretType(int type) { state.mSubSecretType = type; }
        public void addSecretunUnlockInfo(SecretUnlockInfo info) { state.mSecretunUnlockInfo = info; }
        public void addPublishType(int type) { state.mPublishType = type; }
        public void addSelectedPublishUsers(List<Long> uids) { state.mSelectedPublishUsers = copy(uids); }
        public void addSelectedPublishUsersName(List<String> names) { state.mSelectedPublishUsersName = copy(names); }
        public void addPicList(List<AttachInfo> pictures) { state.mPicList = copy(pictures); }
        public void addLayoutBean(LayoutBean bean) { state.mMultiPicLayoutBean = bean; }
        public void addLayoutDetailConfigBean(PicLayoutDetailConfigBean bean) { state.mPicLayoutDetailConfigBean = bean; }
        public void addSecretContent(String content) { state.mSecretContent = content; }
        public void addSecretIndex(int index) { state.secretIndex = index; }

        /**
         * Hands out the builder's own state rather than a snapshot. Add calls made after create
         * still change the returned draft, and a second create returns the same object.
         */
        public MicroblogState create() {
            return state;
        }
    }
}

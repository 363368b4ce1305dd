package com.nd.android.sdp.im.common.emotion.library;

/**
 * Stand-in for the emotion SDK's event listener (the maker's, not served): told each emotion
 * that the panel puts in (its text, type, group and id).
 */
public interface IEmotionEventV2 {
    void onEmotionSend(String text, int type, int group, long id);
}

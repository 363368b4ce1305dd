/*
 * Inflates a row of eight image buttons into this RelativeLayout, shows or hides them per screen
 * mode, and forwards each tap to an optional per-button callback. initView runs from every
 * constructor, so the views exist before any mode or enable method is called. The three mode
 * methods are fixed presets built on the enable methods, which only change visibility. onClick
 * dispatches on the clicked view's id. The barrage button also keeps an on/off state in its view
 * tag and swaps its icon to match, starting at on.
 */
package com.nd.live.commonres.yule.chatroom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.imapp.fix.Hack;

public class EntertainmentInteractionBar extends RelativeLayout implements View.OnClickListener {

    // UIs
    private ImageView mIv_chat;
    private ImageView mIv_share;
    private ImageView mIv_barrage;
    private ImageView mIv_switching;
    private ImageView mIv_voice;
    private ImageView mIv_gift;
    private ImageView mIv_tool;
    private ImageView mIv_video;

    // listeners
    private ChatOnClickListener chatOnClickListener = null;
    /**
     * Like the chat callback, each callback starts null, and onClick skips a button whose callback
     * is unset, so taps on that button do nothing.
     */
    private GiftOnClickListener giftOnClickListener = null;
    private ToolOnClickListener toolOnClickListener = null;
    private ShareOnClickListener shareOnClickListener = null;
    private VoiceOnClickListener voiceOnClickListener = null;
    private VideoOnClickListener videoOnClickListener = null;
    private SwitchingOnClickListener switchingOnClickListener = null;
    private BarrageOnClickListener barrageOnClickListener = null;

    public EntertainmentInteractionBar(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EntertainmentInteractionBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so initView builds the child views once per instance.
     */
    public EntertainmentInteractionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null parent drops the layout params declared on the layout's root, so
        // addView at the end supplies wrap-content params explicitly; the inflated row is not
        // attached to this layout until then.
        View coreView = LayoutInflater.from(context).inflate(R.layout.e_live_interaction_bar, null);
        // 聊天
        mIv_chat = (ImageView) coreView.findViewById(R.id.iv_chat);
        // 分享
        mIv_share = (ImageView) coreView.findViewById(R.id.iv_share);
        // 弹幕
        mIv_barrage = (ImageView) coreView.findViewById(R.id.iv_barrage);
        // 默认弹幕打开
        defaultBarrageStatus();
        // 切换
        mIv_switching = (ImageView) coreView.findViewById(R.id.iv_switching);
        // 语音
        mIv_voice = (ImageView) coreView.findViewById(R.id.iv_voice);
        // 礼物
        mIv_gift = (ImageView) coreView.findViewById(R.id.iv_gift);
        // 工具
        mIv_tool = (ImageView) coreView.findViewById(R.id.iv_tool);
        // 视频
        mIv_video = (ImageView) coreView.findViewById(R.id.iv_video);

        // 监听
        mIv_chat.setOnClickListener(this);
        // All eight buttons share this view as their listener, and onClick tells them apart by
        // view id, so the ids in the layout must stay distinct.
        mIv_share.setOnClickListener(this);
        mIv_barrage.setOnClickListener(this);
        mIv_switching.setOnClickListener(this);
        mIv_voice.setOnClickListener(this);
        mIv_gift.setOnClickListener(this);
        mIv_tool.setOnClickListener(this);
        mIv_video.setOnClickListener(this);

        // Wrap-content in both directions sizes the row from its buttons rather than from this
        // layout's bounds.
        this.addView(coreView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The tag string is the state that onClick reads and flips, and the icon is set to match it.
     * This must run after mIv_barrage is looked up in initView, which is why it sits right after
     * that lookup.
     */
    private void defaultBarrageStatus() {
        mIv_barrage.setTag("on");
        mIv_barrage.setImageResource(R.drawable.live_icon_bottom_btn_barrage_on);
    }

    /**
     * Preset for a live viewer: shows chat, share, gift and barrage, and hides voice, video, tool
     * and switching. Each of the three presets sets all eight buttons, so moving between modes
     * leaves no button from the previous mode showing.
     */
    public void setLiveAudienceMode() {
        this.enableChat(true);
        this.enableShare(true);
        this.enableGift(true);
        this.enableVoice(false);
        this.enableVideo(false);
        this.enableTool(false);
        this.enableBarrage(true);
        this.enableSwitching(false);
    }

    /**
     * Preset for the host: the only mode that shows switching and tool; gift, voice and video are
     * hidden.
     */
    public void setLiveAnchorMode() {
        this.enableChat(true);
        this.enableShare(true);
        this.enableSwitching(true);
        this.enableVoice(false);
        this.enableTool(true);
        this.enableBarrage(true);
        this.enableGift(false);
        this.enableVideo(false);
    }

    /**
     * Preset for playback viewers: the live viewer preset plus the video button.
     */
    public void setReplayAudienceMode() {
        this.enableChat(true);
        this.enableShare(true);
        this.enableBarrage(true);
        this.enableGift(true);
        this.enableVideo(true);
        this.enableVoice(false);
        this.enableTool(false);
        this.enableSwitching(false);
    }

    /**
     * Visible maps to VISIBLE and not visible maps to GONE, so hidden buttons take no space in the
     * row. setVisibility is only called when the state would change. A button left INVISIBLE by
     * other code counts as not GONE, so it stays invisible after enableChat(true). The other
     * enable methods follow the same pattern for their own button.
     */
    public void enableChat(boolean visible) {
        if (visible) {
            if (mIv_chat.getVisibility() == View.GONE) {
                mIv_chat.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIv_chat.getVisibility() != View.GONE) {
                mIv_chat.setVisibility(View.GONE);
            }
        }
    }

    public void enableShare(boolean visible) {
        if (visible) {
            if (mIv_share.getVisibility() == View.GONE) {
                mIv_share.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIv_share.getVisibility() != View.GONE) {
                mIv_share.setVisibility(View.GONE);
            }
        }
    }

    public void enableSwitching(boolean visible) {
        if (visible) {
            if (mIv_switching.getVisibility() == View.GONE) {
                mIv_switching.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIv_switching.getVisibility() != View.GONE) {
                mIv_switching.setVisibility(View.GONE);
            }
        }
    }

    public void enableGift(boolean visible) {
        if (visible) {
            if (mIv_gift.getVisibility() == View.GONE) {
                mIv_gift.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIv_gift.getVisibility() != View.GONE) {
                mIv_gift.setVisibility(View.GONE);
            }
        }
    }

    public void enableVideo(boolean visible) {
        if (visible) {
            if (mIv_video.getVisibility() == View.GONE) {
                mIv_video.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIv_video.getVisibility() != View.GONE) {
                mIv_video.setVisibility(View.GONE);
            }
        }
    }

    public void enableVoice(boolean visible) {
        if (visible) {
            if (mIv_voice.getVisibility() == View.GONE) {
                mIv_voice.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIv_voice.getVisibility() != View.GONE) {
                mIv_voice.setVisibility(View.GONE);
            }
        }
    }

    public void enableTool(boolean visible) {
        if (visible) {
            if (mIv_tool.getVisibility() == View.GONE) {
                mIv_tool.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIv_tool.getVisibility() != View.GONE) {
                mIv_tool.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only shows or hides the barrage button. Its on/off tag and icon are kept, so a button shown
     * again still reflects its last state.
     */
    public void enableBarrage(boolean visible) {
        if (visible) {
            if (mIv_barrage.getVisibility() == View.GONE) {
                mIv_barrage.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIv_barrage.getVisibility() != View.GONE) {
                mIv_barrage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each setter replaces any earlier callback, and passing null turns that button's taps off.
     */
    public void setChatOnClickListener(ChatOnClickListener chatOnClickListener) {
        this.chatOnClickListener = chatOnClickListener;
    }

    public void setGiftOnClickListener(GiftOnClickListener giftOnClickListener) {
        this.giftOnClickListener = giftOnClickListener;
    }

    public void setToolOnClickListener(ToolOnClickListener toolOnClickListener) {
        this.toolOnClickListener = toolOnClickListener;
    }

    public void setShareOnClickListener(ShareOnClickListener shareOnClickListener) {
        this.shareOnClickListener = shareOnClickListener;
    }

    public void setVoiceOnClickListener(VoiceOnClickListener voiceOnClickListener) {
        this.voiceOnClickListener = voiceOnClickListener;
    }

    public void setVideoOnClickListener(VideoOnClickListener videoOnClickListener) {
        this.videoOnClickListener = videoOnClickListener;
    }

    public void setSwitchingOnClickListener(SwitchingOnClickListener switchingOnClickListener) {
        this.switchingOnClickListener = switchingOnClickListener;
    }

    /**
     * Setting this also enables the icon toggle in onClick. While it is null, taps on the barrage
     * button leave its state unchanged.
     */
    public void setBarrageOnClickListener(BarrageOnClickListener barrageOnClickListener) {
        this.barrageOnClickListener = barrageOnClickListener;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by id rather than by comparing view references, and an id that matches no
        // branch is ignored.
        int id = v.getId();

        // 聊天
        if (R.id.iv_chat == id) {
            if (chatOnClickListener != null) {
                chatOnClickListener.onChatClick(v);
            }

            // 分享
        } else if (R.id.iv_share == id) {
            if (shareOnClickListener != null) {
                shareOnClickListener.onShareClick(v);
            }

            // 切换
        } else if (R.id.iv_switching == id) {
            if (switchingOnClickListener != null) {
                switchingOnClickListener.onSwitchingClick(v);
            }

            // 礼物
        } else if (R.id.iv_gift == id) {
            if (giftOnClickListener != null) {
                giftOnClickListener.onGiftClick(v);
            }

            // 视频
        } else if (R.id.iv_video == id) {
            if (videoOnClickListener != null) {
                videoOnClickListener.onVideoClick(v);
            }

            // 语音
        } else if (R.id.iv_voice == id) {
            if (voiceOnClickListener != null) {
                voiceOnClickListener.onVoiceClick(v);
            }

            // 工具
        } else if (R.id.iv_tool == id) {
            if (toolOnClickListener != null) {
                toolOnClickListener.onToolClick(v);
            }

            // 弹幕
        } else if (R.id.iv_barrage == id) {
            // The tag only flips when a callback is set, and it flips before the callback runs, so
            // the callback reads the new state from the view's tag. For example, the first tap
            // after construction turns on into off.
            if (barrageOnClickListener != null) {
                // 切换图标
                if("on".equals(mIv_barrage.getTag() + "")) {
                    mIv_barrage.setTag("off");
                    mIv_barrage.setImageResource(R.drawable.live_icon_bottom_btn_barrage_off);
                } else if("off".equals(mIv_barrage.getTag() + "")) {
                    mIv_barrage.setTag("on");
                    mIv_barrage.setImageResource(R.drawable.live_icon_bottom_btn_barrage_on);
                }

                barrageOnClickListener.onBarrageClick(v);
            }
        }
    }

    /**
     * 聊天
     */
    public interface ChatOnClickListener {
        void onChatClick(View v);
    }

    /**
     * 礼物
     */
    public interface GiftOnClickListener {
        void onGiftClick(View v);
    }

    /**
     * 工具，仅主播模式有
     */
    public interface ToolOnClickListener {
        void onToolClick(View v);
    }

    /**
     * 分享
     */
    public interface ShareOnClickListener {
        void onShareClick(View v);
    }

    /**
     * 语音
     */
    public interface VoiceOnClickListener {
        void onVoiceClick(View v);
    }

    /**
     * 视频
     */
    public interface VideoOnClickListener {
        void onVideoClick(View v);
    }

    /**
     * 切换，仅主播模式有
     */
    public interface SwitchingOnClickListener {
        void onSwitchingClick(View v);
    }

    /**
     * 弹幕
     */
    public interface BarrageOnClickListener {
        void onBarrageClick(View v);
    }

    /**
     * 直播间信息
     */
    public interface LiveRoomInfoOnClickListener {
        void onLiveRoomInfoClick(View v);
    }
}

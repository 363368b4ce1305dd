package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.censorsdk.CensorFilter;
import com.nd.android.censorsdk.bean.CensorWordListAndIndex;
import com.nd.android.censorsdk.bean.SensitiveWordBean;
import com.nd.android.censorsdk.utils.CommonUtils;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weiboui.AudioPlayerManager;
import com.nd.android.weiboui.CensorHelper;
import com.nd.android.weiboui.ComponentChecker;
import com.nd.android.weiboui.ComposeHelper;
import com.nd.android.weiboui.ContentInputFilter;
import com.nd.android.weiboui.ContextAsyncTask;
import com.nd.android.weiboui.EventLogger;
import com.nd.android.weiboui.PictureDragListener;
import com.nd.android.weiboui.PictureDragShadowBuilder;
import com.nd.android.weiboui.PictureDragState;
import com.nd.android.weiboui.SecretImageSpan;
import com.nd.android.weiboui.UserHelper;
import com.nd.android.weiboui.VoteHelper;
import com.nd.android.weiboui.adapter.AttachAdapter;
import com.nd.android.weiboui.adapter.PictureAdapter;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.GeoInfo;
import com.nd.android.weiboui.bean.LayoutInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogState;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.bean.SecretUnlockInfo;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.bean.multipicture.MultiPicBean;
import com.nd.android.weiboui.bean.multipicture.MultiPicBeanList;
import com.nd.android.weiboui.bean.multipicture.PicLayoutDetailConfigBean;
import com.nd.android.weiboui.business.DraftCacheManager;
import com.nd.android.weiboui.business.DraftSaver;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.dialog.CensorReplaceDialog;
import com.nd.android.weiboui.dialog.EditSecretView;
import com.nd.android.weiboui.fragment.microblogList.ScopeUtils;
import com.nd.android.weiboui.utils.common.AppToast;
import com.nd.android.weiboui.utils.common.ContentFormatter;
import com.nd.android.weiboui.utils.common.FileUtils;
import com.nd.android.weiboui.utils.common.JsonUtils;
import com.nd.android.weiboui.utils.common.KeyboardUtils;
import com.nd.android.weiboui.utils.common.ScreenUtils;
import com.nd.android.weiboui.utils.common.SpUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.LogUtils;
import com.nd.android.weiboui.utils.weibo.PostParamUtils;
import com.nd.android.weiboui.utils.weibo.PreferenceUtils;
import com.nd.android.weiboui.utils.weibo.WbUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboTextUtils;
import com.nd.android.weiboui.widget.WrapContentGridView;
import com.nd.android.weiboui.widget.photoView.LocalViewActionBar;
import com.nd.android.weiboui.widget.privilege.MultiPictureLayout;
import com.nd.android.weiboui.widget.vote.VoteWeiboView;
import com.nd.android.weiboui.widget.weibo.GridSpacingItemDecoration;
import com.nd.android.weiboui.widget.weibo.attachView.AttachItemView;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import utils.ContentUtils;
import utils.EventAspect;
import utils.UrlUtils;
import utils.wbAtUtils.WbAtView;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * Besides handling clicks, the activity is the drag host for PictureAdapter (startAttachDrag and
 * onAttachListChanged) and feeds buildDraftState to its DraftSaver. It also answers the three
 * fixed-value queries near the end of the class.
 */
public class MicroblogComposeActivity extends WeiboBaseActivity implements View.OnClickListener,
        PictureAdapter.OnAttachDragListener,
        SecretUnlockManager.Host,
        DraftSaver.StateProvider {
    // 转发标志位（最高位）
    private static final int FORWARD_TOPIC_MASK = 0x80000000;
    /**
     * composeFlags keeps the forward mark in the top bit and the link type in the remaining bits.
     * For example, 0x80000001 gives getForwardFlag() == FORWARD_TOPIC_MASK and getLinkFlag() == 1.
     */
    private static final int FORWARD_TOPIC_NONE = 0;
    private static final int LINK_TYPE_SHARE = 1;

    public static String clickTag = "cb_click";
    /**
     * Non-null only when forwarding. applyIntentData then sets the forward bit, and sendPost posts
     * with post type 1 and a root microblog taken from this object.
     */
    private MicroblogInfoExt topicInfo;
    private boolean needForwardBroadcast;
    /**
     * Initial text from the intent, saved bundle or draft, not the live editor text.
     * initComposeView copies it into the editor only when there is no saved instance state.
     */
    private String content;
    /**
     * Shown paths of the picked images in display order. Drag reordering replaces the whole list
     * in onAttachListChanged, and multiPicBeanList must stay paired with it entry for entry.
     */
    private ArrayList<String> selectedImagePaths;
    private boolean selectOriginal;
    private SharedLinkInfo sharedLinkInfo;
    /**
     * Set in initComposeView: 140 for forwards and link shares, 2000 otherwise. The word counter
     * and SendMicroblogTask both compare text length against it, and the task picks its over-limit
     * message by testing for exactly 2000.
     */
    private int contentLimit;
    private AttachInfo audioAttach;
    private SendMicroblogTask sendTask;
    private VoteWeiboView voteView;
    private VoteInfo voteInfo;
    private GeoInfo geoInfo;
    private AttachInfo videoAttach;
    private PhotoViewPagerFragment photoViewPager;

    private ComposeHelper composeHelper;
    private MaterialDialog secretDialog;
    private EditSecretView secretEditView;

    private View secretViewContainer;
    private TextView secretHintText;
    /**
     * Becomes true once the secret chooser returns a result (request 11). Until then, locking an
     * attachment or confirming hidden text opens the chooser instead of applying the lock.
     */
    private boolean hasSecretCondition;
    /**
     * Recomputed only by refreshSecretState. It is true when the editor has no hidden span and
     * every shown attachment is unlocked; when false, the post carries a cipher and visibility
     * block.
     */
    private boolean noSecret = true;
    /**
     * False while a SecretImageSpan sits in the editor. Every span offset calculation first checks
     * it, because getSecretSpanStart returns 0 both for "no span" and for "span at 0".
     */
    private boolean plainText = true;

    private AudioRecordDialog audioRecordDialog;

    private String bizContextId;

    /**
     * -1 until the chooser returns. fillVisibilityType maps 0 to a reward type and anything else,
     * including -1, to "follow".
     */
    private int secretType = -1;
    private int secretSubType;
    /**
     * Number of characters the hidden span occupies in the editor. It is used to delete or replace
     * exactly that range and to count visibility length.
     */
    private int secretLength;

    private SecretUnlockInfo secretUnlockInfo;

    private View secretLayout;
    private boolean hasSecretContent;

    /**
     * Blocks a second send while a check or dialog is pending. It is cleared on every error path,
     * when the censor dialog is dismissed and at the end of sendPost.
     */
    private boolean sending = false;
    private ImageButton faceButton;
    private ImageButton topicButton;
    private ImageButton atButton;
    private ImageButton moreButton;
    private LinearLayout videoLayout;
    private LinearLayout voiceLayout;
    private LinearLayout voteLayout;

    private boolean commentEnabled = true;

    private DraftSaver draftSaver;

    private MicroblogState restoredState;

    private String cacheId;
    private String tagName;
    /**
     * Written by splitContentBySecret and read by buildCensorIndexMap. It records how many text
     * segments went to the censor and where the hidden segment sits among them (1 to 5).
     */
    private int censorCase;

    private Activity activity;
    private ScrollView scrollView;
    private EmotionAppcompatEditText contentEditText;
    private WrapContentGridView attachGridView;
    private RecyclerViewExt pictureRecycler;
    private PictureAdapter pictureAdapter;
    private AttachAdapter attachAdapter;
    private MultiPictureLayout multiPictureLayout;
    private FrameLayout multiPicContainer;
    private LinearLayout layoutChangeButton;
    private LinearLayout voteContainer;
    private ImageView shareImageView;
    private TextView linkContentView;
    private TextView wordCountView;
    private TextView circleTextView;
    private TextView locationTextView;
    private TextView commentSwitchView;
    private ViewStub commentStub;
    private RelativeLayout bottomPanel;
    private EmotionView emotionView;
    private WbAtView atView;
    private View photoButton;
    private LinearLayout morePanel;
    private int composeFlags = 0;
    private ArrayList<MicroblogScope> scopeList = new ArrayList<>();
    /**
     * Upper bound on pictures, raised in initComposeView when privileged multi-picture layouts are
     * enabled. collectAttachInfos uses it to decide whether the add tile still fits.
     */
    private int maxPicCount = 9;
    private boolean hasPublicScope = false;

    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Pairs each shown (possibly edited) image path with its original path. The picker gets the
     * originals back so its selection matches what was first chosen.
     */
    private MultiPicBeanList multiPicBeanList = new MultiPicBeanList(); // 保存原图的list

    /**
     * Used by the scroll view's blank-area listener: a tap outside the text closes both the
     * keyboard and the emotion/more panels.
     */
    private WeiboTextUtils.OnBlankTouchListener secretTouchCallback = new WeiboTextUtils.OnBlankTouchListener() {
        @Override
        public void onTouchBlank() {
            KeyboardUtils.hideKeyboard(MicroblogComposeActivity.this, contentEditText);
            hideBottomPanels();
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the initial press closes the panels; returning false lets the editor still
            // handle the touch, such as placing the cursor and opening the keyboard.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (isBottomPanelVisible()) {
                    hideBottomPanels();
                }
            }
            return false;
        }
    };

    /**
     * Fires when a lock toggle changes on a picture or attachment. Without a chosen condition the
     * chooser opens first, and its result (request 11) or cancel (resetSecretMarks) settles the
     * lock. With a condition already chosen, only the hidden state is recomputed.
     */
    private PictureAdapter.OnSecretLockChangedListener attachListener =
            new PictureAdapter.OnSecretLockChangedListener() {
        @Override
        public void onSecretLockRequested() {
            EventAspect.statisticsEvent(MicroblogComposeActivity.this, "weibo_components001001001008", null);
            if (!hasSecretCondition) {
                openSecretChooser();
            } else {
                refreshSecretState();
            }
        }
    };

    private TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // When a hidden span is present, its placeholder characters do not count toward the
            // limit. For example, a limit of 2000 and a holder length of 2 gives 2002 as the
            // allowed length.
            int length;
            if (!plainText) {
                length = contentLimit + secretEditView.getImageHolderLength();
            } else {
                length = contentLimit;
            }

            WeiboTextUtils.updateWordCount(MicroblogComposeActivity.this,
                    s.toString(),
                    length,
                    getResources().getColor(R.color.weibo_activity_edit_hint_text_color),
                    Color.RED,
                    R.string.weibo_words_limit,
                    wordCountView);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Detects an edit that replaces exactly the hidden span. If the change starts at the
            // span and covers as many characters as the secret content (for instance 8 characters
            // from offset 5 for an 8-character secret at 5), the editor returns to plain text and
            // the secret editor is cleared.
            if (!plainText) {
                if (start == getSecretSpanStart() && count == secretEditView.getSecretContent().length()) {
                    plainText = true;
                    secretLength = 0;
                    secretEditView.clear();
                    refreshSecretState();
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private AudioRecordDialog.IOnRecordDialogResultListener recordListener =
            new AudioRecordDialog.IOnRecordDialogResultListener() {
                @Override
                public void onRecordDialogResult(AudioInfo audioInfo) {
                    // A null result means the recording was removed. Otherwise a type-1 attachment
                    // is built with the recorder's uri, duration and size, and both grids are
                    // refreshed so the audio tile and lock state update.
                    if (audioInfo == null) {
                        audioAttach = null;
                    } else {
                        audioAttach = new AttachInfo(1, audioInfo.getUri(), audioInfo.getDuration());
                        audioAttach.size = audioInfo.getSize();
                    }
                    refreshAttachAdapter();
                    refreshPhotoViews(false);
                    bottomPanel.setVisibility(View.GONE);
                    morePanel.setVisibility(View.GONE);
                    EventAspect.statisticsEvent(activity, "social_weibo_compose_action_insert_voice", null);
                }
            };

    /**
     * Delete handler for the viewer opened from the audio/video grid. The viewer's pages hold only
     * pictures and videos, while the grid list puts audio first, so a page index maps to list
     * index + 1 when audio exists. With audio and video, page 0 deletes list entry 1, the video.
     */
    private LocalViewActionBar.OnDeleteListener multiPicActionCallback = new LocalViewActionBar.OnDeleteListener() {
        @Override
        public void onPageDeleted(int delPosition, LocalViewActionBar actionBar) {
            photoViewPager.deletePosition(delPosition);

            List<AttachInfo> attachInfos = attachAdapter.getData();

            AttachInfo delAttach;
            if (audioAttach != null) {
                delAttach = attachInfos.get(delPosition + 1);
            } else {
                delAttach = attachInfos.get(delPosition);
            }

            if (delAttach != null) {
                attachInfos.remove(delAttach);
                // Type 2 is the video entry; type 0 entries are pictures whose paths must also
                // leave selectedImagePaths so the next rebuild drops them.
                if (delAttach.type == 2) {
                    videoAttach = null;
                } else if (delAttach.type == 0) {
                    selectedImagePaths.remove(delAttach.getUri());
                }
            }

            refreshAttachAdapter();
            refreshPhotoViews(false);
            // After deletion the pager has shifted, so the action bar reads the pager's current
            // position instead of reusing delPosition.
            int position = photoViewPager.getCurrentPosition();
            actionBar.updatePosition(position);
        }
    };

    private LocalViewActionBar.OnDeleteListener singlePicActionCallback = new LocalViewActionBar.OnDeleteListener() {
        @Override
        public void onPageDeleted(int delPosition, LocalViewActionBar actionBar) {
            photoViewPager.deletePosition(delPosition);

            // The deletion is applied directly to the picture adapter's list, then to the path
            // list and the origin/shown pairs. refreshPhotoViews(false) then rebuilds from
            // selectedImagePaths while keeping the current layout.
            List<AttachInfo> attachInfos = pictureAdapter.getData();
            AttachInfo delAttach;
            delAttach = attachInfos.get(delPosition);
            if (delAttach != null) {
                attachInfos.remove(delAttach);
                if (delAttach.type == 0) {
                    selectedImagePaths.remove(delAttach.getUri());
                    removeMultiPicBean(delAttach.getUri());
                }
            }

            refreshPhotoViews(false);
            int position = photoViewPager.getCurrentPosition();
            actionBar.updatePosition(position);
        }
    };

    private AttachItemView.OnAttachActionListener attachViewCallback = new AttachItemView.OnAttachActionListener() {
        @Override
        public boolean onAttachLongPressed(View v, AttachInfo attachInfo) {
            // Returns whether the long press was handled. It acts on the add tile (-1), audio (1),
            // pictures (0) and video (2), and ignores any other type.
            if (attachInfo == null || v == null) {
                return false;
            }
            boolean handled = false;

            hideKeyboard();

            switch (attachInfo.type) {
                case -1:
                    // 添加图片
                    pickPhotos();
                    EventAspect.statisticsEvent(MicroblogComposeActivity.this, "weibo_components001001001010", null);
                    handled = true;
                    break;
                case 1:
                    showAudioRecordDialog();
                    handled = true;
                    break;
                case 0:
                    // Pictures get a delete button in the viewer only when no multi-picture layout
                    // bean is set; inside a layout, deletion goes through the layout's own
                    // controls.
                    showAttachViewer(attachInfo, 0, composeHelper.getLayoutBean() != null ? false : true);
                    handled = true;
                    break;
                case 2:
                    showAttachViewer(attachInfo, 2, true);
                    handled = true;
                    break;
                default:
                    break;
            }

            return handled;
        }

        @Override
        public void onAttachRemoved(AttachInfo attachInfo) {
            EventAspect.statisticsEvent(MicroblogComposeActivity.this, "weibo_components001001001009", null);
            int type = attachInfo.type;
            if (type == 1) {
                audioAttach = null;
            } else if (type == 2) {
                videoAttach = null;
            } else if (type == 0) {
                selectedImagePaths.remove(attachInfo.getUri());
                removeMultiPicBean(attachInfo.getUri());
            }
            refreshAttachAdapter();
            refreshPhotoViews(true);
        }
    };

    /**
     * Removes the first picture bean shown from showPath, so origin and shown paths stay paired.
     */
    private void removeMultiPicBean(String showPath) {
        List<MultiPicBean> multiPicBeans = multiPicBeanList.getMultiPicBeans();
        for (final MultiPicBean multiPicBean : multiPicBeans) {
            if (showPath.equals(multiPicBean.getShowPath())) {
                // The loop stops at the first match, which also keeps the for-each from continuing
                // over a list it has just changed (that would throw
                // ConcurrentModificationException).
                multiPicBeans.remove(multiPicBean);
                break;
            }
        }
    }
    /**
     * Hides the vote card and drops voteInfo, so hasAttachments, drafts and the post no longer
     * include it. The view is kept, and refreshVoteView shows it again with new data.
     */
    private View.OnClickListener closeVoteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            voteView.setVisibility(View.GONE);
            voteInfo = null;
        }
    };
    private View.OnClickListener voteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showVoteDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // composeHelper must exist before applyIntentData or restoreState, because both write the
        // biz context, scope and layout into it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.weibo_activtiy_edit);

        composeHelper = new ComposeHelper(this);
        composeHelper.bindActivity(this);

        this.activity = this;

        // 恢复 Activity
        if (savedInstanceState == null) {
            // applyIntentData returns false only when a shared image has an unsupported format.
            // The activity then closes before any view is built.
            boolean isDataCorrect = applyIntentData();
            if (!isDataCorrect) {
                finish();
                return;
            }
        } else {
            restoreState(savedInstanceState);
        }

        initViews();
        bindListeners();

        // Only a blank new post looks for a stored draft; initComposeView and initDraftSaver then
        // run from the draft callback. Forwards, shares and prefilled posts set up the view right
        // away.
        if (isNewPost()) {
            // 在这里进行草稿判断，需要异步处理
            loadDraftAsync(savedInstanceState);
        } else {
            initComposeView(savedInstanceState);
            initDraftSaver();
        }

        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_compose", null);

    }

    /**
     * Reads the launch intent in priority order: forwarded microblog, then explicit link info,
     * then a system ACTION_SEND text or image, then plain "content". It returns false only when a
     * sent image fails the format check.
     */
    private boolean applyIntentData() {
        Intent intent = getIntent();

        bizContextId = getIntent().getStringExtra("bizContextId");
        this.composeHelper.setBizContextId(bizContextId);
        this.composeHelper.setForceCloseSelectCircle(intent.getBooleanExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", false));
        topicInfo = (MicroblogInfoExt) intent.getSerializableExtra("topicinfo");
        sharedLinkInfo = (SharedLinkInfo) intent.getSerializableExtra("share_link_info");

        if (topicInfo != null) {
            composeFlags |= FORWARD_TOPIC_MASK;
            needForwardBroadcast = intent.getBooleanExtra("isNeedForwardBroadcast", false);
            content = intent.getStringExtra("content");
        } else {
            composeFlags |= FORWARD_TOPIC_NONE;

            if (sharedLinkInfo != null) {
                composeFlags |= LINK_TYPE_SHARE;
                content = intent.getStringExtra("content");
            } else {
                String action = intent.getAction();
                if (Intent.ACTION_SEND.equals(action)) {
                    content = intent.getStringExtra(Intent.EXTRA_TEXT);
                    if (TextUtils.isEmpty(content) && intent.hasExtra("content")) {
                        content = intent.getStringExtra("content");
                    }

                    // A URL found inside shared text turns the post into a link share. Only when
                    // no URL is found is the stream extra treated as an image.
                    parseShareLink();

                    if (sharedLinkInfo == null) {
                        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                        if (imageUri != null) {
                            String path = FileUtils.getPathFromUri(this, imageUri);
                            if (!FileUtils.isSupportedImage(path)) {
                                AppToast.show(R.string.weibo_share_not_support);
                                return false;
                            }

                            if (selectedImagePaths == null) {
                                selectedImagePaths = new ArrayList
                                        <String>();
                            }
                            selectedImagePaths.add(path);
                        }
                    }
                } else {
                    content = intent.getStringExtra("content");
                }
            }
        }

        // Scope must be settled before the cache id is built, because the draft key combines
        // default scope, tag name and biz context id.
        applyIntentScope(intent);
        this.tagName = intent.getStringExtra("microblogTagName");
        cacheId = DraftCacheManager.getInstance().buildCacheId(composeHelper.getDefaultScope(), tagName, bizContextId);
        return true;
    }

    private void initDraftSaver() {
        boolean isAutoSave = true;
        // Forwards and link shares are never autosaved, since their text is tied to the item they
        // came from.
        if (getForwardFlag() != FORWARD_TOPIC_NONE || getLinkFlag() == LINK_TYPE_SHARE) {
            isAutoSave = false;
        }
        // Dropping the restored draft here makes later refreshPhotoViews calls rebuild from the
        // live path list instead of the picture list stored in the draft.
        restoredState = null;
        draftSaver = new DraftSaver(isAutoSave, cacheId, this);
        draftSaver.resume();
    }

    /**
     * True only with empty text, no forward, no shared link and no picture, audio, video or vote;
     * this is the sole case that loads a stored draft.
     */
    private boolean isNewPost() {
        return TextUtils.isEmpty(content) && getForwardFlag() == FORWARD_TOPIC_NONE && !hasShareLink() &&
                !hasAttachments();
    }

    /**
     * Picks the default scope. An explicit intent scope wins; then the virtual-org scope; then,
     * for forwards, a scope taken from the current square or from the forwarded item; then the
     * circle-list default or first circle; and otherwise a newly created public scope. Whatever is
     * chosen becomes the first entry of scopeList.
     */
    private void applyIntentScope(Intent intent) {
        this.composeHelper.setInVirtualOrg(WeiboHelper.isInVirtualOrg());
        MicroblogScope scope = (MicroblogScope) intent.getSerializableExtra("microblogScope");
        if (scope != null && scope.isPublicScope()) {
            hasPublicScope = true;
        }

        if (scope == null) {
            if (composeHelper.isInVirtualOrg()) {
                //虚拟组织下（非公开）
                scope = ScopeUtils.getVirtualOrgScope(this);
            } else if (topicInfo != null) {
                //如果info不为空，证明发布的是转发微博
                if (ScopeUtils.findCircleScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null) {
                    scope = ScopeUtils.getPostScope(SquareMenuManager.INSTANCE.mCurScope);
                    if (scope == null || scope.branch == 17) {
                        scope = ScopeUtils.getDefaultScope(this);
                    }
                } else {
                    // Forwarding without any circle: the scope is copied from the forwarded item.
                    // A public one is renamed to the public scope name and given branch 1 before
                    // its name is copied over.
                    scope = topicInfo.createMicroblogScope();
                    if (scope.isPublicScope()) {
                        topicInfo.setScopeName(ScopeUtils.getPublicScopeName(this));
                        scope.branch = 1;
                    }
                    scope.scopeName = topicInfo.getScopeName();
                }
            } else if (!TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL) && SquareMenuManager.INSTANCE
                    .shouldShowCircleListSelector()) {
                if (SquareMenuManager.INSTANCE.getDefaultCircleListScope() != null) {
                    scope = SquareMenuManager.INSTANCE.getDefaultCircleListScope();
                } else {
                    if (SquareMenuManager.INSTANCE.shouldAddPublicWeiboHeader()) {
                        scope = ScopeUtils.createPublicScope();
                        scope.scopeName = ScopeUtils.getPublicScopeName(this);
                    } else {
                        if (SquareMenuManager.INSTANCE.getCircleItemList().size() > 0) {
                            scope = SquareMenuManager.INSTANCE.getCircleItemList().get(0);
                        } else {
                            scope = ScopeUtils.createPublicScope();
                            scope.scopeName = ScopeUtils.getPublicScopeName(this);
                        }
                    }
                }
            } else {
                scope = ScopeUtils.createPublicScope();
                scope.scopeName = ScopeUtils.getPublicScopeName(this);
            }
        }
        // The chosen scope may still lack a display name, and the circle selector text is built
        // from it later.
        ensureScopeName(scope);

        scopeList.add(scope);
        composeHelper.setDefaultScope(scope);
    }

    /**
     * 补全 scope 的名称
     */
    private void ensureScopeName(MicroblogScope scope) {
        if (scope != null) {
            // In circle member mode the circle's own name is applied. Otherwise only public scopes
            // are renamed, using the name stored for key "0" or the default public name when none
            // is stored.
            if (ScopeUtils.isCircleMemberMode()) {
                ScopeUtils.applyCircleScopeName(scope);
            } else {
                //首页公开发布
                if (scope.isPublicScope()) {
                    String circleName = ScopeUtils.getScopeName("0");
                    if (circleName == null) {
                        circleName = ScopeUtils.getPublicScopeName(this);
                    }
                    scope.scopeName = circleName;
                }
            }

            // Whatever is still unnamed takes the current square scope's name, or falls back the
            // same way as public scopes.
            if (TextUtils.isEmpty(scope.scopeName)) {
                if (SquareMenuManager.INSTANCE.mCurScope != null) {
                    scope.scopeName = SquareMenuManager.INSTANCE.mCurScope.scopeName;
                } else {
                    String circleName = ScopeUtils.getScopeName("0");
                    if (circleName == null) {
                        circleName = ScopeUtils.getPublicScopeName(this);
                    }
                    scope.scopeName = circleName;
                }
            }
        }
    }

    /**
     * Turns shared text into link info. Take text T, a URL U and a trailing （分享自…） note: U becomes
     * both web and component URL, the note moves into shareFrom, and T becomes the shared summary.
     * The default share text is used when nothing is left. content is cleared so the editor starts
     * empty, while originSharedContent keeps the full text for posting.
     */
    private void parseShareLink() {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Matcher matcher = UrlUtils.WEB_URL.matcher(content);
        if (matcher.find()) {
            composeFlags |= LINK_TYPE_SHARE;

            sharedLinkInfo = new SharedLinkInfo();
            sharedLinkInfo.originSharedContent = content;

            String shareLink = matcher.group();
            sharedLinkInfo.webUrl = shareLink;
            sharedLinkInfo.componentUrl = shareLink;

            String shareContent = content.replace(shareLink, "");
            content = "";
            // The pattern is greedy, so it covers everything from the first （分享自 to the last ） in
            // the text.
            matcher = Pattern.compile("（分享自.*）").matcher(shareContent);
            if (matcher.find()) {
                String mShareFrom = matcher.group();
                if (!TextUtils.isEmpty(shareContent)) {
                    shareContent = shareContent.replace(mShareFrom, "");
                }
                sharedLinkInfo.shareFrom = mShareFrom;
            }

            if (TextUtils.isEmpty(shareContent)) {
                shareContent = getString(R.string.weibo_default_share_link);
            }

            sharedLinkInfo.sharedContent = shareContent;
        }
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        atButton = (ImageButton) findViewById(R.id.ibAt);
        faceButton = (ImageButton) findViewById(R.id.ibFace);
        topicButton = (ImageButton) findViewById(R.id.ibTopic);
        moreButton = (ImageButton) findViewById(R.id.ibMore);
        videoLayout = (LinearLayout) findViewById(R.id.llVideo);
        voiceLayout = (LinearLayout) findViewById(R.id.llVoice);
        voteLayout = (LinearLayout) findViewById(R.id.llVote);
        secretLayout = (View) findViewById(R.id.ll_secret);
        // The hidden-content entry is hidden when the component disables it; the related listeners
        // are still bound.
        if (!WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE) {
            secretLayout.setVisibility(View.GONE);
        }

        secretViewContainer = (View) findViewById(R.id.view_secret);
        secretHintText = (TextView) findViewById(R.id.tv_secret);
        secretEditView = new EditSecretView(this);
        // The secret editor reports whether its text is acceptable, and the dialog's confirm
        // button is enabled or disabled to match.
        secretEditView.setOnButtonStatusListener(new EditSecretView.OnButtonStatusListener() {
            @Override
            public void onSecretValid() {
                enableSendButton();
            }

            @Override
            public void onSecretInvalid() {
                disableSendButton();
            }
        });
        // autoDismiss is off, so each button handler decides when the dialog closes; an
        // out-of-range entry keeps it open with a toast.
        secretDialog = new MaterialDialog.Builder(this).customView(secretEditView, false)
                                                       .positiveText(R.string.weibo_confirm)
                                                       .negativeText(R.string.weibo_cancel)
                                                       .itemsGravity(GravityEnum.CENTER).autoDismiss(false)
                                                       .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                           @Override
                                                           public void onClick(@NonNull MaterialDialog materialDialog,
                                                                               @NonNull DialogAction dialogAction) {
                                                               EventAspect.statisticsEvent(MicroblogComposeActivity
                                                                                                   .this,
                                                                                           "weibo_components001001001005004001",
                                                                                           null);
                                                               if (secretEditView.isOutOfRange()) {
                                                                   AppToast.show(R.string.weibo_secret_word_out_of_range);
                                                               } else {
                                                                   // Without a chosen unlock condition, confirming
                                                                   // opens the chooser and closes the dialog; the span
                                                                   // is applied later when the chooser result arrives
                                                                   // as request 11.
                                                                   if (!hasSecretCondition) {
                                                                       openSecretChooser();
                                                                       dismissSecretDialog();
                                                                   } else {
                                                                       // Re-setting the content to itself records it as the
                                                                       // accepted content that restoreContent falls back to
                                                                       // on a later cancel.
                                                                       secretEditView.setContent(secretEditView
                                                                                                         .getSecretContent());
                                                                       applySecretSpan();
                                                                       refreshSecretState();
                                                                       dismissSecretDialog();
                                                                   }
                                                               }
                                                           }
                                                       }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        EventAspect.statisticsEvent(MicroblogComposeActivity.this,
                                                    "weibo_components001001001005004002",
                                                    null);
                        // Cancel discards edits made in this session by going back to the last
                        // accepted content.
                        secretEditView.restoreContent();
                        dismissSecretDialog();
                    }
                }).build();
        // The dialog has to be built before this call, since it reads the dialog's positive action
        // button; the button starts disabled until the secret text is valid.
        disableSendButton();

        scrollView = (ScrollView) findViewById(R.id.svContent);
        contentEditText = (EmotionAppcompatEditText) findViewById(R.id.content);
        // Consumes every drag event, so the editor's own drag handling does not run while pictures
        // are dragged across it.
        contentEditText.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return true;
            }
        });

        attachGridView = (WrapContentGridView) findViewById(R.id.av_grid_view);
        pictureRecycler = (RecyclerViewExt) findViewById(R.id.picture_rv);
        pictureRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Stores the last touch position in recycler coordinates for startAttachDrag's
                // shadow offset. Returning false means the recycler never steals touches from its
                // items.
                dragPoint.set(e.getX(), e.getY());
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        voteContainer = (LinearLayout) findViewById(R.id.ll_vote_container);
        wordCountView = (TextView) findViewById(R.id.word_length);
        circleTextView = (TextView) findViewById(R.id.tv_circle_in_compose);
        locationTextView = (TextView) findViewById(R.id.tv_location_in_compose);

        if (ComponentChecker.isComponentExist("com.nd.social.lbs")) {
            locationTextView.setVisibility(View.VISIBLE);
        }
        // The location label may use half the screen width less a small margin; on a
        // 1080-pixel-wide screen that is 540 pixels minus the margin.
        int maxWidth = (ScreenUtils.getScreenWidth(this) / 2) - getResources().getDimensionPixelOffset
                (R.dimen
                        .weibo_margin_small);
        locationTextView.setMaxWidth(maxWidth);
        photoButton = findViewById(R.id.ibPhoto);
        emotionView = (EmotionView) findViewById(R.id.emotionView);
        emotionView.init(6, new IEmotionEventV2() {
            @Override
            public void onEmotionSend(String s, int i, int i1, long l) {
                LogUtils.d("MicroblogCompose", "s的值为:" + s);
            }
        }, contentEditText);

        atView = new WbAtView(this, contentEditText);
        bottomPanel = (RelativeLayout) findViewById(R.id.rlBottomExt);
        morePanel = (LinearLayout) findViewById(R.id.llMore);

        multiPictureLayout = (MultiPictureLayout) findViewById(R.id.img_grid_layout);
        // Secret locks on the multi-picture layout exist only when the component allows hidden
        // content.
        if (WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE) {
            multiPictureLayout.enableSecret();
        }
        multiPictureLayout.setOnSecretLockChangedListener(attachListener);
        multiPicContainer = (FrameLayout) findViewById(R.id.img_grid_layout_container);
        layoutChangeButton = (LinearLayout) findViewById(R.id.img_grid_layout_bt_changed);
        layoutChangeButton.setOnClickListener(this);
    }

    /**
     * Enables the secret dialog's confirm button and gives it its enabled colour; called when the
     * secret editor reports valid text.
     */
    private void enableSendButton() {
        secretDialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
        secretDialog.getActionButton(DialogAction.POSITIVE).setTextColor(getResources()
                                                                                 .getColor(R.color
                                                                                                   .md_material_blue_600));
    }

    /**
     * Disables the confirm button and greys it, including right after the dialog is built.
     */
    private void disableSendButton() {
        secretDialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
        secretDialog.getActionButton(DialogAction.POSITIVE).setTextColor(getResources()
                                                                                 .getColor(R.color
                                                                                                   .color5));
    }

    /**
     * Passes the current choice so the chooser can show it. A confirmed choice returns as request
     * 11, and a cancel goes through resetSecretMarks.
     */
    private void openSecretChooser() {
        Intent intent = new Intent(this, MicroblogSecretChooseActivity.class);
        intent.putExtra("secret_type", secretType);
        intent.putExtra("secret_type_sub", secretSubType);
        intent.putExtra("secret_unlock_num", secretUnlockInfo);
        startActivityForResult(intent, 11);
    }

    /**
     * Puts the secret editor's content into the main editor as one span. Empty content deletes an
     * existing span. Otherwise the old span range is removed and the new span goes in at the same
     * offset; with no old span, it goes in at the cursor. For example, an old span at 4 with
     * length 6 is deleted over [4,10) and the new text is inserted at 4.
     */
    private void applySecretSpan() {
        if (secretEditView.isEmpty()) {
            if (!plainText) {
                contentEditText.getEditableText().delete(getSecretSpanStart(), getSecretSpanStart() + secretLength);
                plainText = true;
                secretLength = 0;
            }
        } else {
            // The start is read before deletion, because once the old span is gone
            // getSecretSpanStart can no longer find it.
            boolean needDelete = false;
            int location = getSecretSpanStart();
            if (!plainText) {
                needDelete = true;
                contentEditText.getEditableText().delete(location, getSecretSpanStart() + secretLength);
            }

            secretLength = secretEditView.getSecretContent().length();
            SpannableString ss = new SpannableString(secretEditView.getSecretContent());
            SecretImageSpan span = new SecretImageSpan(this, SecretImageSpan.getSecretDrawable(this));
            ss.setSpan(span, 0, secretEditView.getSecretContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            plainText = false;
            if (!needDelete) {
                contentEditText.getEditableText().insert(contentEditText.getSelectionStart(), ss);
            } else {
                contentEditText.getEditableText().insert(location, ss);
            }
        }
    }

    /**
     * A draft stores the hidden text as plain characters at secretIndex. Those characters are
     * replaced by a span over the same text, so an index of 3 with 5 characters deletes [3,8) and
     * inserts the span at 3.
     */
    private void restoreSecretSpan(String secretContent, int index) {
        contentEditText.getEditableText().delete(index, secretContent.length() + index);
        secretEditView.setContent(restoredState.mSecretContent);
        secretEditView.restoreContent();
        secretLength = secretEditView.getSecretContent().length();
        SpannableString ss = new SpannableString(secretEditView.getSecretContent());
        SecretImageSpan span = new SecretImageSpan(this, SecretImageSpan.getSecretDrawable(this));
        ss.setSpan(span, 0, secretEditView.getSecretContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        plainText = false;
        contentEditText.getEditableText().insert(index, ss);
        refreshSecretState();
    }

    /**
     * Works out whether the post hides anything: any hidden text span, or any locked attachment in
     * the visible multi-picture layout or in either adapter that exists.
     */
    private void refreshSecretState() {
        boolean condition = true;

        if (multiPicContainer.getVisibility() == View.VISIBLE) {
            condition = allAttachUnlocked(multiPictureLayout.getAttachinfos());
        }

        if (pictureAdapter != null) {
            condition = condition && allAttachUnlocked(pictureAdapter.getData());
        }

        if (attachAdapter != null) {
            condition = condition && allAttachUnlocked(attachAdapter.getData());
        }

        if (plainText && condition) {
            noSecret = true;
        } else {
            noSecret = false;
        }

        updateSecretView();
    }

    /**
     * An empty list counts as all unlocked.
     */
    private boolean allAttachUnlocked(List<AttachInfo> attachInfos) {
        for (AttachInfo attach : attachInfos) {
            if (!attach.isUnlock()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Shows or hides the hidden-content bar and sets its hint. Type 0 names the reward currency by
     * subtype together with the unlock amount, and type 1 shows the follow hint.
     */
    private void updateSecretView() {
        if (noSecret) {
            hasSecretContent = false;
            secretViewContainer.setVisibility(View.GONE);
        } else {
            hasSecretContent = true;
            secretViewContainer.setVisibility(View.VISIBLE);
            if (secretType == 0) {
                if (secretSubType == 0) {
                    secretHintText.setText(getString(R.string
                                                             .weibo_format_secret_reward_emoney_hide_content,
                                                     secretUnlockInfo.getUnlockNum()));
                } else {
                    secretHintText.setText(getString(R.string
                                                             .weibo_format_secret_reward_flower_hide_content,
                                                     secretUnlockInfo.getUnlockNum()));
                }
            } else if (secretType == 1) {
                secretHintText.setText(R.string.weibo_secret_follow_hide_content);
            }
        }

        // Rebuilds the options menu so the preview item follows hasSecretContent.
        supportInvalidateOptionsMenu();
    }

    private void dismissSecretDialog() {
        secretDialog.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 1 (send) and 196608 (preview) are matched in onOptionsItemSelected; preview's
        // lower order value places it ahead of send.
        MenuItem sendConfirm = menu.add(0, 1, 200, R.string.weibo_send);
        sendConfirm.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(sendConfirm, R.drawable.general_top_icon_confirm);

        MenuItem mPreviewMenuItem = menu.add(0, 196608, 50, R.string.weibo_preview);
        mPreviewMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(mPreviewMenuItem, R.drawable.general_top_icon_read_android);
        mPreviewMenuItem.setVisible(hasSecretContent);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == 1) {
            //发送
            sendMicroblog();
        } else if (item.getItemId() == 196608) {
            // 预览
            Intent intent = new Intent(this, MicroPreviewActivity.class);
            // The preview gets a microblog built from the editor plus whichever picture list is on
            // screen and the audio/video list. A confirmed preview returns as request 12 with
            // RESULT_OK and triggers the send.
            intent.putExtra("topicinfo", buildMicroblogInfo());
            if (multiPicContainer.getVisibility() == View.VISIBLE) {
                intent.putExtra("secret_attch_info_image", multiPictureLayout.getAttachinfos());
            } else {
                if (pictureAdapter != null) {
                    intent.putExtra("secret_attch_info_image", pictureAdapter.getData());
                }
            }
            if (attachAdapter != null) {
                intent.putExtra("secret_attch_info_av", attachAdapter.getData());
            }
            startActivityForResult(intent, 12);
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Builds the preview version of the post. The editor text plus the full shared text is
     * formatted, a cipher and visibility block are added when something is hidden, and the layout
     * is attached when one is set.
     */
    private MicroblogInfoExt buildMicroblogInfo() {
        MicroblogInfoExt info = new MicroblogInfoExt();

        String mContentStr = contentEditText.getEditableText().toString();

        String content;
        if (sharedLinkInfo != null && !TextUtils.isEmpty(sharedLinkInfo.originSharedContent)) {
            if (!TextUtils.isEmpty(mContentStr)) {
                content = mContentStr + " " + sharedLinkInfo.originSharedContent;
            } else {
                content = sharedLinkInfo.originSharedContent;
            }
        } else {
            content = mContentStr;
        }

        content = ContentFormatter.format(content);
        info.setArticle(content);
        info.setOrgId(String.valueOf(WeiboHelper.getOrgId()));
        info.setContent(WeiboTextUtils.convertContent(content));
        info.setUser(UserHelper.getCurrentUser());
        info.setUid(WeiboHelper.getUid());
        info.setRootStatus(0);

        if (!noSecret) {
            MicroBlogCipher cipher = new MicroBlogCipher();
            cipher.setContent(content);
            cipher.setArticle(info.getArticle());

            String cipherJson = toCipherJson(cipher);
            info.setMicroBlogCipher(cipherJson);

            // Round-tripping the cipher through JSON gives the preview the same decrypted-cipher
            // object shape a fetched post would have.
            MicroBlogCipher microBlogCipher = JsonUtils.fromJson(cipherJson, new TypeReference<MicroBlogCipher>() {
            });

            info.setDecriptedCipher(microBlogCipher);

            MicroblogVisibility visibility = new MicroblogVisibility();
            fillVisibilityType(visibility);
            visibility.setCondition(String.valueOf(secretUnlockInfo.getUnlockNum()));
            visibility.setLocation(getSecretLocation());
            visibility.setLength(secretLength);
            info.setVisibility(JsonUtils.toJson(visibility));
        }

        PostParam postParam = new PostParam();
        fillPostParam(postParam, info, mContentStr);

        if (composeHelper.getLayoutBean() != null && !TextUtils.isEmpty(composeHelper.getLayoutBean().getId())) {
            postParam.setLayoutId(composeHelper.getLayoutBean().getId());
            if (composeHelper.getLayoutDetailConfigBean() != null) {
                int color = composeHelper.getLayoutDetailConfigBean().getColor();
                // The layout colour is sent as "r,g,b,alpha" with alpha scaled to 0–1; the colour
                // 0x80FF0000 gives "255,0,0,0.50".
                postParam.setLayoutInfo(new LayoutInfo(composeHelper.getLayoutBean().getId(),
                                                       Color.red(color)
                                                               + ","
                                                               + Color.green(color)
                                                               + ","
                                                               + Color.blue(color)
                                                               + ","
                                                               + formatRatio(Color.alpha(color), 255),
                                                       color));
            }
        }
        info.setPostParam(postParam);
        return info;
    }

    /**
     * Formats a/b to two decimals; 128 and 255 give 0.50196…, written "0.50", and 255/255 gives
     * "1.00".
     */
    public static String formatRatio(int a, int b) {
        float num = (float) a / (float) b;
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(num);
    }

    /**
     * Returns the start of the first SecretImageSpan in the editor, or 0 when there is none.
     * Callers check plainText first, because 0 is also a valid span start.
     */
    private int getSecretSpanStart() {
        int location = 0;
        SecretImageSpan[] imageSpanArray = contentEditText.getEditableText().getSpans(0,
                                                                                      contentEditText.length(),
                                                                                      SecretImageSpan.class);
        if (imageSpanArray.length >= 1) {
            location = contentEditText.getEditableText().getSpanStart(imageSpanArray[0]);
        }
        return location;
    }

    /**
     * Reports the hidden span's offset as it will appear in the formatted text. The prefix before
     * the span goes through the same formatter as the full content, and its formatted length is
     * used instead of the raw offset.
     */
    private int getSecretLocation() {
        int location = getSecretSpanStart();

        String prefix = contentEditText.getText().toString().substring(0, location);
        String formattedPrefix = ContentFormatter.format(prefix);
        return formattedPrefix.length();
    }

    /**
     * Type 0 with subtype 0 gives "reward_emoney" and type 0 with any other subtype gives
     * "reward_flower"; every other type, including the initial -1, gives "follow".
     */
    private void fillVisibilityType(MicroblogVisibility visibility) {
        if (secretType == 0) {
            if (secretSubType == 0) {
                visibility.setType("reward_emoney");
            } else {
                visibility.setType("reward_flower");
            }
        } else {
            visibility.setType("follow");
        }
    }

    private void fillPostParam(PostParam postParam, MicroblogInfoExt info, String content) {
        // A link share carries only the "share" addition JSON; pictures, audio, vote and video are
        // not added in this branch.
        if (sharedLinkInfo != null) {
            JSONObject shareInfo = sharedLinkInfo.toJSONObject(content);
            if (shareInfo != null) {
                try {
                    JSONObject addition = new JSONObject();
                    addition.put("share", shareInfo);
                    postParam.setAdditionJson(addition.toString());
                    info.setAddition(addition.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (selectedImagePaths != null && !selectedImagePaths.isEmpty()) {
                ArrayList<MicroblogImage> imageList = new ArrayList
                        <MicroblogImage>();
                for (String path : selectedImagePaths) {
                    MicroblogImage image = new MicroblogImage();
                    image.setImageOriginal(path);
                    imageList.add(image);
                }
                info.setMicroblogImages(imageList);
                ArrayList<AttachInfo> attachInfoList = new ArrayList<>();
                // Locks live on the tiles actually shown, so the list comes from the multi-picture
                // layout when it is visible and from the grid adapter otherwise.
                if (multiPicContainer.getVisibility() == View.VISIBLE) {
                    attachInfoList = multiPictureLayout.getAttachinfos();
                } else {
                    if (pictureAdapter != null) {
                        attachInfoList = pictureAdapter.getData();
                    }
                }
                // Iterating a copy lets add-tile entries (-1) be removed from the real list, while
                // every remaining picture is marked with the user's original-size choice.
                List<AttachInfo> list = new ArrayList<>();
                list.addAll(attachInfoList);
                for (AttachInfo attachInfo : list) {
                    // 去掉“添加图片”项
                    if (attachInfo.type == -1) {
                        attachInfoList.remove(attachInfo);
                    }
                    attachInfo.setOrigin(selectOriginal);
                }
                postParam.setLocalImgPathList(attachInfoList);
            }
            // Copies the cover flag from the audio/video grid tiles onto the audio and video
            // fields before they go into the post.
            applyVoiceCover();

            postParam.setAudioInfo(audioAttach);
            postParam.setVoteInfo(voteInfo);
            postParam.setVideoInfo(videoAttach);
        }
    }

    private void applyVoiceCover() {
        if (attachAdapter != null) {
            List<AttachInfo> list = attachAdapter.getData();
            for (AttachInfo attach : list) {
                if (attach.type == 1) {
                    audioAttach.setNeedSecretCover(attach.isNeedSecretCover());
                } else if (attach.type == 2) {
                    videoAttach.setNeedSecretCover(attach.isNeedSecretCover());
                }
            }
        }
    }

    private String toCipherJson(MicroBlogCipher microBlogCipher) {
        return JsonUtils.toJson(microBlogCipher);
    }

    private void sendMicroblog() {
        KeyboardUtils.hideKeyboard(activity, contentEditText);
        // Guests are sent to login. Otherwise a new check task starts only when none is running
        // and no send is already in progress.
        if (WeiboHelper.isGuest()) {
            WeiboActivityUtils.goLogin(this);
        } else if (sendTask == null || sendTask.getStatus() != AsyncTask.Status.RUNNING) {
            if (!sending) {
                sending = true;
                sendTask = new SendMicroblogTask(activity, R.string.weibo_wait);
                Void[] voids = {};
                ContextAsyncTask.startTask(sendTask, voids);
            }
        }

        // Event logging happens on every tap, including for guests and for repeated taps that
        // start no task.
        EventLogger.log(this, getForwardFlag() == FORWARD_TOPIC_NONE ? "microblog_send_microblog" :
                "microblog_forward_microblog");
        EventAspect.statisticsEvent(this, "social_weibo_action_send_microblog", null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onExitRequested();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // While the audio recorder dialog is showing, the keyboard stays hidden when the screen
        // resumes.
        int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
        if (audioRecordDialog != null && audioRecordDialog.isShowing()) {
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        }
        getWindow().setSoftInputMode(softInputMode);

        if (draftSaver != null) {
            draftSaver.resume();
        }
    }

    private void bindListeners() {
        // Taps on the empty parts of the scroll view go to secretTouchCallback, which closes the
        // keyboard and the panels.
        scrollView.setOnTouchListener(new WeiboTextUtils.BlankTouchListener(this, contentEditText, emotionView,
                secretTouchCallback));
        contentEditText.setOnClickListener(this);
        contentEditText.setOnTouchListener(touchListener);
        contentEditText.addTextChangedListener(contentWatcher);
        // ContentInputFilter, sized to the editor's text size, is set as the editor's only input
        // filter.
        contentEditText.setFilters(new InputFilter[]{
                new ContentInputFilter(this, contentEditText.getTextSize())
        });
        circleTextView.setOnClickListener(this);
        locationTextView.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        atButton.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        topicButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        findViewById(R.id.ibtn_video).setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        findViewById(R.id.ibtn_voice).setOnClickListener(this);
        voteLayout.setOnClickListener(this);
        findViewById(R.id.ibtn_vote).setOnClickListener(this);
        secretLayout.setOnClickListener(this);
        findViewById(R.id.ibtn_secret).setOnClickListener(this);
        secretViewContainer.setOnClickListener(this);
    }

    private void initComposeView(Bundle savedInstanceState) {
        // A fresh post starts with an empty list sized for the picture limit; a restored or draft
        // list is kept.
        if (selectedImagePaths == null) {
            selectedImagePaths = new ArrayList
                    <String>(maxPicCount);
        }

        int titleId;
        if (getForwardFlag() == FORWARD_TOPIC_NONE) {
            titleId = R.string.weibo_post_new_tweet;
            // A link share inflates the link card and hides photo entry points; the card shows the
            // shared image when one exists, plus the summary text.
            if (getLinkFlag() == LINK_TYPE_SHARE) {
                contentLimit = 140;
                ViewStub vsLink = (ViewStub) findViewById(R.id.vsLink);
                vsLink.inflate();
                shareImageView = (ImageView) findViewById(R.id.ivShareImage);
                linkContentView = (TextView) findViewById(R.id.tvLinkContent);
                photoButton.setVisibility(View.GONE);
                attachGridView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(sharedLinkInfo.imageDentryId)) {
                    ImageLoader.getInstance().displayImage(WbCsUtils.getImageUrl(sharedLinkInfo.imageDentryId,
                                                                                 WbCsUtils.ImageSize.SIZE_80),
                                                           shareImageView,
                                                           WeiboHelper.getImageOptions());
                }
                linkContentView.setText(sharedLinkInfo.sharedContent);
            } else {
                contentLimit = 2000;
                findViewById(R.id.ibMore).setVisibility(View.VISIBLE);
                // Pictures, audio or video from an intent or draft are drawn now; the vote card is
                // shown if a vote exists.
                if (hasPhotoAttachments()) {
                    refreshAttachAdapter();
                    refreshPhotoViews(false);
                }
                refreshVoteView();
            }

            // Forwards skip the comment switch and composeHelper.prepare, so commentSwitchView
            // stays null for them.
            initCommentSwitch();
            composeHelper.prepare();
        } else {
            titleId = R.string.weibo_repost_new_tweet;
            contentLimit = 140;
            photoButton.setVisibility(View.GONE);
        }

        getSupportActionBar().setTitle(titleId);
        // When recreated from saved state, the editor keeps its own restored text, so the counter
        // and initial content are only applied on a first start.
        if (savedInstanceState == null) {
            // 恢复 Activity 时不刷新 UI
            wordCountView.setText(String.valueOf(contentLimit));

            // A tag name is used as the starting text only when no other content was given.
            if (!TextUtils.isEmpty(tagName) && TextUtils.isEmpty(content)) {
                content = tagName;
            }

            if (!TextUtils.isEmpty(content)) {
                content = ContentUtils.processLongTweet(content, contentLimit);

                WeiboTextUtils.updateWordCount(activity,
                    content,
                    contentLimit,
                    Color.BLACK,
                    Color.RED,
                    R.string.weibo_words_limit,
                    wordCountView);
                contentEditText.setText(WeiboTextUtils.parseEmotion(content, (int) contentEditText.getTextSize()));
                // 设置@userId相关文字
                WbAtView.setSpanAtName(this, contentEditText.getEditableText(), (int) contentEditText.getTextSize());
                contentEditText.requestFocus();
                // New posts place the cursor at the end of the text; forwards place it at 0,
                // before the forwarded text.
                int index = 0;

                if (getForwardFlag() == FORWARD_TOPIC_NONE) {
                    index = contentEditText.getEditableText().length();
                }
                contentEditText.setSelection(index);
            }
        }

        // The scope line is shown only when either the scope or the publish permission can be
        // changed.
        if (!composeHelper.isScopeSelectable() && !composeHelper.isPermissionSelectable()) {
            circleTextView.setVisibility(View.GONE);
        } else {
            circleTextView.setVisibility(View.VISIBLE);
            circleTextView.setText(Html.fromHtml(composeHelper.getScopeTitle(scopeList)));
        }
        if (PrivilegePictureManger.isPrivilegeMultiPicEnable()) {
            maxPicCount = PrivilegePictureManger.MAX_PRIVILEGE_PIC_NUM;
        }

        // A draft's location is shown on the label; otherwise the label keeps its layout text.
        if (geoInfo != null) {
            locationTextView.setText(geoInfo.title);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ibAt) {
            // Publish type 1 blocks mentions with a toast; every other type opens the user picker
            // with request 3.
            if (composeHelper.getPublishType() == 1) {
                ToastUtils.show(this, getString(R.string.weibo_privacy_forbid_at));
            } else {
                hideKeyboard();
                WeiboActivityUtils.startAtUser(this, 3);
                hideBottomPanels();
                EventAspect.statisticsEvent(this, "social_weibo_compose_action_insert_at", null);
            }
        } else if (id == R.id.content) {
            hideBottomPanels();
        } else if (id == R.id.ibFace) {
            hideKeyboard();
            // The face and more buttons each toggle their own panel inside the shared bottom panel
            // and hide the other one, so at most one is open.
            if (emotionView.getVisibility() == View.VISIBLE) {
                hideBottomPanels();
            } else {
                bottomPanel.setVisibility(View.VISIBLE);
                emotionView.setVisibility(View.VISIBLE);
                morePanel.setVisibility(View.GONE);
            }
            EventAspect.statisticsEvent(this, "social_weibo_compose_action_insert_emoji", null);
        } else if (id == R.id.ibPhoto) {
            hideKeyboard();
            hideBottomPanels();
            pickPhotos();
            EventAspect.statisticsEvent(this, "social_weibo_compose_action_insert_picture", null);
        } else if (id == R.id.ibTopic) {
            hideKeyboard();
            hideBottomPanels();
            WeiboActivityUtils.startTopic(this, 5);
            EventAspect.statisticsEvent(this, "social_weibo_compose_action_insert_topic", null);
        } else if (id == R.id.ibMore) {
            hideKeyboard();
            if (morePanel.getVisibility() == View.VISIBLE) {
                hideBottomPanels();
            } else {
                bottomPanel.setVisibility(View.VISIBLE);
                morePanel.setVisibility(View.VISIBLE);
                emotionView.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_circle_in_compose) {
            hideKeyboard();
            hideBottomPanels();
            // Scope selection returns as request 6 and is applied by applyScopeResult.
            WeiboActivityUtils.startScopeSelect(this,
                                 composeHelper.isScopeSelectable(),
                                 scopeList,
                                 composeHelper.getPublishType(),
                                 composeHelper.getSelectedPublishUsers(),
                                 hasPublicScope,
                                 composeHelper.isDefaultScopeKept(),
                                 6);
            EventAspect.statisticsEvent(this, "social_weibo_compose_select_circle", null);
        } else if (id == R.id.tv_location_in_compose) {
            WeiboActivityUtils.startLocation(this, 9);
            EventAspect.statisticsEvent(activity, "social_weibo_compose_action_insert_lbs", null);
        } else if (id == R.id.llVideo
                || id == R.id.ibtn_video) {
            insertVideo();
        } else if (id == R.id.llVoice
                || id == R.id.ibtn_voice) {
            showAudioRecordDialog();
        } else if (id == R.id.llVote
                || id == R.id.ibtn_vote) {
            showVoteDialog();
        } else if (id == R.id.ll_secret
                || id == R.id.ibtn_secret) {
            showSecretEditDialog();
        } else if (id == R.id.img_grid_layout_bt_changed) {
            // Changing the picture layout opens the layout editor with the current layout, paths,
            // limit and original flag; it returns as request 2, the same code as the photo picker.
            Intent intent = new Intent(this, MicroblogPicPrivilegePublishActivity.class);
            intent.putExtra("param_multi_pic_layout_bean", composeHelper.getLayoutBean());
            intent.putExtra("SELECTED_PHOTOS_V2", selectedImagePaths);
            intent.putExtra("MAX_COUNT", maxPicCount);
            intent.putExtra("param_original", selectOriginal);
            startActivityForResult(intent, 2);
        } else if (id == R.id.view_secret) {
            // Tapping the hidden-content bar reopens the chooser to change the unlock condition.
            openSecretChooser();
        }
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this, contentEditText);
    }

    /**
     * The dialog is created once and reused. An existing recording is passed in so it can be
     * replayed or replaced, and the result arrives in recordListener.
     */
    private void showAudioRecordDialog() {
        if (audioRecordDialog == null) {
            audioRecordDialog = new AudioRecordDialog(this);
            audioRecordDialog.setOnRecordDialogResultListener(recordListener);
        }

        if (audioAttach == null) {
            audioRecordDialog.show(null);
        } else {
            AudioInfo audioInfo = new AudioInfo(audioAttach.getUri(), audioAttach.duration);
            audioInfo.setSize(audioAttach.size);
            audioRecordDialog.show(audioInfo);
        }
    }

    /**
     * Only one video is allowed: with one already attached, the button opens the viewer instead of
     * the recorder (request 10).
     */
    private void insertVideo() {
        if (videoAttach != null) {
            showAttachViewer(videoAttach, 2, true);
        } else {
            WeiboActivityUtils.startVideoRecord(this, videoAttach, 10);
            EventAspect.statisticsEvent(this, "social_weibo_compose_action_insert_video", null);
        }
    }

    /**
     * Creates a vote when none exists, otherwise edits the current one; both return as request 8.
     */
    private void showVoteDialog() {
        if (voteInfo == null) {
            VoteHelper.getInstance().startCreateVote(this, 8);
            EventAspect.statisticsEvent(activity, "social_weibo_compose_action_insert_vote", null);
        } else {
            VoteHelper.getInstance().startEditVote(this, voteInfo, 8);
        }
    }

    private void showSecretEditDialog() {
        EventAspect.statisticsEvent(MicroblogComposeActivity.this, "weibo_components001001001005004", null);
        secretDialog.show();
        secretEditView.onShow();
        // The dialog width is set after show(), from a dimension resource.
        WindowManager.LayoutParams lp = secretDialog.getWindow().getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.weibo_width_edit_secret_dialog);
        secretDialog.getWindow().setAttributes(lp);
        secretEditView.setEtSelection();
    }

    /**
     * Opens the full-screen viewer over either the picture list (type 0) or the audio/video list
     * (any other type). Audio entries are skipped, so pages hold only pictures and videos. The
     * page whose uri matches the tapped attachment is selected, and its thumbnail path is used as
     * the view tag for the opening transition.
     */
    private void showAttachViewer(AttachInfo attachInfo, int type, boolean isNeedDelFunction) {
        List<AttachInfo> attachInfos;
        // With privileged layouts on, the picture list is rebuilt from the paths without the add
        // tile, rather than read from the grid adapter.
        if (type == 0) {
            if (PrivilegePictureManger.isPrivilegeMultiPicEnable()) {
                attachInfos = collectAttachInfos(false);
            } else {
                attachInfos = pictureAdapter.getData();
            }
        } else {
            attachInfos = attachAdapter.getData();
        }
        int select = 0;
        ArrayList
                <Info> infos = new ArrayList<>();
        String currentPath = null;
        int len = attachInfos.size();
        for (int i = 0; i < len; i++) {
            AttachInfo attach = attachInfos.get(i);
            int itemType = attach.type;

            if (itemType == 2) {
                infos.add(VideoInfo.newBuilder().videoUrl("file://" + attach.getUri())
                                   .thumb("file://" + attach.videoThumbUri)
                                   .bigthumb("file://" + attach.videoThumbUri).size(attach.size).build());
            } else if (itemType == 0) {
                infos.add(PicInfo.newBuilder().previewUrl("file://" + attach.getUri()).origUrl("file://" + attach
                                                                                                       .getUri())
                                 .url("file://" + attach.getUri()).size(attach.size).build());
            } else {
                continue;
            }

            // select is the index in the source list, which counts skipped entries such as audio.
            if (attach.getUri().equals(attachInfo.getUri())) {
                select = i;
                if (itemType == 2) {
                    currentPath = "file://" + attach.videoThumbUri;
                } else if (itemType == 0) {
                    currentPath = "file://" + attach.getUri();
                }
            }
        }

        //在视频消息从语音消息后面插入时, 位置要减一
        if (audioAttach != null && type == 2) {
            // With audio and video, the audio sits at list index 0 and the video at 1, but the
            // video is viewer page 0, so the index drops by one.
            select--;
        }
        // Preview images are found by tag in the window's views; a lookup failure returns null
        // instead of stopping the viewer.
        final View root = getWindow().getDecorView();
        photoViewPager = PhotoViewPagerManager.startView(this,
                                                         (ImageView) root.findViewWithTag(currentPath),
                                                         infos,
                                                         select,
                                                         new com.nd.android.sdp.common.photoviewpager.Callback() {
                                                             @Override
                                                             public ImageView getPreviewView(String url) {
                                                                 try {
                                                                     return (ImageView) root.findViewWithTag(url);
                                                                 } catch (Exception e) {
                                                                     e.printStackTrace();
                                                                     return null;
                                                                 }
                                                             }
                                                         });

        // The bottom bar shows page numbers and, when allowed, a delete button. Pictures and
        // audio/video use different delete handlers because they index into different lists.
        final LocalViewActionBar actionBar = new LocalViewActionBar(this, isNeedDelFunction);
        actionBar.setTotal(infos.size());
        if (type == 0) {
            actionBar.setCallback(singlePicActionCallback);
        } else {
            actionBar.setCallback(multiPicActionCallback);
        }

        // The action bar can only be added once the viewer's root view exists; it is pinned to the
        // bottom and follows page changes.
        photoViewPager.setOnViewCreatedListener(new OnViewCreatedListener() {
            @Override
            public void onViewCreated(View view) {
                if (view != null) {
                    if (view instanceof RelativeLayout) {
                        RelativeLayout container = (RelativeLayout) view;
                        photoViewPager.addOnPageChangeListener(actionBar.getOnPageChangeListener());
                        container.addView(actionBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                ViewGroup.LayoutParams.WRAP_CONTENT));

                        ((RelativeLayout.LayoutParams) actionBar.getLayoutParams()).addRule(RelativeLayout
                                                                                                    .ALIGN_PARENT_BOTTOM);
                    }
                }
            }
        });
        photoViewPager.setOnPictureLongClickListenerV2(WeiboHelper.getPictureLongClickListener(this));
    }

    @Override
    public void onBackPressed() {
        onExitRequested();
    }

    /**
     * Opens the picker preselected with the original paths. The layout, the origin/shown pairs and
     * the cache id go along so edited copies can be kept; the result returns as request 2.
     */
    private void pickPhotos() {
        ArrayList
                <String> originPath = getOriginPaths();

        PickerConfig config = new PickerConfig
                .Builder()
                .setMaxCount(maxPicCount)
                .setChooseImages(originPath)
                .setShowCamera(true)
                .setVideo(false)
                .setNeedOriginal(true)
                .setDoneTextRes(R.string.weibo_finish)
                .setNeedOriginal(true)
                .setSelectImagesOriginal(selectOriginal)
                .build();

        MicroblogPhotoPickerActivity.start(this,
                                       2,
                                       config,
                                       composeHelper.getLayoutBean(),
                                       composeHelper.getLayoutDetailConfigBean(),
                                       multiPicBeanList,
                                       cacheId);
    }

    /**
     * Returns the original paths in bean order, or an empty list when there are no beans.
     */
    @NonNull
    private ArrayList<String> getOriginPaths() {
        ArrayList
                <String> originPath = new ArrayList<>();
        if (multiPicBeanList != null && multiPicBeanList.getMultiPicBeans() != null && multiPicBeanList
                .getMultiPicBeans().size() > 0) {
            for (final MultiPicBean multiPicBean : multiPicBeanList.getMultiPicBeans()) {
                originPath.add(multiPicBean.getOriginPath());
            }
        }
        return originPath;
    }

    /**
     * Restores the keys written by onSaveInstanceState. Audio, video, vote and layout are only
     * written when set, so missing keys leave those fields null; the cache id is rebuilt exactly
     * as on a first start.
     */
    @SuppressWarnings("unchecked")
    protected void restoreState(Bundle savedInstanceState) {
        bizContextId = savedInstanceState.getString("bizContextId");
        this.composeHelper.setBizContextId(bizContextId);
        this.composeHelper.setForceCloseSelectCircle(savedInstanceState.getBoolean("force_close_select_circle", false));
        composeFlags = savedInstanceState.getInt("flag");
        topicInfo = (MicroblogInfoExt) savedInstanceState.getSerializable("root_microblog");
        needForwardBroadcast = savedInstanceState.getBoolean("is_need_local_forward_broadcast");
        content = savedInstanceState.getString("extra_content");
        sharedLinkInfo = (SharedLinkInfo) savedInstanceState.getSerializable("share_link");
        selectedImagePaths = savedInstanceState.getStringArrayList("image_path_list");
        multiPicBeanList = (MultiPicBeanList) savedInstanceState.getSerializable("image_origin_temp_path_list");
        this.composeHelper.setInVirtualOrg(savedInstanceState.getBoolean("is_in_virtual_org"));
        this.composeHelper.setDefaultScope((MicroblogScope) savedInstanceState.getSerializable("default_scope"));
        scopeList = (ArrayList<MicroblogScope>) savedInstanceState.getSerializable("selected_scope_list");
        audioAttach = (AttachInfo) savedInstanceState.getSerializable("audio");
        videoAttach = (AttachInfo) savedInstanceState.getSerializable("video");
        voteInfo = (VoteInfo) savedInstanceState.getSerializable("vote");
        composeHelper.setLayoutBean((LayoutBean) savedInstanceState.getSerializable("layout_bean"));
        tagName = savedInstanceState.getString("ext_tag_name");
        cacheId = DraftCacheManager.getInstance().buildCacheId(composeHelper.getDefaultScope(), tagName, bizContextId);
        selectOriginal = savedInstanceState.getBoolean("param_original", false);
    }

    /**
     * Writes the compose state under the keys restoreState reads. Optional objects are saved only
     * when non-null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("force_close_select_circle", composeHelper.isForceCloseSelectCircle());
        outState.putInt("flag", composeFlags);
        outState.putSerializable("root_microblog", topicInfo);
        outState.putBoolean("is_need_local_forward_broadcast", needForwardBroadcast);
        outState.putString("extra_content", content);
        outState.putSerializable("share_link", sharedLinkInfo);
        outState.putStringArrayList("image_path_list", selectedImagePaths);
        outState.putSerializable("image_origin_temp_path_list", multiPicBeanList);
        outState.putBoolean("is_in_virtual_org", composeHelper.isInVirtualOrg());
        outState.putSerializable("default_scope", composeHelper.getDefaultScope());
        outState.putSerializable("selected_scope_list", scopeList);
        outState.putString("bizContextId", bizContextId);
        outState.putBoolean("param_original", selectOriginal);

        if (composeHelper.getLayoutBean() != null) {
            outState.putSerializable("layout_bean", composeHelper.getLayoutBean());
        }

        if (audioAttach != null) {
            outState.putSerializable("audio", audioAttach);
        }

        if (voteInfo != null) {
            outState.putSerializable("vote", voteInfo);
        }

        if (videoAttach != null) {
            outState.putSerializable("video", videoAttach);
        }
        outState.putString("ext_tag_name", tagName);
    }

    /**
     * Yields FORWARD_TOPIC_MASK (a negative int, since it is the sign bit) or 0, so callers
     * compare it with == against the constants.
     */
    protected final int getForwardFlag() {
        return composeFlags & FORWARD_TOPIC_MASK;
    }

    /**
     * All bits except the forward bit, so a forward of a shared link would still report the link
     * type.
     */
    protected final int getLinkFlag() {
        return composeFlags & (~FORWARD_TOPIC_MASK);
    }

    /**
     * Panels are closed when the screen leaves the foreground, and the draft saver is paused until
     * onResume resumes it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isBottomPanelVisible()) {
            hideBottomPanels();
        }
        if (draftSaver != null) {
            draftSaver.pause();
        }
    }

    /**
     * Any playing audio preview stops once the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (AudioPlayerManager.getInstance().isPlaying()) {
            AudioPlayerManager.getInstance().stop();
        }
    }

    @Override
    protected void onDestroy() {
        if (this.atView != null) {
            this.atView.onDestroy();
        }

        if (this.composeHelper != null) {
            this.composeHelper.release();
        }
        // Cancels a draft load still in flight, so its callback does not touch views after
        // destruction.
        subscriptions.unsubscribe();
        if (draftSaver != null) {
            draftSaver.release();
        }
        super.onDestroy();
    }

    private boolean isBottomPanelVisible() {
        return bottomPanel.getVisibility() == View.VISIBLE;
    }

    private void hideBottomPanels() {
        bottomPanel.setVisibility(View.GONE);
        emotionView.setVisibility(View.GONE);
        morePanel.setVisibility(View.GONE);
    }

    private void onExitRequested() {
        // Back first closes an open panel. With nothing written and nothing attached, the draft is
        // cleared and the screen closes. Forwards and shares ask whether to abandon; other posts
        // ask whether to keep a draft.
        if (isBottomPanelVisible()) {
            hideBottomPanels();
        } else {
            KeyboardUtils.hideKeyboard(this, contentEditText);
            boolean isHaveAttach = hasAttachments();
            boolean isHaveContent = !TextUtils.isEmpty(contentEditText.getText());
            if (!isHaveAttach && !isHaveContent) {
                clearDraft();
                finish();
            } else if (getForwardFlag() != FORWARD_TOPIC_NONE || getLinkFlag() == LINK_TYPE_SHARE) {
                showAbandonDialog();
            } else {
                showRetainDialog();
            }
        }
    }

    /**
     * Any picture, audio, video or vote counts as an attachment; hasPhotoAttachments covers the
     * same set without the vote.
     */
    private boolean hasAttachments() {
        return hasPhotoAttachments() || voteInfo != null;
    }

    private boolean hasPhotoAttachments() {
        return (selectedImagePaths != null
                && !selectedImagePaths.isEmpty())
                || audioAttach != null
                || videoAttach != null;
    }

    private boolean hasShareLink() {
        return sharedLinkInfo != null;
    }

    private void showAbandonDialog() {
        new MaterialDialog.Builder(MicroblogComposeActivity.this).content(R.string
                                                                                   .weibo_compose_abandon_tips)
                                                                 .negativeText(R.string.weibo_cancel).positiveText(R
                                                                                                                           .string
                                                                                                                           .weibo_confirm)
                                                                 .onPositive(new MaterialDialog.SingleButtonCallback
                                                                                     () {
                                                                     @Override
                                                                     public void onClick(@NonNull MaterialDialog
                                                                                                 materialDialog,
                                                                                         @NonNull DialogAction
                                                                                                 dialogAction) {
                                                                         // Discarding also deletes the cache directory used
                                                                         // for edited layout pictures when privileged layouts
                                                                         // are on.
                                                                         if (PrivilegePictureManger
                                                                                     .isPrivilegeMultiPicEnable()) {
                                                                             FileUtils.deleteCacheDir(cacheId);
                                                                         }
                                                                         clearDraft();
                                                                         finish();

                                                                     }
                                                                 }).build().show();
    }

    private void showRetainDialog() {
        new MaterialDialog.Builder(MicroblogComposeActivity.this).content(R.string
                                                                                   .weibo_compose_retain_tips)
                                                                 .negativeText(R.string.weibo_compose_not_retain)
                                                                 .positiveText(R.string.weibo_compose_retain)
                                                                 .onNegative(new MaterialDialog.SingleButtonCallback
                                                                                     () {
                                                                     @Override
                                                                     public void onClick(@NonNull MaterialDialog
                                                                                                 dialog,
                                                                                         @NonNull DialogAction which) {
                                                                         // Not keeping the draft removes the cached edited
                                                                         // pictures and the stored draft before closing.
                                                                         if (PrivilegePictureManger
                                                                                     .isPrivilegeMultiPicEnable()) {
                                                                             FileUtils.deleteCacheDir(cacheId);
                                                                         }
                                                                         clearDraft();
                                                                         finish();
                                                                     }
                                                                 }).onPositive(new MaterialDialog.SingleButtonCallback
                                                                                       () {
                @Override
                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                    // Keeping the draft just closes the screen, leaving the saver enabled and the
                    // stored draft in place.
                    finish();
                }
            }).build().show();
    }

    /**
     * Audio always comes before video; the viewer's index correction and multiPicActionCallback's
     * +1 rely on this order.
     */
    private ArrayList<AttachInfo> getAttachList() {
        ArrayList<AttachInfo> dataList = new ArrayList<>(maxPicCount);
        if (audioAttach != null) {
            dataList.add(audioAttach);
        }

        if (videoAttach != null) {
            dataList.add(videoAttach);
        }

        return dataList;
    }

    /**
     * Builds a fresh picture entry per selected path. Lock and cover flags are copied by uri from
     * the grid adapter and, if visible, the multi-picture layout, so rebuilding keeps existing
     * locks. With isNeedAddFunction, an add tile (-1) is appended when at least one picture exists
     * and the count is below the limit: 4 pictures with a limit of 9 give 5 entries.
     */
    private ArrayList<AttachInfo> collectAttachInfos(boolean isNeedAddFunction) {
        ArrayList<AttachInfo> dataList = new ArrayList<>(maxPicCount);

        if (selectedImagePaths != null) {
            for (String path : selectedImagePaths) {
                dataList.add(new AttachInfo(0, path));
            }
        }

        if (pictureAdapter != null) {
            for (int i = 0; i < dataList.size(); i++) {
                AttachInfo attachInfo = dataList.get(i);

                for (AttachInfo attachInfo1 : pictureAdapter.getData()) {
                    if (attachInfo.getUri().equals(attachInfo1.getUri())) {
                        attachInfo.setNeedSecretCover(attachInfo1.isNeedSecretCover());
                        attachInfo.setUnlock(attachInfo1.isUnlock());
                    }
                }
            }
        }

        if (multiPicContainer.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < dataList.size(); i++) {
                AttachInfo attachInfo = dataList.get(i);
                for (AttachInfo attachInfo1 : multiPictureLayout.getAttachinfos()) {
                    if (attachInfo.getUri().equals(attachInfo1.getUri())) {
                        attachInfo.setNeedSecretCover(attachInfo1.isNeedSecretCover());
                        attachInfo.setUnlock(attachInfo1.isUnlock());
                    }
                }
            }
        }

        if (isNeedAddFunction) {
            if (selectedImagePaths != null) {
                // An empty selection gets no add tile, so the grid shows nothing and the photo
                // button is the way to add pictures.
                if (selectedImagePaths.size() == 0) {
                    return dataList;
                }

                if (dataList.size() != maxPicCount) {
                    dataList.add(new AttachInfo(-1));
                }
            }
        }
        return dataList;
    }

    // 拖动多张图片参数定义
    private PictureDragListener mDragListener;
    /**
     * Last touch point in the picture recycler, written by its item touch listener and read when a
     * drag begins.
     */
    private final PointF dragPoint = new PointF();

    @Override
    public void startAttachDrag(final View view, final AttachInfo attachInfo, final int position) {
        final PictureDragState dragState = new PictureDragState(attachInfo, position);
        // The shadow's touch point is the finger position relative to the dragged tile; a touch at
        // (250,130) on a tile at (200,100) gives (50,30).
        final PictureDragShadowBuilder dragShadowBuilder = new PictureDragShadowBuilder(view,
                new Point((int) (dragPoint.x - view.getX()), (int) (dragPoint.y - view.getY())));

        Point shadowSize = new Point();
        Point shadowTouchPoint = new Point();
        dragShadowBuilder.onProvideShadowMetrics(shadowSize, shadowTouchPoint);

        // The drag carries a PictureDragState as local state for the recycler's
        // PictureDragListener; an IllegalStateException from startDrag is printed and the drag
        // does not start.
        try {
            view.startDrag(null, dragShadowBuilder, dragState, 0);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after a drag reorder. The picture paths are rebuilt in the new order, and the
     * origin/shown pairs are reordered to match by shown path; non-picture entries such as the add
     * tile are skipped.
     */
    @Override
    public void onAttachListChanged(ArrayList
                                                <AttachInfo> dataList) {
        ArrayList
                <String> resultList = new ArrayList<>();
        ArrayList
                <MultiPicBean> multiPicBeans = new ArrayList<MultiPicBean>();
        for (AttachInfo attachInfo : dataList) {
            if (attachInfo.type == 0) {
                resultList.add(attachInfo.getUri());
                for (final MultiPicBean multiPicBean : multiPicBeanList.getMultiPicBeans()) {
                    if (multiPicBean.getShowPath().equals(attachInfo.getUri())) {
                        multiPicBeans.add(multiPicBean);
                    }
                }
            }
        }
        if (multiPicBeanList != null) {
            multiPicBeanList.setMultiPicBeans(multiPicBeans);
        }
        selectedImagePaths = resultList;
    }

    /**
     * Snapshot for the draft saver; it returns null when there is neither text nor any attachment.
     */
    @Override
    public MicroblogState buildDraftState() {
        boolean isHaveAttach = hasAttachments();
        boolean isHaveContent = !TextUtils.isEmpty(contentEditText.getText());
        if (!isHaveAttach && !isHaveContent) {
            return null;
        } else {
            MicroblogState.MicroblogStateBuilder builer = new MicroblogState.MicroblogStateBuilder();
            builer.addExtraContent(contentEditText.getText().toString());
            builer.addChoosePaths(selectedImagePaths, selectOriginal);
            ArrayList
                    <String> originPath = getOriginPaths();
            builer.addPicPathData(originPath);
            builer.addSelectedScopeList(scopeList);
            builer.addAudioAttach(audioAttach);
            builer.addVoteInfo(voteInfo);
            builer.addGeoInfot(geoInfo);
            builer.addVideoAttach(videoAttach);
            builer.addmHasChooseHideCondition(hasSecretCondition);
            builer.addSecretType(secretType);
            builer.addSubSecretType(secretSubType);
            builer.addSecretunUnlockInfo(secretUnlockInfo);
            builer.addPublishType(composeHelper.getPublishType());
            builer.addSelectedPublishUsers(composeHelper.getSelectedPublishUsers());
            builer.addSelectedPublishUsersName(composeHelper.getSelectedPublishUsersName());

            // With privileged layouts on and pictures in the layout, the layout's tiles (with lock
            // flags) are stored; otherwise the grid adapter's list is, if it exists.
            if (PrivilegePictureManger.isPrivilegeMultiPicEnable() && multiPictureLayout.getAttachinfos() != null &&
                    multiPictureLayout.getAttachinfos().size() != 0) {
                builer.addPicList(multiPictureLayout.getAttachinfos());
            } else {
                if (pictureAdapter != null) {
                    builer.addPicList(pictureAdapter.getData());
                }
            }

            builer.addLayoutBean(composeHelper.getLayoutBean());
            builer.addLayoutDetailConfigBean(composeHelper.getLayoutDetailConfigBean());
            // The hidden text and its span offset are stored only when the secret editor has
            // content; restoreSecretSpan turns them back into a span.
            if (!secretEditView.isEmpty()) {
                builer.addSecretContent(secretEditView.getSecretContent());
                builer.addSecretIndex(getSecretSpanStart());
            }

            return builer.create();
        }
    }

    /**
     * Appends each [start, end] pair moved by shiftIndex to newIndexArray; a shift of 7 turns
     * [0,2] into [7,9]. The call order sets the order of pairs in the combined list.
     */
    private void shiftCensorIndexes(int shiftIndex, List<int[]> newIndexArray, List<int[]> firstIndexArray) {
        List<int[]> newCensorList = new ArrayList<>();
        for (int[] array : firstIndexArray) {
            newCensorList.add(new int[]{array[0] + shiftIndex, array[1] + shiftIndex});
        }
        newIndexArray.addAll(newCensorList);
    }

    /**
     * Splits the editor text around the hidden span so each part is censored separately, with the
     * span replaced by the secret editor's real text. censorCase records the layout: 1 for no
     * hidden text, 2 for hidden text only, 3 for hidden text at the end, 4 for hidden text at the
     * start followed by more, and 5 for hidden text in the middle.
     */
    @NonNull
    private List<String> splitContentBySecret() {
        List<String> editContentList = new ArrayList<>();
        String allText = contentEditText.getEditableText().toString();

        if (secretEditView != null && !TextUtils.isEmpty(secretEditView.getSecretText().toString())) {
            String secretText = secretEditView.getSecretContent();
            String secretRealText = secretEditView.getSecretText();
            int secretTextStart = getSecretSpanStart();
            // For example, 20 characters with a span at 5 and 6 span characters give an end of 11,
            // so the parts are [0,5), the hidden text and [11,20), which is case 5.
            int secretTextEnd = secretTextStart + secretText.length();
            // 有隐藏内容，且从开头开始
            if (secretTextStart == 0) {
                //只有隐藏内容
                if (secretText.length() == allText.length()) {
                    editContentList.add(secretRealText);
                    censorCase = 2;
                } else {
                    // 还有非隐藏文字
                    editContentList.add(secretRealText);
                    editContentList.add(allText.substring(secretTextEnd, allText.length()));
                    censorCase = 4;
                }
            } else if (secretTextStart != 0) {
                if (secretTextEnd < allText.length()) {
                    editContentList.add(allText.substring(0, secretTextStart));
                    editContentList.add(secretRealText);
                    editContentList.add(allText.substring(secretTextEnd, allText.length()));
                    censorCase = 5;
                } else {
                    editContentList.add(allText.substring(0, secretTextStart));
                    editContentList.add(secretRealText);
                    censorCase = 3;
                }
            }
        } else {
            // 直接发
            editContentList.add(allText);
            censorCase = 1;
        }
        return editContentList;
    }

    /**
     * Runs after any cancelled result. It only acts while no unlock condition has been chosen, and
     * then unchecks every lock box in the three picture and attachment views and restores the
     * secret editor's last content.
     */
    private void resetSecretMarks() {
        if (secretUnlockInfo == null) {
            // Listeners are detached while unchecking, so the check changes cannot reach
            // attachListener and reopen the chooser, then reattached at the end.
            removeAttachListeners();

            secretEditView.restoreContent();

            for (int i = 0; i < pictureRecycler.getChildCount(); i++) {
                CheckBox secretCb = (CheckBox) pictureRecycler.getChildAt(i).findViewById(R.id.iv_secret);
                if (secretCb != null) {
                    secretCb.setChecked(false);
                }
            }

            for (int i = 0; i < attachGridView.getChildCount(); i++) {
                CheckBox secretCb = (CheckBox) attachGridView.getChildAt(i).findViewById(R.id.iv_secret);
                if (secretCb != null) {
                    secretCb.setChecked(false);
                }
            }

            for (int i = 0; i < multiPictureLayout.getChildCount(); i++) {
                CheckBox secretCb = (CheckBox) multiPictureLayout.getChildAt(i).findViewById(R.id.iv_secret);
                if (secretCb != null) {
                    secretCb.setChecked(false);
                }
            }

            restoreAttachListeners();
        }
    }

    private void removeAttachListeners() {
        if (attachAdapter != null) {
            attachAdapter.setOnSecretLockChangedListener(null);
        }
        if (multiPictureLayout != null) {
            multiPictureLayout.setOnSecretLockChangedListener(null);
        }
        if (pictureAdapter != null) {
            pictureAdapter.setOnSecretLockChangedListener(null);
        }
    }

    private void restoreAttachListeners() {
        if (attachAdapter != null) {
            attachAdapter.setOnSecretLockChangedListener(attachListener);
        }
        if (multiPictureLayout != null) {
            multiPictureLayout.setOnSecretLockChangedListener(attachListener);
        }
        if (pictureAdapter != null) {
            pictureAdapter.setOnSecretLockChangedListener(attachListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled result, whatever its request code, clears pending locks before the other
        // branches are considered.
        if (resultCode == RESULT_CANCELED) {
            resetSecretMarks();
        } else if (requestCode == 2) {
            // Pictures come back as origin/shown pairs; the shown paths become the new selection,
            // and the layout and background returned with them replace the current ones.
            PhotoPickerResult selectedImageResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
            selectOriginal = selectedImageResult.isOriginal();
            final LayoutBean mLayoutBean = (LayoutBean) data.getSerializableExtra("param_multi_pic_layout_bean");
            final PicLayoutDetailConfigBean mLayoutBackGroundColor = (PicLayoutDetailConfigBean) data
                    .getSerializableExtra("param_multi_pic_layout_detail");
            checkPrivilegePermission(mLayoutBackGroundColor);
            multiPicBeanList = (MultiPicBeanList) data.getSerializableExtra("param_orgi_temp_path_bean");

            composeHelper.setLayoutBean(mLayoutBean);
            composeHelper.setLayoutDetailConfigBean(mLayoutBackGroundColor);

            ArrayList
                    <String> paths = new ArrayList<>();
            for (final MultiPicBean multiPicBean : multiPicBeanList.getMultiPicBeans()) {
                paths.add(multiPicBean.getShowPath());
            }
            setPhotoPaths(paths);
            // A drag hint is shown once, the first time at most 9 pictures come back; the
            // preference flag stops it from showing again.
            if (paths.size() <= 9
                    && !PreferenceUtils.getBoolean(this, "microblog_compostActivity_first_time_drag", true, false)) {
                PreferenceUtils.putBoolean(this, "microblog_compostActivity_first_time_drag", true, true);
                ToastUtils.show(this, (getResources().getString(R.string.weibo_picture_first_time_toDrag_hint)));
            }
        } else if (requestCode == 3
                && data != null) {
            WeiboTextUtils.insertAtUsers(this, data, contentEditText);
        } else if (requestCode == 5
                && data != null) {
            String topic = data.getStringExtra("content");
            // A picked topic is inserted at the cursor.
            contentEditText.getText().insert(contentEditText.getSelectionStart(), topic);
        } else if (requestCode == 6
                && data != null) {
            applyScopeResult(data);
        } else if (requestCode == 8
                && data != null) {
            voteInfo = (VoteInfo) data.getSerializableExtra("vote_info");
            refreshVoteView();
        } else if (requestCode == 9) {
            // No data from the location picker means no location: geoInfo is cleared and the label
            // says so.
            if (data == null) {
                geoInfo = null;
                locationTextView.setText(R.string.weibo_compose_not_show_location);
            } else {
                if (geoInfo == null) {
                    geoInfo = new GeoInfo();
                }

                geoInfo.title = data.getStringExtra("title");
                geoInfo.address = data.getStringExtra("address");
                geoInfo.cityCode = data.getStringExtra("city_code");
                geoInfo.latitude = data.getDoubleExtra("latitude", 0d);
                geoInfo.longitude = data.getDoubleExtra("longitude", 0d);
                locationTextView.setText(geoInfo.title);
            }

        } else if (requestCode == 10
                && data != null) {
            // The recorder result replaces any existing video; a null video info removes it.
            com.nd.android.social.mediaRecorder.bean.VideoInfo videoInfo =
                    (com.nd.android.social.mediaRecorder.bean.VideoInfo) data.getSerializableExtra("video_info");
            if (videoInfo != null) {
                AttachInfo video = new AttachInfo(2,
                                                  videoInfo.getVideoFilePath(),
                                                  videoInfo.getVideoDuration());
                video.videoThumbUri = videoInfo.getVideoThumbImgPath();
                video.size = videoInfo.getVideoSize();
                video.width = videoInfo.getWidth();
                video.height = videoInfo.getHeight();
                videoAttach = video;
            } else {
                videoAttach = null;
            }
            refreshAttachAdapter();
            refreshPhotoViews(false);
        } else if (requestCode == 11
                && data != null) {
            // The chooser's result marks the condition as chosen, reapplies the current secret
            // text as a span and recomputes the hidden state, then closes the secret dialog if it
            // is still open.
            hasSecretCondition = true;
            secretType = data.getIntExtra("secret_type", 0);

            secretSubType = data.getIntExtra("secret_type_sub", 0);
            secretUnlockInfo = (SecretUnlockInfo) data.getSerializableExtra("secret_unlock_num");
            secretEditView.setContent(secretEditView.getSecretContent());
            applySecretSpan();
            refreshSecretState();

            dismissSecretDialog();
        } else if (requestCode == 12 & resultCode == RESULT_OK) {
            // A confirmed preview sends directly.
            sendMicroblog();
        } else if (requestCode == 7
                && resultCode == RESULT_OK) {
            // The comment switch result defaults to enabled when the extra is missing.
            commentEnabled = data.getBooleanExtra("isEnable", true);
            commentSwitchView.setText(commentEnabled ? R.string.weibo_enable_comment : R.string.weibo_disable_comment);
        }
    }

    /**
     * Only layouts with detail config trigger the check. The stored flag is read on an IO thread,
     * and if the tip has not been shown it is toasted once on the main thread and the flag is set;
     * errors are ignored.
     */
    private void checkPrivilegePermission(PicLayoutDetailConfigBean mLayoutBackGroundColor) {
        if (mLayoutBackGroundColor != null) {
            observePrivilegeTip().subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread())
                                 .subscribe(new Observer<Boolean>() {
                                     @Override
                                     public void onCompleted() {

                                     }

                                     @Override
                                     public void onError(Throwable e) {

                                     }

                                     @Override
                                     public void onNext(Boolean showToast) {
                                         if (!showToast) {
                                             ToastUtils.showShort(MicroblogComposeActivity.this,
                                                                    getString(R.string.weibo_pic_privilege_you_have_permission_tip));
                                             SpUtils.putBoolean(MicroblogComposeActivity.this, PrivilegePictureManger
                                                                                       .PRIVILEGE_TIP_SP_NAME,
                                                                   PrivilegePictureManger
                                                                           .SHOW_USER_PRIVILEGE_TIP_SP_KEY,
                                                                   true);
                                         }
                                     }
                                 });
        }
    }

    /**
     * Emits the stored "tip already shown" flag (false when never stored) once, then completes.
     */
    public Observable<Boolean> observePrivilegeTip() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                boolean hasToast = SpUtils.getBoolean(MicroblogComposeActivity.this, PrivilegePictureManger
                                                                               .PRIVILEGE_TIP_SP_NAME,
                                                   PrivilegePictureManger.SHOW_USER_PRIVILEGE_TIP_SP_KEY, false);
                subscriber.onNext(hasToast);
                subscriber.onCompleted();
            }
        });
    }

    private void refreshVoteView() {
        if (voteInfo != null) {
            // The vote card is created once and added to the container; later calls only update
            // its data. A null vote leaves the card as it is.
            if (voteView == null) {
                voteView = VoteHelper.getInstance().createVoteView(this, voteInfo, bizContextId);
                voteView.setCloseBtnListener(closeVoteListener);
                voteView.setTopViewOnclickListener(voteClickListener);
                voteContainer.addView(voteView);
            } else {
                voteView.setData(voteInfo);
            }
            voteView.setVisibility(View.VISIBLE);
        }
    }

    private void setPhotoPaths(ArrayList
                                       <String> paths) {
        // The selection is replaced, not merged, so the stored list must be non-null before this
        // runs.
        selectedImagePaths.clear();
        if (paths != null && !paths.isEmpty()) {
            for (String path : paths) {
                File file = new File(path);
                // GIFs over 50 MiB (52,428,800 bytes) are skipped with a toast, and the other
                // pictures are still added.
                if (FileUtils.isGif(path) && file.length() > 50 * 1024 * 1024) {
                    ToastUtils.showShort(this, R.string.weibo_gif_file_exceed_limit);
                    continue;
                }
                selectedImagePaths.add(path);
            }
        }
        // If every picture was dropped, only the recycler is hidden; the multi-picture layout is
        // left as it was.
        if (!selectedImagePaths.isEmpty()) {
            refreshPhotoViews(false);
        } else {
            pictureRecycler.setVisibility(View.GONE);
        }
    }

    private void refreshAttachAdapter() {
        attachGridView.setVisibility(View.VISIBLE);
        // The grid is always made visible. The adapter is built on first use with two stretched
        // columns and the lock listener; later calls just replace its data.
        if (attachAdapter == null) {
            attachAdapter = new AttachAdapter(this, attachGridView, true, attachViewCallback, true);
            attachAdapter.setOnSecretLockChangedListener(attachListener);
            attachAdapter.setData(getAttachList());
            attachGridView.setNumColumns(2);
            attachGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            attachGridView.setAdapter(attachAdapter);
        } else {
            attachAdapter.setData(getAttachList());
            attachAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Draws pictures either in the privileged multi-picture layout, when enabled and a layout is
     * set, or in a 3-column grid with drag reordering. Both read the draft's picture list until
     * initDraftSaver clears restoredState, and otherwise rebuild from the selected paths.
     */
    private void refreshPhotoViews(boolean afterDeletePic) {
        if (PrivilegePictureManger.isPrivilegeMultiPicEnable() && composeHelper.getLayoutBean() != null) {
            multiPictureLayout.setPicEditable(true);
            // After a deletion the layout is replaced by the first layout configured for the new
            // picture count. Only the background colour is carried into a new detail bean, and the
            // detail is cleared when no pictures remain.
            if (afterDeletePic){
                if (selectedImagePaths.size() != 0) {
                    composeHelper.setLayoutBean(PrivilegePictureManger.INSTANCE
                                            .getLayoutBeanConfigByCount(selectedImagePaths.size()).get(0));
                }

                if (selectedImagePaths.size() != 0 && composeHelper.getLayoutDetailConfigBean() != null) {
                    PicLayoutDetailConfigBean localBean = new PicLayoutDetailConfigBean(
                            composeHelper.getLayoutDetailConfigBean().getColor());
                    composeHelper.setLayoutDetailConfigBean(localBean);
                } else {
                    composeHelper.setLayoutDetailConfigBean(null);
                }
            }

            // Only one picture view is shown at a time; the grid is emptied and hidden while the
            // layout is used, and the reverse happens in the other branch.
            pictureRecycler.removeAllViews();
            pictureRecycler.setVisibility(View.GONE);
            ArrayList
                    <AttachInfo> attachInfos;
            if (restoredState != null) {
                attachInfos = restoredState.mPicList;
            } else {
                attachInfos = collectAttachInfos(false);
            }

            // No background detail means a colour of 0 is set as the layout background.
            multiPictureLayout.setLayoutData(composeHelper.getLayoutBean(), attachInfos, null, attachViewCallback, true);
            multiPictureLayout.setBackgroundColor(composeHelper.getLayoutDetailConfigBean() == null ? 0
                    : composeHelper.getLayoutDetailConfigBean().getColor());
            multiPicContainer.setVisibility(View.VISIBLE);
        } else {
            multiPictureLayout.removeAllViews();
            multiPicContainer.setVisibility(View.GONE);
            pictureRecycler.setVisibility(View.VISIBLE);
            if (pictureAdapter == null) {
                pictureAdapter = new PictureAdapter(this,
                                       true,
                                       attachViewCallback,
                                       attachListener,
                                       this);
                ArrayList
                        <AttachInfo> attachInfos;
                if (restoredState != null) {
                    attachInfos = restoredState.mPicList;
                } else {
                    attachInfos = collectAttachInfos(true);
                }
                pictureAdapter.setData(attachInfos);
                pictureRecycler.setLayoutManager(new GridLayoutManager(this, 3));
                pictureRecycler.setAdapter(pictureAdapter);
                pictureRecycler.addItemDecoration(new GridSpacingItemDecoration(3, getResources()
                                                          .getDimensionPixelOffset(R.dimen.weibo_margin_xsmall),
                                                       false));

                // The drag listener is installed once with the adapter; it receives drags started
                // by startAttachDrag.
                mDragListener = new PictureDragListener(pictureRecycler, pictureAdapter);
                pictureRecycler.setOnDragListener(mDragListener);
            } else {
                ArrayList
                        <AttachInfo> list;
                if (restoredState != null) {
                    list = restoredState.mPicList;
                } else {
                    list = collectAttachInfos(true);
                }

                pictureAdapter.setData(list);
                pictureAdapter.notifyDataSetChanged();
            }
        }
        // Lock flags may have changed with the rebuilt tiles, so the hidden-content state is
        // recomputed after every refresh.
        refreshSecretState();
    }

    @SuppressWarnings("unchecked")
    private void applyScopeResult(Intent data) {
        if (composeHelper.isScopeSelectable()) {
            ArrayList<MicroblogScope> selectedScopes = (ArrayList<MicroblogScope>) data
                    .getSerializableExtra("selected_scopes");

            // The selected scopes replace the list; the default scope is put back first when it
            // must be kept.
            if (selectedScopes != null && selectedScopes.size() >= 0) {
                scopeList.clear();

                if (composeHelper.isDefaultScopeKept()) {
                    scopeList.add(composeHelper.getDefaultScope());
                }
                scopeList.addAll(selectedScopes);
            }
        }

        if (composeHelper.isPermissionSelectable()) {
            // A missing permission extra gives publish type -1.
            composeHelper.setPublishType(data.getIntExtra("param_permission", -1));
            composeHelper.setSelectedPublishUsers((List<Long>) (data.getSerializableExtra("param_permission_id")),
                                    (List<String>) (data.getSerializableExtra("param_permission_NAME")));
        }
        String title = composeHelper.getScopeTitle(scopeList);
        circleTextView.setText(Html.fromHtml(title));
    }

    /**
     * Inflates the comment switch stub; the stub exists only once, so this runs once per screen
     * setup and only for non-forward posts.
     */
    public void initCommentSwitch() {
        commentStub = (ViewStub) findViewById(R.id.vs_is_comment);
        commentStub.inflate();
        commentSwitchView = (TextView) findViewById(R.id.tv_is_comment);
        commentSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MicroblogCommentSelectActivity.start(MicroblogComposeActivity.this, commentEnabled);
            }
        });
    }

    public void loadDraftAsync(final Bundle savedInstanceState) {
        final ProgressDialog mProgressDialog = new ProgressDialog(this);
        // The non-cancellable progress dialog blocks input until the draft load ends either way.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.weibo_wait));
        mProgressDialog.show();
        Subscription subscription = DraftCacheManager.getInstance().loadDraft(cacheId, new SingleSubscriber() {
            @Override
            public void onSuccess(Object value) {
                restoreDraftState((MicroblogState) value);
            }

            // Copies the draft into fields, then builds the view from them. restoredState is kept
            // through initComposeView so the pictures are drawn with their saved lock flags, and
            // the hidden span is rebuilt only after the text is in the editor.
            protected void restoreDraftState(MicroblogState value) {
                mProgressDialog.dismiss();
                if (value != null) {
                    restoredState = value;
                    content = restoredState.mExtraContent;
                    selectedImagePaths = restoredState.mChoosePaths;
                    selectOriginal = restoredState.mIsSelectOrigin;
                    // Must follow the path restore, because it pairs original and shown paths by
                    // index.
                    buildMultiPicBeans();

                    scopeList = restoredState.mSelectedScopeList;
                    audioAttach = restoredState.mAudioAttach;
                    voteInfo = restoredState.mVoteInfo;
                    geoInfo = restoredState.mGeoInfo;
                    videoAttach = restoredState.mVideoAttach;
                    hasSecretCondition = restoredState.mHasChooseHideCondition;
                    secretType = restoredState.mSecretType;
                    secretSubType = restoredState.mSubSecretType;

                    secretUnlockInfo = restoredState.mSecretunUnlockInfo;
                    composeHelper.setPublishType(restoredState.mPublishType);
                    composeHelper.setLayoutBean(restoredState.mMultiPicLayoutBean);
                    composeHelper.setLayoutDetailConfigBean(restoredState.mPicLayoutDetailConfigBean);
                    composeHelper.setSelectedPublishUsers(restoredState.mSelectedPublishUsers,
                                         restoredState.mSelectedPublishUsersName);
                }
                initComposeView(savedInstanceState);
                if (restoredState != null && !TextUtils.isEmpty(restoredState.mSecretContent)) {
                    restoreSecretSpan(restoredState.mSecretContent, restoredState.secretIndex);
                }
                initDraftSaver();
            }

            // A failed load continues with an empty compose view rather than closing the screen.
            @Override
            public void onError(Throwable error) {
                mProgressDialog.dismiss();
                initComposeView(savedInstanceState);
                initDraftSaver();
            }
        });
        // Kept so onDestroy can cancel a load that is still running.
        subscriptions.add(subscription);

    }

    /**
     * Pairs restoredState's i-th original path with the i-th selected shown path; if either list
     * is null or empty the result has no pairs.
     */
    private void buildMultiPicBeans() {
        List<MultiPicBean> multiPicBeans = new ArrayList<>();
        if (restoredState.mOriginPath != null && restoredState.mOriginPath.size() > 0 && selectedImagePaths != null
                && selectedImagePaths.size() > 0) {
            for (int i = 0; i < selectedImagePaths.size(); i++) {
                multiPicBeans.add(new MultiPicBean(restoredState.mOriginPath.get(i), selectedImagePaths.get(i)));
            }
        }
        multiPicBeanList = new MultiPicBeanList(multiPicBeans);
    }

    private void clearDraft() {
        // The saver is disabled first, so a later save cannot write the draft back after it is
        // deleted.
        if (draftSaver != null) {
            draftSaver.setEnabled(false);
        }

        // Only new posts are keyed in the draft cache; forwards and shares have nothing stored to
        // delete.
        if (getForwardFlag() == FORWARD_TOPIC_NONE && getLinkFlag() != LINK_TYPE_SHARE) {
            DraftCacheManager.getInstance().deleteDraft(cacheId);
        }
    }

    @Override
    public boolean canSaveDraft() {
        return true;
    }

    @Override
    public boolean showsSecretEntry() {
        return false;
    }

    @Override
    public boolean clearsOnExit() {
        return false;
    }

    /**
     * Send pipeline: onPreExecute reads the editor on the UI thread, doInBackground returns a map
     * holding "message_code" and possibly "censor_list", and onPostExecute either posts, shows the
     * replace dialog or shows an error.
     */
    private class SendMicroblogTask extends ContextAsyncTask {
        /**
         * 0 means no problem found; the values set later select the message or action in
         * handleCheckResult.
         */
        private int messageCode = 0;
        private String contentText;
        private List<String> editContentList;
        /**
         * Cursor position saved before censoring, so it can be restored after the editor text is
         * recoloured.
         */
        private int selectionEnd;

        public SendMicroblogTask(Context context, int messageId) {
            super(context, messageId);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reads the live editor text and removes the hidden span's placeholder characters into
            // contentText.
            String content = contentEditText.getEditableText().toString();
            applyEditedText(content);
        }

        @Override
        protected Object doInBackground(Object... params) {
            Map map = new HashMap<>();
            float[] strLength = WeiboTextUtils.countLength(contentText, false);

            // 文字为空..
            if (TextUtils.isEmpty(contentText) || TextUtils.isEmpty(contentText.trim())) {
                // Blank text is filled in for link shares and for posts with attachments, and
                // forwards use the default forward text; a plain blank post gets code 1.
                if (getLinkFlag() == LINK_TYPE_SHARE) {
                    contentText = getResources().getString(R.string.weibo_just_share_link);
                } else if (hasAttachments()) {
                    contentText = getResources().getString(R.string.weibo_share_not_input);
                } else {
                    // 转发时文字为空使用默认转发文字，发布时文字为空提示错误
                    if (getForwardFlag() == FORWARD_TOPIC_MASK) {
                        contentText = getResources().getString(R.string.weibo_transmit_content);
                    } else {
                        messageCode = 1;
                    }
                }
                map.put("message_code", messageCode);
            } else {
                // Over the screen limit gives code 2 when the limit is 2000 and code 3 otherwise;
                // a 150-character forward against 140 gives 3.
                if (strLength[0] > contentLimit) {
                    if (contentLimit == 2000) {
                        messageCode = 2;
                    } else {
                        messageCode = 3;
                    }
                    map.put("message_code", messageCode);
                } else {
                    boolean isContainSensitiveOneOfThem = false;
                    // The length is counted again after mentions are rewritten, with separate
                    // ceilings: more than 255 for forwards gives code 5, and more than 2000 for
                    // new posts gives code 4.
                    contentText = ContentUtils.replaceAllInputAt(contentText);
                    strLength = WeiboTextUtils.countLength(contentText, false);
                    if (getForwardFlag() == FORWARD_TOPIC_MASK && strLength[0] > 255) {
                        map.put("message_code", 5);
                    } else if (getForwardFlag() == FORWARD_TOPIC_NONE && strLength[0] > 2000) {
                        map.put("message_code", 4);
                    } else {
                        // The text is split around the hidden span and the cursor end is saved
                        // before censoring, since later index mapping uses both.
                        editContentList = splitContentBySecret();
                        selectionEnd = contentEditText.getSelectionEnd();

                        List<SensitiveWordBean> sensitiveWordBeanList = CensorFilter
                                .getInstance(MicroblogComposeActivity.this)
                                .getCensorWordMultiple(editContentList.toArray(new String[editContentList.size()]),
                                                       "MICROBLOG",
                                                       2,
                                                       "font",
                                                       "");
                        // If any part contains a censored word, the indexes of every part are
                        // merged into editor positions first.
                        if (sensitiveWordBeanList != null && sensitiveWordBeanList.size() > 0) {
                            List<List<CensorWordListAndIndex>> resultTextList = new ArrayList<>();

                            for (final SensitiveWordBean sensitiveWordBean : sensitiveWordBeanList) {
                                if (sensitiveWordBean.isContainSensitive()) {
                                    isContainSensitiveOneOfThem = true;
                                }
                                resultTextList.add(sensitiveWordBean.getCensorWordListAndIndexList());
                            }

                            // 如果多段文字中有一段含敏感词，按敏感词模式处理
                            if (isContainSensitiveOneOfThem) {
                                // If CensorHelper reports that the text and the censor indexes no
                                // longer match, the code stays at its current value and the post
                                // goes ahead.
                                Map<String, List<int[]>> censorMap = buildCensorIndexMap(resultTextList);
                                List<int[]> censorList = censorMap.get("allIndexArray");
                                // 如果发送的文字和过滤的敏感词已经修改，则回收提示处理
                                if (CensorHelper.isCensorChanged(censorList, contentEditText)) {
                                    map.put("message_code", messageCode);
                                } else {
                                    // The first result's word mode decides: prompt gives code 6,
                                    // highlight gives 7 with the index map, and replace gives 10
                                    // with the index map; any other mode lets the post through.
                                    switch (sensitiveWordBeanList.get(0).getWordMode()) {
                                        case "FORBID_PROMPT":
                                            map.put("message_code", 6);
                                            break;
                                        case "FORBID_HIGHLIGHT":
                                            map.put("message_code", 7);
                                            map.put("censor_list", censorMap);
                                            break;
                                        case "REPLACE":
                                            map.put("message_code", 10);
                                            map.put("censor_list", censorMap);
                                            break;
                                        default:
                                            map.put("message_code", messageCode);
                                            break;
                                    }
                                }
                            } else {
                                map.put("message_code", messageCode);
                            }
                        } else {
                            map.put("message_code", messageCode);
                        }
                    }
                }
            }
            return map;
        }

        @Override
        protected void onPostExecute(Object o) {
            handleCheckResult((Map) o);
        }

        /**
         * Code 0 posts, code 10 highlights the words and opens the replace dialog, and every other
         * code goes to showErrorMessage.
         */
        protected void handleCheckResult(Map result) {
            super.onPostExecute(result);

            int messageCode = (Integer) result.get("message_code");

            // 没有错误码
            if (messageCode == 0) {
                sendPost();
            } else if (messageCode == 10) {
                List<int[]> censorIndexArray = applyCensorColors(result);

                showCensorDialog(censorIndexArray);
            } else {
                showErrorMessage(messageCode, result);
            }
        }

        /**
         * The dialog gets the index list, the editor's content and its editable. A confirmed
         * replacement is turned back into contentText and posted without another censor pass, and
         * closing the dialog allows a new send.
         */
        protected void showCensorDialog(List<int[]> censorIndexArray) {
            CensorReplaceDialog censorReplaceDialog = new CensorReplaceDialog
                    (MicroblogComposeActivity.this,
                     censorIndexArray,
                     CensorHelper.getEditContent(contentEditText),
                     contentEditText.getEditableText());

            censorReplaceDialog.setOnReplaceListener(new CensorReplaceDialog.OnReplaceListener() {
                @Override
                public void onReplaced(String textResult) {
                    applyEditedText(textResult);
                    sendPost();
                }
            });

            censorReplaceDialog.dismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    sending = false;
                }
            });

            censorReplaceDialog.show();
        }

        /**
         * Removes the placeholder characters at the end of the hidden span from the text to be
         * sent. With the span at 3, secretLength 10 and a holder length of 2, the result keeps
         * [0,11) and [13,end), dropping indexes 11 and 12.
         */
        private void applyEditedText(final String textResult) {
            if (!plainText) {
                String front = textResult.substring(0, getSecretSpanStart() + secretLength - secretEditView
                        .getImageHolderLength());
                String back = textResult.substring(getSecretSpanStart() + secretLength, textResult.length());
                contentText = front + back;
            } else {
                contentText = textResult;
            }
        }

        /**
         * Turns a code into a toast. Codes 4 and 5 also write the rewritten text back into the
         * editor, and 7 highlights the censored words; sending is re-enabled for every code.
         */
        protected void showErrorMessage(int messageCode, Map result) {
            String errMsg = null;
            switch (messageCode) {
                case 1:
                    errMsg = context.getString(R.string.weibo_content_not_null);
                    break;
                case 2:
                    errMsg = String.format(getResources().getString(R.string.weibo_content_max), 2000);
                    break;
                case 3:
                    errMsg = String.format(getResources().getString(R.string.weibo_retweet_content_max), 140);
                    break;
                case 4:
                    errMsg = String.format(getResources().getString(R.string.weibo_content_max), 2000);
                    replaceContent(contentText);
                    break;
                case 5:
                    errMsg = String.format(getResources().getString(R.string.weibo_retweet_content_max), 140);
                    replaceContent(contentText);
                    break;
                case 6:
                    errMsg = context.getString(R.string.weibo_censor_toast);
                    break;
                case 7:
                    applyCensorColors(result);
                    errMsg = context.getString(R.string.weibo_censor_toast);
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtils.show(MicroblogComposeActivity.this.activity, errMsg);
            }

            sending = false;
        }

        @SuppressWarnings("unchecked")
        private List<int[]> applyCensorColors(Map result) {
            List<int[]> censorIndexArray;
            Map<String, List<int[]>> censorMap = (Map<String, List<int[]>>) result.get("censor_list");
            // Indexes inside the hidden text are highlighted in the secret editor, since that text
            // is not in the editor as plain characters.
            if (censorMap.containsKey("secretIndexArray")) {
                secretEditView.setSecretTextChar(CommonUtils.handlerTextWithColor(secretEditView.getSecretText(),
                                                                                  censorMap.get("secretIndexArray"),
                                                                                  R.color.censor_highlight_color));

            }

            // The whole editor is first painted in the base colour to clear earlier highlights,
            // then the censored ranges are highlighted. The cursor is put back because replacing
            // the text moves it.
            if (censorMap.containsKey("allIndexArray")) {
                List<int[]> contentLengthArray = new ArrayList<>();
                contentLengthArray.add(new int[]{0, contentEditText.length()});
                contentEditText.setText(CommonUtils.handlerTextWithColor(contentEditText.getText(),
                                                                         contentLengthArray,
                                                                         R.color
                                                                                 .weibo_censor_dialog_content_color));
                contentEditText.setText(CommonUtils.handlerTextWithColor(contentEditText.getText(),
                                                                         censorMap.get("allIndexArray"),
                                                                         R.color.censor_highlight_color));

                // The combined index list is returned when present; case 2 (hidden text only) has
                // just the hidden list.
                contentEditText.setSelection(selectionEnd);
                censorIndexArray = censorMap.get("allIndexArray");
            } else {
                censorIndexArray = censorMap.get("secretIndexArray");
            }
            return censorIndexArray;
        }

        /**
         * Collects the index pairs reported for one text part, in reported order.
         */
        private List<int[]> collectCensorIndexes(List<List<CensorWordListAndIndex>> resultTextList, int index) {
            List<int[]> indexArray = new ArrayList<>();
            List<CensorWordListAndIndex> censorWordListAndIndexList = resultTextList.get(index);
            for (final CensorWordListAndIndex censorWordListAndIndex : censorWordListAndIndexList) {
                indexArray.add(censorWordListAndIndex.getCensorWordIndex());
            }
            return indexArray;
        }

        /**
         * Maps per-part censor indexes to editor positions. "allIndexArray" holds positions in the
         * whole editor text, and "secretIndexArray" keeps positions within the hidden text. Each
         * later part is shifted by where it starts.
         */
        private Map<String, List<int[]>> buildCensorIndexMap(List<List<CensorWordListAndIndex>> resultTextList) {
            Map<String, List<int[]>> censorIndexMap = new HashMap<>();
            List<int[]> indexArray = new ArrayList<>();
            List<int[]> firstIndexArray;
            List<int[]> secondIndexArray;
            List<int[]> thirdIndexArray;

            switch (censorCase) {
                case 1:
                    // 直接发
                    firstIndexArray = collectCensorIndexes(resultTextList, 0);
                    censorIndexMap.put("allIndexArray", firstIndexArray);
                    break;
                case 2:
                    // 只有隐藏内容
                    firstIndexArray = collectCensorIndexes(resultTextList, 0);
                    censorIndexMap.put("secretIndexArray", firstIndexArray);
                    break;
                case 3:
                    // 有非隐藏文字和隐藏内容，隐藏内容在后
                    firstIndexArray = collectCensorIndexes(resultTextList, 0);
                    secondIndexArray = collectCensorIndexes(resultTextList, 1);
                    // Case 3: the hidden part begins at the span start, so its pairs shift by that
                    // offset; with a span at 10, [1,3] becomes [11,13].
                    shiftCensorIndexes(0, indexArray, firstIndexArray);
                    shiftCensorIndexes(getSecretSpanStart(), indexArray, secondIndexArray);
                    censorIndexMap.put("secretIndexArray", secondIndexArray);
                    censorIndexMap.put("allIndexArray", indexArray);

                    break;
                case 4:
                    // 有非隐藏文字和隐藏内容，隐藏内容在前
                    firstIndexArray = collectCensorIndexes(resultTextList, 0);
                    secondIndexArray = collectCensorIndexes(resultTextList, 1);
                    // Case 4: the text after the hidden part begins after the span characters, so
                    // it shifts by the secret content length.
                    shiftCensorIndexes(secretEditView.getSecretContent().length(), indexArray, secondIndexArray);
                    shiftCensorIndexes(0, indexArray, firstIndexArray);
                    censorIndexMap.put("secretIndexArray", firstIndexArray);
                    censorIndexMap.put("allIndexArray", indexArray);
                    break;
                case 5:
                    // 有非隐藏文字和隐藏内容，隐藏内容在中间
                    firstIndexArray = collectCensorIndexes(resultTextList, 0);
                    secondIndexArray = collectCensorIndexes(resultTextList, 1);
                    thirdIndexArray = collectCensorIndexes(resultTextList, 2);

                    // Case 5: the trailing text shifts by span start plus span length, and the
                    // hidden part by span start.
                    shiftCensorIndexes(getSecretSpanStart() + secretEditView.getSecretContent().length(),
                                       indexArray,
                                       thirdIndexArray);
                    shiftCensorIndexes(0, indexArray, firstIndexArray);
                    shiftCensorIndexes(getSecretSpanStart(), indexArray, secondIndexArray);
                    censorIndexMap.put("secretIndexArray", secondIndexArray);
                    censorIndexMap.put("allIndexArray", indexArray);
                    break;
                default:
                    break;
            }
            return censorIndexMap;
        }


        /**
         * setText clears the styled mention spans, so the mention names are marked up again
         * afterwards.
         */
        private void replaceContent(String content) {
            contentEditText.setText(content);
            // 字符修改，则设置经过@userId相关文字
            WbAtView.setSpanAtName(activity, contentEditText.getEditableText(), (int) contentEditText.getTextSize());
        }

        /**
         * Builds the final post from contentText. Forwards use post type 1 and point at the
         * original microblog. New posts use type 0 with pictures, audio, video, vote,
         * hidden-content cipher and comment switch. Both then record the post, start the post
         * service, clear the draft and close.
         */
        protected void sendPost() {
            MicroblogInfoExt info = new MicroblogInfoExt();

            String content;
            // A shared link's full original text is appended after a space, or used alone when no
            // text was typed.
            if (sharedLinkInfo != null && !TextUtils.isEmpty(sharedLinkInfo.originSharedContent)) {
                if (!TextUtils.isEmpty(contentText)) {
                    content = contentText + " " + sharedLinkInfo.originSharedContent;
                } else {
                    content = sharedLinkInfo.originSharedContent;
                }
            } else {
                content = contentText;
            }

            content = ContentFormatter.format(content);
            info.setArticle(content);
            info.setOrgId(String.valueOf(WeiboHelper.getOrgId()));
            info.setmDisplayName(WeiboHelper.getDisplayName());
            info.setContent(WeiboTextUtils.convertContent(content));
            info.setUser(UserHelper.getCurrentUser());
            info.setUid(WeiboHelper.getUid());
            info.setRootStatus(0);

            PostParam postParam = new PostParam();
            postParam.setBizContextId(bizContextId);
            postParam.setIsNeedForwardBroadcast(needForwardBroadcast);
            postParam.setContent(content);
            // The local creation time and cache id go with the post to the posting service.
            postParam.setLocalCreateAt(System.currentTimeMillis());
            postParam.setMicroblogCacheId(cacheId);
            if (geoInfo != null) {
                postParam.setGeoInfo(geoInfo);
            }

            // This local list holds only the scopes the filter accepts; sendPost's fallbacks add
            // to it, not to the field.
            List<MicroblogScope> scopeList = ScopeUtils.filterPostScopes(context,
                    MicroblogComposeActivity.this.scopeList);

            postParam.setPublishType(composeHelper.getPublishType());
            ArrayList<Long> uids = new ArrayList<>();
            if (composeHelper.getSelectedPublishUsers().size() > 0) {
                for (Long u : composeHelper.getSelectedPublishUsers()) {
                    uids.add(u);
                }
            }

            // Publish type 4 sends the selected users as a forbid list and type 3 as a permit
            // list; other types send neither.
            if (composeHelper.getPublishType() == 4) {
                postParam.setForbidtUids(uids);
            } else if (composeHelper.getPublishType() == 3) {
                postParam.setPermitUids(uids);
            }

            if (composeHelper.getLayoutBean() != null && !TextUtils.isEmpty(composeHelper.getLayoutBean().getId())) {
                postParam.setLayoutId(composeHelper.getLayoutBean().getId());
                if (composeHelper.getLayoutDetailConfigBean() != null) {
                    int color = composeHelper.getLayoutDetailConfigBean().getColor();
                    postParam.setLayoutInfo(new LayoutInfo(composeHelper.getLayoutBean().getId(),
                                                           Color.red(color)
                                                                   + ","
                                                                   + Color.green(color)
                                                                   + ","
                                                                   + Color.blue(color)
                                                                   + ","
                                                                   + formatRatio(Color.alpha(color), 255),
                                                           color));
                }
            }

            if (topicInfo != null) {
                // If no usable scope remains for a forward, one is derived as in applyIntentScope;
                // here a missing post scope falls back to the default with no branch check.
                if (scopeList.isEmpty()) {
                    MicroblogScope scope;
                    if (ScopeUtils.findCircleScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null) {
                        scope = ScopeUtils.getPostScope(SquareMenuManager.INSTANCE.mCurScope);
                        if (scope == null) {
                            scope = ScopeUtils.getDefaultScope(MicroblogComposeActivity.this);
                        }
                    } else {
                        scope = topicInfo.createMicroblogScope();
                        if (scope.isPublicScope()) {
                            scope.branch = 1;
                        }

                    }
                    scopeList.add(scope);
                }
                postParam.setPostType(1);
                postParam.setMicroblogId(topicInfo.getId());
                postParam.setMicroblogUserId(topicInfo.getUid());
                info.setRootStatus(1);
                MicroblogInfoExt root;
                // A forwarded original (root status 0) becomes the root itself; a forward of a
                // forward uses that item's own root.
                if (topicInfo.getRootStatus() == 0) {
                    root = topicInfo;
                } else {
                    root = topicInfo.getMicroblogRootExt();
                }
                info.setMicroblogRootExt(root);
                info.setPostParam(postParam);

                // For forwards, the local post broadcast is sent only when the caller asked for
                // it.
                if (needForwardBroadcast) {
                    WbUtils.sendLocalBroadcast(context, info, scopeList, bizContextId);
                }
            } else {
                // A new post with no usable scope goes to a fresh public scope.
                if (scopeList.isEmpty()) {
                    scopeList.add(ScopeUtils.createPublicScope());
                }
                postParam.setPostType(0);

                fillPostParam(postParam, info, contentText);

                // The cipher carries the text, addition, images, audio and video ids that
                // fillPostParam just set on info, so this must run after it.
                if (!noSecret) {
                    MicroBlogCipher cipher = new MicroBlogCipher();
                    cipher.setContent(content);
                    cipher.setAddition(info.getAddition());
                    cipher.setImageList(info.getImage());
                    cipher.setArticle(info.getArticle());
                    cipher.setAudioId(info.getAudioId());
                    cipher.setVcrId(info.getVideoId());

                    String cipherJson = toCipherJson(cipher);
                    info.setMicroBlogCipher(cipherJson);

                    MicroBlogCipher microBlogCipher = JsonUtils.fromJson(cipherJson,
                            new TypeReference<MicroBlogCipher>() {
                    });

                    info.setDecriptedCipher(microBlogCipher);
                    MicroblogVisibility visibility = new MicroblogVisibility();
                    fillVisibilityType(visibility);
                    visibility.setCondition(String.valueOf(secretUnlockInfo.getUnlockNum()));
                    visibility.setLocation(getSecretLocation());
                    // When a span is present, the reported length leaves out its placeholder
                    // characters, matching the text produced by applyEditedText.
                    if (!plainText) {
                        visibility.setLength(secretLength - secretEditView.getImageHolderLength());
                    } else {
                        visibility.setLength(secretLength);
                    }

                    info.setVisibility(JsonUtils.toJson(visibility));
                }

                info.getObjectCount().setCommentSwitch(commentEnabled);
                info.setPostParam(postParam);

                // New posts always send the local broadcast before the service is started.
                WbUtils.sendLocalBroadcast(context, info, scopeList, bizContextId);
            }

            PostParamUtils.recordPost(postParam, WeiboHelper.getDisplayName());
            WeiboActivityUtils.startPostService(context.getApplicationContext(), postParam, scopeList, info);

            // The draft is cleared and the screen closed only after the post has been handed to
            // the service; sending is reset last.
            clearDraft();
            finish();
            sending = false;
        }
    }
}

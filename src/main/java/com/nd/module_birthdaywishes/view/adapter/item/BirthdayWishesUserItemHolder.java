/*
 * Binds one birthday user's row in a RecyclerView and turns taps on it into blessing actions. The
 * row shows the name or id, department, avatar, bless state and count, staff badges and an
 * optional mark label. setData copies the user's bless info into mIsBlessed and mBlessedCount,
 * then redraws the row in a fixed order; bind attaches the click handlers that let taps act. A
 * plain bless updates the row at once, calls the bless API, and on error rolls the count back
 * through blessFail and updateBlessCount. The message, voice, red envelope, video and flower
 * actions first fetch RBAC permissions behind a delayed loading dialog and also require a feature
 * switch to be on.
 */
package com.nd.module_birthdaywishes.view.adapter.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.cache.BirthdayWishesCache;
import com.nd.module_birthdaywishes.component.BirthdayWishesComponent;
import com.nd.module_birthdaywishes.db.operators.PreloadInfoOperator;
import com.nd.module_birthdaywishes.model.BirthdayWishesBless;
import com.nd.module_birthdaywishes.model.BirthdayWishesBlessInfo;
import com.nd.module_birthdaywishes.model.BirthdayWishesUser;
import com.nd.module_birthdaywishes.sdk.config.WebConfigManager;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesRxApi;
import com.nd.module_birthdaywishes.sdk.permission.rbac.RbacPermissionChecker;
import com.nd.module_birthdaywishes.sdk.util.AvatarSizeHolder;
import com.nd.module_birthdaywishes.sdk.util.CurrentUserHelper;
import com.nd.module_birthdaywishes.sdk.util.ErrorMessageUtil;
import com.nd.module_birthdaywishes.sdk.util.FeatureSwitchUtil;
import com.nd.module_birthdaywishes.sdk.util.RxUtils;
import com.nd.module_birthdaywishes.sdk.image.AvatarImageUtils;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesEffectBlessActivity;
import com.nd.module_birthdaywishes.view.utils.ToastUtil;
import com.nd.sdp.android.common.ui.bottomsheet.NdBottomSheetDialog;
import com.nd.sdp.android.common.ui.bottomsheet.common.NdBottomSheetConstant;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.social.rbac.bean.RbacResult;
import com.nd.social3.im.blacklist.support.BlackListInfo;
import com.nd.social3.im.blacklist.support.BlackListUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The holder keeps its own copy of the bless state in mIsBlessed and mBlessedCount, because the
 * count changes locally before the server answers. Several helpers write that state back into the
 * bound user's bless info, so a later setData with the same model draws the same numbers.
 */
public class BirthdayWishesUserItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private static final String LOG_TAG = "UserItemHolder";
    /**
     * Copied from bless_info in setData and flipped by doBless, blessFail and updateBlessCount;
     * initBlessedCountView picks the blessed or unblessed layout from it.
     */
    private boolean mIsBlessed = false;
    /**
     * Local bless count shown on the row. It goes up by one when a bless starts and down by one
     * when it fails, so a failed bless returns to the starting number.
     */
    private long mBlessedCount = 0;
    /**
     * The heart animation started by doBless. onNext reads its frames to know when to swap in the
     * static heart.
     */
    private AnimationDrawable animationDrawable;
    private BirthdayWishesUser mBirthdayWishesUser;
    /**
     * Created once, on the first granted voice bless, and reused for later ones; it stays null
     * while the context is not an Activity.
     */
    private AudioRecordDialog mRecordDialog;
    private Context mContext;
    private TextView mTvFlowviewName, mTvFlowviewDept, mTvBlessCount, mTvBlessNum;
    private ImageView mIvHeart, mIvAvatar;
    private ViewGroup mRlBlessCount;
    private LinearLayout mBtnBless, mBtnSendFlowers, mLlHappyBirthday, mLlQuickBless;
    private View mContainerView, mVNormalUserMargin;
    private TextView mTvStaffYears, mTvStaffPerformance;
    /**
     * Blacklist info from setData. The bless, message and "more" actions run only when this is
     * non-null and the user is not blacklisted.
     */
    private BlackListInfo mBlackInfo;
    /**
     * Progress dialog shown by mRABCLoadingDelay; dismissPermissionLoading dismisses it and resets
     * it to null.
     */
    private MaterialDialog mLoadingDialog;
    private TextView mMarkFriends;

    /**
     * Looks up every child view once, so later binds only set text and visibility. The context
     * comes from the item view and is used for resources, toasts, dialogs and navigation.
     */
    public BirthdayWishesUserItemHolder(View view) {
        super(view);
        mContainerView = view;
        mContext = view.getContext();
        mTvFlowviewName = (TextView) view.findViewById(R.id.flowview_item_text_name);
        mTvFlowviewDept = (TextView) view.findViewById(R.id.flowview_item_text_departname);
        mRlBlessCount = (ViewGroup) view.findViewById(R.id.rl_bless_count);
        mIvHeart = (ImageView) view.findViewById(R.id.iv_heart);
        mTvBlessCount = (TextView) view.findViewById(R.id.tv_bless_count);
        mIvAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        mBtnBless = (LinearLayout) view.findViewById(R.id.btn_bless);
        mTvBlessNum = (TextView) view.findViewById(R.id.tv_bless_num);
        mBtnSendFlowers = (LinearLayout) view.findViewById(R.id.btn_send_flowers);
        mLlHappyBirthday = (LinearLayout) view.findViewById(R.id.ll_happy_birthday);
        mTvStaffYears = (TextView) view.findViewById(R.id.tv_staff_years);
        mTvStaffPerformance = (TextView) view.findViewById(R.id.tv_staff_performance);
        mVNormalUserMargin = view.findViewById(R.id.v_normal_user_margin);
        mLlQuickBless = (LinearLayout) view.findViewById(R.id.ll_quick_bless);
        mMarkFriends = (TextView) view.findViewById(R.id.user_mark);
    }

    /**
     * A null user leaves the row as it was. Everything after the identity check runs on every
     * call, so a rebind with the same model still refreshes the text, the bless state and the
     * mark.
     */
    public void setData(BirthdayWishesUser data, BlackListInfo info, Mark mark) {
        if (null == data)
            return;
        // The user, the blacklist info and the avatar change only when a different model instance
        // is passed. Calling again with the same instance but new blacklist info keeps the earlier
        // info.
        if (this.mBirthdayWishesUser != data) {
            this.mBirthdayWishesUser = data;
            this.mBlackInfo = info;
            AvatarImageUtils.displayBirthdayItemAvatar(mBirthdayWishesUser.getUser_id(), mIvAvatar, R.drawable.birthdaywishes_shortcut_icon_default_portrait);
        }
        // Falls back to the user id when the real name is null or empty.
        if (!TextUtils.isEmpty(mBirthdayWishesUser.getReal_name())) {
            AvatarSizeHolder.setTextSafely(mTvFlowviewName, mBirthdayWishesUser.getReal_name());
        } else {
            AvatarSizeHolder.setTextSafely(mTvFlowviewName, mBirthdayWishesUser.getUser_id());
        }
        AvatarSizeHolder.setTextSafely(mTvFlowviewDept, mBirthdayWishesUser.getNode_name());
        BirthdayWishesBlessInfo blessInfo = mBirthdayWishesUser.getBless_info();
        // A missing bless_info resets the count and the blessed flag.
        if (blessInfo == null) {
            mBlessedCount = 0;
            mIsBlessed = false;
        } else {
            mBlessedCount = blessInfo.getBless_count();
            mIsBlessed = blessInfo.isBlessed();
        }
        // Order matters here: checkIsSelfBirthday runs after the bless layout is set, so for the
        // current user it hides the bless and flower buttons that initBlessedCountView may have
        // just shown.
        initBlessedCountView();
        checkIsSelfBirthday();
        initVipView();
        toggleMark(mark);
    }

    /**
     * Click streams are throttled with throttleFirst: the first tap in each one-second window goes
     * through and later taps in that window are dropped. This stops a double tap from sending two
     * bless requests.
     */
    public void bind() {
        RxView.clicks(mBtnBless).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Blessing passes through the blacklist check; with null blacklist info from
                // setData, the tap does nothing.
                inBlackList(mContext, mBlackInfo, () -> doBless());
            }
        });

        RxView.clicks(mBtnSendFlowers).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Sending flowers skips the blacklist check and goes straight to the RBAC
                // permission flow.
                doSendFlower();
            }
        });

        // The avatar and the two quick-bless icons share onClick, which tells them apart by view
        // id.
        mIvAvatar.setOnClickListener(this);
        mContainerView.findViewById(R.id.iv_quick_bless_message).setOnClickListener(this);
        mContainerView.findViewById(R.id.iv_quick_bless_more).setOnClickListener(this);
    }

    /**
     * Called from doBless's error path to correct the row after the server refuses. Type 1 means
     * the user had already blessed, so the blessed layout is kept. Type 2 restores the bless
     * button. Any other value changes nothing.
     */
    public void blessFail(int blessType) {
        if (null == mTvBlessCount || null == mBirthdayWishesUser) {
            return;
        }
        // Already blessed: the bless info is marked blessed and the count row stays visible. The
        // plain count text is INVISIBLE, not GONE, so it still takes up its layout space.
        if (blessType == 1) {
            mIsBlessed = true;
            if (mBirthdayWishesUser.getBless_info() != null) {
                mBirthdayWishesUser.getBless_info().setIs_blessed(1);
            }
            mBtnBless.setVisibility(View.GONE);
            mBtnSendFlowers.setVisibility(View.VISIBLE);
            mIvHeart.setVisibility(View.VISIBLE);
            mRlBlessCount.setVisibility(View.VISIBLE);
            mTvBlessNum.setVisibility(View.INVISIBLE);
        } else if (blessType == 2) {
            mIsBlessed = false;
            if (mBirthdayWishesUser.getBless_info() != null) {
                mBirthdayWishesUser.getBless_info().setIs_blessed(0);
            }
            mBtnBless.setVisibility(View.VISIBLE);
            mBtnSendFlowers.setVisibility(View.GONE);
            mIvHeart.setVisibility(View.GONE);
            mBtnBless.setClickable(true);
        }
    }

    /**
     * 检查是否自己的生日祝福
     */
    private void checkIsSelfBirthday() {
        // Compares the bound user's id with the signed-in user's id; a match swaps both action
        // buttons for the birthday greeting.
        if (mBirthdayWishesUser.getUser_id().equals(CurrentUserHelper.getCurrentUserId())) {
            mLlHappyBirthday.setVisibility(View.VISIBLE);
            mBtnBless.setVisibility(View.GONE);
            mBtnSendFlowers.setVisibility(View.GONE);
        } else {
            mLlHappyBirthday.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the row before the network call so the tap feels instant. If the request fails,
     * onError undoes the change; for example, a count of 4 goes to 5 at once and back to 4 on
     * error.
     */
    private void doBless() {
        if (null == mTvBlessCount || null == mBirthdayWishesUser) {
            return;
        }
        //记录正在祝福的用户
        BirthdayWishesCache.getInstance().addPendingId(mBirthdayWishesUser.getUser_id());
        mBtnBless.setVisibility(View.GONE);
        mBtnSendFlowers.setVisibility(View.VISIBLE);
        mIvHeart.setVisibility(View.VISIBLE);
        // Adds one to mBlessedCount and marks the model blessed before the heart animation starts.
        updateBlessCount(true, false);
        mIvHeart.setBackgroundResource(R.drawable.birthdaywishes_bless);
        // The cast relies on R.drawable.birthdaywishes_bless being an animation-list, so the
        // background it sets is an AnimationDrawable.
        animationDrawable = (AnimationDrawable) mIvHeart.getBackground();
        animationDrawable.start();

        // The user is captured here so the callbacks update the model that was blessed, even if
        // the holder is rebound to another user while the request is in flight.
        final BirthdayWishesUser blessedUser = mBirthdayWishesUser;
        BirthdayWishesRxApi.doBless(mContext, blessedUser.getUser_id())
                .doOnNext(new Action1<BirthdayWishesBless>() {
                    @Override
                    public void call(BirthdayWishesBless birthdayWishesBless) {
                        // Writes the server's count into the model only when it parses as a
                        // number; a non-numeric count leaves the local count in the model.
                        if (null != birthdayWishesBless && null != blessedUser.getBless_info()) {
                            blessedUser.getBless_info().setIs_blessed(1);
                            if (AvatarSizeHolder.isNumeric(birthdayWishesBless.getBless_count())) {
                                long count = Long.parseLong(birthdayWishesBless.getBless_count());
                                blessedUser.getBless_info().setBless_count(count);
                            }
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .doOnNext(new Action1<BirthdayWishesBless>() {
                    @Override
                    public void call(BirthdayWishesBless birthdayWishesBless) {
                        if (birthdayWishesBless != null) {
                            PreloadInfoOperator.updateCache(mContext, birthdayWishesBless, blessedUser);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BirthdayWishesBless>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message comes from the error, with a generic "try later" string as
                        // fallback. Only the exact "already blessed" string keeps the row in the
                        // blessed state.
                        String errorMessage = ErrorMessageUtil.getErrorMessage(mContext, e, R.string.birthdaywishes_bless_fail_try_later);
                        boolean showMinus = true;
                        if (!TextUtils.isEmpty(errorMessage) && errorMessage.equals(mContext.getString(R.string.IMB_HAS_BLESSED))) {
                            blessFail(1);
                        } else {
                            blessFail(2);
                            // showMinus decides how updateBlessCount redraws after it subtracts
                            // one. If already blessed, the count row stays. Otherwise the row is
                            // hidden and the text form "N blessings" is shown instead.
                            showMinus = false;
                        }
                        ToastUtil.show(mContext, errorMessage);
                        updateBlessCount(false, showMinus);
                    }

                    @Override
                    public void onNext(BirthdayWishesBless birthdayWishesBless) {
                        if (null != birthdayWishesBless) {
                            // Shows the server's count as sent, replacing the value added locally.
                            mTvBlessCount.setText(birthdayWishesBless.getBless_count());
                            if (animationDrawable != null) {
                                // Adds up the frame durations to find the full length of the
                                // animation; for example, four frames of 100 ms give 400 ms. After
                                // that delay the last heart frame is set as a still image.
                                int duration = 0;
                                for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                                    duration += animationDrawable.getDuration(i);
                                }
                                AvatarSizeHolder.getMainHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mIvHeart != null) {
                                            mIvHeart.setBackgroundResource(R.drawable.birthdaywishes_bless_heart_4);
                                        }
                                    }
                                }, duration);
                            }
                            //获得经验时发送祝福任务完成广播
                            int exp = 0;
                            if (!TextUtils.isEmpty(birthdayWishesBless.getExp())) {
                                try {
                                    exp = Integer.valueOf(birthdayWishesBless.getExp());
                                } catch (NumberFormatException e) {
                                    Log.e("BWSuperUserItem", "doBless: ", e);
                                }
                            }
                            if (exp > 0) {
                                BirthdayWishesComponent.broadcastBlessTaskOver(mContext);
                            }
                        }
                    }
                });
    }

    /**
     * Opens the message-bless page only when the RBAC result grants "enable_do_bless_message" and
     * the wishes feature is on. Otherwise it shows the RBAC error toast.
     */
    private void doBlessMessage() {
        // The loading dialog is scheduled, not shown; the RBACSubscriber cancels or dismisses it
        // when a result or error arrives.
        showPermissionLoading();
        RbacPermissionChecker.fetchPermissions().filter(WebConfigManager.rbacRefreshFunc()).compose(RxUtils.applyIoToMainSchedulers())
                .subscribe(new RBACSubscriber<RbacResult>() {
                    @Override
                    public void onNext(RbacResult rbacResult) {
                        // The base onNext must run first: it clears the loading state and turns
                        // off the error toast for a later onError.
                        super.onNext(rbacResult);
                        boolean hasPermission1 = RbacPermissionChecker.hasPermission("enable_do_bless_message", rbacResult);
                        if (hasPermission1 && WebConfigManager.getInstance().isFeatureEnabled("BIRTHDAY_WISHES__WISHES")) {
                            if (mBirthdayWishesUser != null) {
                                BirthdayWishesEffectBlessActivity.normalBirthdaySurpriseMode(mContext, mBirthdayWishesUser.getUser_id());
                            }
                        } else {
                            showRbacError();
                        }
                    }
                });
    }

    /**
     * Voice blessing needs three things in turn: the RBAC permission, the voice feature switch,
     * and the runtime RECORD_AUDIO permission. The recorded audio is then handled by
     * mOnRecordDialogResult.
     */
    private void doBlessVoice() {
        showPermissionLoading();
        RbacPermissionChecker.fetchPermissions().filter(WebConfigManager.rbacRefreshFunc()).compose(RxUtils.applyIoToMainSchedulers())
                .subscribe(new RBACSubscriber<RbacResult>() {
                    @Override
                    public void onNext(RbacResult rbacResult) {
                        super.onNext(rbacResult);
                        boolean hasPermission1 = RbacPermissionChecker.hasPermission("enable_do_bless_voice", rbacResult);
                        if (hasPermission1 && WebConfigManager.getInstance().isFeatureEnabled("TASK__VOICE")) {
                            RxPermissions.getInstance(mContext).request("android.permission.RECORD_AUDIO").subscribe(new Action1<Boolean>() {
                                                                                                                       @Override
                                                                                                                       public void call(Boolean success) {
                                                                                                                           if (success) {
                                                                                                                               // The dialog is built only when the context is an
                                                                                                                               // Activity. With any other context the first grant
                                                                                                                               // shows nothing.
                                                                                                                               if (mRecordDialog == null && mContext instanceof Activity) {
                                                                                                                                   mRecordDialog = new AudioRecordDialog((Activity) mContext);
                                                                                                                                   mRecordDialog.setOnRecordDialogResultListener(mOnRecordDialogResult);
                                                                                                                                   // 180 is passed as the recorder's maximum audio
                                                                                                                                   // duration.
                                                                                                                                   mRecordDialog.setMaxAudioDuration(180);
                                                                                                                                   mRecordDialog.show(null);
                                                                                                                               } else if (mRecordDialog != null) {
                                                                                                                                   mRecordDialog.show(null);
                                                                                                                               }
                                                                                                                           } else {
                                                                                                                               ToastUtil.show(mContext, R.string.birthdaywishes_permission_toast);
                                                                                                                           }
                                                                                                                       }
                                                                                                                   }
                                    );
                        } else {
                            showRbacError();
                        }
                    }
                });
    }

    /**
     * Request code sent with the red envelope page request; the result for that page comes back
     * under this code.
     */
    public static final int REQUEST_CODE_REDENVELOPE = 1001;

    private void doBlessRedenvelope() {
        // The red envelope component is checked before any permission fetch, so when it is missing
        // the user sees only the "not found" toast and no loading dialog.
        boolean hasRedEnvelopeComponent = AppFactory.instance().getComponent("com.nd.social.redenvelope") != null;
        if (!hasRedEnvelopeComponent) {
            ToastUtil.show(mContext, R.string.birthdaywishes_redenvelope_component_no_found);
            return;
        }
        showPermissionLoading();
        RbacPermissionChecker.fetchPermissions().filter(WebConfigManager.rbacRefreshFunc()).compose(RxUtils.applyIoToMainSchedulers())
                .subscribe(new RBACSubscriber<RbacResult>() {
                               @Override
                               public void onNext(RbacResult rbacResult) {
                                   super.onNext(rbacResult);
                                   boolean hasPermission1 = RbacPermissionChecker.hasPermission("enable_do_bless_redenvelope", rbacResult);
                                   if (hasPermission1 && WebConfigManager.getInstance().isFeatureEnabled("TASK__RED_PACKET")) {
                                       if (mBirthdayWishesUser != null && !TextUtils.isEmpty(mBirthdayWishesUser.getUser_id())) {
                                           // The page URI carries the recipient id as peerUid and
                                           // the localized happy-birthday text as remark.
                                           String redEnvelopelUrl = "cmp://com.nd.social.redenvelope/redenvelope_single_page?peerUid=" + mBirthdayWishesUser.getUser_id()
                                                   + "&remark=" + mContext.getResources().getString(R.string.birthdaywishes_happy_birthday);
                                           AppFactory
                                                   .instance()
                                                   .goPageForResult(new PageUri(redEnvelopelUrl), new ICallBackListener() {
                                                       @Override
                                                       public Activity getActivityContext() {
                                                           // A non-Activity context yields null here, leaving
                                                           // the framework with no Activity to open the page
                                                           // from.
                                                           if (mContext instanceof Activity) {
                                                               return (Activity) mContext;
                                                           }
                                                           return null;
                                                       }

                                                       @Override
                                                       public int getRequestCode() {
                                                           return REQUEST_CODE_REDENVELOPE;
                                                       }
                                                   });
                                       }
                                   } else {
                                       showRbacError();
                                   }
                               }
                           }
                );
    }

    /**
     * Video blessing needs the RBAC permission, the video feature switch and the CAMERA
     * permission. It then posts the user on the EventBus under "aciton_video_bless" for a
     * subscriber to handle.
     */
    private void doBlessVideo() {
        showPermissionLoading();
        RbacPermissionChecker.fetchPermissions().filter(WebConfigManager.rbacRefreshFunc()).compose(RxUtils.applyIoToMainSchedulers())
                .subscribe(new RBACSubscriber<RbacResult>() {
                               @Override
                               public void onNext(RbacResult rbacResult) {
                                   super.onNext(rbacResult);
                                   boolean hasPermission1 = RbacPermissionChecker.hasPermission("enable_do_bless_record", rbacResult);
                                   if (hasPermission1 && WebConfigManager.getInstance().isFeatureEnabled("TASK__VIDEO")) {
                                       RxPermissions
                                               .getInstance(mContext)
                                               .request("android.permission.CAMERA")
                                               .subscribe(new Action1<Boolean>() {
                                                   @Override
                                                   public void call(Boolean success) {
                                                       if (success) {
                                                           if (mBirthdayWishesUser != null) {
                                                               EventBus.postEvent("aciton_video_bless", mBirthdayWishesUser);
                                                           }
                                                       } else {
                                                           ToastUtil.show(mContext, R.string.birthdaywishes_permission_toast);
                                                       }
                                                   }
                                               });
                                   } else {
                                       showRbacError();
                                   }
                               }
                           }
                );
    }

    /**
     * The flower action sends the user's id and real name to the component after the RBAC and
     * flower switch checks pass.
     */
    private void doSendFlower() {
        showPermissionLoading();
        RbacPermissionChecker.fetchPermissions().filter(WebConfigManager.rbacRefreshFunc()).compose(RxUtils.applyIoToMainSchedulers())
                .subscribe(new RBACSubscriber<RbacResult>() {
                               @Override
                               public void onNext(RbacResult rbacResult) {
                                   super.onNext(rbacResult);
                                   boolean hasPermission1 = RbacPermissionChecker.hasPermission("enable_send_flower", rbacResult);
                                   if (hasPermission1 && WebConfigManager.getInstance().isFeatureEnabled("TASK__FLOWER")) {
                                       if (mBirthdayWishesUser != null) {
                                           BirthdayWishesComponent.notifyClickSendFlower(mContext, mBirthdayWishesUser.getUser_id(), mBirthdayWishesUser.getReal_name(), 0);
                                       }
                                   } else {
                                       showRbacError();
                                   }
                               }
                           }
                );
    }

    /**
     * blessSuccess adds one to the count and shows the count row; otherwise one is subtracted.
     * blessCancel then picks the layout: true keeps the count row, false hides it. With false, "N
     * blessings" is shown only while the count is above zero, so 1 failing to 0 hides both views.
     */
    private void updateBlessCount(boolean blessSuccess, boolean blessCancel) {
        if (null == mTvBlessCount || null == mBirthdayWishesUser) {
            return;
        }
        if (blessSuccess) {
            if (mBirthdayWishesUser.getBless_info() != null) {
                mBirthdayWishesUser.getBless_info().setIs_blessed(1);
            }
            mIsBlessed = true;
            mBlessedCount++;
            mRlBlessCount.setVisibility(View.VISIBLE);
            mTvBlessNum.setVisibility(View.GONE);
            // Hides the count view rather than showing zero or a negative number.
            if (mBlessedCount > 0) {
                mTvBlessCount.setVisibility(View.VISIBLE);
                AvatarSizeHolder.setTextSafely(mTvBlessCount, String.valueOf(mBlessedCount));
            } else {
                mTvBlessCount.setVisibility(View.GONE);
            }
        } else {
            mBlessedCount--;
            if (blessCancel) {
                mRlBlessCount.setVisibility(View.VISIBLE);
                if (mBlessedCount > 0) {
                    mTvBlessCount.setVisibility(View.VISIBLE);
                    AvatarSizeHolder.setTextSafely(mTvBlessCount, String.valueOf(mBlessedCount));
                } else {
                    mTvBlessCount.setVisibility(View.GONE);
                }
            } else {
                mRlBlessCount.setVisibility(View.GONE);
                if (mBlessedCount > 0) {
                    mTvBlessNum.setVisibility(View.VISIBLE);
                    mTvBlessNum.setText(String.format(mContext.getResources().getString(R.string.birthdaywishes_blessing_count),
                            mBlessedCount));
                } else {
                    mTvBlessNum.setVisibility(View.GONE);
                }
            }
        }
        // The count is written back into the model when it has bless info, so the next setData
        // on this user shows the same number.
        if (mBirthdayWishesUser.getBless_info() != null) {
            mBirthdayWishesUser.getBless_info().setBless_count(mBlessedCount);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                if (mBirthdayWishesUser != null) {
                    BirthdayWishesComponent.notifyClickPortrait(mContext, mBirthdayWishesUser.getUser_id());
                }
                break;
            case R.id.iv_quick_bless_message:
                inBlackList(mContext, mBlackInfo, () -> doBlessMessage());
                break;
            case R.id.iv_quick_bless_more:
                inBlackList(mContext, mBlackInfo, () -> {
                    showBlessMoreDialog();
                });
                break;
            default:
                break;
        }
    }

    /**
     * The feature switch sets both the menu resource and the grid width, three or two columns, so
     * the menu layout matches the column count.
     */
    private void showBlessMoreDialog() {
        int dialogStyleRes;
        boolean isThreeColumn = FeatureSwitchUtil.isThreeColumnEnabled();
        if (isThreeColumn) {
            dialogStyleRes = R.menu.birthdaywishes_blessings_menu;
        } else {
            dialogStyleRes = R.menu.birthdaywishes_blessings_menu_two;
        }
        NdBottomSheetDialog dialog = new NdBottomSheetDialog
                .NdBottomSheetBuilder(mContext, dialogStyleRes)
                .setColumn(isThreeColumn ? 3 : 2)
                .setStyle(NdBottomSheetConstant.Style.Grid)
                .create();
        dialog.setOnItemClickListener((menuItem -> {
            // Each menu item starts its own permission flow; ids not listed here are ignored.
            switch (menuItem.getItemId()) {
                case R.id.menu_blessing_voice:
                    doBlessVoice();
                    break;
                case R.id.menu_blessing_packaets:
                    //判断Rbac权限
                    doBlessRedenvelope();
                    break;
                case R.id.menu_blessing_video:
                    doBlessVideo();
                    break;
            }
        }));
        dialog.show();
    }

    /**
     * Receives the finished recording; a null recording or an unbound holder does nothing. The
     * toast reports whether the component accepted the audio message for the bound user.
     */
    private AudioRecordDialog.IOnRecordDialogResultListener mOnRecordDialogResult = new AudioRecordDialog.IOnRecordDialogResultListener() {
        @Override
        public void onRecordDialogResult(AudioInfo audioInfo) {
            if (audioInfo == null || mBirthdayWishesUser == null) {
                return;
            }

            if (BirthdayWishesComponent.triggerEventAudioImMessagePost(mContext, mBirthdayWishesUser.getUser_id(), audioInfo)) {
                ToastUtil.show(mContext, R.string.birthdaywishes_bless_success);
            } else {
                ToastUtil.show(mContext, R.string.birthdaywishes_bless_fail);
            }
        }
    };

    /**
     * Set to false once the permission result or error has arrived; the delayed runnable checks it
     * so a cancelled or finished check never opens the loading dialog.
     */
    private AtomicBoolean mRABCShowLoading = new AtomicBoolean(true);
    /**
     * Runs 500 ms after showPermissionLoading. If the permission fetch is still pending, it opens
     * an indeterminate progress dialog.
     */
    private Runnable mRABCLoadingDelay = new Runnable() {
        @Override
        public void run() {
            if (mRABCShowLoading.get()) {
                mLoadingDialog = new MaterialDialog.Builder(mContext)
                        .content(R.string.birthdaywishes_rbac_check)
                        .progress(true, 0)
                        .show();
            }
        }
    };

    private void showPermissionLoading() {
        // Removes any earlier pending runnable first, so several taps in a row leave only one
        // scheduled dialog.
        AvatarSizeHolder.getMainHandler().removeCallbacks(mRABCLoadingDelay);
        mRABCShowLoading.set(true);
        // A fetch that answers within 500 ms shows no dialog at all. A slower one shows the dialog
        // until the subscriber dismisses it.
        AvatarSizeHolder.getMainHandler().postDelayed(mRABCLoadingDelay, 500);
    }

    /**
     * Stops a dialog that has not appeared yet; dismissPermissionLoading handles one already on
     * screen.
     */
    private void clearRBACLoadingDelay() {
        AvatarSizeHolder.getMainHandler().removeCallbacks(mRABCLoadingDelay);
        mRABCShowLoading.set(false);
    }

    private void dismissPermissionLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }


    private void showRbacError() {
        ToastUtil.show(mContext, R.string.birthdaywishes_rbac_error);
    }

    /**
     * Shared base for every permission subscriber. Subclasses must call super.onNext so the
     * loading state is cleared and a later error does not show a second toast.
     */
    abstract class RBACSubscriber<T> extends Subscriber<T> {
        boolean showError = true;

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Errors are reported only while no result has arrived; after onNext, showError is
            // false and onError does nothing.
            if (showError) {
                BirthdayWishesUserItemHolder.this.clearRBACLoadingDelay();
                BirthdayWishesUserItemHolder.this.dismissPermissionLoading();
                BirthdayWishesUserItemHolder.this.showRbacError();
            }
        }

        @Override
        public void onNext(T t) {
            showError = false;
            BirthdayWishesUserItemHolder.this.clearRBACLoadingDelay();
            BirthdayWishesUserItemHolder.this.dismissPermissionLoading();
        }
    }

    /**
     * Draws the row from mIsBlessed and mBlessedCount alone. It sets every affected view's
     * visibility on both paths, so a recycled row shows none of the previous user's state.
     */
    private void initBlessedCountView() {
        if (mIsBlessed) {
            mBtnBless.setVisibility(View.GONE);
            mBtnSendFlowers.setVisibility(View.VISIBLE);
            mIvHeart.setVisibility(View.VISIBLE);
            // A blessed row shows the still heart, the last frame, instead of replaying the
            // animation.
            mIvHeart.setBackgroundResource(R.drawable.birthdaywishes_bless_heart_4);
            mRlBlessCount.setVisibility(View.VISIBLE);
            mTvBlessNum.setVisibility(View.GONE);

            if (mBlessedCount > 0) {
                mRlBlessCount.setVisibility(View.VISIBLE);
                mTvBlessCount.setVisibility(View.VISIBLE);
                AvatarSizeHolder.setTextSafely(mTvBlessCount, String.valueOf(mBlessedCount));
            } else {
                // Blessed with a count of zero hides the count row, overriding the VISIBLE set a
                // few lines earlier.
                mRlBlessCount.setVisibility(View.GONE);
            }
        } else {
            mBtnBless.setVisibility(View.VISIBLE);
            mBtnSendFlowers.setVisibility(View.GONE);
            mIvHeart.setVisibility(View.GONE);
            // Clears the heart background so no animation frame from an earlier user stays on a
            // reused row.
            mIvHeart.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
            mRlBlessCount.setVisibility(View.GONE);

            if (mBlessedCount > 0) {
                mTvBlessNum.setVisibility(View.VISIBLE);
                // Unblessed rows show the count as formatted text, for example "3" put into the
                // blessing-count string, rather than in the heart badge.
                mTvBlessNum.setText(String.format(mContext.getResources().getString(R.string.birthdaywishes_blessing_count), mBlessedCount));
            } else {
                mTvBlessNum.setVisibility(View.GONE);
            }
        }
    }

    private void initVipView() {
        // 卓越绩效 S s
        if (!TextUtils.isEmpty(mBirthdayWishesUser.getMerit()) &&
                ("S".equals(mBirthdayWishesUser.getMerit())
                        || "s".equals(mBirthdayWishesUser.getMerit()))) {
            // Only the exact merit values "S" and "s" show the performance badge; any other value
            // clears it.
            mTvStaffPerformance.setText(R.string.birthdaywishes_staff_performance);
        } else {
            mTvStaffPerformance.setText("");
        }

        // The years badge appears from the third join anniversary on; 5 is formatted into the
        // staff-years string, while 2 leaves the text empty.
        if (mBirthdayWishesUser.getJoin_anniversary() >= 3) {
            mTvStaffYears.setText(String.format(mContext.getResources().getString(R.string.birthdaywishes_staff_years), mBirthdayWishesUser.getJoin_anniversary()));
        } else {
            mTvStaffYears.setText("");
        }

        // Both badges are hidden only when both are empty. If either has text, both views are
        // shown, and the empty one shows as blank.
        if (TextUtils.isEmpty(mTvStaffPerformance.getText()) && TextUtils.isEmpty(mTvStaffYears.getText())) {
            mTvStaffYears.setVisibility(View.GONE);
            mTvStaffPerformance.setVisibility(View.GONE);
        } else {
            mTvStaffYears.setVisibility(View.VISIBLE);
            mTvStaffPerformance.setVisibility(View.VISIBLE);
        }

        // Every user row gets the quick-bless bar, and the margin spacer for normal users is
        // always hidden.
        mLlQuickBless.setVisibility(View.VISIBLE);
        mVNormalUserMargin.setVisibility(View.GONE);
    }


    /**
     * Runs the action only when blacklist info is present and the user is not blacklisted; in
     * every other case the tap is silently dropped.
     */
    private void inBlackList(Context context, BlackListInfo blackListInfo, Runnable runnable) {
        // 仅在有黑名单信息且不在黑名单中时执行
        if (blackListInfo != null && !BlackListUtil.isBlack(context, blackListInfo)) {
            runnable.run();
        }
    }


    /**
     * A null mark hides the label view; otherwise the mark's label is shown as it is, even if it
     * is null or empty.
     */
    private void toggleMark(Mark mark) {
        if (mark != null) {
            mMarkFriends.setVisibility(View.VISIBLE);
            mMarkFriends.setText(mark.getLabel());
        } else {
            mMarkFriends.setVisibility(View.GONE);
        }
    }

    /**
     * Plain holder for a label shown on the row, paired with a user id; this class reads only the
     * label.
     */
    public static class Mark {

        private String uid;
        private String label;

        public String getLabel() {
            return label;
        }

        public String getUid() {
            return uid;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

}

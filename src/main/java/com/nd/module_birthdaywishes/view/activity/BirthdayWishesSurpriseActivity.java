/*
 * Shows the surprises sent for one birthday user and lets the viewer make another. The launching
 * intent supplies the user id, year and optional birthday. A MakePresenter loads the surprise task
 * and the sent list into a RecyclerView with a header row. The make button opens a chooser dialog;
 * four of its five choices first run an RBAC check behind a delayed loading dialog, may ask a
 * runtime permission, then start a screen for result. onActivityResult sends each result to the
 * next composing screen, reloads the list, or builds a surprise or effect for
 * SurpriseSendPresenter, whose postResult triggers a refresh.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.presenter.MakePresenter;
import com.nd.module_birthdaywishes.presenter.SurpriseSendPresenter;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurprises;
import com.nd.module_birthdaywishes.model.surprise.content.BirthdayWishesBonus;
import com.nd.module_birthdaywishes.model.surprise.content.BirthdayWishesSurpriseContent;
import com.nd.module_birthdaywishes.model.surprise.effect.BirthdayWishesSurpriseEffect;
import com.nd.module_birthdaywishes.model.surprise.task.BirthdayWishesSurpriseTask;
import com.nd.module_birthdaywishes.model.video.VideoInfo;
import com.nd.module_birthdaywishes.presenter.impl.MakePresenterImpl;
import com.nd.module_birthdaywishes.presenter.impl.SurpriseSendPresenterImpl;
import com.nd.module_birthdaywishes.sdk.config.WebConfigManager;
import com.nd.module_birthdaywishes.sdk.permission.rbac.RbacPermissionChecker;
import com.nd.module_birthdaywishes.sdk.util.AvatarSizeHolder;
import com.nd.module_birthdaywishes.sdk.util.FeatureSwitchUtil;
import com.nd.module_birthdaywishes.sdk.util.RxUtils;
import com.nd.module_birthdaywishes.view.adapter.BirthdayWishesSurpriseSentAdapter;
import com.nd.module_birthdaywishes.view.dialog.BirthdayWishesSurpriseDialog;
import com.nd.module_birthdaywishes.view.utils.ToastUtil;
import com.nd.module_birthdaywishes.view.widget.recoder.VideoRecorderOption;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.social.rbac.bean.RbacResult;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscriber;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 生日惊喜页面
 */
public class BirthdayWishesSurpriseActivity extends BaseBirthdayWishesActivity
		implements View.OnClickListener, MakePresenter.MakeView, SurpriseSendPresenter.SurpriseSendView {

	/**
	 * Intent extra keys written by start and read by initEvent; the birthday key is present only
	 * when a non-empty birthday was passed.
	 */
	public static final String BUNDLEKEY_BIRTH_USER_ID = "BundleKey_BirthUserId";
	public static final String BUNDLEKEY_BIRTH_YEAR = "BundleKey_BirthYear";
	public static final String BUNDLEKEY_BIRTHDAY = "BundleKey_Birthday";
	/**
	 * Request codes that onActivityResult dispatches on; the photo picker is started with the
	 * literal code 1 in selectPicFromLocal and matched directly there.
	 */
	private static final int REQUEST_CODE_GET_VIDEO_INFO = 101;
	private static final int REQUEST_CODE_SEND_SURPRISE = 1001;
	private static final int REQUEST_CODE_SEND_REDENVELOPE = 1002;
    private static final int REQUEST_CODE_SEND_BLESS_EFFECT = 1003;

	/**
	 * Value 1 under this key means the red envelope was sent; a missing key reads as -1 and, like
	 * any other value, shows the failure toast.
	 */
	final private String EXT_REDENVELOPE_RESULT = "result_sent";//红包返回，标识是否发了红包，1 表示已发
	final private String EXT_REDENVELOPE_RESULT_GATERID = "gather_id";


	/**
	 * Set only by refreshSurpriseTask; while null, composing screens get a null bless day and the
	 * red envelope flow gets an empty string.
	 */
	private BirthdayWishesSurpriseTask mTask;

	private Toolbar mToolbar;
	private LinearLayout mLlSurpriseMake;
	private TextView mTvSurpriseMake;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private RecyclerView mRecyclerView;
	private BirthdayWishesSurpriseSentAdapter mAdapter;

	private MakePresenter mPresenter;
	/**
	 * Built lazily on the first click of the make button and reused after that.
	 */
	private BirthdayWishesSurpriseDialog mSurpriseDialog;
    /**
     * Non-null only while the delayed RBAC loading dialog exists; dismissPermissionLoading resets
     * it.
     */
    private MaterialDialog mLoadingDialog;
    // The pending permission checks, dropped when the screen is destroyed.
    private final CompositeSubscription mRbacSubscriptions = new CompositeSubscription();

	/**
	 * Non-empty once initEvent has passed its check, otherwise the screen finishes before any
	 * presenter is created.
	 */
	private String mBirthUid;
	/**
	 * Defaults to the current calendar year when the intent carries no year.
	 */
	private int mYear;
	/**
	 * Null when the intent has no birthday extra; used for list loading and for effect surprises.
	 */
	private String mBirthday;
	/**
	 * While true, refreshSentBlessList leaves the make button's state alone, so the expired look
	 * set by refreshSurpriseTask is kept.
	 */
	private boolean isTaskExpire = false;
	/**
	 * Keeps the last non-empty photo pick, so a later pick that returns no paths reuses the
	 * earlier list.
	 */
	private ArrayList<String> mPhotoPathList;
	private SurpriseSendPresenter mSurpriseSendPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initComponent must run before initEvent, because initEvent wires the refresh listener
		// and adapter onto the views found there.
		setContentView(R.layout.birthdaywishes_activity_surprise);
		initComponent();
		initEvent();
	}

	private void initComponent() {
		initToolbar();
		mLlSurpriseMake = (LinearLayout) findViewById(R.id.ll_make_surprise);
		mLlSurpriseMake.setOnClickListener(this);
		mTvSurpriseMake = (TextView) findViewById(R.id.tv_make_surprise);
		// setOnClickListener makes a view clickable, so this has to come after it; the button
		// stays inert until task or list data enables it.
		mLlSurpriseMake.setClickable(false);

		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.birthdaywishes_bless_swipe_refresh_scheme_color));
		// The spinner is drawn scaled and offset down by the dimension resource so it clears the
		// header area.
		mSwipeRefreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.birthdaywishes_srlayout_offset));

		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
	}

	private void initEvent() {
		// Without a birth user id nothing can be loaded, so the screen closes; the return leaves
		// mPresenter null, which onDestroy checks.
		if (getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra(BUNDLEKEY_BIRTH_USER_ID))) {
			finish();
			return;
		}
		mBirthUid = getIntent().getStringExtra(BUNDLEKEY_BIRTH_USER_ID);
		mYear = getIntent().getIntExtra(BUNDLEKEY_BIRTH_YEAR, Calendar.getInstance().get(Calendar.YEAR));

		if (getIntent().hasExtra(BUNDLEKEY_BIRTHDAY)) {
			mBirthday = getIntent().getStringExtra(BUNDLEKEY_BIRTHDAY);
		} else {
			mBirthday = null;
		}
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				onRefreshData();
			}
		});

		// The presenter is created first because the adapter takes it as a constructor argument.
		mPresenter = new MakePresenterImpl(this);
		mAdapter = new BirthdayWishesSurpriseSentAdapter(this, mBirthUid, mPresenter);
		// The header occupies adapter position 0, which is why refreshSurpriseTask notifies item 0
		// after setting header data.
		mAdapter.hasHeaderView(true);
		mRecyclerView.setAdapter(mAdapter);

		// First load of the sent list; results and spinner changes arrive through this class's
		// MakeView callbacks.
		mPresenter.loadSentBlessList(mBirthUid, mYear, mBirthday);
		// Only used from onActivityResult, to post red envelope surprises and effect blessings.
		mSurpriseSendPresenter = new SurpriseSendPresenterImpl(this);
	}

	private void initSurpriseDialog() {
		// Guards against building a second dialog on repeated clicks.
		if (mSurpriseDialog != null) {
			return;
		}
		// Captured so the nested listener and subscriber classes can launch screens and show
		// toasts against this activity.
		final Activity context = this;
		mSurpriseDialog = new BirthdayWishesSurpriseDialog(this, new BirthdayWishesSurpriseDialog.OnClickListener() {
			@Override
			public void startToMakeVideo() {
                // The 500 ms loading timer starts before the check is subscribed, so a quick
                // answer cancels it before any dialog appears.
                showPermissionLoading();
                RbacPermissionChecker.getRbacObservable()
                        .filter(WebConfigManager.rbacRefreshFunc())
                        .compose(RxUtils.<RbacResult>applyIoToMainSchedulers())
                        .subscribe(new RBACSubscriber<RbacResult>() {
                                       @Override
                                       public void onNext(RbacResult rbacResult) {
                                           super.onNext(rbacResult);
                                           // Recording needs both the RBAC permission and the web
                                           // feature switch; either one false ends with the RBAC
                                           // error toast and nothing is launched.
                                           boolean canUse = RbacPermissionChecker.hasPermission("enable_make_surprise_record", rbacResult) && WebConfigManager.getInstance().isFeatureEnabled("SURPRISE__BIRTHDAY_WISHES_VIDEO");
                                           if(!canUse) {
                                               showRbacError();
                                               return;
                                           }

                                           // The camera permission is requested only after the
                                           // RBAC check has passed.
                                           RxPermissions
                                                   .getInstance(context)
                                                   .request("android.permission.CAMERA")
                                                   .subscribe(new Action1<Boolean>() {
                                                       @Override
                                                       public void call(Boolean grant) {
                                                           if (grant) {
                                                               // Records at 480 by 360 with a minimum duration of 3
                                                               // and a maximum of 60; the recorder's result comes
                                                               // back under REQUEST_CODE_GET_VIDEO_INFO.
                                                               VideoRecorderOption option = new VideoRecorderOption(
                                                                       480, 360);
                                                               option.setMaxVideoDuration(60);
                                                               option.setMinVideoDuration(3);
                                                               BirthdayWishesVideoRecorderActivity.launch(
                                                                       context,
                                                                       option, REQUEST_CODE_GET_VIDEO_INFO);
                                                           } else {
                                                               ToastUtil.show(context, R.string.birthdaywishes_permission_toast);
                                                           }
                                                       }
                                                   });
                                       }
                                   });

			}

			@Override
			public void startToMakePhoto() {
                showPermissionLoading();
                RbacPermissionChecker.getRbacObservable()
                        .filter(WebConfigManager.rbacRefreshFunc())
                        .compose(RxUtils.<RbacResult>applyIoToMainSchedulers())
                        .subscribe(new RBACSubscriber<RbacResult>() {
                            @Override
                            public void onNext(RbacResult result) {
                                super.onNext(result);
                                boolean canUse = RbacPermissionChecker.hasPermission("enable_make_surprise_photo", result) && WebConfigManager.getInstance().isFeatureEnabled("SURPRISE__GROUP_PHOTO");
                                if(!canUse) {
                                    showRbacError();
                                    return;
                                }

                                // Picking photos asks no runtime permission here and goes straight
                                // to the photo picker.
                                selectPicFromLocal();
                            }
                        });
			}

			@Override
			public void startToMakeVoice() {
                showPermissionLoading();
                RbacPermissionChecker.getRbacObservable()
                        .filter(WebConfigManager.rbacRefreshFunc())
                        .compose(RxUtils.<RbacResult>applyIoToMainSchedulers())
                        .subscribe(new RBACSubscriber<RbacResult>() {
                            @Override
                            public void onNext(RbacResult result) {
                                super.onNext(result);
                                boolean canUse = RbacPermissionChecker.hasPermission("enable_make_surprise_voice", result) && WebConfigManager.getInstance().isFeatureEnabled("SURPRISE__WISHES_EMBARRASSING_EVENT_SOUND");
                                if(!canUse) {
                                    showRbacError();
                                    return;
                                }

                                RxPermissions
                                        .getInstance(context)
                                        .request("android.permission.RECORD_AUDIO")
                                        .subscribe(new Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean grant) {
                                                if (grant) {


                                                    // With no task loaded yet, the recorder screen is
                                                    // told the bless day is null.
                                                    if (mTask == null) {
                                                        BirthdayWishesRecoderSurpriseActivity.startForResult(context, mBirthUid, mYear, null, REQUEST_CODE_SEND_SURPRISE);
                                                    } else {
                                                        BirthdayWishesRecoderSurpriseActivity.startForResult(context, mBirthUid, mYear, mTask.getBless_day(), REQUEST_CODE_SEND_SURPRISE);
                                                    }

                                                } else {
                                                    ToastUtil.show(context, R.string.birthdaywishes_permission_toast);
                                                }
                                            }
                                        });
                            }
                        });
			}

			@Override
			public void startToSendRedenvelope() {
                showPermissionLoading();
                RbacPermissionChecker.getRbacObservable()
                        .filter(WebConfigManager.rbacRefreshFunc())
                        .compose(RxUtils.<RbacResult>applyIoToMainSchedulers())
                        .subscribe(new RBACSubscriber<RbacResult>() {
                            @Override
                            public void onNext(RbacResult result) {
                                super.onNext(result);
                                boolean canUse = RbacPermissionChecker.hasPermission("enable_make_surprise_redenvelope", result) && WebConfigManager.getInstance().isFeatureEnabled("SURPRISE__RED_PACKET");
                                if(!canUse) {
                                    showRbacError();
                                    return;
                                }

                                // Unlike the other flows, a missing task becomes an empty bless
                                // day; the listener supplies the request code under which the red
                                // envelope result returns.
                                FeatureSwitchUtil.startRedEnvelope(context, mBirthUid, mTask != null ? mTask.getBless_day() : "", new ICallBackListener() {
                                    @Override
                                    public Activity getActivityContext() {
                                        return context;
                                    }

                                    @Override
                                    public int getRequestCode() {
                                        return REQUEST_CODE_SEND_REDENVELOPE;
                                    }
                                });
                            }
                        });
			}

            @Override
            public void startToSendEffectBless() {
                // Effect blessings skip the RBAC check and loading dialog and go straight to the
                // effect screen.
                BirthdayWishesEffectBlessActivity.postBirthdaySurpriseMode(context, mBirthUid, REQUEST_CODE_SEND_BLESS_EFFECT);
            }
        });
	}

	@Override
	public void refreshSurpriseTask(BirthdayWishesSurpriseTask task) {
		// A null task is ignored, keeping any earlier task and button state.
		if (task != null) {
			mTask = task;
			mAdapter.setHeaderData(mTask);
			mAdapter.notifyItemChanged(0);

			// The pattern expects milliseconds and an RFC 822 offset such as +0800; text in
			// another shape throws ParseException, which is only logged, leaving isTaskExpire and
			// the button unchanged.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
			try {
				Date expiryDate = df.parse(mTask.getExpiry());
				// Compares epoch milliseconds, so a now exactly equal to the expiry counts as
				// expired.
				isTaskExpire = Calendar.getInstance().getTime().getTime() >= expiryDate.getTime();
				if (isTaskExpire) {
					// Expired and live branches set the same text and icon; the only difference is
					// that an expired task disables the button.
					mLlSurpriseMake.setEnabled(false);
					mTvSurpriseMake.setText(R.string.birthdaywishes_surprise_make_btn_text);
					findViewById(R.id.iv_make_surprise_icon).setVisibility(View.VISIBLE);
				} else {
					mLlSurpriseMake.setEnabled(true);
					mLlSurpriseMake.setClickable(true);
					mTvSurpriseMake.setText(R.string.birthdaywishes_surprise_make_btn_text);
					findViewById(R.id.iv_make_surprise_icon).setVisibility(View.VISIBLE);
				}
			} catch (ParseException e) {
				Log.e("BWSurpriseActivity", "refreshSurpriseTask: ", e);
			}
		}
	}

	@Override
	public void refreshSentBlessList(BirthdayWishesSurprises blessSends) {
		// An empty or null list leaves the adapter as it was and only touches the button,
		// re-enabling it when the task has not expired.
		if (blessSends != null && blessSends.getItems() != null && !blessSends.getItems().isEmpty()) {
			mAdapter.setSurprises(blessSends.getItems());
			if (mTask != null) {
				// The header is set again because the task may have arrived before this list.
				mAdapter.setHeaderData(mTask);
			}
			mAdapter.notifyDataSetChanged();
			if (!isTaskExpire) {
				// Two sent surprises is the limit: with two or more items the button is disabled,
				// relabelled and its icon hidden; with one it stays enabled.
				if (blessSends.getItems().size() >= 2) {
					mLlSurpriseMake.setEnabled(false);
					mTvSurpriseMake.setText(R.string.birthdaywishes_surprise_make_btn_disenalbe);
					findViewById(R.id.iv_make_surprise_icon).setVisibility(View.GONE);
				} else {
					mLlSurpriseMake.setEnabled(true);
					mLlSurpriseMake.setClickable(true);
					mTvSurpriseMake.setText(R.string.birthdaywishes_surprise_make_btn_text);
					findViewById(R.id.iv_make_surprise_icon).setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (!isTaskExpire) {
				mLlSurpriseMake.setEnabled(true);
				mLlSurpriseMake.setClickable(true);
				mTvSurpriseMake.setText(R.string.birthdaywishes_surprise_make_btn_text);
				findViewById(R.id.iv_make_surprise_icon).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void pending() {
		// Drives the pull-to-refresh spinner from the presenter, so programmatic loads show it
		// too.
		mSwipeRefreshLayout.setRefreshing(true);
	}

	@Override
	public void cleanPending() {
		// Checked first so the spinner is only reset when it is actually showing.
		if (mSwipeRefreshLayout.isRefreshing()) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void finishSelf() {
		finish();
	}

	@Override
	public void errorToast(String msg) {
		ToastUtil.show(this, msg);
	}

	@Override
	public Context getContext() {
		return this;
	}

	public void toast(int resId) {
	}


    public static void start(Context context, String uid, int year, String birthday) {
		Intent intent = new Intent(context, BirthdayWishesSurpriseActivity.class);
		intent.putExtra(BUNDLEKEY_BIRTH_USER_ID, uid);
		intent.putExtra(BUNDLEKEY_BIRTH_YEAR, year);
		// Leaving the extra out for an empty birthday makes initEvent store null rather than an
		// empty string.
		if (!TextUtils.isEmpty(birthday)) {
			intent.putExtra(BUNDLEKEY_BIRTHDAY, birthday);
		}
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Only the make button is handled; other ids fall through to default.
		switch (v.getId()) {
			case R.id.ll_make_surprise:
				initSurpriseDialog();
				if(mSurpriseDialog != null) {
					mSurpriseDialog.show();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow, enabled in initToolbar, behaves like the back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as a cancelled recorder or picker, is dropped for every request
        // code.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_GET_VIDEO_INFO) {
            if (data != null) {
                // The recorded video is passed to the video surprise screen, which reports back
                // under REQUEST_CODE_SEND_SURPRISE.
                VideoInfo info = (VideoInfo) data
                        .getSerializableExtra("video_info");
				if (mTask == null) {
					BirthdayWishesVideoSurpriseActivity.startForResult(this, mBirthUid, mYear, null, info, REQUEST_CODE_SEND_SURPRISE);
				} else {
					BirthdayWishesVideoSurpriseActivity.startForResult(this, mBirthUid, mYear, mTask.getBless_day(), info, REQUEST_CODE_SEND_SURPRISE);
				}
            }
        } else if (requestCode == 1) {
            // Result of the photo picker started with request code 1 in selectPicFromLocal.
            PhotoPickerResult result = data
                    .getParcelableExtra("SELECTED_PHOTOS_V2");
            if (result != null && result.getPathList() != null
                    && !result.getPathList().isEmpty()) {
                mPhotoPathList = result.getPathList();
            }
			// The photo screen is launched even when this pick returned no paths, carrying the
			// earlier list if one exists.
			if (mTask == null) {
				BirthdayWishesPhotoSurpriseActivity.startForResult(this, mBirthUid, mYear, null, mPhotoPathList, REQUEST_CODE_SEND_SURPRISE);
			} else {
				BirthdayWishesPhotoSurpriseActivity.startForResult(this, mBirthUid, mYear, mTask.getBless_day(), mPhotoPathList, REQUEST_CODE_SEND_SURPRISE);
			}
        } else if (requestCode == REQUEST_CODE_SEND_SURPRISE) {//发送惊喜成功
            // A composing screen finished with OK, so the sent list is reloaded to show the new
            // surprise and recount the limit.
            mPresenter.loadSentBlessList(mBirthUid, mYear, mBirthday);
        }else if (requestCode == REQUEST_CODE_SEND_REDENVELOPE) {//惊喜红包，红包结果在data里面
            if(data != null) {
                int result = data.getIntExtra(EXT_REDENVELOPE_RESULT, -1);
                // Only an explicit 1 counts as sent; for example a result of 0 shows the failure
                // toast, while a sent result with an empty gather id does nothing.
                if(result == 1) {
                    String gatherId = data.getStringExtra(EXT_REDENVELOPE_RESULT_GATERID);
                    if(!TextUtils.isEmpty(gatherId)) {
                        // Wraps the gather id in a BONUS surprise for the birth user and year; the
                        // birthday is filled only when a task is known.
                        BirthdayWishesSurprise surprise = new BirthdayWishesSurprise();
                        BirthdayWishesSurpriseContent content = new BirthdayWishesSurpriseContent();
                        BirthdayWishesBonus bonus = new BirthdayWishesBonus();
                        bonus.setGathId(gatherId);
                        content.setBonus(bonus);
                        surprise.setContent(content);
                        surprise.setType(BirthdayWishesSurpriseType.BONUS);
                        surprise.setBirth_user_id(mBirthUid);
                        surprise.setYear(mYear);
                        if (mTask != null) {
                            surprise.setBirthday(mTask.getBless_day());
                        }
                        // The outcome comes back through postResult, which refreshes the list on
                        // success.
                        mSurpriseSendPresenter.sendSurprise(surprise);
                    }
                }else {
                    ToastUtil.show(this, R.string.birthdaywishes_redenvelope_send_failure);
                }
            }
        }else if(requestCode == REQUEST_CODE_SEND_BLESS_EFFECT) {//发送特效祝福惊喜
            if(data != null){
                // The effect carries the raw content string from the effect screen and the
                // birthday from the launching intent, not the task's bless day.
                String surpriseContent = data.getStringExtra("param_post_effect_surprise");
                BirthdayWishesSurpriseEffect effect = new BirthdayWishesSurpriseEffect();
                effect.setBirth_user_id(mBirthUid);
                effect.setBirthday(mBirthday);
                effect.setContent(surpriseContent);
                if(mSurpriseSendPresenter != null) {
                    mSurpriseSendPresenter.sendEffect(effect);
                }
            }
        }
    }

    public void selectPicFromLocal() {
        // Request code 1 is matched in onActivityResult; the picker allows up to 9 images, shows a
        // camera entry, hides videos and skips originals.
        PhotoPickerActivity.startWithConfig(this, 1,
                new PickerConfig.Builder()
                        .setMaxCount(9)
                        .setNeedOriginal(false)
                        .setShowCamera(true)
                        .setVideo(false)
                        .setDoneTextRes(R.string.birthdaywishes_ok)
                        .build());
    }

	@Override
	public void postResult(boolean isSuccess) {
		// A failed post produces nothing here.
		if (isSuccess) {
			new MaterialDialog.Builder(BirthdayWishesSurpriseActivity.this).content(R.string.birthdaywishes_surprise_send_success)
					.contentColorRes(R.color.birthdaywishes_dialog_text_color)
                    .positiveText(R.string.birthdaywishes_surprise_ok)
					.callback(new MaterialDialog.ButtonCallback() {
						@Override
						public void onPositive(MaterialDialog dialog) {
							super.onPositive(dialog);
						}

					}).build().show();
			// The refresh starts at once, without waiting for the success dialog to be dismissed.
			onRefreshData();
		}
	}

	private void initToolbar() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle(R.string.birthdaywishes_title);
		setSupportActionBar(mToolbar);
		// Enables the up arrow that onOptionsItemSelected turns into a back press.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(mToolbar.getTitle());
	}

	private void onRefreshData() {
		// Same load as in initEvent, shared by pull-to-refresh and a successful post.
		mPresenter.loadSentBlessList(mBirthUid, mYear, mBirthday);
	}

    /**
     * Fires 500 ms after showPermissionLoading and shows the progress dialog only if the flag is
     * still set, meaning no RBAC result or error arrived in that time.
     */
    private Runnable mRABCLoadingDelay = new Runnable() {
        @Override
        public void run() {
            if(mRABCShowLoading.get()){
                mLoadingDialog = new MaterialDialog.Builder(BirthdayWishesSurpriseActivity.this).content(R.string.birthdaywishes_rbac_check)
                        .progress(true, 0)
                        .show();
            }
        }
    };
    /**
     * Cleared by clearRBACLoadingDelay, so a runnable that has already been dequeued still
     * declines to show the dialog.
     */
    private AtomicBoolean mRABCShowLoading = new AtomicBoolean(true);

    private void clearRBACLoadingDelay(){
        // Removing the callback and clearing the flag together covers both a pending and an
        // already-running delay.
        AvatarSizeHolder.getHandler().removeCallbacks(mRABCLoadingDelay);
        mRABCShowLoading.set(false);
    }

    private void dismissPermissionLoading(){
        if(mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
        // Reset even when the dialog was not showing, so the next check starts from a clean state.
        mLoadingDialog = null;
    }

    // 权限检查超过 500ms 才显示加载框
    private void showPermissionLoading(){
        // Removing first means rapid repeated taps leave a single pending runnable, and setting
        // the flag re-arms it after an earlier clear.
        AvatarSizeHolder.getHandler().removeCallbacks(mRABCLoadingDelay);
        mRABCShowLoading.set(true);
        AvatarSizeHolder.getHandler().postDelayed(mRABCLoadingDelay, 500);
    }

    private void showRbacError(){
        ToastUtil.show(this, R.string.birthdaywishes_rbac_error);
    }

    // 收到结果后关闭加载框；出错时只在尚未收到结果的情况下提示
    abstract class RBACSubscriber<T> extends Subscriber<T> {

        /**
         * Turned off by the first onNext, so an error after a result is not reported a second
         * time.
         */
        boolean showError = true;

        {
            // Registers each subscriber as it is built, so onDestroy's unsubscribe reaches every
            // check started from the dialog.
            mRbacSubscriptions.add(this);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // An error before any result cancels the timer, closes the dialog and shows the RBAC
            // error toast.
            if(showError) {
                clearRBACLoadingDelay();
                dismissPermissionLoading();
                showRbacError();
            }
        }

        @Override
        public void onNext(T it) {
            // Subclasses call super.onNext first, so the loading dialog is gone before they toast
            // or launch a screen.
            showError = false;
            clearRBACLoadingDelay();
            dismissPermissionLoading();
        }
    }

    @Override
    protected void onDestroy() {
        // A permission check still running must not open a screen or its dialog on this one.
        mRbacSubscriptions.unsubscribe();
        // Cancelling the delay keeps the runnable from building a dialog on a destroyed activity.
        clearRBACLoadingDelay();
        dismissPermissionLoading();
        // mPresenter is null when initEvent finished early for a missing user id.
        if(mPresenter != null)
            mPresenter.release();
        super.onDestroy();
    }
}

/*
 * Shows one attendance bill passed in the launch intent, lets the user abort it, and after a
 * successful abort swaps in a form for refilling the same bill. onCreate fills the text views from
 * the EnAppQjBillInfo extra, picking formats by the bill's kind code, then asks on a background
 * thread whether the bill is overdue and hides the abort button if it is. Confirming the abort
 * dialog maps the kind code to a server action and runs it through AbortBill on an io thread; a
 * success code makes replace() put a form fragment into the container. Pending requests live in
 * ProgressSubscriber fields so onDestroy and a new abort can cancel them, and the form fragment
 * reports back through the OrderOperationListener methods.
 */
package com.nd.erp.attendance;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.entity.EnAppQjBillInfo;
import com.nd.erp.attendance.entity.EnCheckResult;
import com.nd.erp.attendance.util.BzAttendance;
import com.nd.erp.skin.activity.ErpSkinFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailActivity extends ErpSkinFragmentActivity implements View.OnClickListener, AbstractFillOrderFragment.OrderOperationListener {

	private TextView mOrderType;
	private TextView mCode;
	private TextView mCategory;
	private TextView mStatus;
	private TextView mStart;
	private TextView mEnd;
	private TextView mInfo;
	private TextView mStartLabel;
	private TextView mEndLabel;

	private Button mBtnCancel;

	/**
	 * Set once in onCreate from the "EnAppQjBillInfo" extra; the abort, refill and overdue-check
	 * paths all read its kind code, auto code or dates from it.
	 */
	EnAppQjBillInfo mBillInfo;

	/**
	 * Pattern gives minutes, e.g. 09:05; DATE_FORMAT below drops the time for kinds that are
	 * booked by whole days.
	 */
	private final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
	private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.erp_attendance_activity_order_detail);

		findViewById(R.id.back).setOnClickListener(this);
		mBtnCancel = (Button) findViewById(R.id.cancel);
		mOrderType = (TextView) findViewById(R.id.type);
		mCode = (TextView) findViewById(R.id.code);
		mCategory = (TextView) findViewById(R.id.category);
		mStatus = (TextView) findViewById(R.id.state);
		mStart = (TextView) findViewById(R.id.start);
		mEnd = (TextView) findViewById(R.id.end);
		mInfo = (TextView) findViewById(R.id.info);
		mStartLabel = (TextView) findViewById(R.id.startLabel);
		mEndLabel = (TextView) findViewById(R.id.endLabel);

		mBtnCancel.setOnClickListener(this);

		// With no extra, every view keeps its layout text and the overdue check never runs.
		mBillInfo = (EnAppQjBillInfo) getIntent().getSerializableExtra("EnAppQjBillInfo");

		if (mBillInfo != null) {
			mInfo.setText(mBillInfo.getsMemo());
			mOrderType.setText(BzAttendance.getOrderName(mBillInfo.getsKCode()));
			mCode.setText(String.valueOf(mBillInfo.getAutoCode()));
			mCategory.setText(BzAttendance.getOrderName(mBillInfo.getsKCode()));
			mStart.setText(formatTime(mBillInfo.getdSDate()));
			mEnd.setText(formatTime(mBillInfo.getdEDate()));

			// The state number is turned into a string resource by getStateText, then looked up
			// here.
			String state = getString(getStateText(mBillInfo.getlState()));

			// State 4 maps to the obsolete text, and an obsolete bill cannot be aborted again.
			if (mBillInfo.getlState() == 4) {
				mBtnCancel.setVisibility(View.GONE);
			}

			mStatus.setText(state);

			// Kind 2000 hides the whole start row through the label's parent and overwrites the
			// end time set above with the times listed in the memo.
			if ("2000".equals(mBillInfo.getsKCode())) {
				((View) mStartLabel.getParent()).setVisibility(View.GONE);
				mEndLabel.setText(R.string.erp_attendance_label_abnormal_time);
				mEnd.setText(getAbnormalTimes(mBillInfo.getdEDate(), mBillInfo.getsMemo()));

			} else if ("1000".equals(mBillInfo.getsKCode()) || "5000".equals(mBillInfo.getsKCode()) || "6000".equals(mBillInfo.getsKCode())) {
				mStart.setText(formatDate(mBillInfo.getdSDate()));
				mEnd.setText(formatDate(mBillInfo.getdEDate()));
			}
            //单据过期时隐藏废弃按钮
            requestCheckOutTime();
		}
	}

	/**
	 * The text of a bill state: any state other than 2, 3 or 4 is shown as submitted.
	 */
	static int getStateText(int lState) {
		if (lState == 4) {
			return R.string.erp_attendance_status_obsolete;
		} else if (lState == 3) {
			return R.string.erp_attendance_status_rejected;
		} else if (lState == 2) {
			return R.string.erp_attendance_status_archived;
		}
		return R.string.erp_attendance_status_submitted;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        cancelCheckSubscriber();
		cancelLastAbortBillSubscriber();
	}

	/**
	 * Splits the memo on commas, reads each piece as HH:mm and stamps it onto a copy of d, one
	 * line per time. For example, memo "08:30,17:45" gives two lines, both on d's day, at 08:30
	 * and 17:45. A piece that throws instead appends everything after the first colon of the whole
	 * memo, with no newline before it. Both d and memo must be non-null.
	 */
	String getAbnormalTimes(Date d, String memo) {

		StringBuilder sb = new StringBuilder();

		String[] items = memo.split(",");

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

		// Works on a copy because d is the bill's own end date and setHours would change it in
		// place.
		Date date = new Date(d.getTime());

		for (String item : items) {
			try {

				int[] hhmm = getHHMM(item);

				// Deprecated Date setters work in the default time zone and keep d's day.
				date.setHours(hhmm[0]);
				date.setMinutes(hhmm[1]);

				if (sb.length() != 0) {
					sb.append("\n");
				}

				sb.append(format.format(date));
			} catch (Exception e) {

				// Fallback for pieces that are not a time; its own failure is swallowed so one bad
				// piece never drops the other lines.
				try {
					int index = memo.indexOf(":");
					if (index != -1) {
						sb.append(memo.substring(index + 1));
					}
				} catch (Exception ee) {

				}
			}
		}

		return sb.toString();
	}


	/**
	 * Trims and splits on ":"; a non-number or a missing minute part throws, which
	 * getAbnormalTimes catches. Values that parse but are not two digits each or fall outside 0-23
	 * and 0-59 leave {0, 0}, so " 09:05" gives {9, 5} while "8:30" and "25:00" both give midnight.
	 */
	int[] getHHMM(String memo) {
		int[] hhmm = new int[2];
		String[] hhmmArr = memo.trim().split(":");
		int hh = Integer.parseInt(hhmmArr[0]);
		int mm = Integer.parseInt(hhmmArr[1]);
		if (hhmmArr[0].length() == 2 && hhmmArr[1].length() == 2 && hh <= 23 && hh >= 0 && mm <= 59 && mm >= 0) {
			hhmm[0] = hh;
			hhmm[1] = mm;
		}
		return hhmm;
	}

	/**
	 * A null date shows as an empty string rather than throwing.
	 */
	String formatTime(Date date) {
		return date == null ? "" : TIME_FORMAT.format(date);
	}

	String formatDate(Date date) {
		return date == null ? "" : DATE_FORMAT.format(date);
	}

	/**
	 * Called after a successful abort: loads the refill form for the same kind and bill number
	 * into the container and hides the abort button. Kinds with no form leave the screen as it is.
	 * commitAllowingStateLoss lets this run from an async callback even after the activity has
	 * saved its state.
	 */
	void replace() {
		//状态更新..然后重填数据
		AbstractFillOrderFragment fragment = getRefillOrder(mBillInfo.getsKCode(), String.valueOf(mBillInfo.getAutoCode()));

		if (fragment != null) {

			fragment.setOrderOperationListener(this);

			getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();

			findViewById(R.id.cancel).setVisibility(View.GONE);
		}
	}

	@Override
	public void successCommited() {
		finish();
	}


	@Override
	public void reset() {

		AbstractFillOrderFragment fragment = getRefillOrder(mBillInfo.getsKCode(), String.valueOf(mBillInfo.getAutoCode()));

		if (fragment != null) {

			fragment.setOrderOperationListener(this);

			getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
		}
	}

	@Override
	public void cancel() {
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.back == id) {
			onBackPressed();
		} else if (R.id.cancel == id) {

			//点击废弃申请
			final View view = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.erp_attendance_dialog_cancel, null);
			TextView name = (TextView) view.findViewById(R.id.name);
			TextView time = (TextView) view.findViewById(R.id.time);

			// The confirm message embeds the type name currently shown in mOrderType.
			String text = String.format(getString(R.string.erp_attendance_abort_confirm_message), mOrderType.getText().toString());
			name.setText(text);

			// Chooses the time text by comparing the shown type name with the abnormal receipt
			// string: on a match the times are rebuilt from the memo, otherwise the start and end
			// view text is joined, e.g. "09:00  -  18:00".
			if (!getString(R.string.erp_attendance_receipt_abnormal).equals(mOrderType.getText().toString())) {
				text = mStart.getText().toString() + "  -  " + mEnd.getText().toString();
			} else {
				text = getAbnormalTimes(mBillInfo.getdEDate(), mBillInfo.getsMemo());
			}

			time.setText(text);

			// The dialog content is at least three quarters of the screen width, e.g. 810 px on a
			// 1080 px screen.
			view.setMinimumWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.75f));

			final Dialog dlg = new Dialog(this, R.style.ERP_Attendance_Dialog);

			dlg.setContentView(view);

			dlg.show();

			view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.dismiss();
				}
			});

			// Dismisses before aborting so the dialog is gone while the request runs.
			view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.dismiss();
					abort();
				}
			});
		}
	}

	/**
	 * Sentinel from getAbortActionByKCode for kinds the server cannot abort.
	 */
	final String UNKNOWN = "UNKNOWN";

	/**
	 * Unsupported kinds only get a toast; all others send the bill's auto code with the matching
	 * action.
	 */
	void abort() {

		String action = getAbortActionByKCode(mBillInfo.getsKCode());

		if (UNKNOWN.equals(action)) {
			GlobalToast.showToast(getApplication(), R.string.erp_attendance_unsupport_abort_message, Toast.LENGTH_SHORT);
		} else {
			requestAbortBill(String.valueOf(mBillInfo.getAutoCode()), action);
		}
	}

	/**
	 * Maps a kind code to the server action name, e.g. "11" gives "MAbortOverBill". Code 1000 and
	 * any code not listed give UNKNOWN.
	 */
	private String getAbortActionByKCode(String sKCode) {

		String action;

		if ("2000".equals(sKCode)) {
			action = "MAbortYCBill";
		} else if ("10".equals(sKCode) || "11".equals(sKCode) || "12".equals(sKCode)) {
			action = "MAbortOverBill";
		} else if ("18".equals(sKCode)) {
			action = "MAbortTXBill";
		} else if ("5000".equals(sKCode)) {
			action = "MAbortFeedBill";
		} else if ("13".equals(sKCode) || "14".equals(sKCode) || "15".equals(sKCode) || "16".equals(sKCode)
			|| "17".equals(sKCode) || "23".equals(sKCode)) {
			action = "MAbortEventBill";
		} else if ("19".equals(sKCode)) {
			action = "MAbortGoOffBill";
		} else if ("21".equals(sKCode)) {
			action = "MAbortNXLeaveBill";
		} else if ("4000".equals(sKCode)) {
			action = "MAbortXJBill";
		} else if ("6000".equals(sKCode)) {
			action = "MAbortTdFeedBill";
		} else {
			action = UNKNOWN;
		}

		return action;
	}

	/**
	 * Builds the form fragment for a kind code and sets its order type. It covers exactly the kind
	 * codes that getAbortActionByKCode maps, so each bill that can be aborted can also be
	 * refilled; any other code returns null.
	 */
	private AbstractFillOrderFragment getRefillOrder(String kCode, String billCode) {

		AbstractFillOrderFragment ret = null;

		if ("2000".equals(kCode)) {
			ret = new FillAbnormalOrderFragment();
			ret.setOrderType(FillOrderActivity.ORDER_ABNORMAL);
		} else if ("10".equals(kCode) || "11".equals(kCode) || "12".equals(kCode)) {
			ret = new FillOvertimeOrderFragment();
			ret.setOrderType(FillOrderActivity.ORDER_OVERTIME);
		} else if ("18".equals(kCode)) {
			ret = new FillLeaveOrderFragment();
			ret.setOrderType(FillOrderActivity.ORDER_LEAVE_TAKEOFF);
		} else if ("21".equals(kCode)) {
			ret = new FillLeaveOrderFragment();
			ret.setOrderType(FillOrderActivity.ORDER_LEAVE_ANNUAL);
		} else if ("5000".equals(kCode)) {//哺乳假
			ret = new FillBreastfeedingLeaveOrderFragment();
			ret.setOrderType(FillOrderActivity.ORDER_BREASTFEEDING_MODIFY);
		} else if ("13".equals(kCode) || "14".equals(kCode) || "15".equals(kCode) || "16".equals(kCode)
			|| "17".equals(kCode) || "23".equals(kCode)) {
			ret = new FillLeaveOrderFragment();
			ret.setOrderType(FillOrderActivity.ORDER_LEAVE_COMMON);
		} else if ("19".equals(kCode)) {
			ret = new FillOfficalOutOrderFragment();
			ret.setOrderType(FillOrderActivity.ORDER_OFFICALOUT);
		} else if ("4000".equals(kCode)) {
			ret = new FillCancelOrderFragment();
			ret.setOrderType(FillOrderActivity.ORDER_CANCEL);
		} else if ("6000".equals(kCode)) {/*哺乳假调休*/
			ret = new FillBreastfeedingLeaveModifyOrderFragment();
			ret.setOrderType(FillOrderActivity.ORDER_BREASTFEEDING_MODIFY);
		}

		// The bill code ties the new form to the existing bill number.
		if (ret != null) {
			ret.setBillCode(billCode);
		}

		return ret;
	}

    /**
     * Result code 1 counts as success and leads to replace(); any other code shows the server's
     * message, or a default one when it is null. A thrown error shows the failure toast.
     */
    private void requestAbortBill(String billCode, String action) {

        SubscriberOnNextListener<EnAppMsgNotice> subscriberOnNextListener = new SubscriberOnNextListener<EnAppMsgNotice>() {
            @Override
            public void onNext(EnAppMsgNotice ret) {

                if (1 == ret.getCode()) {
                    GlobalToast.showToast(getApplication(), R.string.erp_attendance_abort_success, Toast.LENGTH_SHORT);
                    replace();
                } else {
                    GlobalToast.showToast(getApplication(), ret.getMessage() == null ? getString(R.string.erp_attendance_abort_failure) : ret.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        };

        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                GlobalToast.showToast(getApplication(), R.string.erp_attendance_abort_failure, Toast.LENGTH_SHORT);
            }
        };

        // Stops the progress of an earlier abort before starting another, so two requests do not
        // both report back.
        cancelLastAbortBillSubscriber();
        mLastAbortBillSubscriber = new ProgressSubscriber<EnAppMsgNotice>(false, true, subscriberOnNextListener, subscriberOnErrorListener, this);

        new AbortBill().execute(billCode, action, mLastAbortBillSubscriber);
    }

	/**
	 * The field is not cleared, so a later call cancels the same subscriber again.
	 */
	private void cancelLastAbortBillSubscriber() {
		if (mLastAbortBillSubscriber != null) {
			mLastAbortBillSubscriber.onCancelProgress();
		}
	}

	private ProgressSubscriber<EnAppMsgNotice> mLastAbortBillSubscriber;
    private ProgressSubscriber<EnCheckResult> mCheckTimeSubscriber;
    private void cancelCheckSubscriber(){
        if(mCheckTimeSubscriber != null){
            mCheckTimeSubscriber.onCancelProgress();
        }
    }
    /**
     * Runs BzAttendance.DepCheckOut with the bill's date on an io thread; only a non-null result
     * with overdue equal to 1 hides the abort button. A failure shows the abort-failure toast.
     */
    private void requestCheckOutTime(){
        SubscriberOnNextListener<EnCheckResult> subscriberOnNextListener = new SubscriberOnNextListener<EnCheckResult>() {
            @Override
            public void onNext(EnCheckResult enCheckResult) {
                if(enCheckResult != null && enCheckResult.getOverdue() == 1){
                    mBtnCancel.setVisibility(View.GONE);
                }
            }
        };

        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                GlobalToast.showToast(getApplication(), R.string.erp_attendance_abort_failure, Toast.LENGTH_SHORT);
            }
        };
        cancelLastAbortBillSubscriber();
        mCheckTimeSubscriber = new ProgressSubscriber<EnCheckResult>(false, true, subscriberOnNextListener, subscriberOnErrorListener, this);
        Observable.create(new Observable.OnSubscribe<EnCheckResult>() {
            @Override
            public void call(Subscriber<? super EnCheckResult> subscriber) {
                try {
                    EnCheckResult ret = BzAttendance.DepCheckOut(mBillInfo.getdDate());
                    subscriber.onNext(ret);
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCheckTimeSubscriber);
    }

	/**
	 * Wraps BzAttendance.MAbortBill in an Observable that runs on an io thread and delivers the
	 * result on the main thread to the given subscriber.
	 */
	static class AbortBill {
		public void execute(final String billCode, final String action, Subscriber<EnAppMsgNotice> subscriber) {
			Observable.create(new Observable.OnSubscribe<EnAppMsgNotice>() {
				@Override
				public void call(Subscriber<? super EnAppMsgNotice> subscriber) {
					try {
						EnAppMsgNotice ret = BzAttendance.MAbortBill(billCode, action);
						subscriber.onNext(ret);
					} catch (Exception e) {
						subscriber.onError(e);
					} finally {
						subscriber.onCompleted();
					}
				}
			})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
		}
	}
}

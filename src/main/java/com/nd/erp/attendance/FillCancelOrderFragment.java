/*
 * Runs a leave-cancellation form. On create, the user's leave bills load in the background into
 * mLeaveBills. Tapping the cancel-order field lists them in a single-choice dialog whose rows come
 * from getView, and picking one fills the field, keeps it as mCurrentItem and sets the start and
 * end times. commitOrder validates through check, which as its last step marks a commit in
 * progress, then hands the submission to AddXJBill on a background thread, which toasts the result
 * and clears the in-progress mark. Both runnables hold the fragment only through a WeakReference,
 * so a pending task does not keep it from being collected.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.erp.attendance.adapter.MyAdapter;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.entity.EnAppXJItem;
import com.nd.erp.attendance.util.BzAttendance;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nd.erp.sdk.util.ToastHelper;

public class FillCancelOrderFragment extends AbstractFillOrderFragment implements MyAdapter.MyAdapterViewGetter<EnAppXJItem> {

	/**
	 * Caches the four row TextViews in the row view's tag, so a recycled row skips the
	 * findViewById lookups.
	 */
	class ViewHolder {
		TextView type;
		TextView start;
		TextView end;
		TextView time;

		ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	private TextView mCancelOrderView; // 销假单.
	private TextView mReasonView; // 销假原因.
	/**
	 * Filled by GetLeaveBillList on a background thread. It stays null until that finishes, or for
	 * good if it fails, and the dialog then shows a single hint row.
	 */
	private List<EnAppXJItem> mLeaveBills;
	/**
	 * The bill the user picked. check bounds the chosen time range by its dates, and commitOrder
	 * sends its SKCode.
	 */
	private EnAppXJItem mCurrentItem;

	public FillCancelOrderFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * A row with an lTime shows its dates and hours, and the type column takes weight 1.8 of the
	 * row. A row without one, such as the empty-list hint, widens the type column to 5.0 and
	 * clears the other columns, so a recycled row keeps no old text.
	 */
	@Override
	public View getView(final MyAdapter<EnAppXJItem> adapter, int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			convertView = inflater.inflate(R.layout.erp_attendance_item_fillorder_cancel, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.start = (TextView) convertView.findViewById(R.id.start);
			holder.end = (TextView) convertView.findViewById(R.id.end);
			holder.time = (TextView) convertView.findViewById(R.id.time);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		EnAppXJItem item = adapter.getItem(position);
		holder.type.setText(item.getsKQName());
		if (item.getlTime() != null) {
			LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) holder.type.getLayoutParams();
			p.weight = 1.8f;
			holder.start.setText(item.getdSDate());
			holder.end.setText(item.getdEDate());
			// The localized hours label is followed directly by the lTime value.
			holder.time.setText(getString(R.string.erp_attendance_fillfragment_cancel_hours) + item.getlTime());
		} else {
			LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) holder.type.getLayoutParams();
			p.weight = (float) 5.0;
			holder.start.setText(null);
			holder.end.setText(null);
			holder.time.setText(null);
		}

		return convertView;
	}

	// 显示请假单列表.
	void showLeaveBillList() {
		AlertDialog ad;
		// With no bills, one placeholder item carries the "empty list" text, so the same adapter
		// and row layout can show it.
		if (mLeaveBills == null || mLeaveBills.size() == 0) {
			EnAppXJItem item = new EnAppXJItem();
			item.setsKQName(getString(R.string.erp_attendance_fillfragment_cancel_empty_leavelist));
			List<EnAppXJItem> hint = new ArrayList<EnAppXJItem>();
			hint.add(item);

			// -1 leaves no row preselected. Tapping the hint only closes the dialog.
			ad = new AlertDialog.Builder(getActivity()).setSingleChoiceItems(
					new MyAdapter<EnAppXJItem>(hint, this), -1, new DialogInterface.OnClickListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			ad.show();
		} else {
			ad = new AlertDialog.Builder(getActivity()).setSingleChoiceItems(
					new MyAdapter<EnAppXJItem>(mLeaveBills, this), -1, new DialogInterface.OnClickListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// which indexes mLeaveBills directly, because the adapter wraps that
							// same list.
							EnAppXJItem item = mLeaveBills.get(which);
	                        mCurrentItem = item;
	                        
							mCancelOrderView.setText(item.getsKQName() + "   " + item.getdSDate() + " - " + item.getdEDate());
							// The tag carries the bill's AutoCode, and commitOrder sends
							// tag.toString() as the cancel code.
							mCancelOrderView.setTag(item.getAutoCode());
							// If either date fails to parse, setTime is skipped: the field shows
							// the bill but the time fields keep their earlier values.
							try {
	                            setTime(YYYYMMDDHHMM.parse(item.getdSDate()), YYYYMMDDHHMM.parse(item.getdEDate()));
                            } catch (Exception e) {
                            }
						}
					}).create();
			ad.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        // The load starts as early as possible. If the dialog opens before it completes, the user
        // sees the empty hint.
        ThreadUtil.runBackground(new GetLeaveBillList(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancel_order) {
			showLeaveBillList();
		} else {
			super.onClick(v);
		}
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		View root = inflater.inflate(R.layout.erp_attendance_fragment_fillorder_cancel, null);
		// Wires the base-class time views to this layout, before the reason and cancel-order
		// fields are looked up.
		initTimeViews(root);

		mReasonView = (TextView) root.findViewById(R.id.reason);
		mCancelOrderView = (TextView) root.findViewById(R.id.cancel_order);
		mCancelOrderView.setOnClickListener(this);

		return root;
    }

	/**
	 * Returns null when the form may be submitted, otherwise the message to show. The tests run in
	 * order and stop at the first failure.
	 */
	String check() {
		if (isEmpty(mCancelOrderView)) {
			return getString(R.string.erp_attendance_fillfragment_checkfail_cancel_not_select_item);
		}

		if (isEmpty(mReasonView)) {
			return getString(R.string.erp_attendance_fillfragment_checkfail_reason_empty);
		}
		if (getQJTime() == null) {
			return getString(R.string.erp_attendance_fillfragment_checkfail_calc_time);
		}

		// A fourth time entry equal to "0" means the computed duration is invalid.
		if (getQJTime().size() >= 4 && "0".equals(getQJTime().get(3))) {
			return getString(R.string.erp_attendance_fillfragment_checkfail_time_error);
		}
		// If the bill runs 09:00 to 18:00 and the chosen start is 08:30, the start millis fall
		// before orderStart and the form is rejected. The same happens for an end after 18:00.
		if (mCurrentItem != null) {
    		try {
    			Date orderStart = YYYYMMDDHHMM.parse(mCurrentItem.getdSDate());
    			Date orderEnd = YYYYMMDDHHMM.parse(mCurrentItem.getdEDate());
    			if (getStart().getTimeInMillis() < orderStart.getTime() 
    			        || getEnd().getTimeInMillis() > orderEnd.getTime()) {
    				return getString(R.string.erp_attendance_fillfragment_checkfail_cancel_time_not_in_leave);
    			}
            } catch (ParseException e) {
            	e.printStackTrace();
            }
        }
		// Kept last, so every earlier rejection returns before this call. Once it passes,
		// commitOrder or AddXJBill's finally calls completeCommited.
		if (isCommittingAndSet()) {
			return getString(R.string.erp_attendance_fillfragment_checkfail_in_process);
		}

		return null;
	}

	/**
	 * If check fails before its last step, no commit flag was set, so nothing needs resetting. The
	 * no-time branch does reset it itself, because no background task will.
	 */
	@Override
	protected void commitOrder() {
		List<String> time = getQJTime();
		String check = check();
		if (check != null) {
			ToastHelper.displayToastWithQuickClose(getActivity(), check);
		} else if (time.get(0) == null) {
			ToastHelper.displayToastWithQuickClose(getActivity(),
					getString(R.string.erp_attendance_fillfragment_no_calc_time));
			completeCommited();
		} else {
	        ThreadUtil.runBackground(new AddXJBill(this, getBillCode(), mReasonView.getText().toString(),
	                getStart().getTime(), getEnd().getTime(), mCurrentItem.getSKCode(), time, mCancelOrderView.getTag()
	                        .toString()));
		}
	}

	/**
	 * Sends the cancellation to the server off the main thread. It holds copies of the form values
	 * taken when commitOrder ran.
	 */
	static class AddXJBill implements Runnable {
		private final WeakReference<FillCancelOrderFragment> mFillCancelOrderFragment;
		private final String mBillCode, mReason, mSkCode, mCancelCode;
		private final Date mBegin, mEnd;
		private final List<String> mTime;

		AddXJBill(FillCancelOrderFragment fillCancelOrderFragment, String billCode, String reason, Date begin, Date end,
		        String skCode, List<String> time, String cancelOrder) {
			mFillCancelOrderFragment = new WeakReference<FillCancelOrderFragment>(fillCancelOrderFragment);
			mBillCode = billCode;
			mReason = reason;
			mBegin = begin;
			mEnd = end;
			mSkCode = skCode;
			mTime = time;
			mCancelCode = cancelOrder;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void run() {
			try {
				// The current time goes in as the second argument, and the four time entries go in
				// by position. A return code of 1 counts as success.
				EnAppMsgNotice ret = BzAttendance.MAddXJBill(mBillCode, new Date(), mReason, mBegin, mEnd, mSkCode,
						"8", mTime.get(0), mTime.get(1), mTime.get(2), mTime.get(3), mCancelCode);
				// The fragment is looked up only after the blocking call, since it may have been
				// destroyed in the meantime.
				FillCancelOrderFragment fillCancelOrderFragment = mFillCancelOrderFragment.get();
				if (fillCancelOrderFragment == null) {
					return;
				}
				Activity activity = fillCancelOrderFragment.getActivity();
				if (1 == ret.getCode() && activity != null) {
					ToastHelper
							.displayToastWithQuickClose(
									activity,
									activity.getString(R.string.erp_attendance_fillfragment_cancel_commit_success));
					fillCancelOrderFragment.successCommited();
				} else if (activity != null) {
					ToastHelper
							.displayToastWithQuickClose(
									activity,
									ret.getMessage() == null ? activity.getString(R.string.erp_attendance_fillfragment_cancel_commit_failure)
											: ret.getMessage());
				}
			} catch (final Exception e) {
				e.printStackTrace();
				FillCancelOrderFragment fillCancelOrderFragment = mFillCancelOrderFragment.get();
				if (fillCancelOrderFragment == null) {
					return;
				}
				Activity activity = fillCancelOrderFragment.getActivity();
				if (activity != null) {
					ToastHelper
							.displayToastWithQuickClose(
									activity,
									activity.getString(R.string.erp_attendance_fillfragment_cancel_commit_failure));
				}
			} finally {
				// finally runs after the early returns too, so completeCommited is called on every
				// path where the fragment still exists.
				FillCancelOrderFragment fillCancelOrderFragment = mFillCancelOrderFragment.get();
				if (fillCancelOrderFragment != null) {
					fillCancelOrderFragment.completeCommited();
				}
			}
		}

	}

	/**
	 * Loads the leave bills for the picker dialog. On failure mLeaveBills stays as it was and a
	 * toast explains why.
	 */
	static class GetLeaveBillList implements Runnable {
		private WeakReference<FillCancelOrderFragment> mFillCancelOrderFragment;

		GetLeaveBillList(FillCancelOrderFragment fillCancelOrderFragment) {
			mFillCancelOrderFragment = new WeakReference<FillCancelOrderFragment>(fillCancelOrderFragment);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void run() {
			try {
				List<EnAppXJItem> data = BzAttendance.MGetLeaveBillList();
				FillCancelOrderFragment fillCancelOrderFragment = mFillCancelOrderFragment.get();
				if (fillCancelOrderFragment != null) {
					// A null result from the call is stored as is, and the dialog then shows the
					// empty hint.
					fillCancelOrderFragment.mLeaveBills = data;
				}
			} catch (RemoteException e) {
				FillCancelOrderFragment fillCancelOrderFragment = mFillCancelOrderFragment.get();
				if (fillCancelOrderFragment != null) {
					Activity activity = fillCancelOrderFragment.getActivity();
					if (activity != null) {
						ToastHelper.displayToastWithQuickClose(activity, e.getMessage());
					}
				}
			} catch (Exception e) {
				FillCancelOrderFragment fillCancelOrderFragment = mFillCancelOrderFragment.get();
				if (fillCancelOrderFragment != null) {
					Activity activity = fillCancelOrderFragment.getActivity();
					if (activity != null) {
						ToastHelper
								.displayToastWithQuickClose(activity,
										activity.getString(R.string.erp_attendance_fillfragment_cancel_fail_get_leavelist));
					}
				}
			}
		}
	}
}

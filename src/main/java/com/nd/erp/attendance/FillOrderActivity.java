/*
 * Hosts the attendance form screen: it works out which order type to show, fills the container
 * with the matching form fragment, and closes when that fragment reports a commit or a cancel. The
 * type comes, in order of precedence, from the saved state, from the intent extra, or from a
 * bottom list dialog. Dialog positions and ORDER_* values differ because the dialog leaves out
 * overtime, so orderType being -1 tells onClick(DialogInterface, int) which of the two it was
 * given. mLastOperationIndex holds the ORDER_* value actually shown, and it drives state saving,
 * reset() and whether dismissing the dialog ends the screen.
 */
package com.nd.erp.attendance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.erp.skin.activity.ErpSkinFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nd.erp.sdk.util.BaseHelper;

public class FillOrderActivity extends ErpSkinFragmentActivity implements
        View.OnClickListener, DialogInterface.OnClickListener, AbstractFillOrderFragment.OrderOperationListener {

    public static final String ACTION_FILL_ATTENDANCE = "com.nd.erp.FILL_ATTENDANCE";

    public static final String KEY_ORDER_TYPE = "OrderType";

    private static final String KEY_LAST_OPERATION_INDEX = "lastOperationIndex";

    //日期数据，Date格式的
    public static final String KEY_ORDER_DATE = "date";

    //日期数据，String格式的
    public static final String KEY_ORDER_DATE_STR = "dateStr";

    public static final int ORDER_ABNORMAL = 0; //考勤异常
    public static final int ORDER_LEAVE_TAKEOFF = 1; //调休
    public static final int ORDER_LEAVE_COMMON = 2; //普通请假
    public static final int ORDER_OVERTIME = 3; //加班
    public static final int ORDER_OFFICALOUT = 4; //公出
    public static final int ORDER_LEAVE_ANNUAL = 5;//年休假
    public static final int ORDER_BREASTFEEDING = 6;//哺乳假申请
    public static final int ORDER_BREASTFEEDING_MODIFY = 7;//哺乳假时长调整申请
    public static final int ORDER_CANCEL = 8; //销假申请


    /**
     * MENU_NAMES is indexed by dialog position and lacks overtime, so it has eight slots;
     * MENU_ALL_NAMES is indexed directly by the ORDER_* values 0 to 8.
     */
    private final String[] MENU_NAMES = new String[8],
                   MENU_ALL_NAMES = new String[9];

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); //日期格式

    private int orderType;
    private Date mDate;
    private TextView mOrderType;

    /**
     * ORDER_* value of the last type shown, after the shift. It stays -1 until a type is
     * chosen, and the dismiss listener relies on that.
     */
    private int mLastOperationIndex = -1;

    void initMenuNames() {
        //选择列表中不含加班
        String[] array = new String[] {
                getString(R.string.erp_attendance_receipt_abnormal),
                getString(R.string.erp_attendance_receipt_lieu),
                getString(R.string.erp_attendance_receipt_leave),
                getString(R.string.erp_attendance_receipt_officeout),
                getString(R.string.erp_attendance_receipt_annual),
                getString(R.string.erp_attendance_receipt_feedleave_apply),
                getString(R.string.erp_attendance_receipt_feedleave_modify),
                getString(R.string.erp_attendance_receipt_cancel_leave)
        };
        // Copies at most as many names as the target holds; each literal list matches its array
        // size, so all eight and all nine entries are filled.
        System.arraycopy(array, 0, MENU_NAMES, 0, Math.min(MENU_NAMES.length, array.length));

        array = new String[] {
                getString(R.string.erp_attendance_receipt_abnormal),
                getString(R.string.erp_attendance_receipt_lieu),
                getString(R.string.erp_attendance_receipt_leave),
                getString(R.string.erp_attendance_receipt_overtime),
                getString(R.string.erp_attendance_receipt_officeout),
                getString(R.string.erp_attendance_receipt_annual),
                getString(R.string.erp_attendance_receipt_feedleave_apply),
                getString(R.string.erp_attendance_receipt_feedleave_modify),
                getString(R.string.erp_attendance_receipt_cancel_leave)
        };
        System.arraycopy(array, 0, MENU_ALL_NAMES, 0, Math.min(MENU_ALL_NAMES.length, array.length));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fills both menu arrays first, because every later path in onCreate indexes into them.
        initMenuNames();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.erp_attendance_activity_fill_order);

        // -1 means no type was passed; any other value is treated as an ORDER_* value and must be
        // 0 to 8, since it indexes MENU_ALL_NAMES.
        orderType = getIntent().getIntExtra(KEY_ORDER_TYPE, -1);
        mDate = (Date) getIntent().getSerializableExtra(KEY_ORDER_DATE);
        // The Date extra wins, and the yyyy-MM-dd string is parsed only when no Date was sent. If
        // neither exists or parsing fails, mDate stays null and the fragments receive null.
        if (null == mDate && getIntent().hasExtra(KEY_ORDER_DATE_STR)) {
            String dateStr = getIntent().getStringExtra(KEY_ORDER_DATE_STR);
            try {
                mDate = DATE_FORMAT.parse(dateStr);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }

        mOrderType = (TextView) findViewById(R.id.type);

        //设置返回事件
        findViewById(R.id.back).setOnClickListener(this);
        //设置选项的点击事件
        findViewById(R.id.type).setOnClickListener(this);

        //如果订单类型为非-1，则说明进入此界面带着订单类型，那么不再显示选择页面
        if (null != savedInstanceState && -1 != savedInstanceState.getInt(KEY_LAST_OPERATION_INDEX, -1)) {
            // Saved state wins over the intent, so a recreated screen returns to the type last
            // shown even if the user switched away from the intent's type. A saved -1, meaning
            // nothing was chosen, falls through to the other branches.
            restoreOrder(savedInstanceState.getInt(KEY_LAST_OPERATION_INDEX, -1));
        } else if (-1 != orderType) {
            // With orderType already set, onClick reads which as an ORDER_* value, uses
            // MENU_ALL_NAMES and skips the position shift.
            onClick(null, orderType);
        } else {
            showOrdersDialog();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(R.id.back == id) {
            onBackPressed();
        } else if(R.id.type == id) {
            // Resetting to -1 marks the next onClick(DialogInterface, int) input as a dialog
            // position, which needs the MENU_NAMES label and the shift past overtime.
            orderType = -1;
            //显示选择对话框
            showOrdersDialog();
        }
    }

    void showOrdersDialog() {
        OperationDlg dlg = new OperationDlg(this);
        dlg.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the ORDER_* value, or -1 if no type was chosen yet; onCreate checks this before
        // deciding how to rebuild.
        outState.putInt(KEY_LAST_OPERATION_INDEX, mLastOperationIndex);
    }

    /**
     * The fragment manager may already have put a form back into the container. That form is kept
     * and only gets the label, date, type and this new activity as listener again. Setting
     * orderType to index first makes the fallback onClick treat index as an ORDER_* value.
     */
    private void restoreOrder(int index) {
        mLastOperationIndex = index;
        orderType = index;
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        if (current instanceof AbstractFillOrderFragment) {
            mOrderType.setText(MENU_ALL_NAMES[index]);
            AbstractFillOrderFragment fragment = (AbstractFillOrderFragment) current;
            fragment.setDate(mDate);
            fragment.setOrderType(index);
            fragment.setOrderOperationListener(this);
        } else {
            onClick(null, index);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both label arrays are read with the unshifted which, so here MENU_NAMES is indexed by
        // dialog position.
        if (orderType != -1) {
            mOrderType.setText(MENU_ALL_NAMES[which]);
        } else {
            mOrderType.setText(MENU_NAMES[which]);
        }
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();

        AbstractFillOrderFragment fragment = null;
        //选择列表中没有加班，其后的下标需要后移一位
        if (which > ORDER_LEAVE_COMMON && -1 == orderType) {
            ++which;
        }
        // The ORDER_* value is kept so reset() can replay it as one.
        mLastOperationIndex = which;
        switch (which) {
            case ORDER_ABNORMAL: // 考勤异常
                fragment = new FillAbnormalOrderFragment();
                break;
            case ORDER_OFFICALOUT: //公出
                fragment = new FillOfficalOutOrderFragment();
                break;
            case ORDER_OVERTIME: //加班
                fragment = new FillOvertimeOrderFragment();
                break;
            case ORDER_BREASTFEEDING:
                fragment = new FillBreastfeedingLeaveOrderFragment();
                break;
            // The three leave kinds share FillLeaveOrderFragment, and setOrderType below tells it
            // which kind it is.
            case ORDER_LEAVE_TAKEOFF:
                fragment = new FillLeaveOrderFragment();
                break;
            case ORDER_LEAVE_COMMON:
                fragment = new FillLeaveOrderFragment();
                break;
            case ORDER_BREASTFEEDING_MODIFY:
                fragment = new FillBreastfeedingLeaveModifyOrderFragment();
                break;
            case ORDER_LEAVE_ANNUAL:
                fragment = new FillLeaveOrderFragment();
                break;
            case ORDER_CANCEL:
                fragment = new FillCancelOrderFragment();
                break;
            default: // Error
                throw new RuntimeException("xxxxx");
        }

        fragment.setDate(mDate);
        fragment.setOrderType(which);
        fragment.setOrderOperationListener(this);
        // replace drops any form already in the container, so choosing again swaps the form
        // instead of stacking a second one.
        trans.replace(R.id.container, fragment);
        trans.commit();
    }

    /**
     * 提交成功时的操作
     * 要关闭此界面
     */
    @Override
    public void successCommited() {
        finish();
    }

    /**
     * 取消操作
     * 要关闭此界面
     */
    @Override
    public void cancel() {
        finish();
    }

    /**
     * 重置，按上次选择的单据类型重新显示此界面
     */
    @Override
    public void reset() {
        // Setting orderType to the stored ORDER_* value makes onClick skip the shift, so the same
        // type is rebuilt as a new fragment.
        orderType = mLastOperationIndex;
        onClick(null, mLastOperationIndex);
    }

    class OperationDlg extends AlertDialog {

        public OperationDlg(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            ListView listView = new ListView(FillOrderActivity.this);
            listView.setBackgroundColor(Color.WHITE);
            // The list shows MENU_NAMES, so the position handed to onItemClick is a dialog
            // position, not an ORDER_* value.
            listView.setAdapter(new ArrayAdapter<String>(FillOrderActivity.this, R.layout.erp_attendance_item_reason, MENU_NAMES) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    ((TextView)v).setGravity(Gravity.CENTER);
                    ((TextView)v).setTextSize(16);
                    v.setPadding(0, (int)BaseHelper.dip2px(getContext(), 10), 0, (int)BaseHelper.dip2px(getContext(), 10));
                    return v;
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passes the dialog position through; onClick sets mLastOperationIndex, so the
                    // dismiss that follows keeps the screen open.
                    FillOrderActivity.this.onClick(null, position);
                    OperationDlg.this.dismiss();
                }
            });

            // Anchors the dialog to the bottom edge at full screen width, with the height fitted
            // to the list.
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.gravity = Gravity.BOTTOM;
            attrs.width = FillOrderActivity.this.getResources().getDisplayMetrics().widthPixels;
            attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            getWindow().setAttributes(attrs);

            setContentView(listView);

            // The listener also runs when the dialog closes without a pick. On the first showing
            // that ends the screen; after any earlier choice the form already shown stays.
            setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //尚未选择过任何单据类型时，直接关闭单据录入界面
                    if(-1 == mLastOperationIndex) {
                        //关闭单据录入界面
                        FillOrderActivity.this.finish();
                    }
                }
            });
        }
    }
}

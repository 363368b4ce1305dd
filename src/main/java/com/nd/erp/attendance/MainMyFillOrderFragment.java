/*
 * Lists the user's attendance bills and opens a bill's detail screen when it is tapped. Each
 * onResume fetches the list on a background thread through BzAttendance.MGetMyBillList. It then
 * posts back to the main thread, where a new adapter replaces the list or a toast reports failure.
 * A weak reference keeps the pending work from holding the fragment, and a result that arrives
 * after the fragment is gone or detached is dropped. Rows are built by getView through MyAdapter.
 */
package com.nd.erp.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.erp.attendance.adapter.MyAdapter;
import com.nd.erp.attendance.entity.EnAppQjBillInfo;
import com.nd.erp.attendance.util.BzAttendance;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import nd.erp.sdk.util.ToastHelper;

/**
 * My bills, newest first, reloaded each time the tab shows; a bill opens its detail, where it can
 * be aborted.
 */
public class MainMyFillOrderFragment extends Fragment implements MyAdapter.MyAdapterViewGetter<EnAppQjBillInfo> {

    private ListView mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.erp_attendance_fragment_my_orders, container, false);
        mList = (ListView) root.findViewById(R.id.list);
        // ListView shows this view while it has no adapter or the adapter has no rows, which
        // covers both the first load and an empty answer.
        mList.setEmptyView(root.findViewById(R.id.empty));
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // The whole bill travels in the intent under the key "EnAppQjBillInfo"; this works
                // because EnAppQjBillInfo is Serializable.
                intent.putExtra("EnAppQjBillInfo", (EnAppQjBillInfo) parent.getItemAtPosition(position));
                startActivity(intent);
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, not just the first.
        final WeakReference<MainMyFillOrderFragment> ref = new WeakReference<>(this);
        ThreadUtil.runBackground(new Runnable() {
            @Override
            public void run() {
                // Stays null when the request throws, and null is the failure signal checked on
                // the main thread.
                List<EnAppQjBillInfo> loaded = null;
                try {
                    loaded = BzAttendance.MGetMyBillList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the main-thread Runnable can capture it.
                final List<EnAppQjBillInfo> bills = loaded;
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        MainMyFillOrderFragment fragment = ref.get();
                        // A null activity means the fragment is detached, where getString and the
                        // toast could not work, so the result is discarded.
                        if (fragment == null || fragment.getActivity() == null) {
                            return;
                        }
                        // Only a thrown request counts as failure; an empty list still installs an
                        // adapter and lets the empty view show.
                        if (bills == null) {
                            ToastHelper.displayToastWithQuickClose(fragment.getActivity(),
                                    fragment.getString(R.string.erp_attendance_fail_get_orders));
                        } else {
                            fragment.mList.setAdapter(new MyAdapter<EnAppQjBillInfo>(bills, fragment));
                        }
                    }
                });
            }
        });
    }

    @Override
    public View getView(MyAdapter<EnAppQjBillInfo> adapter, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.erp_attendance_item_order, parent, false);
        }
        EnAppQjBillInfo bill = adapter.getItem(position);
        // The range reads "start - end", with a missing end shown blank. For example, a bill with
        // a start but no end date shows "<start> - ".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        ((TextView) convertView.findViewById(R.id.type)).setText(BzAttendance.getOrderName(bill.getsKCode()));
        ((TextView) convertView.findViewById(R.id.time)).setText(
                (bill.getdSDate() == null ? "" : format.format(bill.getdSDate())) + " - "
                        + (bill.getdEDate() == null ? "" : format.format(bill.getdEDate())));
        ((TextView) convertView.findViewById(R.id.state)).setText(OrderDetailActivity.getStateText(bill.getlState()));
        return convertView;
    }
}

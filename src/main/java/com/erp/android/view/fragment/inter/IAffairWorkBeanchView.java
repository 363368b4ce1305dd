/*
 * These are the methods through which the affair screen receives the schedule and affair counts
 * and a flag. They also carry requests to close its progress dialog or show a toast.
 */
package com.erp.android.view.fragment.inter;

import com.erp.android.entity.AffairCount;

/**
 * 事务页面
 */
public interface IAffairWorkBeanchView {

    /**
     * 今日日程数量
     */
    void setScheduleCount(int count);

    /**
     * 事务数量；获取失败时为 null
     */
    void setAffairCount(AffairCount affairCount);

    void setWhiteList(boolean flag);

    void dismissProgressDialog();

    void showToastMessage(String message);
}

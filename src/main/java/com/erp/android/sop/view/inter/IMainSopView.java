/*
 * View contract for the SOP to-do list: list delivery, a progress dialog pair and toast text.
 */
package com.erp.android.sop.view.inter;

import com.erp.android.sop.entity.EnToDoListItem;

import java.util.List;

/**
 * SOP 待办列表的视图。
 */
public interface IMainSopView {
    /** isRefresh 为 true 时替换列表（第一页），否则追加 */
    void dealTodoList(List<EnToDoListItem> listItems, boolean isRefresh);

    void showProgressDialog();

    void dismissProgressDialog();

    void showToastMessage(String message);
}

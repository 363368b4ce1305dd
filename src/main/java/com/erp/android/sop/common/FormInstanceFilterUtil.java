/*
 * Cleans a server form list before display.
 */
package com.erp.android.sop.common;

import android.text.TextUtils;

import com.erp.android.sop.entity.FormInstance;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 表单列表整理：去掉没有名称的表单和重复的表单（同一表单编码只留第一个）。
 */
public class FormInstanceFilterUtil {

    /** 传入 null 时得空列表 */
    public static ArrayList<FormInstance> getFilterFormList(ArrayList<FormInstance> forms) {
        ArrayList<FormInstance> filtered = new ArrayList<FormInstance>();
        if (forms == null) {
            return filtered;
        }
        Set<Integer> codes = new HashSet<Integer>();
        for (FormInstance form : forms) {
            // codes.add returns false for a code already seen, so the first form with each code is
            // kept; for example, codes 5, 7, 5 keep the first 5 and the 7. Null entries and
            // unnamed forms are dropped before their codes are recorded.
            if (form != null && !TextUtils.isEmpty(form.getSVoucherName()) && codes.add(form.getLVoucherCode())) {
                filtered.add(form);
            }
        }
        return filtered;
    }
}

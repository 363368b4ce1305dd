/*
 * Removes from a list, in place, every form whose mobile-support flag is not 1.
 */
package com.erp.android.sop.util;

import com.erp.android.sop.entity.FormInstance;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 业务表单相关公共方法
 */
public class FormsUtils {

    public static void filterMobileUnsupport(ArrayList<FormInstance> mForms) {
        // 过滤掉移动端不支持的表单
        Iterator<FormInstance> temp = mForms.iterator();
        // Removing through the iterator avoids ConcurrentModificationException. For example, flags
        // 1, 0, 2 leave only the first form.
        while (temp.hasNext()) {
            if (temp.next().getLSuppostMobile() != 1) {
                temp.remove();
            }
        }
    }
}

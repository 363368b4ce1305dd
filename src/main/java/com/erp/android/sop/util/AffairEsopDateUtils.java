/*
 * Classifies a second date relative to a first into three bands: earlier, within a day after, or
 * later or missing.
 */
package com.erp.android.sop.util;

import java.util.Date;

public class AffairEsopDateUtils {


    public AffairEsopDateUtils() {
    }

    /**
     * 比较两个日期
     *
     * @param date
     * @param date1
     * @return -1：date晚于date1；0：date1在date之后一天以内；1：超过一天或date1为空
     */
    public static int differentDays(Date date,Date date1) {
        int days = 1; //如果date1为空，认为已经超时
        if (date1 != null) {
            long diff = date.getTime() - date1.getTime();
            //大于0 —>date1<date
            if (diff > 0) {
                days = -1;
            }else if (date1.getTime() - date.getTime() <= 24 * 60 * 60 * 1000){
                //一天以内
                days = 0;
            }
        }
        return days;
    }
}

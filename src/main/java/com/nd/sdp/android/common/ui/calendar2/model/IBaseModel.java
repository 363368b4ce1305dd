/*
 * Declares the calendar state a view reads for display: today and its highlighting, week-day
 * header texts, per-date dots, the festival model, and highlight and lunar colors.
 */
package com.nd.sdp.android.common.ui.calendar2.model;

import java.util.Calendar;
import java.util.List;

/**
 * Setters return ICalendarModel rather than this interface, so chained calls reach the full model.
 */
public interface IBaseModel extends ICalendarStartModel {

        Calendar getToday();

        ICalendarModel setToday(Calendar calendar);

        boolean isShowToday();

        ICalendarModel setShowToday(boolean show);

        List<String> getWeekDayTexts();

        ICalendarModel setWeekDayTexts(List<String> list);

        ICalendarModel addDot(Calendar calendar);

        ICalendarModel addDot(Calendar calendar, int res);

        ICalendarModel removeDot(Calendar calendar);

        int getDotColor(Calendar calendar);

        ICalendarModel setFestival(IFestivalModel festivalModel);

        IFestivalModel getFestival();

        int getHighlightColor();

        ICalendarModel setHighlightColor(int color);

        ICalendarModel setLunarGrayColor(int lunarGrayColor);

        int getLunarGrayColor();
}

/*
 * Declares per-date festival labels with optional text colors, lookup of a day's festival text and
 * color, and a switch for whether festivals are shown.
 */
package com.nd.sdp.android.common.ui.calendar2.model;

import java.util.Calendar;

public interface IFestivalModel {

    IFestivalModel addFestival(Calendar calendar, String festival);
    IFestivalModel addFestival(Calendar calendar, String festival, int textColor);
    IFestivalModel removeFestival(Calendar calendar);
    String getFestivalText(Calendar calendar);
    int getFestivalColor(Calendar calendar);
    IFestivalModel setShowFestival(boolean show);
    boolean isShowFestival();
}

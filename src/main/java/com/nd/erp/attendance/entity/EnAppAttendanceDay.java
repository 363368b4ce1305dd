package com.nd.erp.attendance.entity;

/**
 * One day of the user's attendance month: the date ("yyyy-MM-dd"), the first and last punch of
 * the day ("HH:mm", empty when missing) and the state (1 abnormal: a past working day that lacks
 * a punch; 0 otherwise).
 */
public class EnAppAttendanceDay {
    private String dDate;
    private String sOnTime;
    private String sOffTime;
    private int lState;

    public String getdDate() {
        return dDate;
    }

    public void setdDate(String dDate) {
        this.dDate = dDate;
    }

    public String getsOnTime() {
        return sOnTime;
    }

    public void setsOnTime(String sOnTime) {
        this.sOnTime = sOnTime;
    }

    public String getsOffTime() {
        return sOffTime;
    }

    public void setsOffTime(String sOffTime) {
        this.sOffTime = sOffTime;
    }

    public int getlState() {
        return lState;
    }

    public void setlState(int lState) {
        this.lState = lState;
    }
}

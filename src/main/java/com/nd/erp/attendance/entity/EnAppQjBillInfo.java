package com.nd.erp.attendance.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * One of the user's attendance bills: number, kind code, the date it was filed, its range, its
 * memo (for an abnormal bill, the "HH:mm" times it registers) and its state (1 submitted,
 * 2 archived, 3 rejected, 4 obsolete).
 */
public class EnAppQjBillInfo implements Serializable {
    private int AutoCode;
    private String sKCode;
    private Date dDate;
    private Date dSDate;
    private Date dEDate;
    private String sMemo;
    private int lState;

    public int getAutoCode() {
        return AutoCode;
    }

    public void setAutoCode(int autoCode) {
        AutoCode = autoCode;
    }

    public String getsKCode() {
        return sKCode;
    }

    public void setsKCode(String sKCode) {
        this.sKCode = sKCode;
    }

    public Date getdDate() {
        return dDate;
    }

    public void setdDate(Date dDate) {
        this.dDate = dDate;
    }

    public Date getdSDate() {
        return dSDate;
    }

    public void setdSDate(Date dSDate) {
        this.dSDate = dSDate;
    }

    public Date getdEDate() {
        return dEDate;
    }

    public void setdEDate(Date dEDate) {
        this.dEDate = dEDate;
    }

    public String getsMemo() {
        return sMemo;
    }

    public void setsMemo(String sMemo) {
        this.sMemo = sMemo;
    }

    public int getlState() {
        return lState;
    }

    public void setlState(int lState) {
        this.lState = lState;
    }
}

package com.nd.erp.attendance.entity;

/**
 * A leave bill that a cancel-leave bill can refer to: its kind's name, its length in hours, its
 * range as "yyyy-MM-dd HH:mm" texts, its number and its kind code. A hint row has only a name.
 */
public class EnAppXJItem {
    private String sKQName;
    private Double lTime;
    private String dSDate;
    private String dEDate;
    private int AutoCode;
    private String SKCode;

    public String getsKQName() {
        return sKQName;
    }

    public void setsKQName(String sKQName) {
        this.sKQName = sKQName;
    }

    public Double getlTime() {
        return lTime;
    }

    public void setlTime(Double lTime) {
        this.lTime = lTime;
    }

    public String getdSDate() {
        return dSDate;
    }

    public void setdSDate(String dSDate) {
        this.dSDate = dSDate;
    }

    public String getdEDate() {
        return dEDate;
    }

    public void setdEDate(String dEDate) {
        this.dEDate = dEDate;
    }

    public int getAutoCode() {
        return AutoCode;
    }

    public void setAutoCode(int autoCode) {
        AutoCode = autoCode;
    }

    public String getSKCode() {
        return SKCode;
    }

    public void setSKCode(String SKCode) {
        this.SKCode = SKCode;
    }
}

package com.nd.erp.attendance.entity;

/**
 * Whether a date lies in an attendance period the department has already checked out (closed):
 * Overdue 1 means closed, so its bills can no longer be aborted.
 */
public class EnCheckResult {
    private int Overdue;

    public int getOverdue() {
        return Overdue;
    }

    public void setOverdue(int overdue) {
        Overdue = overdue;
    }
}

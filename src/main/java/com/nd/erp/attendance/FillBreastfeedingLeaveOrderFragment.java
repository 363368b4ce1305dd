package com.nd.erp.attendance;

/**
 * Breastfeeding leave application: the period of the leave and the reason.
 */
public class FillBreastfeedingLeaveOrderFragment extends FillLeaveOrderFragment {

    @Override
    protected String action() {
        return "MAddFeedBill";
    }

    @Override
    protected String kind() {
        return "5000";
    }
}

package com.nd.erp.attendance;

/**
 * Breastfeeding leave adjustment: the changed period and the reason.
 */
public class FillBreastfeedingLeaveModifyOrderFragment extends FillBreastfeedingLeaveOrderFragment {

    @Override
    protected String action() {
        return "MAddTdFeedBill";
    }

    @Override
    protected String kind() {
        return "6000";
    }
}

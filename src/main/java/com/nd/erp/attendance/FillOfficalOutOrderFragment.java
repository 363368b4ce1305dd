package com.nd.erp.attendance;

/**
 * Official-out form: the time range away from the office and the reason.
 */
public class FillOfficalOutOrderFragment extends FillLeaveOrderFragment {

    @Override
    protected String action() {
        return "MAddGoOffBill";
    }

    @Override
    protected String kind() {
        return "19";
    }
}

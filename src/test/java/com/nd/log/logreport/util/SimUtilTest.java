/*
 * Sets the SIM operator code on the shadowed TelephonyManager and checks that SimUtil.getCarrier
 * maps it to a carrier name. Each of two listed codes gives its own name, and a code outside the
 * list gives an empty string.
 */
package com.nd.log.logreport.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimUtilTest {

    @Test
    public void carrierFollowsSimOperatorCode() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(tm).setSimOperator("46002");
        assertEquals("中国移动", SimUtil.getCarrier(app));
        shadowOf(tm).setSimOperator("46001");
        assertEquals("中国联通", SimUtil.getCarrier(app));
        // A six-digit code with no mapping falls through to "".
        shadowOf(tm).setSimOperator("310260");
        assertEquals("", SimUtil.getCarrier(app));
    }
}

/*
 * Reads phone details through TelephonyManager. getCarrier turns the SIM operator code into a
 * localized carrier name, while getNetworkType queries the network type and discards it.
 */
package com.nd.log.logreport.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.imapp.fix.Hack;

public class SimUtil {


    public SimUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The result is either a string resource or an empty string.
     */
    public static String getCarrier(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context
                .TELEPHONY_SERVICE);

        String carrier;

        //获得SIM卡的运营商代码（MCC+MNC）
        String simOperator = telephonyManager.getSimOperator();

        // A null operator code gives an empty string, and so does any code other than the four
        // listed. Two of the listed codes share one resource.
        if (simOperator == null) {//无SIM卡
            carrier = "";
        } else {
            if (simOperator.equals("46000") || simOperator.equals("46002")) {
                carrier = context.getResources().getString(R.string.plt_elg_china_mobile);
            } else if (simOperator.equals("46001")) {
                carrier = context.getResources().getString(R.string.plt_elg_china_unicom);
            } else if (simOperator.equals("46003")) {
                carrier = context.getResources().getString(R.string.plt_elg_china_telecom);
            } else {
                carrier = "";
            }
        }

        return carrier;
    }

    // 读取网络类型，但始终返回 "2G"
    public static String getNetworkType(Activity activity) {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        telephonyManager.getNetworkType();

        return "2G";
    }
}

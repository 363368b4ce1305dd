package com.nd.module_birthdaywishes.sdk.helper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.nd.module_birthdaywishes.sdk.util.FeatureSwitchUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * Currencies of the paid effect blessings, and the payment results that come back for them.
 */
public final class CurrencyDisplayUtil {
    public static final String ACTION_PAYMENT_RESULT = "com.nd.module_birthdaywishes.sdk.helper.PAYMENT_RESULT";

    private CurrencyDisplayUtil() {
    }

    /**
     * The name to show for a currency: the wallet's currency name when the wallet gives one,
     * otherwise the currency code itself.
     */
    public static String formatCurrency(Context context, String currency) {
        return TextUtils.isEmpty(FeatureSwitchUtil.walletEmoneyName) ? (currency == null ? "" : currency) : FeatureSwitchUtil.walletEmoneyName;
    }

    /**
     * Hands a payment result of this component on to the screen that paid, as a local broadcast
     * whose extras are the result's values as text.
     */
    public static void handlePaymentResult(MapScriptable result) {
        Intent intent = new Intent(ACTION_PAYMENT_RESULT);
        for (Object o : result.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            intent.putExtra(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
        LocalBroadcastManager.getInstance(AppFactory.instance().getApplicationContext()).sendBroadcast(intent);
    }
}

/*
 * Checks the user-center helpers. UcPasswordUtil maps a password and a level to a string resource
 * id, with 0 meaning accepted, and UcErrorCodeUtil maps an error code name to a resource id,
 * falling back to a default the caller passes. DialogUtils shows the disagreement alert. Expected
 * values are R.string ids, so the tests follow the app's resource table.
 */
package com.nd.sdp.uc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UcUtilsTest {

    @Test
    public void passwordRulesFollowTheLevel() {
        // the login page config sets password_level 0: length and black list only
        assertEquals(R.string.uc_component_input_password, UcPasswordUtil.checkPassword(""));
        // With the configured level, "12345" fails on length, "123456" passes the length check but
        // is rejected as too simple, and "abc123" passes both and returns 0.
        assertEquals(R.string.uc_component_password_too_short_low, UcPasswordUtil.checkPassword("12345"));
        assertEquals(R.string.uc_component_password_too_simple, UcPasswordUtil.checkPassword("123456"));
        assertEquals(0, UcPasswordUtil.checkPassword("abc123"));

        // With explicit levels, "a1!" is rejected for length at strong. Middle rejects all-letter
        // "abcdefgh" but accepts "abcdefg1"; strong rejects that same password and accepts
        // "abcdef1!", which adds a symbol.
        assertEquals(R.string.uc_component_password_too_short_strong, UcPasswordUtil.checkPassword("a1!", UcPasswordUtil.PASSWORD_STRONG));
        assertEquals(R.string.uc_component_password_too_low, UcPasswordUtil.checkPassword("abcdefgh", UcPasswordUtil.PASSWORD_MIDDLE));
        assertEquals(0, UcPasswordUtil.checkPassword("abcdefg1", UcPasswordUtil.PASSWORD_MIDDLE));
        assertEquals(R.string.uc_component_password_too_low, UcPasswordUtil.checkPassword("abcdefg1", UcPasswordUtil.PASSWORD_STRONG));
        assertEquals(0, UcPasswordUtil.checkPassword("abcdef1!", UcPasswordUtil.PASSWORD_STRONG));
    }

    @Test
    public void errorCodesMapToUcStringsByName() {
        // The code is set on an ExtraErrorInfo that is wrapped in an AccountException, so the
        // lookup reaches the code name through the exception's error info.
        ExtraErrorInfo info = new ExtraErrorInfo();
        info.setCode("UC/NETWORK_UNAVAILABLE");

        assertEquals(R.string.uc_component_network_unavailable, UcErrorCodeUtil.getMessageId(new AccountException(info), 7));
        // An unknown code name and a null exception both return the default passed in, 7 here.
        assertEquals(7, UcErrorCodeUtil.getMessageId("UC/NO_SUCH_CODE", 7));
        assertEquals(7, UcErrorCodeUtil.getMessageId((ResourceException) null, 7));
        // no error body: the network failed
        assertEquals(R.string.uc_component_network_unavailable,
                UcErrorCodeUtil.getMessageId(new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, null, null), 7));
    }

    @Test
    public void disagreementDialogAsksToAgree() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // Null is passed for both remaining arguments, and the dialog still shows.
        DialogUtils.showDisagreementDialog(activity, null, null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message and the positive button text are compared literally, so any wording change
        // in the resources fails this test.
        assertEquals("需要同意用户协议才能继续使用", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("同意", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}

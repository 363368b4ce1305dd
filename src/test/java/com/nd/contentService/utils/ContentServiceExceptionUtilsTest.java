/*
 * Checks how ContentServiceExceptionUtils picks a text to display. The network-unavailable code in
 * a server error maps to the fixed NETWORK text, and an unknown code falls back to the server's
 * own message. A DaoException carrying the connection-timeout status code maps to NETWORK, and so
 * does an UnknownHostException. Any other failure passed to getExceptionMessage yields the
 * caller's default.
 */
package com.nd.contentService.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.UnknownHostException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentServiceExceptionUtilsTest {
    private static final String NETWORK = "网络不可用";

    private static ResourceException serverError(String code, String message) {
        ExtraErrorInfo info = new ExtraErrorInfo();
        info.setCode(code);
        info.setMessage(message);
        // Every server error here has status 400, so the results differ only by the code and
        // message in the extra info.
        return new ResourceException(new Status(400), info, null);
    }

    @Test
    public void messageComesFromCodeThenServerMessageThenStatus() {
        Context context = RuntimeEnvironment.getApplication();

        assertEquals(NETWORK, ContentServiceExceptionUtils.getDisplayMessage(context,
                serverError("contentservicesdk/network_unavailable", "raw")));
        assertEquals("raw", ContentServiceExceptionUtils.getDisplayMessage(context, serverError("CS/UNKNOWN", "raw")));
        // The cast to Throwable makes the compiler pick the Throwable overload of
        // getDisplayMessage.
        assertEquals(NETWORK, ContentServiceExceptionUtils.getDisplayMessage(context,
                (Throwable) new DaoException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode(), "timeout")));
        assertEquals(NETWORK, ContentServiceExceptionUtils.getExceptionMessage(context, new UnknownHostException(), "def"));
        assertEquals("def", ContentServiceExceptionUtils.getExceptionMessage(context, new DaoException(500, "x"), "def"));
    }
}

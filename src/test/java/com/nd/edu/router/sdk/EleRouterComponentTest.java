/*
 * Drives the router component through AppFactory.goPage under Robolectric and checks which
 * activity each address starts. Started intents are read one at a time from the application's
 * shadow. A test builds a started screen from its intent where that screen's behaviour matters:
 * the router screen forwarding to the test page, the queue screen shown when limit flow is on, and
 * the test page's own routing button. The last test checks that an H5 address has its placeholders
 * and MAC parameter filled before the host opens it. Calls to next must follow the order in which
 * screens are started, since each call consumes one queued intent.
 */
package com.nd.edu.router.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.edu.router.sdk.config.BundleKey;
import com.nd.edu.router.sdk.view.AppLineUpActivity;
import com.nd.edu.router.sdk.view.RouterActivity;
import com.nd.smartcan.appfactory.AppFactory;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EleRouterComponentTest {
    /**
     * Prefix for router addresses. The target address is appended URL-encoded so its scheme,
     * slashes and query stay inside the single targetCmp value.
     */
    private static final String ROUTER = "cmp://com.nd.edu.component.el-router/router?targetCmp=";
    private static final String TEST_PAGE = "cmp://com.nd.edu.component.el-router/test";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Pops the next started intent and asserts its target class. If nothing was started, the
     * intent is null and the call throws, so the number of calls must match the number of starts.
     */
    private Intent next(Class<? extends Activity> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void routerScreenOpensTargetAddress() {
        // Building the router screen from the started intent runs its lifecycle. During that, the
        // screen is expected to start the decoded test page and begin finishing.
        AppFactory.instance().goPage(app, ROUTER + Uri.encode(TEST_PAGE) + "&accessFlag=1");

        Activity router = Robolectric.buildActivity(RouterActivity.class, next(RouterActivity.class)).setup().get();

        next(TestActivity.class);
        assertTrue(router.isFinishing());
    }

    @Test
    public void limitFlowQueuesOnlyWhenAccessFlagIsOne() throws Exception {
        // the component's config turns limit flow on
        Object config = AppFactory.instance().getConfigManager();
        // Writes the component's entry straight into the config manager's private mServices map by
        // reflection, so open_limit_flow reads as true for this component.
        Field services = config.getClass().getDeclaredField("mServices");
        services.setAccessible(true);
        ((Map<String, Object>) services.get(config)).put("com.nd.edu.component.el-router",
                Collections.<String, Object>singletonMap("open_limit_flow", "true"));

        // With accessFlag=0 the router screen opens directly, even though limit flow is on.
        AppFactory.instance().goPage(app, ROUTER + Uri.encode(TEST_PAGE) + "&accessFlag=0");
        next(RouterActivity.class);

        // With accessFlag=1 and limit flow on, the queue screen opens instead. Its text is
        // expected to include the entrance value.
        AppFactory.instance().goPage(app, ROUTER + Uri.encode(TEST_PAGE) + "&accessFlag=1&entrance=home");
        Activity queue = Robolectric.buildActivity(AppLineUpActivity.class, next(AppLineUpActivity.class)).setup().get();
        assertTrue(((TextView) queue.findViewById(R.id.tv_line_up)).getText().toString().contains("home"));

        // Running the main looper's pending tasks lets the queue screen's delayed step run. That
        // step hands the original target to the router screen and finishes the queue screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TEST_PAGE, next(RouterActivity.class).getStringExtra(BundleKey.BUNDLE_KEY_TARGET_CMP));
        assertTrue(queue.isFinishing());
    }

    @Test
    public void testPageRoutesTheEnteredAddress() {
        AppFactory.instance().goPage(app, TEST_PAGE);
        Activity test = Robolectric.buildActivity(TestActivity.class, next(TestActivity.class)).setup().get();

        ((EditText) test.findViewById(R.id.et_target_cmp)).setText("cmp://com.nd.edu.component.el-router/test?a=1");
        // The button routes whatever address the field holds, query included, as the router's
        // target extra.
        test.findViewById(R.id.btn_router).performClick();

        assertEquals("cmp://com.nd.edu.component.el-router/test?a=1",
                next(RouterActivity.class).getStringExtra(BundleKey.BUNDLE_KEY_TARGET_CMP));
    }

    @Test
    public void h5AddressFillsPlaceholdersAndMacThenOpensThroughHost() {
        String target = "http://h5.example/course?app={sdp-app-id}&lang={lang}&org={sdp-org-id}&__mac={__mac_0}";

        AppFactory.instance().goPage(app, "cmp://com.nd.edu.component.el-router/h5Address?targetUrl=" + Uri.encode(target));

        // the host stand-in has no web page container: its answer names the address it was given
        String opened = ShadowToast.getTextOfLatestToast();
        // The language placeholder should equal the current configuration locale's language, so
        // the expected text is built from it rather than fixed.
        String lang = app.getResources().getConfiguration().locale.getLanguage();
        assertTrue(opened, opened.contains("http://h5.example/course?app=YOUR_APP_ID&lang=" + lang + "&org=&__mac="));
        // The __mac value runs to the end of the text. It is decoded as Base64 with the MIME
        // decoder, which tolerates line breaks, into a MAC header whose mac field has 44 Base64
        // characters, the length that encodes 32 bytes.
        String mac = new String(Base64.getMimeDecoder().decode(opened.substring(opened.indexOf("__mac=") + 6).trim()),
                StandardCharsets.UTF_8);
        assertTrue(mac, mac.matches("MAC id=\"[^\"]+\",nonce=\"[^\"]+\",mac=\"[A-Za-z0-9+/=]{44}\""));
    }
}

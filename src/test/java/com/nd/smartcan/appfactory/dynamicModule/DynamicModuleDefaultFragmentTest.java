/*
 * Attaches DynamicModuleDefaultFragment to a bare FragmentActivity with a component_id argument,
 * and counts the local broadcasts that announce an installed module. A component the app has
 * loaded gives exactly one announcement. An unknown one gives none, shows a toast with the error
 * code and hides the progress bar.
 */
package com.nd.smartcan.appfactory.dynamicModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.nd.app.factory.yougaozhuan.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Settle;

@RunWith(RobolectricTestRunner.class)
public class DynamicModuleDefaultFragmentTest {

    private static AtomicInteger open(String componentId, DynamicModuleDefaultFragment fragment) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The AtomicInteger lets the anonymous receiver update a count that the caller reads after
        // open returns.
        final AtomicInteger installed = new AtomicInteger();
        // The receiver is registered before the fragment is added, so an announcement sent while
        // the fragment starts is not missed.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                installed.incrementAndGet();
            }
        }, new IntentFilter("action_dynamic_module_installed"));
        Bundle args = new Bundle();
        args.putString("component_id", componentId);
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously; Settle.run then gives its install work
        // time to finish before the count is read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Settle.run(100);
        return installed;
    }

    @Test
    public void moduleOfLoadedComponentIsAnnouncedInstalled() throws Exception {
        assertEquals(1, open("com.nd.edu.component.el-router", new DynamicModuleDefaultFragment()).get());
    }

    @Test
    public void unavailableModuleFailsWithToastAndNoAnnouncement() throws Exception {
        DynamicModuleDefaultFragment fragment = new DynamicModuleDefaultFragment();

        assertEquals(0, open("com.nd.missing-module", fragment).get());
        // In the toast, dots and dashes in the id appear as underscores (com.nd.missing-module
        // becomes com_nd_missing_module), and the error code for the missing module is -2.
        assertEquals("dynamic module [com_nd_missing_module] install failed, errorCode = -2", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.progress_bar).getVisibility());
    }
}

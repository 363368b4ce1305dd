/*
 * Builds the chat room interaction bar on the application context and checks the barrage button
 * and the anchor mode. The barrage button keeps its state in its view tag as "on" or "off". A
 * listener, once set, receives the view after the tag has changed. setLiveAnchorMode hides the
 * gift button and shows the tool button.
 */
package com.nd.live.commonres.yule.chatroom;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.nd.app.factory.yougaozhuan.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntertainmentInteractionBarTest {

    @Test
    public void barrageFlipsOnlyWithListenerAndModesChooseButtons() {
        EntertainmentInteractionBar bar = new EntertainmentInteractionBar(RuntimeEnvironment.getApplication());
        View barrage = bar.findViewById(R.id.iv_barrage);

        // With no listener set, a click still leaves the tag at "on".
        barrage.performClick();
        assertEquals("on", barrage.getTag());

        final List<Object> seen = new ArrayList<>();
        bar.setBarrageOnClickListener(new EntertainmentInteractionBar.BarrageOnClickListener() {
            @Override
            public void onBarrageClick(View v) {
                seen.add(v.getTag());
            }
        });
        // Two clicks report "off" and then "on", so each click flips the tag before the listener
        // reads it.
        barrage.performClick();
        barrage.performClick();
        assertEquals("[off, on]", seen.toString());

        bar.setLiveAnchorMode();
        assertEquals(View.GONE, bar.findViewById(R.id.iv_gift).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.iv_tool).getVisibility());
    }
}

/*
 * Builds the quiz player sample screen and checks that its container stays empty: the screen asks
 * the host for a player through an event, and no handler supplies a view.
 */
package com.nd.ele.android.exp.main.sample;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.nd.app.factory.yougaozhuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainSampleQuizPlayerViewActivityTest {

    @Test
    public void sendsQuizToPlayerEventAndKeepsEmptyContainerWithNoHandler() {
        MainSampleQuizPlayerViewActivity activity =
                Robolectric.buildActivity(MainSampleQuizPlayerViewActivity.class).setup().get();

        // no quiz player component is in the build: the host answers the event with nothing
        FrameLayout container = activity.findViewById(R.id.fl_container);
        // Zero children is the expected result when the event returns nothing.
        assertEquals(0, container.getChildCount());
    }
}

/*
 * Builds OrgMemberView from a hand-made attribute set. orgMemberName should fill the name view,
 * and orgMemberShowDelete "true" should make the delete view visible. The constructor without
 * attributes should leave the delete view INVISIBLE.
 */
package com.nd.cloud.org.view;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.View;

import com.nd.app.factory.yougaozhuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrgMemberViewTest {

    @Test
    public void readsNameAndDeleteFlagFromItsAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.orgMemberName, "Ann")
                .addAttribute(R.attr.orgMemberShowDelete, "true")
                .build();

        OrgMemberView view = new OrgMemberView(RuntimeEnvironment.getApplication(), attrs);

        assertEquals("Ann", view.getNameView().getText().toString());
        assertEquals(View.VISIBLE, view.getDeleteView().getVisibility());
        // Without the attribute the delete view is INVISIBLE rather than GONE, so it still takes
        // up its space in the layout.
        assertEquals(View.INVISIBLE, new OrgMemberView(RuntimeEnvironment.getApplication()).getDeleteView().getVisibility());
    }
}

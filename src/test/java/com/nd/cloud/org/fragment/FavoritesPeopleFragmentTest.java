/*
 * Hosts FavoritesPeopleFragment in Picker, a test activity that implements the fragment's people
 * listener. Picker logs each callback as text and returns two fixed people from getPeoplesByDepId,
 * or throws when failure is set. Each test builds Picker, adds the fragment with the multi-choice
 * argument, waits for the member adapter, and taps rows through the adapter's getView and
 * performItemClick. The tests then compare the whole callback log, in order. Multi-choice taps
 * select and then remove the person. A single-choice tap selects and completes. A failed load is
 * shown as a toast.
 */
package com.nd.cloud.org.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloud.org.adapter.PeopleViewHolder;
import com.nd.cloud.org.entity.OrgPeople;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Settle;

@RunWith(RobolectricTestRunner.class)
public class FavoritesPeopleFragmentTest {

    /** The org picker that holds the tab. */
    public static class Picker extends FragmentActivity implements AbstractPeopleFragment.OnPeopleSelectedListener {
        /**
         * Callback log in arrival order, compared as a whole against the expected sequence. It is
         * synchronized, so appends from different threads are serialized.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        /**
         * When this is set, the load throws an Exception with this message, and
         * loadFailureIsToasted expects that message as the toast text.
         */
        String failure;

        public void onSelectPeople(OrgPeople people) {
            calls.add("select " + people.getName());
        }

        public void onRemovePeople(OrgPeople people) {
            calls.add("remove " + people.getName());
        }

        public void onPeopleSelectedComplete() {
            calls.add("complete");
        }

        /**
         * Logs "load" plus the depId. The tests expect "load 0", so the favorites tab asks for
         * department 0.
         */
        public List<OrgPeople> getPeoplesByDepId(long depId) throws Exception {
            if (failure != null) {
                throw new Exception(failure);
            }
            calls.add("load " + depId);
            return Arrays.asList(new OrgPeople(1, "Ann"), new OrgPeople(2, "Bob"));
        }
    }

    /**
     * ARG_MULTI_CHOICE chooses between toggling and single selection. commitNow attaches the
     * fragment synchronously, so getView is usable on return.
     */
    private static FavoritesPeopleFragment open(Picker picker, boolean multiChoice) {
        FavoritesPeopleFragment fragment = new FavoritesPeopleFragment();
        Bundle args = new Bundle();
        args.putBoolean(AbstractPeopleFragment.ARG_MULTI_CHOICE, multiChoice);
        fragment.setArguments(args);
        picker.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * getView builds a fresh row so the caller can inspect its holder. performItemClick hands that
     * row to the list's click listener and uses the position as the id too.
     */
    private static View tap(FavoritesPeopleFragment fragment, int position) {
        ListView list = fragment.getView().findViewById(R.id.lv_favoritesPeople);
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        return row;
    }

    @Test
    public void multiChoiceTapTogglesPersonAndCheckBox() throws Exception {
        Picker picker = Robolectric.buildActivity(Picker.class).setup().get();
        final FavoritesPeopleFragment fragment = open(picker, true);
        assertTrue(Settle.until(() -> fragment.getMemberAdapter() != null));
        assertEquals(2, fragment.getMemberAdapter().getCount());

        View row = tap(fragment, 0);
        // The row keeps its holder under R.id.holder, and the holder's checkbox shows the toggled
        // state.
        assertTrue(((PeopleViewHolder) row.getTag(R.id.holder)).checked.isChecked());
        // A second tap on the same person removes them again.
        tap(fragment, 0);

        // Comparing the exact list also shows that multi-choice never sends "complete".
        assertEquals(Arrays.asList("load 0", "select Ann", "remove Ann"), picker.calls);
    }

    @Test
    public void singleChoiceTapCompletesTheSelection() throws Exception {
        Picker picker = Robolectric.buildActivity(Picker.class).setup().get();
        final FavoritesPeopleFragment fragment = open(picker, false);
        assertTrue(Settle.until(() -> fragment.getMemberAdapter() != null));

        // Position 1 is Bob, the second person that Picker returns.
        tap(fragment, 1);

        assertEquals(Arrays.asList("load 0", "select Bob", "complete"), picker.calls);
    }

    @Test
    public void loadFailureIsToasted() throws Exception {
        Picker picker = Robolectric.buildActivity(Picker.class).setup().get();
        // Set before open, so the fragment's first load already fails.
        picker.failure = "org server unreachable";
        open(picker, true);

        assertTrue(Settle.until(() -> ShadowToast.getLatestToast() != null));
        assertEquals("org server unreachable", ShadowToast.getTextOfLatestToast());
    }
}

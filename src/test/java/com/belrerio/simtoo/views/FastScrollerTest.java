/*
 * Seeds 26 contacts with initials A to Z and drags the fast scroller's handle from top to bottom.
 * It checks the list scroll, the letter bubble during the drag, and that the handle tracks the
 * list when the list is scrolled directly.
 */
package com.belrerio.simtoo.views;

import static android.Manifest.permission.READ_CONTACTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belrerio.simtoo.R;
import com.belrerio.simtoo.Sims;
import com.belrerio.simtoo.activities.MainActivity;
import com.belrerio.simtoo.fragments.SimContactsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FastScrollerTest {

    private static boolean touch(FastScroller scroller, int action, float y) {
        View handle = scroller.findViewById(R.id.fastscroller_handle);
        // x lies one pixel inside the handle's left edge so the event lands in the handle's
        // column; y is the raw vertical position.
        return scroller.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, handle.getX() + 1, y, 0));
    }

    @Test
    public void draggingTheHandleToTheBottomScrollsToTheLastContact() {
        String[] contacts = new String[52];
        // The array alternates name and number, giving 52 entries for 26 contacts.
        for (int i = 0; i < 26; i++) {
            contacts[2 * i] = (char) ('A' + i) + " contact";
            contacts[2 * i + 1] = "+3360000000" + i;
        }
        Sims.fill(RuntimeEnvironment.getApplication(), 1, contacts);
        MainActivity activity = Sims.launch(READ_CONTACTS);
        SimContactsFragment fragment = (SimContactsFragment) Sims.tab(activity, 1);
        FastScroller scroller = fragment.fastScroller;
        RecyclerView list = fragment.recList;
        TextView bubble = scroller.findViewById(R.id.fastscroller_bubble);

        // A press at the top is consumed, which starts the drag.
        assertTrue(touch(scroller, MotionEvent.ACTION_DOWN, 0));
        touch(scroller, MotionEvent.ACTION_MOVE, scroller.getHeight());
        shadowOf(activity.getMainLooper()).idle();
        // A drag to the full height brings the last contact, index 25, fully into view, and the
        // bubble shows its initial.
        assertEquals(25, ((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition());
        assertEquals("Z", bubble.getText().toString());
        assertTrue(bubble.isShown());
        touch(scroller, MotionEvent.ACTION_UP, scroller.getHeight());
        assertFalse(bubble.isShown());

        View handle = scroller.findViewById(R.id.fastscroller_handle);
        // At the bottom, the handle's top sits one handle height above the scroller's bottom edge.
        assertEquals(scroller.getHeight() - handle.getHeight(), handle.getY(), 0);
        list.scrollToPosition(0);
        // Scrolling the list itself moves the handle back to the top once the posted work runs.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(0, handle.getY(), 0);
    }
}

/*
 * Checks the values each tab shows from the SIM data seeded by Sims.fill and from the phonebook
 * rows. Tab indexes depend on the granted permission: with phone state only, the SIM tabs come
 * first, and with contacts only, Device is tab 0 and SIM contacts tab 1.
 */
package com.belrerio.simtoo.fragments;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.belrerio.simtoo.R;
import com.belrerio.simtoo.Sims;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sim1TabShowsTheDefaultSimAndNotAvailableForABlankNumber() {
        Sims.fill(app, 2);
        // A number made of a single space counts as blank, so the SIM 1 tab shows "not available"
        // rather than the space.
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(" ");
        Sim1Fragment sim1 = (Sim1Fragment) Sims.tab(Sims.launch(READ_PHONE_STATE), 0);
        assertEquals("Ready", sim1.simState.getText().toString());
        // ICCID1 and ICCID2 are constants in Sims, so the expected values follow whatever it
        // seeds.
        assertEquals(Sims.ICCID1, sim1.iccid.getText().toString());
        assertEquals("208150123456789", sim1.imsi.getText().toString());
        assertEquals("20815", sim1.mccMnc.getText().toString());
        assertEquals("true", sim1.roaming.getText().toString());
        assertEquals("not available", sim1.msisdn.getText().toString());
    }

    @Test
    public void sim2TabShowsTheOtherSubscription() {
        Sims.fill(app, 2);
        Sim2Fragment sim2 = (Sim2Fragment) Sims.tab(Sims.launch(READ_PHONE_STATE), 1);
        assertEquals("Ready", sim2.simState.getText().toString());
        assertEquals(Sims.ICCID2, sim2.iccid.getText().toString());
        // The second tab reads the other subscription, with its own ICCID, provider name and
        // number.
        assertEquals("Beta Telecom", sim2.spn.getText().toString());
        assertEquals("+49172222222", sim2.msisdn.getText().toString());
    }

    @Test
    public void deviceTabShowsTheBuildValues() {
        DeviceFragment device = (DeviceFragment) Sims.tab(Sims.launch(READ_CONTACTS), 0);
        assertEquals("Model : " + android.os.Build.MODEL, device.t12.getText().toString());
        assertEquals("SDK : 35", device.t16.getText().toString());
        assertEquals("Incremental : " + android.os.Build.VERSION.INCREMENTAL, device.t23.getText().toString());
    }

    @Test
    public void contactsTabListsTheSimPhonebook() {
        Sims.fill(app, 1, "Alice", "+33600000001", "Bob", "+33600000002", "Carol", "+33600000003");
        RecyclerView list = ((SimContactsFragment) Sims.tab(Sims.launch(READ_CONTACTS), 1)).recList;
        assertEquals(3, list.getAdapter().getItemCount());
        // getChildAt(2) is the third laid-out row, which exists only because all three contacts
        // fit on screen.
        assertEquals("Carol", ((TextView) list.getChildAt(2).findViewById(R.id.title)).getText().toString());
        assertEquals("+33600000003", ((TextView) list.getChildAt(2).findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void contactsTabIsEmptyWithoutAPhonebook() {
        // With nothing filled, the phonebook has no rows, and the adapter is empty rather than
        // absent.
        RecyclerView list = ((SimContactsFragment) Sims.tab(Sims.launch(READ_CONTACTS), 1)).recList;
        assertEquals(0, list.getAdapter().getItemCount());
    }
}

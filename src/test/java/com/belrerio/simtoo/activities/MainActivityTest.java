/*
 * Drives MainActivity through its permission flow, tab building, first-run notice and analytics
 * screen names. Seeded data comes from Sims.fill, and the permissions granted at launch follow the
 * arguments to Sims.launch. SharedPreferences persist across launches within one test, which the
 * first-run test relies on.
 */
package com.belrerio.simtoo.activities;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belrerio.simtoo.R;
import com.belrerio.simtoo.Sims;
import com.belrerio.simtoo.utils.SIMCardInfoApplication;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the tab titles in display order, so assertions check both which tabs exist and their
     * order.
     */
    private static List<String> tabs(MainActivity activity) {
        TabLayout tabLayout = activity.findViewById(R.id.container_tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(tabLayout.getTabAt(i).getText().toString());
        }
        return titles;
    }

    private static Menu menu(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.container_toolbar)).getMenu();
    }

    @Test
    public void asksForBothPermissionsAndBuildsTheTabsOnGrant() {
        Sims.fill(app, 2);
        MainActivity activity = Sims.launch();
        // Launched with no permission granted, the activity asks for both in one request, and it
        // builds no tab until the answer arrives.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(READ_PHONE_STATE, READ_CONTACTS), Arrays.asList(request.requestedPermissions));
        assertTrue(tabs(activity).isEmpty());

        // Granting in the shadow first keeps later permission checks consistent with the granted
        // results passed in the next call.
        shadowOf(app).grantPermissions(READ_PHONE_STATE, READ_CONTACTS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        // Idling the main looper runs work the activity posted while handling the result, which
        // the tab assertions depend on.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(Arrays.asList("SIM 1", "SIM 2", "Device", "SIM contacts"), tabs(activity));
        // Once both permissions are granted, the allow item is hidden and PDF export is offered.
        assertFalse(menu(activity).findItem(R.id.action_allow).isVisible());
        assertTrue(menu(activity).findItem(R.id.export_pdf).isVisible());
    }

    @Test
    public void refusingBothShowsTheMessageAndATapAsksAgain() {
        MainActivity activity = Sims.launch();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PERMISSION_DENIED, PERMISSION_DENIED});
        assertEquals(View.VISIBLE, activity.msg.getVisibility());

        // Tapping the main area after a refusal hides the message and issues a fresh permission
        // request, which shows up as a new request object.
        activity.main.performClick();
        assertEquals(View.GONE, activity.msg.getVisibility());
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void withPhoneStateOnlyTheContactsTabIsMissingAndAllowStays() {
        Sims.fill(app, 1);
        MainActivity activity = Sims.launch(READ_PHONE_STATE);
        // With one SIM and no contacts permission, only the SIM 1 and Device tabs exist, the
        // contacts message is shown and the allow item stays, so the user can grant the rest.
        assertEquals(Arrays.asList("SIM 1", "Device"), tabs(activity));
        assertTrue(Sims.shows(activity.getWindow().getDecorView(), app.getString(R.string.permission_ko_contacts)));
        assertTrue(menu(activity).findItem(R.id.action_allow).isVisible());
    }

    @Test
    public void firstRunNoticeShowsUntilOkIsPressed() {
        Sims.launch(READ_CONTACTS);
        MaterialDialog first = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_cookies), first.getContentView().getText().toString());

        // The notice reopens on every launch until its positive button is pressed: the second
        // launch creates a new dialog, and after OK the third launch leaves that dialog as the
        // latest.
        Sims.launch(READ_CONTACTS);
        MaterialDialog second = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        second.getActionButton(DialogAction.POSITIVE).performClick();
        Sims.launch(READ_CONTACTS);
        assertSame(second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachScreenSendsItsScreenView() {
        // &cd holds the screen name last set on the tracker, so each assertion sees the most
        // recent screen view.
        Tracker tracker = ((SIMCardInfoApplication) app).getTracker(SIMCardInfoApplication.TrackerName.APP_TRACKER);
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        // The lifecycle is stepped by hand instead of through Sims.launch, so the screen name can
        // be read between resume and the first tab becoming visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        assertEquals("Main", tracker.get("&cd"));
        controller.visible();
        shadowOf(controller.get().getMainLooper()).idle();
        assertEquals("Device", tracker.get("&cd"));
    }
}

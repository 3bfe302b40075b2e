/*
 * Exercises the toolbar menu of MainActivity: each action's outgoing intent, the about dialog, the
 * timing of the rate prompt and its buttons, and PDF export behind the storage permission. Items
 * are fired straight through onOptionsItemSelected and the started intent is taken from the
 * shadow, so no real activity starts. Dialogs are read as ShadowDialog's latest dialog.
 */
package com.belrerio.simtoo.activities;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belrerio.simtoo.R;
import com.belrerio.simtoo.Sims;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static Intent select(MainActivity activity, int id) {
        activity.onOptionsItemSelected(((Toolbar) activity.findViewById(R.id.container_toolbar)).getMenu().findItem(id));
        // getNextStartedActivity removes the intent it returns, so each call sees only the intent
        // from this selection, or null if none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuActionsStartTheirIntentsAndAboutShowsTheVersion() {
        MainActivity activity = Sims.launch(READ_PHONE_STATE);
        Intent chooser = select(activity, R.id.action_share);
        // Share is wrapped in a chooser, and the actual send intent travels in the chooser's
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));

        Intent contact = select(activity, R.id.action_contact);
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("mailto", contact.getScheme());
        assertEquals("contact@apps.example", contact.getData().getSchemeSpecificPart());
        assertEquals("market://details?id=com.belrerio.simtoo", select(activity, R.id.action_rate).getDataString());
        assertTrue(select(activity, R.id.action_other_apps).getDataString().startsWith("market://search?q=pub:"));
        assertEquals("https://apps.example/simcardinfo/privacypolicy.html", select(activity, R.id.action_privacy).getDataString());

        select(activity, R.id.action_about);
        // The about dialog's text is expected to include the app's version name.
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().contains("1.3"));
    }

    @Test
    public void rateDialogComesAfterEnoughLaunchesAndDaysUntilRated() {
        // Turning off the first-run flag keeps the first-run notice from being the latest dialog,
        // so a null latest dialog means no rate prompt.
        app.getSharedPreferences("localPreferences", Context.MODE_PRIVATE).edit().putBoolean(MainActivity.IS_FIRST_RUN, false).commit();
        for (int i = 0; i < 5; i++) {
            Sims.launch(READ_PHONE_STATE);
        }
        // Five launches on the same day are not enough for the prompt.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // The first launch was four days ago.
        app.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * DateUtils.DAY_IN_MILLIS).commit();
        // With the first launch moved four days back, this sixth launch brings the prompt.
        Sims.launch(READ_PHONE_STATE);
        MaterialDialog later = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.rate_title), later.getTitleView().getText().toString());
        // The neutral button only postpones: the next launch shows a new prompt.
        later.getActionButton(DialogAction.NEUTRAL).performClick();

        MainActivity activity = Sims.launch(READ_PHONE_STATE);
        MaterialDialog rate = (MaterialDialog) ShadowDialog.getLatestDialog();
        rate.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("market://details?id=com.belrerio.simtoo", shadowOf(activity).getNextStartedActivity().getDataString());
        Sims.launch(READ_PHONE_STATE);
        // After the positive button opens the store listing, a further launch opens no new prompt,
        // so the latest dialog is still the same one.
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void exportPdfWritesTheReportOnGrantOnly() throws Exception {
        Sims.fill(app, 2);
        MainActivity activity = Sims.launch(READ_PHONE_STATE);
        select(activity, R.id.export_pdf);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // A refusal writes nothing and shows the denied-export message.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PERMISSION_DENIED});
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(Sims.shows(activity.getWindow().getDecorView(), app.getString(R.string.permission_denied_export)));

        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PERMISSION_GRANTED});
        // The report finishes asynchronously and ends with a toast naming the file, so the loop
        // polls for that toast, idling the looper between sleeps, for at most 200 × 50 ms = 10 s.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(activity.getMainLooper()).idle();
        }
        File[] files = new File(Environment.getExternalStorageDirectory(), "SIMCardInfo").listFiles();
        assertEquals(1, files.length);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("/SIMCardInfo/" + files[0].getName()));
        // ISO-8859-1 maps each byte to one char, so the PDF operators can be searched as a string.
        String pdf = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.ISO_8859_1);
        // Four pages are expected, and the footer of the last page reads 4 / 4.
        assertTrue(pdf.contains("/Count 4"));
        assertTrue(pdf.contains("(ICCID : " + Sims.ICCID2 + ")"));
        assertTrue(pdf.contains("(Phone number : +49172222222)"));
        assertTrue(pdf.contains("(4 / 4)"));
    }
}

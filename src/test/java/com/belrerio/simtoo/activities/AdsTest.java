/*
 * Checks the ad wiring of MainActivity: a banner in each tab, an interstitial that falls due on
 * every fifth screen view, the connectivity check, and that the process-wide interstitial in
 * UtilAds keeps no destroyed activity alive. Each test clears UtilAds.INTERSTITIAL_AD first
 * because it is a static field and would otherwise carry over from an earlier test in the same
 * process.
 */
package com.belrerio.simtoo.activities;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.belrerio.simtoo.Sims;
import com.belrerio.simtoo.fragments.DeviceFragment;
import com.belrerio.simtoo.fragments.Sim1Fragment;
import com.belrerio.simtoo.utils.UtilAds;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /* A smart banner, as resolved on the 320 dp wide screen */
    private static String bannerSize(RelativeLayout adLayout) {
        // The banner AdView is expected as the layout's first child; any other child would fail
        // the cast.
        return ((AdView) adLayout.getChildAt(0)).getAdSize().toString();
    }

    @Test
    public void bannersInEachTabAndAnInterstitialEveryFiveScreenViews() {
        UtilAds.INTERSTITIAL_AD = null;
        MainActivity activity = Sims.launch(READ_PHONE_STATE);
        Sim1Fragment sim1 = (Sim1Fragment) Sims.tab(activity, 0);
        assertEquals("320x50_as", bannerSize(sim1.adLayout));
        assertEquals("320x50_as", bannerSize(((DeviceFragment) Sims.tab(activity, 1)).adLayout));
        assertNotNull(UtilAds.INTERSTITIAL_AD);

        // Two tabs have sent a screen view so far.
        sim1.manageInterstitialAd();
        // Added to the two tab screen views this makes four, one short of five, so nothing is due
        // yet.
        sim1.manageInterstitialAd();
        assertFalse(UtilAds.mustBeDisplayed(activity));
        // This fifth screen view makes the interstitial due, and resetting sets the count back so
        // it is no longer due.
        sim1.manageInterstitialAd();
        assertTrue(UtilAds.mustBeDisplayed(activity));
        sim1.resetInterstitialAd();
        assertFalse(UtilAds.mustBeDisplayed(activity));

        assertTrue(UtilAds.isConnected(activity));
        // Clearing the shadow's active network simulates being offline.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(UtilAds.isConnected(activity));
    }

    @Test
    public void theSharedInterstitialKeepsNoDestroyedActivity() {
        UtilAds.INTERSTITIAL_AD = null;
        // Marks the app as already run so the first-run notice is not opened for this activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("localPreferences", Context.MODE_PRIVATE).edit().putBoolean(MainActivity.IS_FIRST_RUN, false).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        WeakReference<MainActivity> first = new WeakReference<>(controller.get());
        controller.pause().stop().destroy();
        controller = null;
        // The banners' pending ad requests time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // System.gc only requests a collection, so it is repeated up to twenty times until the
        // weak reference clears.
        for (int i = 0; i < 20 && first.get() != null; i++) {
            System.gc();
        }
        // The interstitial survives while the activity it was created with is collected, so the
        // static field holds no path to that activity.
        assertNotNull(UtilAds.INTERSTITIAL_AD);
        assertNull(first.get());
    }
}

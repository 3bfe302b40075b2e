/*
 * Test helpers around Robolectric's shadows: fill puts SIM values into the telephony and
 * subscription services and rows into the SIM phonebook provider, launch grants permissions and
 * starts MainActivity, and tab and shows look at what the activity built.
 */
package com.belrerio.simtoo;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerio.simtoo.activities.MainActivity;
import com.belrerio.simtoo.adapters.ViewPagerAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;

import icc.SimPhonebookProvider;

/**
 * Fills Robolectric's telephony with a SIM (two when slots is 2) and the SIM phonebook stand-in
 * with contacts, as a device would have them.
 */
public class Sims {
    public static final String ICCID1 = "8933150319000000011";
    public static final String ICCID2 = "8933150319000000022";

    /** Grants the permissions, then starts MainActivity and lets its main looper run. */
    public static MainActivity launch(String... permissions) {
        // Granted before the activity is created, so its first permission checks already see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Runs what is queued on the main looper, so posted work finishes before the test looks.
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    /** The fragment of the tab at position. */
    public static Fragment tab(MainActivity activity, int position) {
        // getItem returns the fragment added by addFrag, not a new one, and fails if the pager's
        // adapter is not a ViewPagerAdapter.
        return ((ViewPagerAdapter) ((ViewPager) activity.findViewById(R.id.container_viewpager)).getAdapter()).getItem(position);
    }

    /** Whether a shown TextView under view holds text. */
    public static boolean shows(View view, String text) {
        // Matches the whole text exactly, and only on views that are shown, meaning they and all
        // their ancestors are visible and attached.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Depth-first over children; the instanceof test ends the loop at once for views that are
        // not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    public static void fill(Context context, int slots, String... contacts) {
        ShadowTelephonyManager tm = shadowOf(context.getSystemService(TelephonyManager.class));
        // The TelephonyManager calls give the first SIM; the second exists only as a subscription.
        tm.setSimState(TelephonyManager.SIM_STATE_READY);
        tm.setSimSerialNumber(ICCID1);
        tm.setDeviceId("356938035643809");
        tm.setSubscriberId("208150123456789");
        tm.setSimOperatorName("Alpha Mobile");
        tm.setNetworkCountryIso("fr");
        tm.setNetworkOperatorName("Alpha");
        tm.setSimOperator("20815");
        tm.setLine1Number("+33611111111");
        tm.setVoiceMailAlphaTag("Messagerie");
        tm.setIsNetworkRoaming(true);
        tm.setDeviceSoftwareVersion("42");
        SubscriptionInfoBuilder sim1 = SubscriptionInfoBuilder.newBuilder().setId(1).setIccId(ICCID1);
        SubscriptionInfoBuilder sim2 = SubscriptionInfoBuilder.newBuilder().setId(2).setIccId(ICCID2).setDisplayName("Beta Telecom")
                .setCountryIso("de").setCarrierName("Beta").setMcc("262").setMnc("07").setNumber("+49172222222").setDataRoaming(SubscriptionManager.DATA_ROAMING_ENABLE);
        // slots above 1 gives two active subscriptions; 1, 0 or less gives the first alone.
        shadowOf(context.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(slots > 1
                ? new SubscriptionInfo[] {sim1.buildSubscriptionInfo(), sim2.buildSubscriptionInfo()}
                : new SubscriptionInfo[] {sim1.buildSubscriptionInfo()});
        Robolectric.setupContentProvider(SimPhonebookProvider.class, "icc");
        // contacts is read as name, number pairs: fill(context, 1, "A", "1", "B", "2") inserts two
        // rows, and an odd count throws on the last contacts[i + 1].
        for (int i = 0; i < contacts.length; i += 2) {
            ContentValues values = new ContentValues();
            values.put("name", contacts[i]);
            values.put("number", contacts[i + 1]);
            context.getContentResolver().insert(Uri.parse("content://icc/adn"), values);
        }
    }
}

/*
 * Counts screen views in private preferences: init sets the count to 0, incCounter adds one, and
 * mustBeDisplayed says the interstitial is due. INTERSTITIAL_AD is one static ad held for all
 * screens.
 */
package com.belrerio.simtoo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The interstitial shared by all tabs, and the count of screen views that decides when it shows.
 */
public class UtilAds {
    public static InterstitialAd INTERSTITIAL_AD;

    /* Screen views between two interstitials */
    private static final int NB_VIEWS_BETWEEN_INTERSTITIALS = 5;
    private static final String PREFS = "ads";
    private static final String COUNTER = "counter";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context, boolean reset) {
        // Without reset, an existing count is left, so it survives restarts.
        if (reset || !prefs(context).contains(COUNTER)) {
            prefs(context).edit().putInt(COUNTER, 0).commit();
        }
    }

    public static void incCounter(Context context) {
        prefs(context).edit().putInt(COUNTER, prefs(context).getInt(COUNTER, 0) + 1).commit();
    }

    public static boolean mustBeDisplayed(Context context) {
        // True from the fifth view on, and it stays true until init is called with reset.
        return prefs(context).getInt(COUNTER, 0) >= NB_VIEWS_BETWEEN_INTERSTITIALS;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // There is no active network info when no network is up, which counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}

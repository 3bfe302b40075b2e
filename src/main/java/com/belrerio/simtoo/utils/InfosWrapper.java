/*
 * Builds store intents from BuildConfig: rate opens this app's store page by its application id,
 * otherApps a search for the publisher string; isGoogle tells whether the build flavour is
 * forGoogle.
 */
package com.belrerio.simtoo.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belrerio.simtoo.BuildConfig;
import com.belrerio.simtoo.R;

/**
 * Store links of the forGoogle flavour.
 */
public class InfosWrapper {

    public static boolean isGoogle() {
        return "forGoogle".equals(BuildConfig.FLAVOR);
    }

    public static void rate(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
    }

    public static void otherApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + activity.getString(R.string.publisher))));
    }
}

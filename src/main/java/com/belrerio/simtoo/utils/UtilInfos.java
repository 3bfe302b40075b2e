/*
 * Opens the menu's outside targets from an Activity: an email to the contact address, a URL in a
 * viewer, and an About dialog with the version name.
 */
package com.belrerio.simtoo.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belrerio.simtoo.BuildConfig;
import com.belrerio.simtoo.R;

/**
 * Contact, links and About of the menu.
 */
public class UtilInfos {

    public static void contact(Activity activity) {
        // SENDTO with a mailto Uri leaves the choice to mail apps; the subject is the app name.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", activity.getString(R.string.contact_email), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(intent);
    }

    public static void launchUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void showAbout(Activity activity) {
        new MaterialDialog.Builder(activity)
                .title(R.string.app_name)
                .content(activity.getString(R.string.about_version, BuildConfig.VERSION_NAME))
                .positiveText(android.R.string.ok)
                .show();
    }
}

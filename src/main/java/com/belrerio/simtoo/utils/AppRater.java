/*
 * Counts app launches and the time since the first one in private preferences, and shows a
 * three-button rating dialog once both reach their thresholds. onStart must run on each launch to
 * update the counts; showRateDialogIfNeeded reads them and the stored refusal flag, which only a
 * button press sets.
 */
package com.belrerio.simtoo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belrerio.simtoo.R;

/**
 * Asks for a rating once the app has been launched often enough over enough days, until the user
 * rates it or declines.
 */
public class AppRater {
    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 5;

    private static final String PREFS = "apprater";
    private static final String DONT_SHOW_AGAIN = "dontshowagain";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String FIRST_LAUNCH = "date_firstlaunch";

    public static void onStart(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Each call adds one launch; the first call also stores its time, which later calls keep.
        editor.putLong(LAUNCH_COUNT, prefs.getLong(LAUNCH_COUNT, 0) + 1);
        if (!prefs.contains(FIRST_LAUNCH)) {
            editor.putLong(FIRST_LAUNCH, System.currentTimeMillis());
        }
        // commit writes synchronously, so the count is stored before showRateDialogIfNeeded reads
        // it.
        editor.commit();
    }

    public static void showRateDialogIfNeeded(final Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Any one condition skips the dialog: with a first launch at day 0, a fifth launch on day
        // 2 shows nothing, a sixth on day 3 shows it.
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false)
                || prefs.getLong(LAUNCH_COUNT, 0) < LAUNCHES_UNTIL_PROMPT
                || System.currentTimeMillis() < prefs.getLong(FIRST_LAUNCH, 0) + DAYS_UNTIL_PROMPT * DateUtils.DAY_IN_MILLIS) {
            return;
        }
        new MaterialDialog.Builder(activity)
                .title(R.string.rate_title)
                .content(R.string.rate_msg)
                .positiveText(R.string.action_rate)
                .neutralText(R.string.rate_later)
                .negativeText(R.string.rate_never)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        // Later leaves the prompt for a coming launch; Rate and No thanks end it.
                        if (dialogAction != DialogAction.NEUTRAL) {
                            // The flag is stored before the store page opens, so the dialog is not
                            // shown again after Rate either.
                            prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
                        }
                        if (dialogAction == DialogAction.POSITIVE) {
                            InfosWrapper.rate(activity);
                        }
                    }
                }).show();
    }
}

/*
 * Turns TelephonyManager SIM state codes into display strings and makes timestamped report file
 * names.
 */
package com.belrerio.simtoo.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.belrerio.simtoo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * The TelephonyManager SIM state as text.
     */
    public static String simState(Context context, int simState) {
        switch (simState) {
            case TelephonyManager.SIM_STATE_READY:
                return context.getString(R.string.ready);
            case TelephonyManager.SIM_STATE_ABSENT:
                return context.getString(R.string.absent);
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                return context.getString(R.string.pin_required);
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                return context.getString(R.string.puk_required);
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                return context.getString(R.string.network_locked);
            // Every other code, including SIM_STATE_NOT_READY and SIM_STATE_UNKNOWN, shows as
            // unknown.
            default:
                return context.getString(R.string.unknown);
        }
    }

    /**
     * A report file name from the date and time, to the millisecond.
     */
    public static String pdfExportName() {
        // Locale.US keeps the digits ASCII on any device language; a call at 14:05:09.007 ends in
        // _140509_007.pdf, and two calls in the same millisecond get the same name.
        return "SIMCardInfo_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".pdf";
    }
}

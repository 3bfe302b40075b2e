/*
 * Fills a device page with one "label : value" line per android.os.Build field and adds a banner
 * ad to its slot. onAttach keeps the context that the banner and getContext use; onCreateView
 * binds the views, writes the lines and builds the banner; onResume, onPause and onDestroy pass
 * the fragment's lifecycle on to the banner when one was made. The interstitial and screen-view
 * calls go to AdFragment.
 */
package com.belrerio.simtoo.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrerio.simtoo.R;
import com.belrerio.simtoo.activities.AdFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Shows the device's Build values above a banner ad: first the 16 of the report's device page, in
 * its order, then seven more.
 */
public class DeviceFragment extends AdFragment {
    /**
     * Set in onAttach, which runs before onCreateView, so it is ready for the AdView built there.
     */
    private Context context;
    @BindView(R.id.text1)
    public TextView t1;
    @BindView(R.id.text2)
    public TextView t2;
    @BindView(R.id.text3)
    public TextView t3;
    @BindView(R.id.text4)
    public TextView t4;
    @BindView(R.id.text5)
    public TextView t5;
    @BindView(R.id.text6)
    public TextView t6;
    @BindView(R.id.text7)
    public TextView t7;
    @BindView(R.id.text8)
    public TextView t8;
    @BindView(R.id.text9)
    public TextView t9;
    @BindView(R.id.text10)
    public TextView t10;
    @BindView(R.id.text11)
    public TextView t11;
    @BindView(R.id.text12)
    public TextView t12;
    @BindView(R.id.text13)
    public TextView t13;
    @BindView(R.id.text14)
    public TextView t14;
    @BindView(R.id.text15)
    public TextView t15;
    @BindView(R.id.text16)
    public TextView t16;
    @BindView(R.id.text17)
    public TextView t17;
    @BindView(R.id.text18)
    public TextView t18;
    @BindView(R.id.text19)
    public TextView t19;
    @BindView(R.id.text20)
    public TextView t20;
    @BindView(R.id.text21)
    public TextView t21;
    @BindView(R.id.text22)
    public TextView t22;
    @BindView(R.id.text23)
    public TextView t23;
    @BindView(R.id.adView)
    public RelativeLayout adLayout;

    /**
     * Stays null when the layout has no visible ad slot; every lifecycle method checks for that.
     */
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.device, container, false);
        // Binding must come before the setText calls below, since it is what fills t1 to t23 and
        // adLayout.
        ButterKnife.bind(this, v);
        // Each line is the label string, a spaced colon, then the value; a null Build field prints
        // as null.
        t1.setText(getString(R.string.board) + " : " + Build.BOARD);
        t2.setText(getString(R.string.bootloader) + " : " + Build.BOOTLOADER);
        t3.setText(getString(R.string.brand) + " : " + Build.BRAND);
        t4.setText(getString(R.string.cpu_ab1) + " : " + Build.CPU_ABI);
        t5.setText(getString(R.string.cpu_ab2) + " : " + Build.CPU_ABI2);
        t6.setText(getString(R.string.device) + " : " + Build.DEVICE);
        t7.setText(getString(R.string.display) + " : " + Build.DISPLAY);
        t8.setText(getString(R.string.hardware) + " : " + Build.HARDWARE);
        t9.setText(getString(R.string.host) + " : " + Build.HOST);
        t10.setText(getString(R.string.id) + " : " + Build.ID);
        t11.setText(getString(R.string.manufacturer) + " : " + Build.MANUFACTURER);
        t12.setText(getString(R.string.model) + " : " + Build.MODEL);
        t13.setText(getString(R.string.product) + " : " + Build.PRODUCT);
        t14.setText(getString(R.string.serial) + " : " + Build.SERIAL);
        t15.setText(getString(R.string.release) + " : " + Build.VERSION.RELEASE);
        // SDK_INT is an int, so concatenation writes its decimal digits, for instance 28 as "28".
        t16.setText(getString(R.string.sdkint) + " : " + Build.VERSION.SDK_INT);
        t17.setText(getString(R.string.fingerprint) + " : " + Build.FINGERPRINT);
        t18.setText(getString(R.string.tags) + " : " + Build.TAGS);
        // TIME is a long count of milliseconds, shown as raw digits, not as a date.
        t19.setText(getString(R.string.time) + " : " + Build.TIME);
        t20.setText(getString(R.string.type) + " : " + Build.TYPE);
        t21.setText(getString(R.string.user) + " : " + Build.USER);
        t22.setText(getString(R.string.codename) + " : " + Build.VERSION.CODENAME);
        t23.setText(getString(R.string.incremental) + " : " + Build.VERSION.INCREMENTAL);

        // Called on every onCreateView, before the banner is built.
        configureInterstitialAd();

        // The banner is built only when the layout has the slot and does not hide it with GONE; an
        // INVISIBLE slot still gets one.
        if (adLayout != null && adLayout.getVisibility() != View.GONE) {
            adView = new AdView(context);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            // SMART_BANNER sizes the ad to the screen width.
            adView.setAdSize(AdSize.SMART_BANNER);
            adLayout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner resumes with the fragment; then the interstitial and screen-view steps run on
        // each resume, not just the first.
        if (adView != null) {
            adView.resume();
        }
        manageInterstitialAd();
        sendScreenView(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Context getContext() {
        // Returns the context saved by onAttach rather than asking the host.
        return context;
    }

    @Override
    public String getScreenName() {
        return "Device";
    }
}

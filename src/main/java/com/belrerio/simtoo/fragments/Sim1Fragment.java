/*
 * Shows details of the default SIM and the phone, read from TelephonyManager, alongside a banner
 * ad and an interstitial ad. onAttach stores the context first, so onCreateView can use it to
 * format the SIM state and build the AdView. onCreateView binds the views, fills every field once
 * and sets up the ads. The pause, resume and destroy callbacks forward to the banner when one was
 * created.
 */
package com.belrerio.simtoo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrerio.simtoo.R;
import com.belrerio.simtoo.activities.AdFragment;
import com.belrerio.simtoo.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Sim1Fragment extends AdFragment {
    /**
     * Set in onAttach and returned by getContext, so it is null before the fragment is attached.
     */
    private Context context;
    @BindView(R.id.simstate_value)
    public TextView simState;
    @BindView(R.id.iccid_value)
    public TextView iccid;
    @BindView(R.id.imei_value)
    public TextView imei;
    @BindView(R.id.imsi_value)
    public TextView imsi;
    @BindView(R.id.spn_value)
    public TextView spn;
    @BindView(R.id.mcc_value)
    public TextView mcc;
    @BindView(R.id.mobile_network_operator_value)
    public TextView mobileNetworkOperator;
    @BindView(R.id.mcc_mnc_value)
    public TextView mccMnc;
    @BindView(R.id.msisdn_value)
    public TextView msisdn;
    @BindView(R.id.voicemail_value)
    public TextView voicemail;
    @BindView(R.id.roaming_value)
    public TextView roaming;
    @BindView(R.id.device_version_value)
    public TextView deviceVersion;
    @BindView(R.id.adView)
    public RelativeLayout adLayout;

    /**
     * Stays null when the ad container is missing or GONE, which is why each lifecycle callback
     * checks it.
     */
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sim1, container, false);
        ButterKnife.bind(this, v);
        // Several of these getters need the phone-state permission; the values are read once here
        // and onResume does not refresh them.
        final TelephonyManager tm = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        simState.setText(Utils.simState(context, tm.getSimState()));
        iccid.setText(tm.getSimSerialNumber());
        imei.setText(tm.getDeviceId());
        imsi.setText(tm.getSubscriberId());
        spn.setText(tm.getSimOperatorName());
        mcc.setText(tm.getNetworkCountryIso());
        mobileNetworkOperator.setText(tm.getNetworkOperatorName());
        mccMnc.setText(tm.getSimOperator());
        String number = tm.getLine1Number();
        // A null or whitespace-only number, e.g. "  ", is replaced by the not-available string.
        if (number == null || "".equals(number.trim())) {
            number = getString(R.string.not_available);
        }
        msisdn.setText(number);
        // Shows the boolean as "true" or "false".
        roaming.setText(String.valueOf(tm.isNetworkRoaming()));
        voicemail.setText(tm.getVoiceMailAlphaTag());
        deviceVersion.setText(tm.getDeviceSoftwareVersion());

        // Runs in onCreateView, which the fragment lifecycle calls before onResume and its
        // manageInterstitialAd call.
        configureInterstitialAd();

        // The banner is only built when the layout shows the container, so a layout that hides it
        // with GONE makes no ad request.
        if (adLayout != null && adLayout.getVisibility() != View.GONE) {
            adView = new AdView(context);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adView.setAdSize(AdSize.SMART_BANNER);
            adLayout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        manageInterstitialAd();
        // getScreenName's "Sim1" is the label this fragment reports.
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
        return context;
    }

    @Override
    public String getScreenName() {
        return "Sim1";
    }
}

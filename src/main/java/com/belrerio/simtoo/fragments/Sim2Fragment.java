/*
 * Shows details of a second active SIM, found through SubscriptionManager, alongside the same
 * banner and interstitial ads as the first-SIM screen. onCreateView reads the default SIM's ICCID
 * from TelephonyManager and fills the views from any active subscription whose ICCID differs.
 * Below Lollipop MR1 the SIM fields keep their layout values. onAttach stores the context used for
 * the AdView, and the lifecycle callbacks forward pause, resume and destroy to the banner.
 */
package com.belrerio.simtoo.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class Sim2Fragment extends AdFragment {
    /**
     * Set in onAttach, which runs before onCreateView, so the AdView built there gets a non-null
     * context.
     */
    private Context context;
    @BindView(R.id.simstate_value)
    public TextView simState;
    @BindView(R.id.iccid_value)
    public TextView iccid;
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
    @BindView(R.id.roaming_value)
    public TextView roaming;
    @BindView(R.id.adView)
    public RelativeLayout adLayout;

    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sim1, container, false);
        ButterKnife.bind(this, v);
        final TelephonyManager tm = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);

        // SubscriptionManager and SubscriptionInfo exist from API 22, so older devices skip the
        // whole block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            final String iccId1 = tm.getSimSerialNumber();
            SubscriptionManager subscriptionManager = SubscriptionManager.from(getActivity());

            int nbSim = subscriptionManager.getActiveSubscriptionInfoCountMax();
            int nbActiveSim = subscriptionManager.getActiveSubscriptionInfoCount();

            // Ready only on a multi-slot device with every slot active: 2 slots and 2 active
            // subscriptions give ready, 2 slots and 1 active give absent, and a single-slot device
            // always shows absent.
            simState.setText(nbSim > 1 && nbSim == nbActiveSim ? R.string.ready : R.string.absent);

            final List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
            if (subscriptionInfoList != null) {
                // The second SIM is the active subscription whose ICCID differs from the default SIM's
                for (SubscriptionInfo subscriptionInfo : subscriptionInfoList) {
                    // A null default ICCID matches nothing, so no field is filled; if several
                    // subscriptions differ, the last one in the list wins because each overwrites
                    // the views.
                    if (iccId1 != null && !iccId1.equals(subscriptionInfo.getIccId())) {
                        iccid.setText(subscriptionInfo.getIccId());
                        spn.setText(subscriptionInfo.getDisplayName());
                        mcc.setText(subscriptionInfo.getCountryIso());
                        mobileNetworkOperator.setText(subscriptionInfo.getCarrierName());
                        // Any value other than DATA_ROAMING_ENABLE is shown as "false".
                        roaming.setText(subscriptionInfo.getDataRoaming() == SubscriptionManager.DATA_ROAMING_ENABLE ? "true" : "false");
                        // Joins the two integers as text, e.g. 208 and 10 give "20810"; the empty
                        // string forces string concatenation instead of numeric addition.
                        mccMnc.setText(subscriptionInfo.getMcc() + "" + subscriptionInfo.getMnc());
                        String number = subscriptionInfo.getNumber();
                        // Null or blank numbers fall back to the not-available string, as on the
                        // first-SIM screen.
                        if (number == null || "".equals(number.trim())) {
                            number = getString(R.string.not_available);
                        }
                        msisdn.setText(number);
                    }
                }
            }
        }

        configureInterstitialAd();

        // The banner is only built when the container is present and not GONE; otherwise adView
        // stays null and the lifecycle callbacks skip it.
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
        return "Sim2";
    }
}

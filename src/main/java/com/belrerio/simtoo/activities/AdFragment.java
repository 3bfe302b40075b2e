/*
 * Shows one interstitial ad held in the static UtilAds.INTERSTITIAL_AD, so every fragment that
 * extends this class uses the same ad, and reports screen views to the app's analytics tracker. A
 * subclass calls configureInterstitialAd first, which stores a new ad only if none is stored yet
 * and starts loading it. manageInterstitialAd then counts an event through UtilAds and shows the
 * ad once it is loaded, the caller allows it, UtilAds says it is due and the device is connected,
 * then starts the next load. Subclasses supply the screen name and the context.
 */
package com.belrerio.simtoo.activities;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.belrerio.simtoo.utils.SIMCardInfoApplication;
import com.belrerio.simtoo.utils.UtilAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public abstract class AdFragment extends Fragment {

	/* Interstitial Ad */
	private void setInterstitialAd(InterstitialAd ad) {
		// Only the first ad created is kept; ads built later by other fragments are dropped and
		// the stored one is reused.
		if (UtilAds.INTERSTITIAL_AD == null) {
			UtilAds.INTERSTITIAL_AD = ad;
		}

		// Loading starts here only when the stored ad is not ready yet, so a fragment that is set
		// up again does not request a second load.
		if (!UtilAds.INTERSTITIAL_AD.isLoaded()) {
			loadInterstitialAd();
		}
	}

	private InterstitialAd getInterstitialAd() {
		return UtilAds.INTERSTITIAL_AD;
	}

	/**
	 * Relies on configureInterstitialAd having stored an ad in UtilAds.INTERSTITIAL_AD.
	 */
	protected void loadInterstitialAd() {
		Context context = getContext();
		if (context != null) {
			getInterstitialAd().loadAd(new AdRequest.Builder().build());
		}
	}

	protected void configureInterstitialAd() {
		Context context = getContext();
		if (context != null) {
			UtilAds.init(getContext(), false);
			InterstitialAd interstitialAd = new InterstitialAd(context.getApplicationContext());
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			setInterstitialAd(interstitialAd);
		}
	}

	protected void resetAndLoadInterstitialAd() {
		resetInterstitialAd();
		loadInterstitialAd();
	}

	protected void resetInterstitialAd() {
		UtilAds.init(getContext(), true);
	}

	protected void manageInterstitialAd() {
		manageInterstitialAd(true);
	}

	/**
	 * The counter goes up on every call, even when show is false, so calls that never show an ad
	 * still count toward UtilAds.mustBeDisplayed.
	 */
	protected void manageInterstitialAd(boolean show) {
		Context context = getContext();
		if (context != null) {
			UtilAds.incCounter(context);
			InterstitialAd interstitialAd = getInterstitialAd();
			if (UtilAds.mustBeDisplayed(context) && show && UtilAds.isConnected(context)) {
				if (interstitialAd != null) {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
						// An ad that has been shown cannot be shown again, so the next load starts
						// right away.
						resetAndLoadInterstitialAd();
					} else {
						loadInterstitialAd();
					}
				}
			}
			// Keeps a load going even when no ad was due this time, so one is ready for the next
			// call.
			if (interstitialAd != null && !interstitialAd.isLoaded()) {
				loadInterstitialAd();
			}
		}
	}

	public abstract String getScreenName();

	/**
	 * Declared abstract so every subclass must supply the context that the ad and counter calls
	 * use.
	 */
	@Override
	public abstract Context getContext();

	protected void sendScreenView(Activity context) {
		Tracker tracker = ((SIMCardInfoApplication) context.getApplication()).getTracker(SIMCardInfoApplication.TrackerName.APP_TRACKER);
		tracker.setScreenName(getScreenName());
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}
}

/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app
 * calls. No ad network is reachable, so no ad is ever loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	/** Never true: no ad can be loaded. */
	public boolean isLoaded() {
		return false;
	}

	/** Shows nothing while no ad is loaded. */
	public void show() {
	}

	/** The listener is never called: no ad opens or closes. */
	public void setAdListener(AdListener listener) {
	}
}

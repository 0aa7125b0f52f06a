// Stand-in for the AdMob SDK (the ad service can't be reached here): loadAd makes the ad ready at
// once; show presents it and, the player having closed it, dismisses it.
package com.google.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd implements Ad {
	private final String adUnitId;
	private AdListener listener;
	private boolean ready;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		ready = true;
		Log.i("InterstitialAd", "loaded for " + adUnitId);
		// Fires onReceiveAd before loadAd returns; the SDK answers later and may fail.
		if (listener != null)
			listener.onReceiveAd(this);
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		if (!ready)
			return;
		ready = false;
		Log.i("InterstitialAd", "shown");
		if (listener != null) {
			listener.onPresentScreen(this);
			listener.onDismissScreen(this);
		}
	}
}

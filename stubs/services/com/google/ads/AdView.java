// Stand-in for the AdMob SDK (the ad service can't be reached here): a banner that logs what it
// is asked to do and shows nothing.
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

/**
 * Has no setAdListener, so no ad events ever fire.
 */
public class AdView extends RelativeLayout implements Ad {
	private final String adUnitId;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "banner loaded for " + adUnitId);
	}

	public void destroy() {
		Log.i("AdView", "banner destroyed");
	}
}

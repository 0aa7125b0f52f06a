// Stand-in for Flurry analytics (its service can't be reached here): logs what it is given.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Each call only logs; nothing reaches Flurry.
 */
public class FlurryAgent {
	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "session started");
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "session ended");
	}

	public static void onPageView() {
		Log.i("FlurryAgent", "page view");
	}

	public static void logEvent(String eventId) {
		Log.i("FlurryAgent", "event " + eventId);
	}
}

// Stand-in for BugSense crash reports (its service can't be reached here): logs what it is given.
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public class BugSenseHandler {
	public static void sendExceptionMessage(String key, String value, Exception e) {
		// Logs only; BugSense itself would send the report.
		Log.e("BugSenseHandler", key + ": " + value, e);
	}

	public static void closeSession(Context context) {
		Log.i("BugSenseHandler", "session closed");
	}
}

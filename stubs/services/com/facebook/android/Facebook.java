// Stand-in for the legacy Facebook SDK (its sign-in and Graph services can't be reached here):
// authorize signs in at once with a new token, and dialog and request log what they post.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

public class Facebook {
	/** A session lasts this long after sign-in. */
	static final long SESSION_MILLIS = 60L * 24 * 60 * 60 * 1000;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public interface ServiceListener {
	}

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	/** A token with an expiry of 0 never expires. */
	public boolean isSessionValid() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		// Each sign-in makes a fresh token from the app id and the clock.
		accessToken = appId + "-" + System.nanoTime();
		accessExpires = System.currentTimeMillis() + SESSION_MILLIS;
		Log.i("Facebook", "signed in with " + permissions.length + " permissions");
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		// Here and in dialog, listeners hear only onComplete, never onCancel or an error.
		listener.onComplete(values);
	}

	/** Sign-in answers at once, so no activity result is ever pending. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/** No token service to ask, so a token is never extended. */
	public boolean extendAccessTokenIfNeeded(Context context, ServiceListener listener) {
		return false;
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		Log.i("Facebook", "dialog " + action + " " + parameters.getString("link"));
		Bundle values = new Bundle();
		values.putString("post_id", appId + "_" + System.nanoTime());
		listener.onComplete(values);
	}

	public String request(String graphPath, Bundle parameters, String httpMethod)
			throws IOException {
		Log.i("Facebook", httpMethod + " " + graphPath + " " + parameters.getString("message"));
		// Never throws or touches the network; any path or method gets a made-up id.
		return "{\"id\":\"" + appId + "_" + System.nanoTime() + "\"}";
	}
}

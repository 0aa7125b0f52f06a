/*
 * Tells the player how the Facebook feed dialog ended, with a long toast. Completion shows the
 * success text, and both a Facebook error and a dialog error show the same failure text. A cancel
 * shows nothing.
 */
package com.mellalin.saveballs.crazygame;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

/**
 * Tells the player how the Facebook feed dialog ended.
 */
public class PostDialogListener implements DialogListener {
	/**
	 * The context every toast is created in.
	 */
	private Context context;

	public PostDialogListener(Context context) {
		this.context = context;
	}

	@Override
	public void onComplete(Bundle values) {
		Toast.makeText(context, MainActivity.FACEBOOK_UPDATE_SUCCESS, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFacebookError(FacebookError e) {
		Toast.makeText(context, MainActivity.FACEBOOK_UPDATE_FAILURE, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onError(DialogError e) {
		Toast.makeText(context, MainActivity.FACEBOOK_UPDATE_FAILURE, Toast.LENGTH_LONG).show();
	}

	/**
	 * Left empty, so backing out of the dialog gives the player no message.
	 */
	@Override
	public void onCancel() {
	}
}

/*
 * Hosts the libGDX game view inside an Android activity, with an AdMob banner and interstitial on
 * top and Facebook sharing and score posting beside it. onCreate builds a RelativeLayout with the
 * game view underneath and a bottom-left container holding the banner. It passes handler,
 * handlerFB and handlerScoreFB to ActionResolverAndroid; their handleMessage methods show the
 * interstitial, open the feed dialog, or post a score. Two Facebook objects keep separate
 * sessions: fb for the feed dialog and facebook for direct wall posts. Both store their token in
 * the same activity preferences under "access_token" and "access_expires".
 */
package com.mellalin.saveballs.crazygame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.bugsense.trace.BugSenseHandler;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.flurry.android.FlurryAgent;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.io.IOException;

public class MainActivity extends AndroidApplication implements AdListener {

	/**
	 * Toast texts; FACEBOOK_UPDATE_MSG holds whichever one mUpdateFacebookNotification will show
	 * next, and is assigned just before each post of that Runnable.
	 */
	static String FACEBOOK_SIGNIN_FAILED = "Facebook sign-in failed",
	FACEBOOK_UPDATE_FAILURE = "Posting to Facebook failed",
	FACEBOOK_UPDATE_SUCCESS = "Posted to Facebook",FACEBOOK_UPDATE_MSG;

	static Activity act;
	/**
	 * Message codes for msg.what: handler and handlerFB act only on SHOW_ADS, while
	 * handlerAddRight uses both codes to choose a banner position.
	 */
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;

	/**
	 * Requested only by login(); ShowFacebook authorizes fb with an empty permission array.
	 */
	private static final String FACEBOOK_PERMISSION = "publish_stream";
	/**
	 * Session used by login and postMessageOnWall, and filled from preferences each time login
	 * runs.
	 */
	static Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	/**
	 * Session used by ShowFacebook, restored in onCreate and extended in onResume.
	 */
	static Facebook fb = new Facebook("YOUR_FACEBOOK_APP_ID"); 
	/**
	 * Set in onCreate before the token restore reads it.
	 */
	private static SharedPreferences mPrefs;
	/**
	 * Created in onCreate, acquired in onResume and released in onPause, so the two calls must
	 * stay paired.
	 */
	private static PowerManager.WakeLock wl;
	private static final String FB_APP_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * Assigned only inside login(), so it stays null until login has run; onDestroy relies on that
	 * null check.
	 */
	private static SharedPreferences preferences;
	/**
	 * _myreladd is the container that holds adView; handlerAddRight moves the banner by replacing
	 * this container's layout params.
	 */
	private RelativeLayout _myRelativeLayout,_myreladd;
	static Context cont;
	static View  gameView ;
	static Handler fHandler;
	static RelativeLayout rlLayout;
	/**
	 * adParams is overwritten by onCreate and again by each handlerAddRight message.
	 */
	static LayoutParams adParams, adParamsNew;
	DisplayMetrics displayMet;
	View heyzapView;
	public static ServiceConnection mServiceConn;

	public Handler handlerInAppBilling = new Handler() {
		public void handleMessage(Message msg) {

		}
	};

	public Handler queryPurchase = new Handler() {
		public void handleMessage(Message msg) {

		}
	};

	protected Handler feedbackHandler = new Handler() {
		public void handleMessage(Message msg) {

		}
	};

	protected Handler handlerMobileCore= new Handler() {
		public void handleMessage(Message msg) {

		}
	}; 

	protected Handler versionHandler= new Handler() {
		public void handleMessage(Message msg) {

		}
	};

	/**
	 * Runs on the thread that built the activity; on SHOW_ADS the interstitial is shown only if a
	 * load has finished, otherwise the request is dropped without a retry.
	 */
	protected Handler handler = new Handler() {	
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_ADS:

				if(interstitial.isReady())
					interstitial.show();    
				break;

			default:
				break;
			}
		}
	};



	/**
	 * On SHOW_ADS opens the feed dialog through ShowFacebook; other codes are ignored.
	 */
	protected Handler handlerFB = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {


			case SHOW_ADS:
				ShowFacebook();
				break;

			default:
				break;
			}
		};
	};

	protected Handler  handlerScoreFB = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			postMessageInThread(" I made the "+msg.what+"  !! hurray");

		};
	};

	/**
	 * The container is emptied first so adView is never added to it twice. HIDE_ADS docks the
	 * banner bottom-right and SHOW_ADS docks it bottom-centre.
	 */
	protected Handler  handlerAddRight = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			_myreladd.removeAllViews();
			// Any code other than HIDE_ADS or SHOW_ADS leaves the container empty, since
			// removeAllViews has already run.
			switch (msg.what) {



			case HIDE_ADS:
				adParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);   
				adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// Setting params on the container replaces the bottom-left rules it was given in
				// onCreate.
				_myreladd.setLayoutParams(adParams);  
				_myreladd.addView(adView);
				break;           

			case SHOW_ADS:
				adParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 	
				adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				_myreladd.setLayoutParams(adParams);
				_myreladd.addView(adView);
				break;	

			}
		}
	};

	/**
	 * Unlike handlerScoreFB, calls postMessageOnWall directly on this handler's thread instead of
	 * through postMessageInThread.
	 */
	protected Handler  handlerAddLeft = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			postMessageOnWall(" I made the "+msg+"  !! hurray");

		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mPrefs = getPreferences(MODE_PRIVATE);
		displayMet = new DisplayMetrics();  
		adRequest = new AdRequest();

		// A null token or a zero expiry leaves fb untouched, so a missing record means fb starts
		// without a session.
		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);
		if(access_token != null) {
			fb.setAccessToken(access_token);
		}
		if(expires != 0) {
			fb.setAccessExpires(expires);
		}

		// requestWindowFeature must be called before any setContentView, which is why it precedes
		// the first one below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindowManager().getDefaultDisplay().getMetrics(displayMet);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);


		// This layout is shown only until setContentView(rlLayout) replaces it at the end of
		// onCreate.
		setContentView(R.layout.main);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		act = this;
		cfg.useAccelerometer = true;
		cfg.useCompass = false;
		rlLayout = new RelativeLayout(this);
		cont = getApplicationContext();
		// The Resolver constructor stores the ActionResolverAndroid in the static
		// Resolver.myActionResolver, which MainMenu reads when sharing.
		gameView = initializeForView(new Resolver(new ActionResolverAndroid(this, handler, handlerFB, handlerScoreFB)), cfg);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen fully bright; the lock is only created here, and
		// onResume acquires it.
		wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"DoNotDimScreen");


		// Added first so it sits beneath the ad container, because RelativeLayout draws its
		// children in the order they were added.
		rlLayout.addView(gameView);

		// The banner starts at the bottom-left; handlerAddRight can later move it right or centre.
		adParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		_myreladd = new RelativeLayout(this);
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		_myreladd.addView(adView);
		rlLayout.addView(_myreladd, adParams);
		// The shared adRequest is reused by onDismissScreen to reload the interstitial.
		adView.loadAd(adRequest);


		// The interstitial starts loading at once so that handler's isReady check can pass later;
		// the listener routes its events to the callbacks at the end of this class.
		interstitial = new InterstitialAd(this, "YOUR_ADMOB_PUBLISHER_ID");
		interstitial.loadAd(new AdRequest());

		interstitial.setAdListener(this);

		setContentView(rlLayout);


	}

	protected void onResume() {
		super.onResume();		
		// Paired with wl.release() in onPause; only fb, not facebook, has its token extended here.
		wl.acquire();
		fb.extendAccessTokenIfNeeded(this, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		wl.release();      

	}
	@Override
	protected void onStart()
	{
		// Flurry's session is opened in onStart and closed in onStop, bracketing the visible
		// lifetime.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		super.onStart();
	}
	@Override
	protected void onStop()
	{
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

	/**
	 * With no valid fb session, it authorizes first and opens the feed dialog only in onComplete
	 * after saving the token; an error or cancel shows nothing. With a valid session it opens the
	 * same feed dialog directly. In both cases the result goes to PostDialogListener.
	 */
	public void ShowFacebook(){

		if (!fb.isSessionValid()) {
			fb.authorize(this,new String[] {}, new DialogListener() {

				@Override
				public void onComplete(Bundle values) {


					// Saving the token here lets onCreate restore the fb session on the next
					// launch.
					Editor editor = mPrefs.edit();
					editor.putString("access_token", fb.getAccessToken());
					editor.putLong("access_expires", fb.getAccessExpires());
					editor.commit();

					Bundle params = new Bundle();
					params.putString("to", "");
					params.putString("link", "https://play.google.com/store/apps/details?id=com.mellalin.saveballs.crazygame");
					params.putString("picture", "http://media.example/ourforum/images/stick1.png");
					fb.dialog(MainActivity.this, "feed", params, new PostDialogListener(getApplicationContext()));	
				}

				@Override
				public void onFacebookError(FacebookError e) {

				}

				@Override
				public void onError(DialogError e) {

				}

				@Override
				public void onCancel() {

				}
			});
		}else {
			Bundle params = new Bundle();
			params.putString("to", "");
			params.putString("link", "https://play.google.com/store/apps/details?id=com.mellalin.saveballs.crazygame");
			params.putString("picture", "http://media.example/ourforum/images/stick1.png");
			fb.dialog(this, "feed", params, new PostDialogListener(getApplicationContext()));
		}

	}


	/**
	 * Copies any saved token into facebook, then authorizes with publish_stream if the session is
	 * still invalid. After success it posts msg unless msg is the empty string, so login("") only
	 * signs in. With an already valid session it posts at once. Sign-in errors show the failure
	 * toast through handlerScoreFB, and cancel is silent.
	 */
	public void login(final String msg) {

		preferences = getPreferences(MODE_PRIVATE);
		String access_token = preferences.getString("access_token", null);
		long expires = preferences.getLong("access_expires", 0);

		if(access_token != null) {
			facebook.setAccessToken(access_token);
		}

		if(expires != 0) {
			facebook.setAccessExpires(expires);
		}

		if(!facebook.isSessionValid()) {
			facebook.authorize(this,new String[] { FACEBOOK_PERMISSION },         						
					new DialogListener() {

				@Override
				public void onCancel() {
				}

				@Override
				public void onComplete(Bundle values) {
					// Store the new access token and its expiry
					Editor editor = preferences.edit();
					editor.putString("access_token", facebook.getAccessToken());
					editor.putLong("access_expires",facebook.getAccessExpires());
					editor.commit();


					if(!"".equals(msg)){
						postMessageOnWall(msg);
					} 

				}

				@Override
				public void onError(DialogError error) {

					// The toast is posted as a Runnable to handlerScoreFB rather than shown here,
					// so it runs on that handler's thread.
					FACEBOOK_UPDATE_MSG = FACEBOOK_SIGNIN_FAILED;
					handlerScoreFB.post(mUpdateFacebookNotification);


				}

				@Override
				public void onFacebookError(FacebookError fberror) {

					FACEBOOK_UPDATE_MSG = FACEBOOK_SIGNIN_FAILED;
					handlerScoreFB.post(mUpdateFacebookNotification);


				}

			});

		} else if(!"".equals(msg)){
			postMessageOnWall(msg);
		}
	}

	/**
	 * Reads FACEBOOK_UPDATE_MSG when it runs, not when posted, so the toast shows the latest
	 * assignment at that moment.
	 */
	final Runnable mUpdateFacebookNotification = new Runnable() {
		public void run() {
			Toast.makeText(getBaseContext(),FACEBOOK_UPDATE_MSG, Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Moves postMessageOnWall, including its blocking facebook.request call, off the caller's
	 * thread; exceptions escaping it are printed and the thread ends.
	 */
	private void postMessageInThread(final String msg) {

		Thread t = new Thread() {
			public void run() {
				try {
					postMessageOnWall(msg);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		t.start();
	}

	/**
	 * With a valid facebook session it makes a blocking POST to me/feed and then toasts success;
	 * an IOException toasts failure. Without a session it calls login(msg), which calls back here
	 * once authorization completes.
	 */
	public void postMessageOnWall(String msg) {

		if (facebook.isSessionValid()) {    
			Bundle parameters = new Bundle();
			parameters.putString("message", msg);
			parameters.putString("picture", "http://media.example/ourforum/images/stick1.png");
			parameters.putString("link", " https://play.google.com/store/apps/details?id=com.mellalin.saveballs.crazygame");    
			try {
				// Only an IOException leads to the failure toast; the returned response string is
				// not examined.
				facebook.request("me/feed", parameters,"POST");

				FACEBOOK_UPDATE_MSG = FACEBOOK_UPDATE_SUCCESS;
				handlerScoreFB.post(mUpdateFacebookNotification);

			} catch (IOException e) {

				FACEBOOK_UPDATE_MSG = FACEBOOK_UPDATE_FAILURE;
				handlerScoreFB.post(mUpdateFacebookNotification);

			}
		} else { 	

			login(msg);
		}
	}

	/**
	 * Clears the saved token only when login has run (preferences non-null). Because mPrefs points
	 * to the same preference file, fb's saved token is cleared too, and the next onCreate starts
	 * both sessions signed out.
	 */
	public void onDestroy() {
		super.onDestroy();

		if(preferences != null) {
			Editor editor = preferences.edit();
			editor.putString("access_token", null);
			editor.putLong("access_expires", 0);
			editor.commit();
		}
		// Ends the BugSense session and destroys the banner if onCreate created it.
		BugSenseHandler.closeSession(this);
		if (adView != null) 
			adView.destroy();



	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the login result back to both sessions, so the authorize listener of the one
		// that signed in fires.
		fb.authorizeCallback(requestCode, resultCode, data);
		facebook.authorizeCallback(requestCode, resultCode, data);
	}


	/**
	 * All three are assigned in onCreate and used by the handlers, so ad messages must not arrive
	 * before onCreate has finished.
	 */
	InterstitialAd interstitial;
	AdRequest adRequest;
	AdView adView;


	@Override
	public void onBackPressed() {
		// The system back action is consumed here; the game screens read BACK through Gdx.input
		// instead (MainMenu exits, chooseBall returns to the menu).
		return;
	}


	@Override
	public void onDismissScreen(Ad arg0) {
		// Reloads after each close so a later SHOW_ADS can find a ready ad; this reuses the
		// banner's adRequest.
		interstitial.loadAd(adRequest);

	}

	/**
	 * No action is taken on these ad events.
	 */
	@Override
	public void onFailedToReceiveAd(Ad arg0, ErrorCode arg1) {

	}

	@Override
	public void onLeaveApplication(Ad arg0) {

	}

	@Override
	public void onPresentScreen(Ad arg0) {

	}

	@Override
	public void onReceiveAd(Ad arg0) {

	}







}

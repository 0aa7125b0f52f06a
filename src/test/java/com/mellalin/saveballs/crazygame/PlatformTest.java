/*
 * Calls ActionResolverAndroid and MainActivity's Facebook code directly and checks what they do on
 * the phone. It reads log lines, toasts, started intents, saved preferences, layout rules of the
 * banner's wrapper, and messages left on the activity's handlers.
 */
package com.mellalin.saveballs.crazygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** What MainActivity and ActionResolverAndroid do for the game on the phone. */
public class PlatformTest extends OnDevice {

	@Test
	public void showAdsShowsTheInterstitialWhichReloadsAndTheBannerDocksRightOrCentre() {
		Resolver.myActionResolver.showAds(true);
		device.frame();
		assertEquals(1, logged("InterstitialAd", "shown"));
		// Two loaded lines, one from start and one after showing, mean the interstitial reloads
		// itself.
		assertEquals(2, logged("InterstitialAd", "loaded"));
		assertEquals(1, logged("AdView", "banner loaded"));

		// The banner sits in a wrapper inside rlLayout. adjustAddsRight(false) docks that wrapper
		// right and true centres it, and the same wrapper is kept.
		View banner = (View) device.activity.adView.getParent();
		assertSame(MainActivity.rlLayout, banner.getParent());
		Resolver.myActionResolver.adjustAddsRight(false);
		device.frame();
		// A rule is set when its slot is non-zero, as RelativeLayout stores TRUE as -1.
		assertNotEquals(0, rules(banner)[RelativeLayout.ALIGN_PARENT_RIGHT]);
		Resolver.myActionResolver.adjustAddsRight(true);
		device.frame();
		assertNotEquals(0, rules(banner)[RelativeLayout.CENTER_HORIZONTAL]);
		assertSame(banner, device.activity.adView.getParent());
	}

	@Test
	public void aWallPostSignsInSavesTheTokenForTheNextLoginAndDestroyClearsIt() {
		MainActivity activity = device.activity;
		// With no token, the post must sign in first and then save the new token.
		MainActivity.facebook.setAccessToken(null);
		activity.postMessageOnWall("hello");
		device.frame();
		assertEquals(1, logged("Facebook", "POST me/feed hello"));
		assertEquals("Posted to Facebook", ShadowToast.getTextOfLatestToast());
		SharedPreferences saved = activity.getPreferences(0);
		String token = saved.getString("access_token", null);
		assertEquals(MainActivity.facebook.getAccessToken(), token);

		MainActivity.facebook.setAccessToken(null);
		// With an empty string, login is expected to take the token the post saved and log one
		// sign-in.
		activity.login("");
		assertEquals(token, MainActivity.facebook.getAccessToken());
		assertEquals(1, logged("Facebook", "signed in"));

		// Destroy clears the saved token, and one session-closed line and one banner-destroyed
		// line are logged.
		device.controller.pause().stop().destroy();
		assertNull(saved.getString("access_token", null));
		assertEquals(1, logged("BugSenseHandler", "session closed"));
		assertEquals(1, logged("AdView", "banner destroyed"));
	}

	@Test
	public void aWallPostWithAValidSavedTokenPostsAtOnce() {
		// A token expiring a minute from now counts as valid, so the post goes out with no
		// sign-in.
		device.activity.getPreferences(0).edit().putString("access_token", "saved")
				.putLong("access_expires", System.currentTimeMillis() + 60000).commit();
		MainActivity.facebook.setAccessToken(null);
		device.activity.postMessageOnWall("hello");
		device.frame();
		assertEquals(1, logged("Facebook", "POST me/feed hello"));
		assertEquals("Posted to Facebook", ShadowToast.getTextOfLatestToast());
		assertEquals(0, logged("Facebook", "signed in"));

		// Message 9 should post a score text with 9 in it. It arrives after some frames, so the
		// loop waits up to 100.
		device.activity.handlerScoreFB.sendEmptyMessage(9);
		for (int i = 0; i < 100 && logged("Facebook", "POST me/feed  I made") == 0; i++)
			device.frame();
		assertEquals(1, logged("Facebook", "POST me/feed  I made the 9  !! hurray"));
	}

	@Test
	public void everyPlatformCallStartsItsPageOrMessagesItsHandler() {
		MainActivity activity = device.activity;
		ActionResolverAndroid resolver = (ActionResolverAndroid) Resolver.myActionResolver;
		// Each call that opens a page is checked through the next started intent, which started()
		// consumes in order.
		resolver.openUri();
		assertEquals("market://search?q=pub:ExampleStudio", started().getDataString());
		resolver.openUriRate();
		assertEquals("https://play.google.com/store/apps/details?id=com.mellalin.saveballs.crazygame",
				started().getDataString());
		resolver.showMoreApp();
		assertTrue(started().getDataString().startsWith("http://moreapps.example/"));
		resolver.facebookPost();
		assertEquals("http://www.facebook.com/ExampleGameCommunity", started().getDataString());
		resolver.share();
		assertEquals("text/plain", chosenFrom(started()).getType());
		resolver.sendFeedBack();
		assertEquals("Send mail...", started().getStringExtra(Intent.EXTRA_TITLE));
		resolver.flurry("level");
		assertEquals(1, logged("FlurryAgent", "event level"));

		// These calls only post to a handler, with what 1 or 509 for showGlobalScore. The message
		// is still queued because no frame has run the main looper yet.
		resolver.showInapp();
		assertTrue(activity.handlerInAppBilling.hasMessages(1));
		resolver.Doquery();
		assertTrue(activity.queryPurchase.hasMessages(1));
		resolver.showMobileCoreAdd();
		assertTrue(activity.handlerMobileCore.hasMessages(1));
		resolver.feedbackSDK();
		assertTrue(activity.feedbackHandler.hasMessages(1));
		resolver.versionSDK();
		assertTrue(activity.versionHandler.hasMessages(1));
		resolver.facebookPostScore("9");
		assertTrue(activity.handlerFB.hasMessages(1));
		resolver.showGlobalScore(3);
		assertTrue(resolver.showglobalscoreHandler.hasMessages(509));
	}

	private int[] rules(View banner) {
		return ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
	}
}

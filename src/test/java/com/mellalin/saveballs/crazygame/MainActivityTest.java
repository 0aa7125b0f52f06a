/*
 * Checks how the activity starts on the device. The window is full screen, the game view sits
 * inside the static layout, the Facebook token and expiry come back from saved preferences, an
 * interstitial is ready, an analytics session is logged and a wake lock is held until pause. Also
 * checks that booting loads every asset and shows MainMenu.
 */
package com.mellalin.saveballs.crazygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.PowerManager;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

public class MainActivityTest extends OnDevice {

	/**
	 * Runs before the inherited setup, so the activity finds the saved token and expiry when it
	 * starts. "MainActivity" is the file that Activity.getPreferences uses for this class.
	 */
	@Override
	public void start() {
		RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).edit()
				.putString("access_token", "saved").putLong("access_expires", 123).commit();
		super.start();
	}

	@Test
	public void startsFullScreenWithTheGameViewAndItsServices() {
		MainActivity activity = device.activity;
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(MainActivity.rlLayout, content.getChildAt(0));
		assertSame(MainActivity.gameView, MainActivity.rlLayout.getChildAt(0));
		assertEquals("saved", MainActivity.fb.getAccessToken());
		assertEquals(123, MainActivity.fb.getAccessExpires());
		assertTrue(activity.interstitial.isReady());
		assertEquals(1, logged("FlurryAgent", "session started"));
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());

		// Pausing must release the wake lock, and stopping must log the end of the session.
		device.controller.pause();
		assertFalse(wakeLock.isHeld());
		device.controller.stop();
		assertEquals(1, logged("FlurryAgent", "session ended"));
	}

	@Test
	public void bootLoadsEveryAssetAndShowsTheMenu() {
		assertTrue(game.assets.manager.isFinished());
		// Loaded values are read straight from Assets: the ball animation lasts 0.4 s in all, and
		// theme holds three entries.
		assertEquals(0.4f, game.assets.ballAnim.getAnimationDuration(), 1e-6f);
		assertEquals(3, game.assets.theme.size());
		assertTrue(game.getScreen() instanceof MainMenu);
	}
}

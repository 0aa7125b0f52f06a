/*
 * Drives the main menu through taps at its button positions and the back key. It checks the menu's
 * per-frame animation, share, the sound toggle and the delay before back exits, and the help and
 * feedback screens with their ways back.
 */
package com.mellalin.saveballs.crazygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

/** The main menu and the help and feedback screens that it opens. */
public class MenuTest extends OnDevice {

	@Test
	public void menuPulsesScrollsSharesAndOpensHelpAndFeedback() {
		MainMenu menu = (MainMenu) game.getScreen();
		// One frame must shrink scale and move imgx left.
		float scale = menu.scale, cloud = menu.imgx;
		device.frame();
		assertTrue(menu.scale < scale);
		assertTrue(menu.imgx < cloud);

		// Share is at 743,276, help at 258,276 and feedback at 505,74.
		device.tap(743, 276);
		assertEquals(Intent.ACTION_SEND, chosenFrom(started()).getAction());
		device.tap(258, 276);
		assertTrue(game.getScreen() instanceof HelpScreen);
		device.back();
		device.tap(505, 74);
		assertTrue(game.getScreen() instanceof feedbackScreen);
	}

	@Test
	public void soundButtonMutesAndUnmutesTheMusic() {
		// The sound button at 60,630 flips Settings.soundEnabled, and the menu music stops or
		// plays with it.
		device.tap(60, 630);
		assertFalse(Settings.soundEnabled);
		assertFalse(game.assets.mainmenu.isPlaying());
		device.tap(60, 630);
		assertTrue(Settings.soundEnabled);
		assertTrue(game.assets.mainmenu.isPlaying());
	}

	@Test
	public void backExitsOnlyAfterTheMenuHasSettled() {
		// A back press at once leaves the activity running. After 30 frames, half a second at 60
		// Hz, back finishes it.
		device.back();
		assertFalse(device.activity.isFinishing());
		device.frames(30);
		device.back();
		assertTrue(device.activity.isFinishing());
	}

	@Test
	public void helpSwingsThePhoneAnimatesTheBallAndGoesBack() {
		device.tap(258, 276);
		HelpScreen help = (HelpScreen) game.getScreen();
		// 62 frames is just over a second at 60 Hz, so stateTime should pass 1.
		device.frames(62);
		assertTrue(help.counterScaleleft);
		assertTrue(help.stateTime > 1);
		// The help screen's back button is at 930,643.
		device.tap(930, 643);
		assertTrue(game.getScreen() instanceof MainMenu);
		device.tap(258, 276);
		device.back();
		assertTrue(game.getScreen() instanceof MainMenu);
	}

	@Test
	public void feedbackMailsLaterAndBackReturn() {
		device.tap(505, 74);
		// Mail is at 525,381 and opens a chooser around a mail intent. Later at 330,219 returns to
		// the menu.
		device.tap(525, 381);
		Intent mail = chosenFrom(started());
		assertEquals("feedback@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		device.tap(330, 219);
		assertTrue(game.getScreen() instanceof MainMenu);
		device.tap(505, 74);
		device.back();
		assertTrue(game.getScreen() instanceof MainMenu);
	}
}

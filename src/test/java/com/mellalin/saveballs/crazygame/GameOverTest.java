/*
 * Tests the game-over screen on the Robolectric device. They check its survived text and rating
 * bands, and that Retry replays the same ball and ball count with only the game music playing.
 * They also cover the Facebook, share and Menu buttons, and that achievements are added only once
 * a check-in flag is set.
 */
package com.mellalin.saveballs.crazygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GameOverTest extends OnDevice {

	@Test
	public void gameOverShowsTheScoreAndRetryReplaysTheSameBallAndCount() {
		GameScreen screen = chosen();
		int held = held();
		// The tap starts play, launch brings in the fourth ball, and forcing GAME_OVER lets the
		// next two frames draw the game-over screen.
		device.tap(100, 600);
		launch(screen);
		GameScreen.state = GameScreen.GAME_OVER;
		device.frames(2);
		// Four balls in play is expected to read as three survived, which is the lowest band.
		assertTrue(texts.contains("You Survived 3 balls"));
		assertTrue(texts.contains("Terrible Try"));
		// Retry sits at 388,292.
		device.tap(388, 292);
		assertTrue(game.getScreen() instanceof GameScreen);
		assertEquals("purple", GameScreen.ChosenBallStr);
		assertEquals(4, GameWorld.ballsList.size());
		// Equal counts of textures and shaders mean that every screen left on the way was
		// disposed.
		assertEquals(held, held());
	}

	@Test
	public void retryPlaysTheGameMusicAlone() {
		game.setScreen(new gameOver(game, game.assets, 3));
		device.frame();
		device.tap(388, 292);
		device.frame();
		assertTrue(game.assets.gameview.isPlaying());
		assertFalse(game.assets.mainmenu.isPlaying());
	}

	@Test
	public void fbSignsInAndPostsShareChoosesAndMenuLeaves() {
		// With no token, the post must sign in first, and the new token is then expected in the
		// activity's preferences.
		MainActivity.fb.setAccessToken(null);
		game.setScreen(new gameOver(game, game.assets, 5));
		device.frame();
		device.tap(781, 171);
		// The Facebook button is at 781,171, share at 869,171 and Menu at 608,292.
		assertEquals(1, logged("Facebook", "dialog feed"));
		assertEquals(MainActivity.fb.getAccessToken(),
				device.activity.getPreferences(0).getString("access_token", null));
		assertEquals("Posted to Facebook", ShadowToast.getTextOfLatestToast());
		device.tap(869, 171);
		assertEquals(Intent.ACTION_SEND, chosenFrom(started()).getAction());
		device.tap(608, 292);
		assertTrue(game.getScreen() instanceof MainMenu);
		assertTrue(game.assets.mainmenu.isPlaying());
	}

	@Test
	public void ratingBandsFollowTheSurvivedCount() {
		// Each count is paired with the band it should draw: 4 gives Terrible Try and 11 gives
		// Unstoppable.
		int[] counts = { 4, 6, 8, 10, 11 };
		String[] bands = { "Terrible Try", "Not Impressive", "Nice Try", "Hardcore Gamer",
				"Unstoppable" };
		for (int i = 0; i < counts.length; i++) {
			game.setScreen(new gameOver(game, game.assets, counts[i]));
			// Cleared for each count so that an earlier screen's band cannot satisfy the check.
			texts.clear();
			device.frame();
			assertTrue(bands[i], texts.contains(bands[i]));
		}
	}

	@Test
	public void achievementsAreKeptOnlyAfterACheckIn() {
		// The list is static, so only entries added past its size at the start are checked.
		int kept = gameOver.achievementsUnlocked.size();
		new gameOver(game, game.assets, 4);
		assertEquals(kept, gameOver.achievementsUnlocked.size());
		// Only with this flag set does the next gameOver append an achievement.
		Gdx.app.getPreferences("dragonBalls").putBoolean("heyzap", true).flush();
		new gameOver(game, game.assets, 4);
		assertEquals("RLR", gameOver.achievementsUnlocked.get(kept));
	}
}

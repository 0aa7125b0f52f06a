/*
 * Tests the check-in screen opened from the menu. A check-in lets exactly one following game over
 * add an achievement. The screen's other buttons keep it showing, and back returns to the menu
 * with no extra textures or shaders held.
 */
package com.mellalin.saveballs.crazygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HeyzapTest extends OnDevice {

	@Test
	public void aCheckInFromTheMenuLetsOnlyTheNextGameOverSendItsAchievement() {
		int kept = gameOver.achievementsUnlocked.size();
		// 880,110 opens heyzapScreen from the menu, and 486,388 checks in and goes on to
		// chooseBall.
		device.tap(880, 110);
		assertTrue(game.getScreen() instanceof heyzapScreen);
		device.tap(486, 388);
		assertTrue(game.getScreen() instanceof chooseBall);
		device.frames(15);
		device.tap(169, 371);
		overWithFourSurvived();
		assertEquals(kept + 1, gameOver.achievementsUnlocked.size());
		assertEquals("RLR", gameOver.achievementsUnlocked.get(kept));

		// Menu returns from the game over, and a second game's over screen must add nothing more.
		device.tap(608, 292);
		chosen();
		overWithFourSurvived();
		assertEquals(kept + 1, gameOver.achievementsUnlocked.size());
	}

	@Test
	public void leaderboardAndAchievementsStayAndBackReturnsToTheMenu() {
		int held = held();
		device.tap(880, 110);
		device.tap(486, 248);
		device.tap(486, 89);
		assertTrue(game.getScreen() instanceof heyzapScreen);
		device.back();
		assertTrue(game.getScreen() instanceof MainMenu);
		assertEquals(held, held());
	}

	private void overWithFourSurvived() {
		GameScreen screen = (GameScreen) game.getScreen();
		// Five balls in play is expected to read as four survived.
		ballsUpTo(screen, 5);
		GameScreen.state = GameScreen.GAME_OVER;
		device.frames(2);
	}
}

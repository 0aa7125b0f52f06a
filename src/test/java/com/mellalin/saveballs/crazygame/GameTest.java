/*
 * Plays the game through the device's touch, tilt and back key, and checks GameScreen's static
 * state and flags and GameWorld's static ball list. Collisions are tested both through Box2D steps
 * and by calling the contact listener directly with hand-built contacts. Tests start from the
 * menu, either tapping Play at 512,341 themselves or going through chosen().
 */
package com.mellalin.saveballs.crazygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

import java.lang.reflect.Proxy;

import org.junit.Test;

/** Choosing a ball, playing, pausing and the rules of a game. */
public class GameTest extends OnDevice {

	@Test
	public void aPressedBallIsRingedAndTheBallUnderTheReleaseIsPlayed() {
		device.tap(512, 341);
		chooseBall choose = (chooseBall) game.getScreen();
		device.frames(15);
		final int[] clicks = { 0 };
		// A proxy Sound counts play calls. Methods returning long get 0L because a primitive
		// return cannot be null, and the rest get null.
		game.assets.click = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(),
				new Class<?>[] { Sound.class }, (proxy, method, args) -> {
					if (method.getName().equals("play"))
						clicks[0]++;
					return method.getReturnType() == long.class ? 0L : null;
				});
		// Presses the purple ball and keeps the finger down.
		device.touch(MotionEvent.ACTION_DOWN, 169, 371);
		device.frame();
		// With the press held, one frame is expected to take exactly two render calls, read as the
		// ball and its ring.
		int calls = choose.batch.totalRenderCalls;
		device.frame();
		assertEquals(2, choose.batch.totalRenderCalls - calls);
		assertEquals(1, clicks[0]);
		assertTrue(game.getScreen() == choose);
		// The release lands over a different ball, and that ball, orange, is the one played.
		device.touch(MotionEvent.ACTION_UP, 865, 347);
		device.frame();
		assertTrue(game.getScreen() instanceof GameScreen);
		assertEquals("orange", GameScreen.ChosenBallStr);
	}

	@Test
	public void aReleaseOffTheBallsPlaysNoneAndBackReturnsToTheMenu() {
		device.tap(512, 341);
		device.frames(15);
		// Releases below the balls and then above them both leave the chooser showing.
		device.tap(169, 600);
		device.frame();
		assertTrue(game.getScreen() instanceof chooseBall);
		device.tap(169, 200);
		device.frames(2);
		assertTrue(game.getScreen() instanceof chooseBall);
		device.back();
		assertTrue(game.getScreen() instanceof MainMenu);
	}

	@Test
	public void aTapStartsPlayAndTiltMovesTheBall() {
		chosen();
		assertEquals(GameScreen.GAME_READY, GameScreen.state);
		assertTrue(texts.contains("Tap Screen to Play"));
		device.tap(100, 600);
		assertEquals(GameScreen.GAME_RUNNING, GameScreen.state);
		float x = GameWorld.userBall.body.getPosition().x;
		// A tilt of 5 m/s² along x should move the user ball more than half a world unit right
		// within ten frames.
		device.tilt(5, 3, 0);
		device.frames(10);
		assertTrue(GameWorld.userBall.body.getPosition().x > x + 0.5f);
	}

	@Test
	public void theCountdownBringsABallWithItsPromptAndAnAdAtEvenCounts() {
		GameScreen screen = chosen();
		device.tap(100, 600);
		launch(screen);
		assertEquals(4, GameWorld.ballsList.size());
		assertTrue(texts.contains("New Ball Introduced "));
		assertTrue(texts.contains("Quite Easy"));
		// Four balls is an even count, so one interstitial is shown.
		assertEquals(1, logged("InterstitialAd", "shown"));
		device.tap(100, 600);
		assertFalse(GameScreen.checkNewBall);
		assertEquals(GameScreen.GAME_RUNNING, GameScreen.state);
		// The tap that clears the prompt sets the next launch 15 s ahead, checked within 100 ms.
		assertEquals(15000, screen.gameWorld.launchTime - System.currentTimeMillis(), 100);

		launch(screen);
		assertEquals(5, GameWorld.ballsList.size());
		// Five is odd, so the count stays at the one ad shown at four.
		assertEquals(1, logged("InterstitialAd", "shown"));
	}

	@Test
	public void theLaunchDelayStopsAtFortySeconds() {
		GameScreen screen = chosen();
		ballsUpTo(screen, 10);
		GameScreen.state = GameScreen.GAME_RUNNING;
		// Fakes a just-launched ball at ten balls, so the tap should set the delay at its 40 s
		// limit.
		GameScreen.checkNewBall = true;
		device.tap(100, 600);
		assertEquals(40000, screen.gameWorld.launchTime - System.currentTimeMillis(), 100);
	}

	@Test
	public void aHitEndsTheGameOnceEveryBallHasFallen() {
		chosen();
		device.tap(100, 600);
		Balls user = GameWorld.userBall;
		// Moving an enemy onto the user ball lets Box2D report the hit. The loop then runs frames
		// until gameOver shows or 200 frames pass.
		GameWorld.ballsList.get(1).body.setTransform(user.body.getPosition(), 0);
		for (int i = 0; i < 200 && !(game.getScreen() instanceof gameOver); i++)
			device.frame();
		assertEquals("sad_purple", user.rgnName);
		assertTrue(game.getScreen() instanceof gameOver);
	}

	@Test
	public void aHitInEitherFixtureOrderSaddensTheBallStopsTheMusicAndDropsEveryBall() {
		for (boolean userFirst : new boolean[] { true, false }) {
			// Each pass builds a fresh screen. beginContact is fed hand-made contacts, so the
			// world never steps.
			GameScreen screen = new GameScreen(game, "yellow", game.assets, 2);
			game.setScreen(screen);
			Fixture user = GameWorld.userBall.body.getFixtureList().get(0);
			Fixture enemy = GameWorld.ballsList.get(1).body.getFixtureList().get(0);
			Fixture other = GameWorld.ballsList.get(2).body.getFixtureList().get(0);
			// A contact between two enemies must leave the ball's name and the music as they were.
			screen.gameWorld.collision.beginContact(contact(screen, enemy, other));
			assertEquals("yellow", GameWorld.userBall.rgnName);
			assertTrue(game.assets.gameview.isPlaying());

			screen.gameWorld.collision.beginContact(
					userFirst ? contact(screen, user, enemy) : contact(screen, enemy, user));
			assertEquals("sad_yellow", GameWorld.userBall.rgnName);
			assertFalse(game.assets.gameview.isPlaying());
			for (Balls ball : GameWorld.ballsList)
				assertEquals(1, ball.body.getGravityScale(), 0);
			assertEquals(0, GameWorld.wallDown.getFixtureList().get(0).getFilterData().maskBits);
		}
	}

	@Test
	public void gameOverWaitsUntilNoBallIsAboveTheFloor() {
		GameScreen screen = chosen();
		GameWorld.userBall.rgnName = "sad_purple";
		for (Balls ball : GameWorld.ballsList)
			ball.body.setTransform(5, -1, 0);
		GameWorld.ballsList.get(2).body.setTransform(5, 1, 0);
		screen.gameWorld.update();
		assertEquals(GameScreen.GAME_READY, GameScreen.state);
		GameWorld.ballsList.get(2).body.setTransform(5, -1, 0);
		screen.gameWorld.update();
		assertEquals(GameScreen.GAME_OVER, GameScreen.state);
	}

	@Test
	public void pauseHoldsTheCountdownUntilNextAndMenuLeaves() {
		GameScreen screen = chosen();
		device.tap(100, 600);
		// The pause button is at 974,632.
		device.tap(974, 632);
		assertEquals(GameScreen.GAME_PAUSED, GameScreen.state);
		long launch = screen.gameWorld.launchTime;
		device.frames(20);
		// Next is at 262,250 and resumes play.
		device.tap(262, 250);
		assertEquals(GameScreen.GAME_RUNNING, GameScreen.state);
		// The countdown is pushed later by the paused time. 20 frames at 60 Hz take about 333 ms,
		// so at least 300 ms is expected.
		assertTrue(screen.gameWorld.launchTime - launch >= 300);
		// While running, back pauses, and Menu at 660,250 then leaves the game.
		device.back();
		assertEquals(GameScreen.GAME_PAUSED, GameScreen.state);
		device.tap(660, 250);
		assertTrue(game.getScreen() instanceof MainMenu);
	}

	@Test
	public void pastTheChampPromptLaterResumesAndRatePausesForTheStorePage() {
		GameScreen screen = chosen();
		device.tap(100, 600);
		// Filling to seven balls and then launching reaches the count where the champ prompt
		// appears, and the next tap moves to GAME_Rate.
		ballsUpTo(screen, 7);
		launch(screen);
		assertTrue(texts.contains("U R Champ"));
		device.tap(100, 600);
		assertEquals(GameScreen.GAME_Rate, GameScreen.state);
		// Later is at 662,250 and resumes play.
		device.tap(662, 250);
		assertEquals(GameScreen.GAME_RUNNING, GameScreen.state);

		// Forcing GAME_Rate again and tapping rate at 262,250 should pause the game and open the
		// store page.
		GameScreen.state = GameScreen.GAME_Rate;
		device.tap(262, 250);
		assertEquals(GameScreen.GAME_PAUSED, GameScreen.state);
		assertEquals("https://play.google.com/store/apps/details?id=com.mellalin.saveballs.crazygame",
				started().getDataString());
	}

	/**
	 * A Contact on the test world whose two fixture getters are overridden, so either order can be
	 * handed to beginContact.
	 */
	private Contact contact(GameScreen screen, final Fixture a, final Fixture b) {
		return new Contact(screen.gameWorld.world, 0) {
			@Override
			public Fixture getFixtureA() {
				return a;
			}

			@Override
			public Fixture getFixtureB() {
				return b;
			}
		};
	}
}

/*
 * Base for the Robolectric tests. Each test gets a new Device running MainActivity, the MyGdxGame
 * inside it, and a font that records every string drawn, so tests can check on-screen text.
 * Helpers walk to a game, force the launch countdown, add balls, count held GL resources, and read
 * started intents and log lines.
 */
package com.mellalin.saveballs.crazygame;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import device.Device;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts MainActivity on the device stand-in; the game's font keeps what it is asked to draw. */
@RunWith(RobolectricTestRunner.class)
public abstract class OnDevice {
	Device<MainActivity> device;
	MyGdxGame game;
	final List<String> texts = new ArrayList<String>();

	@Before
	public void start() {
		// Reset because it is static and an earlier test may have muted sound.
		Settings.soundEnabled = true;
		device = new Device<MainActivity>(MainActivity.class);
		game = (MyGdxGame) device.activity.getApplicationListener();
		// Swaps in libGDX's default font, recording each string before drawing it. Only this draw
		// overload is recorded.
		game.assets.font = new BitmapFont() {
			@Override
			public GlyphLayout draw(Batch batch, CharSequence str, float x, float y) {
				texts.add(str.toString());
				return super.draw(batch, str, x, y);
			}
		};
		// One frame so the menu has rendered before a test begins.
		device.frame();
	}

	/** From the menu, Play, then the purple ball: the game waits for a tap. */
	GameScreen chosen() {
		device.tap(512, 341);
		device.frames(15);
		device.tap(169, 371);
		device.frame();
		return (GameScreen) game.getScreen();
	}

	/** The countdown runs out: the next step brings in a ball. */
	void launch(GameScreen screen) {
		// A launch time already past makes the countdown due, and three frames let the game act on
		// it.
		screen.gameWorld.launchTime = System.currentTimeMillis() - 1;
		device.frames(3);
	}

	/** Enemies join the game until it holds this many balls. */
	void ballsUpTo(GameScreen screen, int count) {
		while (GameWorld.ballsList.size() < count)
			GameWorld.ballsList.add(new Balls(screen.gameWorld.world, 2, 1, "enemy1"));
	}

	/** Textures and shaders that the game holds: each screen's batch has a shader. */
	int held() {
		// Tests compare this before and after a round trip, and equal counts mean each screen left
		// released what it held.
		return Texture.getNumManagedTextures() + ShaderProgram.getNumManagedShaderPrograms();
	}

	Intent started() {
		// Each call takes one intent off the queue, so successive calls see started activities in
		// order. It gives null once none is left.
		return shadowOf(device.activity).getNextStartedActivity();
	}

	/** The Intent that a chooser offers. */
	Intent chosenFrom(Intent chooser) {
		// A chooser carries the intent it offers in EXTRA_INTENT.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** How many of the tag's log lines start with the message. */
	int logged(String tag, String message) {
		int count = 0;
		// Counts lines since the activity started, so lines logged during setup are included.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.startsWith(message))
				count++;
		return count;
	}
}

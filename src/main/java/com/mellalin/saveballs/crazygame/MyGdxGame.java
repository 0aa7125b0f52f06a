/*
 * Extends libGDX Game with one Assets object that is handed to every screen.
 */
package com.mellalin.saveballs.crazygame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

/**
 * The libGDX game: loads every asset before the first screen, then opens the main menu. A screen
 * that its own frame leaves is disposed once that frame is over, as the rest of it still draws.
 */
public class MyGdxGame extends Game {
	Assets assets;

	@Override
	public void create() {
		assets = new Assets();
		assets.loadAssets();
		// Blocks until the manager's queue is empty, so getAssets can take every asset as loaded.
		assets.manager.finishLoading();
		assets.getAssets();
		setScreen(new MainMenu(this, assets));
	}

	@Override
	public void render() {
		Screen shown = getScreen();
		super.render();
		// Game.setScreen only hides the old screen, so without this dispose its textures and batch
		// would stay held.
		if (shown != getScreen())
			shown.dispose();
	}
}

package com.mellalin.saveballs.crazygame;

import com.badlogic.gdx.Game;

/**
 * The libGDX game: loads every asset before the first screen, then opens the main menu.
 */
public class MyGdxGame extends Game {
	Assets assets;

	@Override
	public void create() {
		assets = new Assets();
		assets.loadAssets();
		assets.manager.finishLoading();
		assets.getAssets();
		setScreen(new MainMenu(this, assets));
	}
}

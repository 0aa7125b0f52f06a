/*
 * Loads the game's assets in two phases through one libGDX AssetManager. loadAssets queues every
 * texture, atlas, font, sound and music file. After the manager has finished loading them,
 * getAssets fetches each one into a field and applies settings: linear filtering, the two-frame
 * enemy animation, the 1-to-3 theme map, looping music and a red font. AssetManager.get throws if
 * an asset is not fully loaded, so getAssets and the get helpers must wait until loading
 * completes.
 */
package com.mellalin.saveballs.crazygame;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

public class Assets {

	BitmapFont font;
	TextureAtlas ballAtlas;
	TextureAtlas dialogueAtlas;
	Animation<TextureRegion> ballAnim;
	Texture backTexture1, backTexture2, backTexture3, helpTexture,mainmenuTexture,selectTexture,splash_screenTexture;
	Music mainmenu;
	Sound click,gameover;
	public AssetManager manager = new AssetManager();
	Music gameview;
	/**
	 * Keys 1, 2 and 3 map to the three background textures, and getAssets fills them.
	 */
	HashMap<Integer, Texture> theme = new HashMap<Integer, Texture>();

	public void loadTexture(String texturePath) {
		manager.load(texturePath, Texture.class);
	}

	public void loadPixmap(String texturePath) {
		manager.load(texturePath, Pixmap.class);
	}

	public void loadBitmapFont(String FontPath) {
		manager.load(FontPath, BitmapFont.class);
	}

	public void loadSound(String SoundPath) {
		manager.load(SoundPath, Sound.class);
	}

	public void loadMusic(String MusicPath) {
		manager.load(MusicPath, Music.class);
	}

	/**
	 * Each handle holds the last asset fetched of its type and is overwritten by every call to the
	 * matching getter.
	 */
	public Texture textureHandle;
	public BitmapFont fontHandle;
	public Sound soundHandle;
	public Music musicHandle;
	private TextureAtlas textureAtlasHandle;

	/**
	 * Throws if the path was never queued or has not finished loading.
	 */
	public Texture getTexture(String texturePath) {
		textureHandle = manager.get(texturePath, Texture.class);

		return textureHandle;
	}

	public Pixmap getPixmap(String texturePath) {
		return manager.get(texturePath, Pixmap.class);
	}

	public BitmapFont getBitmapFont(String FontPath) {
		fontHandle = manager.get(FontPath, BitmapFont.class);
		return fontHandle;
	}

	public Sound getSound(String SoundPath) {
		soundHandle = manager.get(SoundPath, Sound.class);
		return soundHandle;
	}

	public Music getMusic(String MusicPath) {
		musicHandle = manager.get(MusicPath, Music.class);
		return musicHandle;
	}

	public TextureAtlas getTextureAtlas(String atlasPath) {
		textureAtlasHandle = manager.get(atlasPath, TextureAtlas.class);
		return textureAtlasHandle;
	}

	public void loadTextureAtlas(String atlasPath) {
		manager.load(atlasPath, TextureAtlas.class);
	}

	// Queues all game assets on the asset manager.
	public void loadAssets() {
		loadTexture("data/background1.jpg");
		loadTexture("data/background2.jpg");
		loadTexture("data/background3.jpg");
		// An atlas is read from its .txt description, and the manager loads its page images as
		// dependencies.
		loadTextureAtlas("data/ball.txt");
		loadTextureAtlas("data/dialogue.txt");
		loadTexture("data/help.jpg");
		loadTexture("data/mainmenu.jpg");
		loadTexture("data/select.jpg");
		loadTexture("data/splash_screen.jpg");
		loadBitmapFont("data/text.fnt");
		loadSound("data/click.ogg");
		loadSound("data/game_over.ogg");
		loadMusic("data/main_menu.ogg");
		loadMusic("data/game_view.ogg");
	}

	/**
	 * Call only after the manager reports that every asset queued by loadAssets has loaded.
	 */
	public void getAssets() {

		dialogueAtlas=getTextureAtlas("data/dialogue.txt");
		ballAtlas = getTextureAtlas("data/ball.txt");

		backTexture1 = getTexture("data/background1.jpg");
		// Linear filtering smooths the full-screen images when they are scaled to the display.
		backTexture1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		backTexture2 = getTexture("data/background2.jpg");
		backTexture2.setFilter(TextureFilter.Linear, TextureFilter.Linear);


		backTexture3 = getTexture("data/background3.jpg");
		backTexture3.setFilter(TextureFilter.Linear, TextureFilter.Linear);


		helpTexture = getTexture("data/help.jpg");
		helpTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);


		selectTexture = getTexture("data/select.jpg");
		selectTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);


		mainmenuTexture = getTexture("data/mainmenu.jpg");
		mainmenuTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		splash_screenTexture = getTexture("data/splash_screen.jpg");
		splash_screenTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		// Two frames at 0.2 s each. Balls.draw reads it with looping on, so enemy sprites
		// alternate every 0.2 s.
		ballAnim = new Animation(0.2f, ballAtlas.createSprite("enemy1"),
				ballAtlas.createSprite("enemy2"));

		theme.put(1, backTexture1);
		theme.put(2, backTexture2);
		theme.put(3, backTexture3);

		click = getSound("data/click.ogg");

		gameover = getSound("data/game_over.ogg");

		mainmenu = getMusic("data/main_menu.ogg");
		// Both tracks loop until they are stopped, for example by CollisionDetection at game over.
		mainmenu.setLooping(true);

		gameview = getMusic("data/game_view.ogg");
		gameview.setLooping(true);

		font = getBitmapFont("data/text.fnt");
		font.setColor(Color.RED);

	}

}

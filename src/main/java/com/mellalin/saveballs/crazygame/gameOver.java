/*
 * Ends a round by showing the game-over dialog with the survived-ball count, a rating line, and
 * retry, menu, post-score and share buttons. The constructor records achievement ids for certain
 * exact counts. It hands the accumulated list to Resolver.myActionResolver only when the persisted
 * flag set by heyzapScreen's check-in button is true. On each frame, render draws first and then
 * handles input, in one 1024x682 camera space.
 */
package com.mellalin.saveballs.crazygame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class gameOver implements Screen {
	static long backtime=0;
	
	/**
	 * This list is static, so every gameOver instance shares it, and it keeps ids added in earlier
	 * rounds. The unlock call receives its whole content, not just this round's id.
	 */
	static ArrayList<String> achievementsUnlocked=new ArrayList<String>();
	int frustrumWidth = 1024;
	int frustrumHeight = 682;

	Game game;
	Assets assets;
	int ballSurvived;

	BitmapFont font;
	Texture background;
	private TextureRegion region;
	private TextureRegion dialogueRegion;
	private TextureRegion gameregn;
	private TextureRegion retryregn;
	private TextureRegion menuregn;
	private TextureRegion overregn;
	private TextureRegion fbregn;
	private TextureRegion shareregn;
	private TextureRegion textregn;

	OrthographicCamera camera;
	SpriteBatch batch;

	Rectangle retrybtn;
	Rectangle menubtn;
	Rectangle fbbtn;
	Rectangle sharebtn;
	Vector3 touchPoint;

	public gameOver(Game game, Assets assets, int ballSurvived) {
		this.game = game;
		this.assets = assets;
		this.ballSurvived = ballSurvived;
		if(Settings.soundEnabled)
		assets.mainmenu.play();

		font = assets.font;
		// setColor changes the shared assets.font, so other screens drawing with it also see
		// orange unless they set their own color.
		font.setColor(Color.ORANGE);
		background = new Texture("data/background1.jpg");
		region = new TextureRegion(background, 0, 344, 1024, 682);

		dialogueRegion = assets.dialogueAtlas.findRegion("dialogue_box");
		gameregn = assets.dialogueAtlas.findRegion("game");
		retryregn = assets.dialogueAtlas.findRegion("retry");
		menuregn = assets.dialogueAtlas.findRegion("menu");
		overregn = assets.dialogueAtlas.findRegion("over");
		fbregn = assets.dialogueAtlas.findRegion("fb");
		shareregn = assets.dialogueAtlas.findRegion("share");
		textregn = assets.dialogueAtlas.findRegion("share_text");

		camera = new OrthographicCamera(frustrumWidth, frustrumHeight);
		camera.position.set(frustrumWidth / 2, frustrumHeight / 2, 0);

		batch = new SpriteBatch();

		retrybtn = new Rectangle(340, 244, 96, 96);
		menubtn = new Rectangle(560, 244, 96, 96);
		fbbtn = new Rectangle(740, 130, 83, 83);
		sharebtn = new Rectangle(830, 130, 79, 82);
		touchPoint = new Vector3();
		
		Preferences pref = Gdx.app.getPreferences("dragonBalls");
		// achievement ids unlocked for reaching a survived-ball count
		if(pref.getBoolean("heyzap", false)){
		switch (ballSurvived) {
		case 4:
			achievementsUnlocked.add("RLR");
			break;
		case 6:
			achievementsUnlocked.add("RLg");
			break;
		case 8:
			achievementsUnlocked.add("RLf");
			break;
		case 10:
			achievementsUnlocked.add("RL8");
			break;	
		case 13:
			achievementsUnlocked.add("RLN");
			break;
		case 16:
			achievementsUnlocked.add("RLi");
			break;
		default:
			break;
		}
		}
		if (Resolver.myActionResolver != null) {
			// The call is skipped when no resolver is set or the check-in flag is still false.
			if(pref.getBoolean("heyzap", false))
			Resolver.myActionResolver.UnlockAchievements(achievementsUnlocked);
		}
	}

	@Override
	public void render(float delta) {
		draw(delta);
		update(delta);
	}

	private void draw(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			if(Settings.soundEnabled)
			assets.mainmenu.play();

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.enableBlending();
		batch.draw(background, 0, 0);
		batch.draw(dialogueRegion, 80, 60);
		// Subtracting the full region width makes the game image end exactly at centre x 512. The
		// over image starts 30 units to the right of centre, which leaves a gap between the two.
		batch.draw(gameregn, frustrumWidth / 2 - gameregn.getRegionWidth(),
				450);
		batch.draw(overregn, frustrumWidth / 2 + 30, 450);

		font.draw(batch, "You Survived " + ballSurvived + " balls", 330, 460);
		batch.draw(retryregn, 340, 244);
		batch.draw(menuregn, 560, 244);
		batch.draw(fbregn, 740, 130);
		batch.draw(shareregn, 830, 130);
		batch.draw(textregn, 350, 145);

		batch.end();

		// The thresholds are checked from high to low. Counts of 11 and up read Unstoppable, 9–10
		// Hardcore Gamer, 7–8 Nice Try, 5–6 Not Impressive and 4 or less Terrible Try; for
		// example, 10 fails >10 and lands on Hardcore Gamer. The batch was ended above, so each
		// branch opens its own begin/end pair.
		if (ballSurvived > 10) {
			batch.begin();
			font.draw(batch, "Unstoppable", 360, 400);
			batch.end();
		} else if (ballSurvived > 8) {
			batch.begin();
			font.draw(batch, "Hardcore Gamer", 360, 400);
			batch.end();
		} else if (ballSurvived > 6) {
			batch.begin();
			font.draw(batch, "Nice Try", 360, 400);
			batch.end();
		} else if (ballSurvived > 4) {
			batch.begin();
			font.draw(batch, "Not Impressive", 360, 400);
			batch.end();
		} else {
			batch.begin();
			font.draw(batch, "Terrible Try", 360, 400);
			batch.end();
		}

		camera.update();
	}

	private void update(float delta) {
		if (Gdx.input.isKeyPressed(Keys.BACK)&&backtime<System.currentTimeMillis()) {
			backtime = System.currentTimeMillis() + 400;
			game.setScreen(new MainMenu(game, assets));
			}
		if (Gdx.input.justTouched()) {
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
					0));

			// The four hit boxes do not overlap (retry x 340–436, menu 560–656, fb 740–823, share
			// 830–909), so these separate if checks fire at most one action per tap.
			if (menubtn.contains(touchPoint.x, touchPoint.y)) {
				if(Settings.soundEnabled)
				assets.click.play(1);
				game.setScreen(new MainMenu(game, assets));
			}

			if (retrybtn.contains(touchPoint.x, touchPoint.y)) {
				if(Settings.soundEnabled)
					assets.click.play(1);
				// Retry builds a new GameScreen from the static GameScreen.ChosenBallStr, so it
				// reuses the last chosen ball, and passes this round's count along.
				game.setScreen(new GameScreen(game, GameScreen.ChosenBallStr,
						assets, ballSurvived));
			}
			if (fbbtn.contains(touchPoint.x, touchPoint.y)) {
				// The post and share buttons act, and play their click, only when a resolver is
				// set.
				if (Resolver.myActionResolver != null) {
				Resolver.myActionResolver.facebookPostScore("");
				if(Settings.soundEnabled)
					assets.click.play(1);
				}
			}
			if (sharebtn.contains(touchPoint.x, touchPoint.y)) {
				if (Resolver.myActionResolver != null) {
				Resolver.myActionResolver.share();
				if(Settings.soundEnabled)
					assets.click.play(1);
				}
			}

		}

	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// The shared font and the atlas regions belong to Assets and are not released here.
		background.dispose();
		batch.dispose();
	}
}

/*
 * Shows the help page: a background image, a back button, a phone image rocking from side to side
 * and a looping ball animation, all drawn through a fixed 1024 by 682 camera. Each render first
 * runs update, which advances the animation clock and the rotation and handles the back key and
 * back button, then draws. Both the back key and the back button switch to the main menu.
 */
package com.mellalin.saveballs.crazygame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class HelpScreen implements Screen {
	float stateTime = 0;
	int frustrumWidth = 1024;
	int frustrumHeight = 682;
	Game game;
	Assets assets;
	private float rotate;
	boolean counterScaleleft;
	Texture background;
	TextureRegion region;
	OrthographicCamera camera;
	SpriteBatch batch;
	Vector3 touchPoint;
	Rectangle backbtn;
	TextureRegion backregn;
	TextureRegion mobregn;

	public HelpScreen(Game game, Assets asset) {
		this.game = game;
		this.assets = asset;
		rotate = 30;
		counterScaleleft = false;
		background = new Texture("data/help.jpg");
		region = new TextureRegion(background, 0, 344, 1024, 682);
		camera = new OrthographicCamera(frustrumWidth, frustrumHeight);
		camera.position.set(frustrumWidth / 2, frustrumHeight / 2, 0);
		batch = new SpriteBatch();
		touchPoint = new Vector3();
		backbtn = new Rectangle(860, 614, 140, 59);
		backregn = assets.dialogueAtlas.findRegion("back");
		mobregn = asset.ballAtlas.findRegion("mobile");

	}

	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}

	private void draw(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.enableBlending();
		batch.draw(background, 0, 0);
		batch.draw(backregn, 860, 614);
		// The origin is set to the image center so it rotates in place, scaled to 80 percent.
		batch.draw(mobregn, 460, 14, mobregn.getRegionWidth() / 2,
				mobregn.getRegionHeight() / 2, mobregn.getRegionWidth(),
				mobregn.getRegionHeight(), 0.8f, 0.8f, rotate);
		// stateTime collects frame time in seconds, so the ball animation loops at its own frame
		// rate.
		batch.draw(assets.ballAnim.getKeyFrame(stateTime, true), 750, 400);
		batch.end();
		camera.update();
	}

	/**
	 * Static, so the 400 ms back-key debounce carries over between help screen instances.
	 */
	static long backtime = 0;

	private void update(float delta) {
		stateTime += Gdx.graphics.getDeltaTime();
		if (Gdx.input.isKeyPressed(Keys.BACK)
				&& backtime < System.currentTimeMillis()) {
			backtime = System.currentTimeMillis() + 400;
			game.setScreen(new MainMenu(game, assets));
		}
		// Swing the phone image back and forth between -30 and 30 degrees
		if (rotate > 30 && counterScaleleft) {
			counterScaleleft = false;
		} else if (!counterScaleleft && rotate < -30) {
			counterScaleleft = true;
		}
		if (counterScaleleft)
			rotate += 1;
		else
			rotate -= 1;

		if (Gdx.input.justTouched()) {
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
					0));
			// Hit area is 140 by 59 starting at (860, 614), where backregn is drawn.
			if (backbtn.contains(touchPoint.x, touchPoint.y)) {
				if (Settings.soundEnabled)
					assets.click.play(1);
				game.setScreen(new MainMenu(game, assets));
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
		// Frees the texture this screen loaded and its batch; the atlas regions come from Assets
		// and are not freed here.
		background.dispose();
		batch.dispose();
	}

}

/*
 * Offers three stacked tap areas for check-in, leaderboard and achievements. Only the background
 * texture is drawn; the hit boxes have no images of their own here. Check-in stores a persisted
 * boolean in the dragonBalls preferences, which gameOver reads before unlocking achievements, and
 * then moves on to chooseBall. The other two areas only ask Resolver.myActionResolver to show its
 * views. BACK returns to MainMenu with a 400 ms lockout.
 */
package com.mellalin.saveballs.crazygame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class heyzapScreen implements Screen{
	static long backtime=0;
	
	int frustrumWidth = 1024;
	int frustrumHeight = 682;
	
	Game game;
	Assets assets;		
	/**
	 * The preferences are fetched once here and reused by every check-in tap.
	 */
	Preferences pref;
	Texture background;
	
	OrthographicCamera camera;
	SpriteBatch batch;	

	Rectangle checkbtn;
	Rectangle leaderboardbtn;
	Rectangle achievementbtn;
	Vector3 touchPoint;
	
	public heyzapScreen(Game game, Assets assets) {
		this.game = game;
		this.assets = assets;		
		pref = Gdx.app.getPreferences("dragonBalls");
		
		background = new Texture("data/heyzap.jpg");		
		camera = new OrthographicCamera(frustrumWidth, frustrumHeight);
		camera.position.set(frustrumWidth / 2, frustrumHeight / 2, 0);

		batch = new SpriteBatch();
		
		// All three boxes share the x range 255–718. Their height of 80 at y 348, 208 and 49
		// leaves gaps between them, so a tap hits at most one.
		checkbtn = new Rectangle(255, 348, 463, 80);
		leaderboardbtn=new Rectangle(255, 208, 463, 80);
		achievementbtn=new Rectangle(255, 49, 463, 80);
		touchPoint = new Vector3();
		
		}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		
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
		
		batch.end();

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
			if(checkbtn.contains(touchPoint.x, touchPoint.y)){
				// The flag is written and flushed to storage first, so it persists even when no
				// resolver is set and the bridge call is skipped.
				pref.putBoolean("heyzap", true);
				pref.flush();
				if (Resolver.myActionResolver != null) {
					Resolver.myActionResolver.showCheckin();
				}
				if(Settings.soundEnabled)
				assets.click.play(1);
				game.setScreen(new chooseBall(game, assets));
			}		
			if(leaderboardbtn.contains(touchPoint.x, touchPoint.y)){
				// The click plays regardless of the resolver; only the show call depends on it.
				if(Settings.soundEnabled)
				assets.click.play(1);
				if (Resolver.myActionResolver != null) {
				Resolver.myActionResolver.showLeaderBoard();
				}}
			if(achievementbtn.contains(touchPoint.x, touchPoint.y)){
				if(Settings.soundEnabled)
				assets.click.play(1);
				if (Resolver.myActionResolver != null) {
				Resolver.myActionResolver.showAchivment();
				}
			}
				
			
		}
		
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
		background.dispose();
		batch.dispose();
	}

}

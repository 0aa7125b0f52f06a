/*
 * Shows a feedback prompt over the game background with two tap targets: one asks the bridge in
 * Resolver.myActionResolver to send feedback, and the other returns to MainMenu. The Android BACK
 * key also returns to MainMenu. On each frame, render polls input in update and then paints in
 * draw. Both use one fixed 1024x682 camera space, so the hit boxes and the draw positions share
 * the same coordinates.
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

public class feedbackScreen implements Screen{
	/**
	 * This is static so the 400 ms back-key lockout outlives any one instance. A press at time
	 * 1000 sets it to 1400, and BACK is ignored on every feedbackScreen until then.
	 */
	static long backtime=0;
	
	int frustrumWidth = 1024;
	int frustrumHeight = 682;
	
	Game game;
	Assets assets;	
	
	private Texture background;
	private TextureRegion region;
	private TextureRegion dialogueRegion;
	private TextureRegion needregn;
	private TextureRegion laterbtnregn;
	private TextureRegion laterregn;
	
	OrthographicCamera camera;
	SpriteBatch batch;	
	Vector3 touchPoint;

	private Rectangle needbtn;
	private Rectangle laterbtn;	
	
	

	public feedbackScreen(Game game, Assets assets) {
		this.game = game;
		this.assets = assets;		
		
		background = new Texture("data/background1.jpg");
		region = new TextureRegion(background, 0, 344, 1024, 682);
		
		dialogueRegion = assets.dialogueAtlas.findRegion("dialogue_box");
		needregn=assets.dialogueAtlas.findRegion("need");
		laterbtnregn=assets.dialogueAtlas.findRegion("3");
		laterregn=assets.dialogueAtlas.findRegion("later");
		camera = new OrthographicCamera(frustrumWidth, frustrumHeight);
		// Centring the camera at half the frustum puts world (0,0) at the bottom-left of the view,
		// which the rectangles and draw positions rely on.
		camera.position.set(frustrumWidth / 2, frustrumHeight / 2, 0);

		batch = new SpriteBatch();
		touchPoint = new Vector3();
		
		// Hit boxes are in camera world units (1024x682, origin bottom-left). This one spans x
		// 210–840, y 350–413 and does not overlap laterbtn, so a tap triggers at most one button.
		needbtn = new Rectangle(210, 350, 630, 63);
		laterbtn=new Rectangle(210, 184, 240, 70);		
		}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		
	}

	@Override
	public void render(float delta) {
		// Input is handled before drawing, so when update switches screens, this frame's draw
		// still runs on this screen.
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
		batch.draw(dialogueRegion, 80, 40);
		batch.draw(needregn, needbtn.x, needbtn.y);
		batch.draw(laterbtnregn, laterbtn.x, laterbtn.y);
		// Drawn at x 290, inside laterbtn's 210–450 range, so tapping this label counts as pressing
		// laterbtn.
		batch.draw(laterregn, 290, 184);		
		batch.end();

		camera.update();
	}

	private void update(float delta) {	
		if (Gdx.input.isKeyPressed(Keys.BACK)&&backtime<System.currentTimeMillis()) {
			backtime = System.currentTimeMillis() + 400;
			game.setScreen(new MainMenu(game, assets));
			}		
		if (Gdx.input.justTouched()) {
			// unproject turns the touch's window pixels (origin top-left) into world units (origin
			// bottom-left) so they can be tested against the rectangles.
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
					0));		
			if(needbtn.contains(touchPoint.x, touchPoint.y)){
				// The click and the send happen only when a resolver is set, and the screen stays
				// open afterwards.
				if (Resolver.myActionResolver != null) {
					if(Settings.soundEnabled)
				assets.click.play(1);
				Resolver.myActionResolver.sendFeedBack();
				}
			}
			if(laterbtn.contains(touchPoint.x, touchPoint.y)){
				// Unlike BACK, this button leaves the screen only when Resolver.myActionResolver
				// is set; without a resolver the tap does nothing.
				if (Resolver.myActionResolver != null) {
					System.out.println("third button");
					if(Settings.soundEnabled)
						assets.click.play(1);
				game.setScreen(new MainMenu(game, assets));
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
		// Only the texture and batch created here are released; the atlas regions come from Assets
		// and are left to it.
		background.dispose();
		batch.dispose();
	}

}

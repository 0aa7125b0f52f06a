/*
 * Ball-selection screen: it draws the background, highlights a slot while it is pressed, and on
 * release over one of three rectangles starts GameScreen with "purple", "yellow" or "orange".
 * Input is read from its own ActionInput, which render installs as the processor once 200 ms have
 * passed since construction. update converts ActionInput's point into camera units, then either
 * draws highlights while touched or switches screens on touch-up.
 */
package com.mellalin.saveballs.crazygame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class chooseBall implements Screen {


	/**
	 * Earliest time at which update may run, set 200 ms after construction.
	 */
	long timer =0;
	int frustrumWidth = 1024, frustrumHeight = 682;
	Game game;
	Assets assets;
	ActionInput input;	
	TextureRegion CircleRgn;
	/**
	 * True until the ActionInput has been installed; it makes that installation happen only once.
	 */
	private boolean counterUpdate ;

	Texture background;
	OrthographicCamera camera;
	SpriteBatch batch;
	Rectangle firstBall;
	Rectangle secondBall;
	Rectangle thirdBall;
	Vector3 touchPoint;

	public chooseBall(Game game,Assets assets) {

		this.game = game;
		this.assets = assets;
		timer = System.currentTimeMillis()+200;
		input = new ActionInput();
		touchPoint = new Vector3();
		CircleRgn = assets.dialogueAtlas.findRegion("select");
		counterUpdate = true;
		background = assets.selectTexture;


		camera = new OrthographicCamera(frustrumWidth, frustrumHeight);
		camera.position.set(frustrumWidth/2, frustrumHeight/2, 0);
		
		batch = new SpriteBatch();
				// Hit rectangles in 1024×682 camera units; the matching highlight is drawn at its
				// own fixed position near each slot.
				firstBall = new Rectangle(40,242,259,259);
				secondBall = new Rectangle(388,216,259,259);
				thirdBall = new Rectangle(736,218,259,259);
			

	}

	/**
	 * Draws the screen and, once the start delay has passed, handles input.
	 */
	public void render(float deltaTime) {

		draw(deltaTime);

		if(timer < System.currentTimeMillis())	{
			update(deltaTime);

			if(counterUpdate){
				Gdx.input.setInputProcessor(input);
				counterUpdate =false;

			}

		}		
		
	}


		void draw(float deltaTime){
		
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT);
	

		batch.setProjectionMatrix(camera.combined);

		batch.begin();
		batch.draw(background, 0, 0);
		
		batch.end();	
		
	
		camera.update();
	}

	void update(float deltaTime){
		
		// The point recorded by ActionInput is copied and unprojected every frame, so both
		// branches test camera coordinates.
		camera.unproject(touchPoint.set(input.touchPoint));	

		// This backtime is chooseBall's own static field, separate from MainMenu.backtime; the new
		// MainMenu sets its own delay, so a held BACK does not also exit.
		if(Gdx.input.isKeyPressed(Input.Keys.BACK) ) 				
			if(backtime<System.currentTimeMillis()){

				backtime = System.currentTimeMillis()+400;
				game.setScreen(new MainMenu(game,assets));

				
			}
		

		// The highlight uses its own begin/end because draw() has already ended the batch this
		// frame, so it appears over the background.
		if (Gdx.input.isTouched(0)) {
			
			if(firstBall.contains(touchPoint.x, touchPoint.y)){
				if(Settings.soundEnabled && Gdx.input.justTouched())
					assets.click.play(1);
				batch.begin();
				batch.draw(CircleRgn, 35, 214);
				batch.end();
				
			}
		
			if(secondBall.contains(touchPoint.x, touchPoint.y)){
				
				if(Settings.soundEnabled && Gdx.input.justTouched())
					assets.click.play(1);
				batch.begin();
				batch.draw(CircleRgn, 388, 216);
				batch.end();
				
			}
		
				if(thirdBall.contains(touchPoint.x, touchPoint.y)){
					if(Settings.soundEnabled && Gdx.input.justTouched())
						assets.click.play(1);
					batch.begin();
					batch.draw(CircleRgn, 736, 218);
					batch.end();
				
			}

		}		

			else if(input.state == input.stateTouchUp){
				 

				if(firstBall.contains(touchPoint.x, touchPoint.y))
					game.setScreen(new GameScreen(game, "purple",assets, 2));


				if(secondBall.contains(touchPoint.x, touchPoint.y))
					game.setScreen(new GameScreen(game, "yellow",assets, 2));	

				if(thirdBall.contains(touchPoint.x, touchPoint.y))
					game.setScreen(new GameScreen(game, "orange",assets, 2));	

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
		// Only the batch is freed; the background texture belongs to Assets.
		batch.dispose();
	}
static long backtime=0;	
}

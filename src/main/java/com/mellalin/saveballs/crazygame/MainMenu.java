/*
 * Renders the title screen in a fixed 1024×682 camera space and turns taps on circular and
 * rectangular hotspots into screen changes, a share call or a sound toggle. render calls update
 * and then draw each frame. update handles BACK, steps the pulsing play-button scale and the
 * scrolling clouds, and hit-tests each new touch after unprojecting it into camera units. Sound
 * state is the static Settings.soundEnabled, which the other screens also read.
 */
package com.mellalin.saveballs.crazygame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class MainMenu implements Screen{

	/**
	 * Virtual screen size; every hotspot and draw position below is in these units, whatever the
	 * device resolution.
	 */
	private int frustumWidth = 1024, frustumHeight =  682;
	 TextureRegion playRgn,  cloudregn, nameregn ,soundon, soundoff ;
	 boolean counterScaleUp ;
	 Assets assets;
	Vector3 touchPoint ;
	Circle playButton, shareButton, helpButton, feedbackButton, heyzapButton;
	Rectangle soundbutton, moregamesButton;
	SpriteBatch batch;
	OrthographicCamera camera;
	/**
	 * Static, so it survives across MainMenu instances; the constructor sets it 500 ms ahead so a
	 * BACK press held from the previous screen cannot exit at once.
	 */
	static long backtime=0;
	float imgx =0, newimgx = 682;
	float scale;
	Texture texture;
	Game game;
	Preferences pref;

	public MainMenu(Game game,Assets assets) {

		this.game = game;
		this.assets = assets;
		
		// Starts the menu music only if it isn't already playing, so returning to the menu does
		// not restart the track.
		if(Settings.soundEnabled)
			if(!assets.mainmenu.isPlaying())
				assets.mainmenu.play();
		
	
		// Writes heyzap=false to the "dragonBalls" preferences and flushes it to storage on every
		// construction of the menu.
		pref = Gdx.app.getPreferences("dragonBalls");
		pref.putBoolean("heyzap", false);
		pref.flush();

		scale =1;
		counterScaleUp = false;
		backtime = System.currentTimeMillis()+500;
		playRgn = assets.ballAtlas.findRegion("play");
		cloudregn = assets.ballAtlas.findRegion("cloud");
       nameregn = assets.ballAtlas.findRegion("name");
       soundon = assets.ballAtlas.findRegion("sound");
       soundoff = assets.ballAtlas.findRegion("mute");
       
		touchPoint = new Vector3();
		texture = assets.mainmenuTexture;

		// Centred on the screen with a radius of half the region width, e.g. a 200-wide region
		// gives radius 100 around (512,341); the hit area ignores the pulsing scale.
		playButton = new Circle(frustumWidth/2, frustumHeight/2,
				playRgn.getRegionWidth()/2);
		
		shareButton = new Circle(743,276,58);
		helpButton = new Circle(258,276,58);
		
		feedbackButton= new Circle(505,74,65);
		heyzapButton = new Circle(880,110,58);

		// Same origin (8,594) where draw renders the sound icon, with y measured upward from the
		// bottom.
		soundbutton = new Rectangle(8, 594,110,82);
		
		batch = new SpriteBatch();
		// Centring the camera at half the width and height puts world (0,0) at the bottom-left
		// corner.
		camera = new OrthographicCamera(frustumWidth, frustumHeight);
		camera.position.set(frustumWidth/2,frustumHeight/2,0);
		camera.update();

	}

	@Override
	public void render(float delta) {
		update();
		draw();
	}

	private void update(){

		batch.setProjectionMatrix(camera.combined);
		
		// BACK exits only after backtime has passed, and each accepted press pushes it another 400
		// ms ahead.
		if(Gdx.input.isKeyPressed(Input.Keys.BACK) ){
			if(backtime<System.currentTimeMillis()){

				backtime = System.currentTimeMillis()+400;
				
			
				Gdx.app.exit();
			}
		}
		
		// pulse the play button between half and full size
		if(scale>1 && counterScaleUp)
			counterScaleUp = false;
		
		else if(!counterScaleUp)
		{
			// Worked example: starting at 1 and falling by 0.005 per frame, scale drops below 0.5
			// after about 100 frames, then climbs until it passes 1.
			if(scale<0.5f)
				counterScaleUp =true;
		}

		if(counterScaleUp)
			scale = scale + 0.005f;

		else
			scale = scale - 0.005f;
		
		if(Gdx.input.justTouched()){
			
			// Converts screen pixels (y down) into camera units (y up) so the hotspots line up on
			// any resolution.
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			
			// Each hotspot is tested with its own if, so the remaining tests still run in the same
			// frame after setScreen.
			if(playButton.contains(touchPoint.x, touchPoint.y)) {
				if(Settings.soundEnabled)
					assets.click.play(1);
				
				game.setScreen(new chooseBall(game,assets));
				
			}
				
			
		
			if(shareButton.contains(touchPoint.x, touchPoint.y)) {
				
				
				if(Settings.soundEnabled)
					assets.click.play(1);
				
				

				
				// Sharing runs only after a Resolver has been constructed and has stored its
				// resolver.
				if (Resolver.myActionResolver != null) {

					Resolver.myActionResolver.share();
			
				}
				
				
			}
			
			
			if(helpButton.contains(touchPoint.x, touchPoint.y)) {
				if(Settings.soundEnabled)
					assets.click.play(1);
				
				game.setScreen(new HelpScreen(game,assets));
				
			}
			
			if(feedbackButton.contains(touchPoint.x, touchPoint.y)) {
				if(Settings.soundEnabled)
					assets.click.play(1);
				
				game.setScreen(new feedbackScreen(game,assets));
				
			}

			if(heyzapButton.contains(touchPoint.x, touchPoint.y)) {
				if(Settings.soundEnabled)
					assets.click.play(1);
				
				game.setScreen(new heyzapScreen(game,assets));
				
			}
			

			if(soundbutton.contains(touchPoint.x, touchPoint.y)) {

				// The flag is flipped first, so the click plays only when sound is being turned
				// on; music is paused rather than stopped, so it resumes where it left off.
				Settings.soundEnabled = !Settings.soundEnabled;
				if(Settings.soundEnabled)
					assets.click.play(1);
				
				if(Settings.soundEnabled){
					assets.mainmenu.play();
				}
				else{
					assets.mainmenu.pause();
				}

			
			}
			
		}
	
		// scroll the two cloud images to the left and wrap them around
		imgx = imgx - 3;
		// A copy that is fully off the left edge (x < -1024) jumps to x=1024; e.g. from 0 at 3 per
		// frame, imgx reaches -1026 after 342 frames.
		newimgx = newimgx - 3;
		
		if (imgx + frustumWidth< 0) 
			 imgx = frustumWidth;
		if (newimgx + frustumWidth < 0) 
			newimgx = frustumWidth;

		
	}

	private void draw(){
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT);
		batch.enableBlending();
		batch.begin();
		// The background is drawn first at the origin so every later draw layers over it.
		batch.draw(texture, 0, 0);

		// The origin is set at the region's centre so scaling shrinks and grows it about its
		// midpoint.
		batch.draw(playRgn, playButton.x - playRgn.getRegionWidth() / 2,
				playButton.y - playRgn.getRegionHeight() / 2, 
				playRgn.getRegionWidth()/2, playRgn.getRegionHeight()/2,
				playRgn.getRegionWidth(), playRgn.getRegionHeight(),
				scale, scale, 0);
		
		batch.draw(cloudregn, imgx, 524);
		batch.draw(cloudregn, newimgx, 524);
		batch.draw(nameregn, 8, 344);
		batch.draw(Settings.soundEnabled? soundon:soundoff, 8, 594);
		batch.end();
		camera.update();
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
		// Only the batch is freed; textures and atlases belong to Assets.
		batch.dispose();
	}
        
			
	}

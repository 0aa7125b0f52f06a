/*
 * Runs one round of the ball game as a libGDX screen: on every render call, a static state field
 * picks between a ready prompt, live play, a pause dialog, a rate prompt and a hand-off to the
 * game-over screen. Live play steps a Box2D world at a fixed rate and lets GameWorld steer the
 * player's ball, spawn balls and draw the scene. GameWorld writes state and checkNewBall in turn,
 * which is why both are static. Touches are unprojected through a 1024 by 682 camera, so every
 * button rectangle lives in that fixed space. dispose empties the static ball list shared with
 * GameWorld.
 */
package com.mellalin.saveballs.crazygame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;

public class GameScreen implements Screen {
	public static OrthographicCamera camera;
	/**
	 * Fixed virtual screen size in pixels; the camera, the walls built in GameWorld and every
	 * button rectangle are laid out in it, and resize does not change it.
	 */
	static int frustumWidth = 1024;
	static int frustumHeight = 682;
	private static final float MAX_STEPS = 3f;
	/**
	 * Caps the physics time carried into one frame; with TIME_STEP of 1/30 s this allows at most
	 * three world steps per frame, so a long stall does not cause a burst of catch-up steps.
	 */
	private static final float MAX_TIME_PER_FRAME = 0.10000001f;
	private static final int VELOCITY_ITERS = 8;
	private static final int POSITION_ITERS = 3;
	boolean stepped;
	public static final float TIME_STEP = 1f / 30f;
	private static final int MAX_FPS = 30;
	private static final int MIN_FPS = 15;
	/**
	 * Set by GameWorld when a new ball arrives; while it is true, physics stops and the new-ball
	 * banner waits for a tap.
	 */
	static boolean checkNewBall;
	boolean counterAdds;
	BitmapFont font;
	static String ChosenBallStr;
	/**
	 * Earliest time in ms at which the back key is honored again; each accepted press pushes it
	 * 400 ms ahead, so one held press does not fire every frame.
	 */
	private long backtime = 0;
	int countPause = 0;
	Game game;
	Assets assets;
	Rectangle PlayRec, MenuRec, rate, later;
	static final int GAME_READY = 0;
	static final int GAME_RUNNING = 1;
	static final int GAME_PAUSED = 2;
	static final int GAME_OVER = 4;
	static final int GAME_Rate = 5;
	/**
	 * Current screen state, read in render; static so that GameWorld can set GAME_OVER.
	 */
	static int state;
	static Rectangle PauseRec;
	/**
	 * Time in ms when play was last paused; pause() uses it to push launchTime back by the time
	 * spent paused.
	 */
	long PauseTime;
	private Vector3 touchPoint;
	private World world;
	private Vector2 gravity;
	private Matrix4 debugMatrix;
	Box2DDebugRenderer boxRender;
	GameWorld gameWorld;
	private SpriteBatch batch;
	/**
	 * Leftover frame time in seconds that fixedStep carries from one frame to the next.
	 */
	float physicsTimeLeft;

	@Override
	public void show() {

	}

	/**
	 * Stops menu music, starts game music if sound is on, centers the camera on the virtual
	 * screen, and creates the Box2D world with a gravity of -10 on y along with the GameWorld that
	 * builds the balls; play starts in GAME_READY.
	 */
	public GameScreen(Game game, String chosenBallStr, Assets assetN, int BallCountIntro) {
		this.game = game;
		ChosenBallStr = chosenBallStr;
		this.assets = assetN;
		PauseTime = 0;
		if(assets.mainmenu.isPlaying())
			assets.mainmenu.stop();
		if (Settings.soundEnabled)
			assets.gameview.play();
		font = assets.font;
		font.setColor(Color.RED);

		// PlayRec and MenuRec back the pause dialog buttons, rate and later back the rate dialog
		// buttons; each pair uses the same two 100 by 100 spots, e.g. PlayRec spans x 212 to 312
		// and y 200 to 300.
		PlayRec = new Rectangle(frustumWidth / 2 - 300, 200, 100, 100);
		MenuRec = new Rectangle(frustumWidth / 2 + 100, 200, 100, 100);
		rate = new Rectangle(frustumWidth / 2 - 300, 200, 100, 100);
		later = new Rectangle(frustumWidth / 2 + 100, 200, 100, 100);
		touchPoint = new Vector3();
		checkNewBall = false;
		state = GAME_READY;
		world = new World(new Vector2(0, -10), false);
		gravity = new Vector2(0, -10);
		camera = new OrthographicCamera(frustumWidth, frustumHeight);
		camera.position.set(frustumWidth / 2, frustumHeight / 2, 0);
		camera.update();
		debugMatrix = new Matrix4(camera.combined);
		// Scales by GameWorld.BOX_TO_WORLD, so body outlines in Box2D units line up with the pixel
		// camera.
		debugMatrix.scale(GameWorld.BOX_TO_WORLD, GameWorld.BOX_TO_WORLD, 1f);
		boxRender = new Box2DDebugRenderer();
		boxRender.setDrawBodies(true);
		gameWorld = new GameWorld(world, camera, assets, BallCountIntro);
		batch = new SpriteBatch();
		batch.setProjectionMatrix(camera.combined);
		// Pause button in the top-right corner, spanning x 924 to 1024 and y 582 to 682.
		PauseRec = new Rectangle(frustumWidth - 100, frustumHeight - 100,
				100, 100);
	}

	// Steps the physics world in fixed increments, capping the accumulated time per frame.
	private boolean fixedStep(float delta) {
		// Example: a delta of 0.05 plus 0.02 carried over gives 0.07, which runs two steps of 1/30
		// s and carries about 0.0033 into the next frame.
		physicsTimeLeft += delta;
		// Re-arms the one-shot ad request in GameRunning on every frame that reaches physics.
		counterAdds = true;
		if (physicsTimeLeft > MAX_TIME_PER_FRAME)
			physicsTimeLeft = MAX_TIME_PER_FRAME;
		boolean stepped = false;
		while (physicsTimeLeft >= TIME_STEP) {
			world.step(TIME_STEP, VELOCITY_ITERS, POSITION_ITERS);
			physicsTimeLeft -= TIME_STEP;
			stepped = true;
		}
		// Reports whether at least one step ran, so GameWorld.update runs only on frames where the
		// world moved.
		return stepped;
	}

	@Override
	public void render(float delta) {
		// Converts the pointer to virtual screen coordinates each frame; GameRunning tests this
		// point against PauseRec.
		camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		switch (state) {
		case GAME_READY:
			stepped = true;
			// In GAME_READY the state is not GAME_RUNNING and checkNewBall starts false, so
			// GameRunning only draws the scene, with no physics step and no GameWorld.update.
			GameRunning();
			// Holds the spawn deadline 10 s ahead until the first tap, so the countdown starts
			// from 100 once play begins.
			gameWorld.launchTime = System.currentTimeMillis() + 10000;
			if (Gdx.input.justTouched())
				state = GAME_RUNNING;
			batch.begin();
			font.draw(batch, "Tap Screen to Play", frustumWidth / 2 - 200, 350);
			batch.end();
			break;
		case GAME_RUNNING:
			GameRunning();
			break;
		case GAME_PAUSED:
			// GAME_PAUSED reuses pause() as its per-frame draw and input handler.
			pause();
			break;
		case GAME_OVER:
			// The count passed on is the number of balls other than the player's own, since
			// ballsList also holds userBall.
			game.setScreen(new gameOver(game, assets, GameWorld.ballsList.size() - 1));
			break;
		case GAME_Rate:
			Rate();
			break;
		}
	}

	/**
	 * Draws the rating dialog over the background. Rate now moves to the pause dialog, records the
	 * pause start so the countdown resumes correctly, and asks the platform resolver, if one is
	 * set, to open the rating page; later resumes play.
	 */
	private void Rate() {
		batch.begin();
		batch.draw(gameWorld.background, 0, 0);
		batch.draw(assets.dialogueAtlas.findRegion("dialogue_box"), 40, 60);
		font.draw(batch, "Well Done!!!", frustumWidth / 2 - 200, 450);
		font.draw(batch, "Encourage us by giving 5 stars",
				frustumWidth / 2 - 300, 350);
		batch.draw(assets.dialogueAtlas.findRegion("rate-now"),
				frustumWidth / 2 - 300, 200);
		batch.draw(assets.dialogueAtlas.findRegion("later"), frustumWidth / 2
				+ 100, 200);
		batch.end();
		if (Gdx.input.justTouched()) {
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
					0));
			if (rate.contains(touchPoint.x, touchPoint.y)) {
				state = GAME_PAUSED;
				PauseTime = System.currentTimeMillis();
				if (Resolver.myActionResolver != null)
					Resolver.myActionResolver.openUriRate();
			} else if (later.contains(touchPoint.x, touchPoint.y)) {
				state = GAME_RUNNING;
			}
		}
	}

	/**
	 * Per-frame play logic: checks the back key, advances physics unless a new-ball banner is up,
	 * lets GameWorld update and draw, overlays the banner, then checks the pause button.
	 * GAME_READY also calls it to draw the idle scene.
	 */
	public void GameRunning() {
		if (Gdx.input.isKeyPressed(Keys.BACK)
				&& backtime < System.currentTimeMillis()) {
			backtime = System.currentTimeMillis() + 400;
			state = GAME_PAUSED;
			PauseTime = System.currentTimeMillis();
		}
		// Physics runs only in GAME_RUNNING with no banner pending; otherwise stepped is false and
		// GameWorld.update is skipped for the frame.
		if (state == GAME_RUNNING && !checkNewBall)
			stepped = fixedStep(Gdx.graphics.getDeltaTime());
		else if (checkNewBall) {
			stepped = false;
			// Keeps launchTime at the current time while the banner is up, so the countdown reads
			// 0 until the tap.
			gameWorld.launchTime = System.currentTimeMillis();
			if (Gdx.input.justTouched()) {
				// The delay before the next ball grows by 5 s for each ball beyond three and is
				// capped at 40 s: with 4 balls it is 10000 + 5000 = 15000 ms, and with 10 balls
				// the 45000 ms is cut to 40000 ms.
				gameWorld.launchTime = System.currentTimeMillis() + 10000
						+ ((GameWorld.ballsList.size() - 3) * 5000);
				if (gameWorld.launchTime > System.currentTimeMillis() + 40000)
					gameWorld.launchTime = System.currentTimeMillis() + 40000;
				checkNewBall = false;
				// Reaching 8 balls opens the rate dialog as soon as the banner is dismissed.
				if (GameWorld.ballsList.size() == 8)
					state = GAME_Rate;
			}
		} else {
			stepped = false;
		}
		if (stepped) {
			gameWorld.update();
		}
		batch.setProjectionMatrix(camera.combined);
		gameWorld.draw(batch);
		if (checkNewBall) {
			batch.begin();
			font.draw(batch, "New Ball Introduced ", frustumWidth / 2 - 200,
					400);
			// The caption depends on the ball count including the player's ball; counts outside 4
			// to 12 get no caption.
			switch (GameWorld.ballsList.size()) {
			case 4:
				font.draw(batch, "Quite Easy", frustumWidth / 2 - 200, 300);
				break;
			case 5:
				font.draw(batch, "Fun Begins now", frustumWidth / 2 - 200, 300);
				break;
			case 6:
				font.draw(batch, "Bit Challenging", frustumWidth / 2 - 200,
						300);
				break;
			case 7:
				font.draw(batch, "Quite Tough", frustumWidth / 2 - 200, 300);
				break;
			case 8:
				font.draw(batch, "U R Champ", frustumWidth / 2 - 200, 300);
				break;
			case 9:
				font.draw(batch, "Legendary", frustumWidth / 2 - 200, 300);
				break;
			case 10:
				font.draw(batch, "Aweeesomeeee", frustumWidth / 2 - 200, 300);
				break;
			case 11:
				font.draw(batch, "Magical", frustumWidth / 2 - 200, 300);
				break;
			case 12:
				font.draw(batch, "Speechless", frustumWidth / 2 - 200, 300);
				break;
			}
			font.draw(batch, "Tap Screen to Play", frustumWidth / 2 - 200, 200);
			batch.end();
			// fixedStep sets counterAdds and this clears it, so each banner requests ads at most
			// once, and only when the ball count is even.
			if (counterAdds && Resolver.myActionResolver != null) {

				counterAdds = false;
				if (GameWorld.ballsList.size() % 2 == 0)
					Resolver.myActionResolver.showAds(true);
			}
		}
		// Uses the point unprojected at the top of render, so this matches whenever the current
		// pointer lies on the button.
		if (PauseRec.contains(touchPoint.x, touchPoint.y)) {
			state = GAME_PAUSED;
			PauseTime = System.currentTimeMillis();
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {
		if (assets.gameview.isPlaying()) {
			assets.gameview.pause();
		}
		batch.begin();
		batch.draw(gameWorld.background, 0, 0);
		batch.draw(assets.dialogueAtlas.findRegion("dialogue_box"), 60, 40);
		batch.draw(assets.dialogueAtlas.findRegion("game"), frustumWidth / 2
				- 375, 400);
		batch.draw(assets.dialogueAtlas.findRegion("paused"), frustumWidth / 2,
				400);
		batch.draw(assets.dialogueAtlas.findRegion("next"), frustumWidth / 2 - 300, 200);
		batch.draw(assets.dialogueAtlas.findRegion("menu"), frustumWidth / 2
				+ 100, 200);
		batch.end();
		// The back key on the pause dialog leaves for the main menu, with the same 400 ms debounce
		// used during play.
		if (Gdx.input.isKeyPressed(Keys.BACK)
				&& backtime < System.currentTimeMillis()) {
			backtime = System.currentTimeMillis() + 400;
			game.setScreen(new MainMenu(game, assets));
		}
		if (Gdx.input.justTouched()) {
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
					0));
			if (PlayRec.contains(touchPoint.x, touchPoint.y)) {
				state = GAME_RUNNING;
				if (Settings.soundEnabled)
					assets.gameview.play();
				// Shifts the spawn deadline by the time spent paused, e.g. 3000 ms paused pushes
				// launchTime 3000 ms later, so the countdown picks up where it stopped.
				gameWorld.launchTime += System.currentTimeMillis() - PauseTime;
			} else if (MenuRec.contains(touchPoint.x, touchPoint.y)) {
				assets.gameview.stop();
				game.setScreen(new MainMenu(game, assets));
			}
		}
	}

	@Override
	public void resume() {

		if (Settings.soundEnabled)
			assets.gameview.play();

	}

	@Override
	public void dispose() {
		// Frees the native Box2D and batch resources, then empties the static ball list and player
		// reference shared with GameWorld.
		boxRender.dispose();
		world.dispose();
		batch.dispose();
		GameWorld.ballsList.clear();
		GameWorld.userBall = null;
	}

}

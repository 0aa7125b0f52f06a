/*
 * Holds the play field for one round: it puts four static edge walls, the player's ball and a
 * given number of enemy balls in a Box2D world, and registers the input processor and contact
 * listener. Box2D positions use units of 100 virtual pixels; WORLD_TO_BOX converts pixels to units
 * and BOX_TO_WORLD converts back. GameScreen calls update only after a physics step, to steer the
 * player's ball by tilt, spawn a ball once launchTime passes and detect game over, and it calls
 * draw on every frame. ballsList and userBall are static and GameScreen reads them too.
 */
package com.mellalin.saveballs.crazygame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.Iterator;

public class GameWorld {
	static final float BOX_TO_WORLD = 100f;
	static final float WORLD_TO_BOX = 0.01f;

	private Body body;
	World world;
	OrthographicCamera camera;
	Assets assets;
	int themeId;
	Texture background;
	ActionInput input;
	Vector3 touchPoint;
	Iterator<Balls> iterator;
	static Body wallDown;
	Body wallLeft;
	Body wallUp;
	Body wallRight;
	CollisionDetection collision;
	/**
	 * Every ball in play, with the player's ball first; its size drives the spawn delays, captions
	 * and final count in GameScreen.
	 */
	static ArrayList<Balls> ballsList;
	static Filter groundWallFilter;
	static Balls userBall;
	/**
	 * Wall-clock time in ms at which the next ball spawns; GameScreen moves it while ready, on
	 * resume from pause and after each new-ball banner.
	 */
	long launchTime = 0;
	int wallWidth = 10;
	int checkGameOver = 0;
	private BitmapFont font;

	public GameWorld(World world, OrthographicCamera camera, Assets assetN,
			int BallCountIntro) {
		this.world = world;
		this.camera = camera;
		this.assets = assetN;

		// Picks one of three background themes at random; both bounds are inclusive.
		themeId = MathUtils.random(1, 3);
		background = assets.theme.get(themeId);
		groundWallFilter = new Filter();
		groundWallFilter.categoryBits = Balls.catagoryGround;
		groundWallFilter.maskBits = 0;

		input = new ActionInput();
		Gdx.input.setInputProcessor(input);
		touchPoint = new Vector3();

		ballsList = new ArrayList<Balls>();
		userBall = new Balls(world, 1, 0, GameScreen.ChosenBallStr);
		launchTime = System.currentTimeMillis() + 10000;
		ballsList.add(userBall);

		// Each wall is centered on a screen edge, and setAsBox takes half sizes, so a width of 10
		// makes a box 20 pixels thick with half of it outside the view.
		wallLeft = createRectangleBodyPart(0, GameScreen.frustumHeight / 2,
				wallWidth, GameScreen.frustumHeight, 1,
				10);
		wallUp = createRectangleBodyPart(GameScreen.frustumWidth / 2,
				GameScreen.frustumHeight, GameScreen.frustumWidth,
				wallWidth, 1,
				10);
		wallRight = createRectangleBodyPart(GameScreen.frustumWidth,
				GameScreen.frustumHeight / 2, wallWidth,
				GameScreen.frustumHeight, 1,
				10);
		wallDown = createRectangleBodyPart(GameScreen.frustumWidth / 2, 0,
				GameScreen.frustumWidth, wallWidth, 1,
				10);
		collision = new CollisionDetection(assets);
		world.setContactListener(collision);

		for (int i = 0; i < BallCountIntro; i++) {
			ballsList
					.add(new Balls(world, 2, MathUtils.random(1, 2), "enemy1"));
		}

		font = assets.font;
		font.setColor(Color.RED);
		// Starts the player's ball at the horizontal center and one seventh of the height, which
		// is (5.12, 0.97) in Box2D units.
		userBall.body.setTransform(GameScreen.frustumWidth / 2 * WORLD_TO_BOX,
				GameScreen.frustumHeight / 7 * WORLD_TO_BOX, 0);
	}

	public void update() {
		// Game over is checked only while the player's ball uses a region whose name starts with
		// sad_; it fires once no ball in the list has a y position above 0.
		if (userBall.rgnName.startsWith("sad_")) {
			checkGameOver = 0;
			iterator = ballsList.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().body.getPosition().y > 0)
					checkGameOver++;
			}
			if (checkGameOver == 0) {
				GameScreen.state = GameScreen.GAME_OVER;
			}
		}
		camera.unproject(touchPoint.set(input.touchDraggedX, input.touchDraggedY, 0));
		touchPoint.add(BOX_TO_WORLD);
		// While the player's ball has a positive gravity scale, tilt control and spawning are
		// skipped.
		if (userBall.body.getGravityScale() > 0) {
			return;
		}

		// Tilt steers only when Z is above 1 or Y lies outside -1 to 1; the velocity is (Y * 2, (5
		// - X) * 2), e.g. Y of 3 and X of 5 give (6, 0). Otherwise the ball is held still.
		if (Gdx.input.getAccelerometerZ() > 1
				|| Gdx.input.getAccelerometerY() < -1
				|| Gdx.input.getAccelerometerY() > 1)
			userBall.body.setLinearVelocity(Gdx.input.getAccelerometerY() * 2,
					(5 - Gdx.input.getAccelerometerX()) * 2);
		else
			userBall.body.setLinearVelocity(0, 0);

		// When the deadline passes, launchTime is set to now and the banner branch in GameScreen
		// takes over; that branch sets the next deadline once the player taps.
		if (launchTime < System.currentTimeMillis()) {
			launchTime = System.currentTimeMillis();
			GameScreen.checkNewBall = true;
			ballsList.add(new Balls(world, 2, 1, "enemy1"));
		}
	}

	public void draw(SpriteBatch batch) {
		batch.begin();
		batch.draw(background, 0, 0);
		batch.draw(assets.dialogueAtlas.findRegion("pause"),
				GameScreen.PauseRec.x, GameScreen.PauseRec.y);
		// Countdown in tenths of a second: 10000 ms remaining prints as 100.
		font.draw(batch, " " + ((launchTime - System.currentTimeMillis()) / 100), GameScreen.frustumWidth / 2, 80);

		batch.end();
		iterator = ballsList.iterator();
		while (iterator.hasNext()) {
			iterator.next().draw(batch, assets);
		}
	}

	/**
	 * Creates a static box body centered at (x, y) in pixels, with width and height as half sizes,
	 * in the ground category; it collides only with the ball and bomb categories.
	 */
	public Body createRectangleBodyPart(float x, float y, float width,
			float height, int type, float density) {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(width * WORLD_TO_BOX, height * WORLD_TO_BOX);
		MassData massData = new MassData();
		massData.mass = 10;
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;

		bodyDef.position.y = y * WORLD_TO_BOX;
		bodyDef.position.x = x * WORLD_TO_BOX;
		body = world.createBody(bodyDef);
		body.setMassData(massData);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = 1.f;
		fixtureDef.friction = .0005f;
		fixtureDef.restitution = 0;
		fixtureDef.filter.categoryBits = Balls.catagoryGround;
		fixtureDef.filter.maskBits = (short) (Balls.catagoryBomb | Balls.catagoryBall);
		body.createFixture(fixtureDef);

		shape.dispose();
		return body;
	}
}

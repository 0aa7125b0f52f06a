/*
 * Creates and draws a single ball as a Box2D dynamic circle. Type 1 is the player's ball, placed
 * at (4, 5) box units with no gravity. Any other type is an enemy that spawns on the screen half
 * away from the player and moves diagonally at 3.5 units per second. Positions are given in pixels
 * and converted at 100 pixels per box unit. An enemy's constructor reads GameWorld.userBall, so
 * the player ball must exist before any enemy is created.
 */
package com.mellalin.saveballs.crazygame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.World;

public class Balls {
	float stateTime;
	float radius;
	Body body;
	World world;
	/**
	 * 100 pixels per box unit, so the 40-pixel radius becomes 0.4 box units.
	 */
	static final float BOX_TO_WORLD = 100f;
	static final float WORLD_TO_BOX = 0.01f;
	long timer = 0;
	String rgnName;
	Color color;
	float linearImpluseX = 1f;
	int counterBalls = 0;
	int type;
	int direction;
	/**
	 * Collision category bits used by the fixture filters in createRoundBodyPart.
	 */
	static short catagoryBall = 0x0001;
	static short catagoryBomb = 0x0002;
	static short catagorySideWall = 0x0128;
	static short catagoryGround = 0x0008;
	float PosX;
	/**
	 * Random starting height. Enemies overwrite it, and the player ball does not use it.
	 */
	float PosY = MathUtils.random(400, 600);

	public Balls(World world, int type, int direction, String rgnName) {
		this.type = type;
		this.direction = direction;
		this.world = world;
		this.rgnName = rgnName;
		timer = System.currentTimeMillis() + 2000;
		stateTime = 0f;
		color = new Color();
		radius = 40;
		radius = radius * WORLD_TO_BOX;

		// The player is created at pixel (400, 400), which is box (4, 4), then moved to box (4, 5)
		// with zero angle.
		if (type == 1) {
			this.body = createRoundBodyPart(400f, 400f, radius, (short) 0x0000,
					WORLD_TO_BOX, 1, true);
			body.setGravityScale(0);
			body.setUserData("userBall");
			body.setTransform(4, 5, 0);
		} else {

			PosY = MathUtils.random(100, 500);

			// Spawn enemies on the half of the screen away from the player.
			if (GameWorld.userBall.body.getPosition().x * BOX_TO_WORLD > (GameScreen.frustumWidth) / 2) {
				// With the player right of center, enemies start 100 to 400 pixels from the left
				// edge; otherwise they start at 600 to 900 pixels.
				PosX = MathUtils.random(100, 400);
			} else {
				PosX = MathUtils.random(600, 900);
			}
			if (direction == 1) {
				this.body = createRoundBodyPart(PosX, PosY, radius,
						(short) 0xFFFC, 0.00001f, 1, false);
				// Math.pow(-1, r) with r from 0 to 3 gives +1 for 0 or 2 and -1 for 1 or 3, so an
				// enemy moves up or down with even odds. Direction 1 moves left and 2 moves right.
				// direction must be 1 or 2, or body stays null and the next call throws.
				body.setLinearVelocity(-3.5f,
						(float) (3.5 * Math.pow(-1, (MathUtils.random(0, 3)))));
			} else if (direction == 2) {
				this.body = createRoundBodyPart(PosX, PosY, radius,
						(short) 0xFFFC, 0.00001f, 1, false);
				body.setLinearVelocity(3.5f,
						(float) (3.5 * Math.pow(-1, (MathUtils.random(0, 3)))));
			}
			body.setGravityScale(0);
			body.setUserData("enemyBall");
		}

	}

	public void draw(SpriteBatch batch, Assets assets) {

		// Each branch calls begin and end on the batch itself, so the caller must not already be
		// inside begin.
		if (type == 1) {
			batch.begin();
			// Converts the body's center to the lower-left corner in pixels. For example, center
			// (4, 5) with radius 0.4 draws an 80x80 image at (360, 460).
			batch.draw(assets.ballAtlas.findRegion(rgnName),
					(body.getPosition().x - radius) * BOX_TO_WORLD,
					(body.getPosition().y - radius) * BOX_TO_WORLD, (radius * 2)
							* BOX_TO_WORLD, (radius * 2) * BOX_TO_WORLD);
			batch.end();
		} else {
			// Frame time builds up per ball, so each enemy's animation runs from its own start.
			stateTime += Gdx.graphics.getDeltaTime();
			batch.begin();
			batch.draw(assets.ballAnim.getKeyFrame(stateTime, true),
					(body.getPosition().x - radius) * BOX_TO_WORLD,
					(body.getPosition().y - radius) * BOX_TO_WORLD, (radius * 2)
							* BOX_TO_WORLD, (radius * 2) * BOX_TO_WORLD);
			batch.end();
		}

	}

	/**
	 * Takes pixel coordinates and converts them to box units. It reads this.type, so the
	 * constructor sets type before calling it.
	 */
	public Body createRoundBodyPart(float boxX, float boxY, float radius,
			short groupIndex, float density, int mass, boolean userBall) {

		CircleShape shape = new CircleShape();
		shape.setPosition(new Vector2(0f, 0f));
		shape.setRadius(radius);
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.DynamicBody;

		bodyDef.position.y = boxY * WORLD_TO_BOX;
		bodyDef.position.x = boxX * WORLD_TO_BOX;
		MassData mData = new MassData();
		mData.mass = mass;
		Body holderBody = world.createBody(bodyDef);
		holderBody.setMassData(mData);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = density;
		// Enemies bounce back with full speed, while the player ball absorbs impacts.
		if (userBall) {
			fixtureDef.restitution = 0f;
		} else {
			fixtureDef.restitution = 1f;
		}
		// Box2D lets two fixtures collide only when each one's mask contains the other's category.
		// The player (bomb category) and enemies (ball category) hit each other, and both hit the
		// ground. Only the player's mask includes catagorySideWall.
		if (type == 1) {
			fixtureDef.filter.categoryBits = catagoryBomb;

			fixtureDef.filter.maskBits = (short) (catagoryGround
					| catagorySideWall | catagoryBall);
		} else {
			fixtureDef.filter.categoryBits = catagoryBall;

			fixtureDef.filter.maskBits = (short) (catagoryGround
					| catagoryBomb | catagoryBall);

		}
		holderBody.createFixture(fixtureDef);
		// The fixture keeps its own copy of the shape, so the native shape can be freed here.
		shape.dispose();
		return holderBody;
	}

}

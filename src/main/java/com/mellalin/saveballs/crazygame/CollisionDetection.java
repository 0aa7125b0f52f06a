/*
 * Ends the round when the player ball touches an enemy ball in Box2D, identified by the "userBall"
 * and "enemyBall" user data strings set in Balls. On such a hit it stops the game music and plays
 * the game-over sound while the music is still playing. It then turns on normal gravity for every
 * ball in GameWorld.ballsList. On the first hit only, it switches the player's sprite to its
 * "sad_" region and gives the bottom wall GameWorld.groundWallFilter. All other contacts and
 * callbacks do nothing.
 */
package com.mellalin.saveballs.crazygame;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

public class CollisionDetection implements ContactListener {
	Assets assets;

	public CollisionDetection(Assets assets) {
		this.assets = assets;
	}

	@Override
	public void beginContact(Contact contact) {

		// Both bodies need user data before equals is called; contacts involving bodies without it
		// are skipped.
		if ((contact.getFixtureA().getBody().getUserData()) != null
				&& (contact.getFixtureB().getBody().getUserData()) != null) {

			// A hit in either fixture order stops the game music and plays the game-over sound.
			if ((contact.getFixtureA().getBody().getUserData().equals("userBall"))
					&& (contact.getFixtureB().getBody().getUserData().equals("enemyBall"))) {
				// The isPlaying check plays the game-over sound only once, while the music is
				// still running.
				if (assets.gameview.isPlaying()) {
					assets.gameview.stop();
					assets.gameover.play(1.0f);
				}
				for (Balls ball : GameWorld.ballsList) {
					// Gravity scale 1 makes every ball fall after the hit.
					ball.body.setGravityScale(1);
				}
				// The prefix check makes this a one-time step: "ball" becomes "sad_ball", and
				// later hits leave it unchanged.
				if (!GameWorld.userBall.rgnName.startsWith("sad_")) {
					GameWorld.userBall.rgnName = "sad_"
							+ GameWorld.userBall.rgnName;
					GameWorld.wallDown.getFixtureList().get(0).setFilterData(
							GameWorld.groundWallFilter);
				}
			} else if ((contact.getFixtureA().getBody().getUserData()
					.equals("enemyBall"))
					&& (contact.getFixtureB().getBody().getUserData()
							.equals("userBall"))) {
				if (assets.gameview.isPlaying()) {
					assets.gameview.stop();
					assets.gameover.play(1.0f);
				}
				for (Balls ball : GameWorld.ballsList) {
					ball.body.setGravityScale(1);
				}
				if (!GameWorld.userBall.rgnName.startsWith("sad_")) {
					GameWorld.userBall.rgnName = "sad_"
							+ GameWorld.userBall.rgnName;
					GameWorld.wallDown.getFixtureList().get(0).setFilterData(
							GameWorld.groundWallFilter);
				}
			}

		}

	}

	@Override
	public void endContact(Contact contact) {

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {

	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

	}

}

/*
 * Records the latest libGDX touch so a screen can poll it each frame instead of handling events. A
 * press resets state to 0, and press, drag and release all move touchPoint. Only a release sets
 * stateTouchUp.
 */
package com.mellalin.saveballs.crazygame;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector3;

/**
 * Keeps the last touch for screens that poll it. touchPoint is in screen pixels, and state
 * equals stateTouchUp once the finger has been lifted.
 */
public class ActionInput extends InputAdapter {
	final int stateTouchUp = 1;
	int state;
	Vector3 touchPoint = new Vector3();
	/**
	 * Set only by touchDragged, so after a press or a release they still hold the last drag's
	 * position.
	 */
	float touchDraggedX, touchDraggedY;

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		state = 0;
		touchPoint.set(screenX, screenY, 0);
		// Returning true marks each event handled, so a processor after this one in a multiplexer
		// never sees it.
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		touchDraggedX = screenX;
		touchDraggedY = screenY;
		touchPoint.set(screenX, screenY, 0);
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		state = stateTouchUp;
		touchPoint.set(screenX, screenY, 0);
		return true;
	}
}

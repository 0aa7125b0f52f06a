/*
 * A static sound switch that outlives every screen and starts on.
 */
package com.mellalin.saveballs.crazygame;

/**
 * Game-wide switches shared by the screens.
 */
public class Settings {
	public static boolean soundEnabled = true;
}

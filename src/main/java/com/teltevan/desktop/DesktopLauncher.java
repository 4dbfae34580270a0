/*
 * Builds the LWJGL3 window settings from the game's world size and starts MyGame in that window
 * with the desktop platform.
 */
package com.teltevan.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.teltevan.game.MyGame;

/**
 * Starts the game in a 480x800 desktop window.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("llk");
		config.setWindowedMode(MyGame.WIDTH, MyGame.HEIGHT);
		// The Lwjgl3Application constructor runs the game loop and returns only once the window
		// closes.
		new Lwjgl3Application(new MyGame(new DesktopPlatform()), config);
	}
}

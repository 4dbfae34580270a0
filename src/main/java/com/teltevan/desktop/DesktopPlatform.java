/*
 * Stand-in for the phone's ad and link features, which a desktop lacks: each request of the game
 * is only logged.
 */
package com.teltevan.desktop;

import com.badlogic.gdx.Gdx;
import com.teltevan.game.utils.IPlatform;

public class DesktopPlatform implements IPlatform {
	private static final String TAG = "IPlatform";

	@Override
	public void contactUs() {
		Gdx.app.log(TAG, "contactUs");
	}

	@Override
	public void moreGame() {
		Gdx.app.log(TAG, "moreGame");
	}

	@Override
	public void showAdBanner(boolean up) {
		Gdx.app.log(TAG, "showAdBanner " + up);
	}

	@Override
	public void showAdFull(boolean show) {
		Gdx.app.log(TAG, "showAdFull " + show);
	}

	@Override
	public void showAdList() {
		Gdx.app.log(TAG, "showAdList");
	}

	@Override
	public void showAdLoad() {
		Gdx.app.log(TAG, "showAdLoad");
	}
}

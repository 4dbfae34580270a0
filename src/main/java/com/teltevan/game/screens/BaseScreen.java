package com.teltevan.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.teltevan.game.MyGame;

/**
 * Common base of the game's screens: a stage on the 480x800 world, and the input processor that
 * each screen puts first in its multiplexer so that keyDown reaches it.
 */
public class BaseScreen extends InputAdapter implements Screen {
	protected MyGame game;
	protected Stage stage;

	public BaseScreen(MyGame game) {
		this.game = game;
		stage = new Stage(new StretchViewport(MyGame.WIDTH, MyGame.HEIGHT));
	}

	/**
	 * Runs once a frame, before the stage acts and draws.
	 */
	public void update() {
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		update();
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void show() {
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}

/*
 * Shows a splash with a progress bar while MyGame.assetManager loads. Each frame update polls the
 * manager, stretching the bar to its progress, and once loading finishes it calls Assets.init and
 * switches to a new MenuScreen. The three splash textures are loaded directly in show and freed in
 * dispose.
 */
package com.teltevan.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.teltevan.game.MyGame;
import com.teltevan.game.utils.Assets;

public class LoadScreen extends BaseScreen {

	private Texture loading;
	private Texture progress_bg;
	private Texture progress_bar;
	private Image iProgress_bar;

    public LoadScreen(MyGame game){
        super(game);
    }

	@Override
	public void update() {
		if (MyGame.assetManager.update()) {
			Assets.init();
			// MenuScreen's constructor reads Assets fields, so it is built only after Assets.init.
			game.menuScreen = new MenuScreen(game);
			game.setScreen(game.menuScreen);
		} else {
			// Progress runs from 0 to 1, and scaling works from the image's left-edge origin, so
			// 0.5 shows the left half of the bar.
			iProgress_bar.setScaleX(MyGame.assetManager.getProgress());
		}
	}

	@Override
	public void show() {
		loading = new Texture(Gdx.files.internal("pack/load/bg_splash.png"));
		progress_bg = new Texture(
				Gdx.files.internal("pack/load/progress_bg.png"));
		progress_bar = new Texture(
				Gdx.files.internal("pack/load/progress_bar.png"));
		Image iLoading = new Image(loading);
		Image iProgress_bg = new Image(progress_bg);
		iProgress_bg.setPosition(240 - iProgress_bg.getWidth() / 2, 356);
		iProgress_bar = new Image(progress_bar);
		iProgress_bar.setPosition(iProgress_bg.getX(), iProgress_bg.getY());
		stage.addActor(iLoading);
		stage.addActor(iProgress_bg);
		stage.addActor(iProgress_bar);
	}

	@Override
	public void dispose() {
		if (loading != null)
			loading.dispose();
		if (progress_bg != null)
			progress_bg.dispose();
		if (progress_bar != null)
			progress_bar.dispose();
		super.dispose();
	}
}

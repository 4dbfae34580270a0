/*
 * Builds the main menu. The constructor creates every image and its click listener once; show, run
 * each time the menu appears, adds them to the stage, unlocks difficulty buttons from the stored
 * MAX_TYPE, builds a fresh quit dialog and routes input. Each button pulses and does its work in
 * the sequence's final run step, so the action waits for the animation. A difficulty button passes
 * a pair of numbers to Link.set, stores the type in GameScreen.type and opens a Level window, the
 * music and sound buttons flip stored flags, and BACK toggles the quit dialog and banner ad.
 */
package com.teltevan.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.teltevan.game.MyGame;
import com.teltevan.game.actors.GameQuit;
import com.teltevan.game.actors.Level;
import com.teltevan.game.utils.Assets;
import com.teltevan.game.utils.Consts;
import com.teltevan.game.utils.Link;

public class MenuScreen extends BaseScreen {

	private GameQuit gameQuit;
	/**
	 * True while the quit dialog is on the stage, flipped by keyDown; being static, it keeps its
	 * value across menu instances.
	 */
	public static boolean hasdialog;

	/**
	 * Replaced by a new Level window on every difficulty tap.
	 */
	private Level level;
	private Image bg;
	private Image title;
	private Image easy, meduim, hard, insane;
	private Image music, sound;
	private Image leaderboard, more;
	private Image lock_meduim;
	private Image lock_hard;
	private Image lock_insane;

	public MenuScreen(final MyGame game) {
		super(game);
		bg = new Image(Assets.bg);
		title = new Image(Assets.menu_title);
		title.setPosition(240 - title.getWidth() / 2,
				MyGame.HEIGHT - title.getHeight() - 50);
		// Final so the click runnables can capture it; every Level window shares this style.
		final Window.WindowStyle styleLevel = new Window.WindowStyle(
				new BitmapFont(), new Color(), new TextureRegionDrawable(
						new TextureRegion(Assets.bg_level)));

		easy = new Image(Assets.menu_easy);
		// A centred origin makes the 1.2 pulse grow about the middle rather than the lower-left
		// corner.
		easy.setOrigin(easy.getWidth() / 2, easy.getHeight() / 2);
		easy.setPosition(240 - easy.getWidth() / 2, 500);
		easy.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.sound_click);
				// 0.2 s up to 1.2, 0.2 s back to 1.0, then the run step, so the level window opens
				// about 0.4 s after the tap.
				easy.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,
						0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f), Actions
						.run(new Runnable() {
							@Override
							public void run() {
								// Easy passes 6,6 to Link.set, and the other buttons pass 8,8,
								// 10,10 and 10,12; the type set next becomes part of the
								// preference keys GameScreen uses for levels and best times.
								Link.set(6, 6);
								GameScreen.type = Consts.TYPE_EASY;
								level = new Level(game, styleLevel);
								stage.addActor(level);
							}
						})));
			}
		});

		meduim = new Image(Assets.menu_meduim);
		// Medium, hard and insane start untouchable; show enables them according to MAX_TYPE.
		meduim.setTouchable(Touchable.disabled);
		meduim.setOrigin(meduim.getWidth() / 2, meduim.getHeight() / 2);
		meduim.setPosition(240 - meduim.getWidth() / 2, 400);
		meduim.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.sound_click);
				meduim.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,
						0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f), Actions
						.run(new Runnable() {
							@Override
							public void run() {
								Link.set(8, 8);
								GameScreen.type = Consts.TYPE_MEDUIM;
								level = new Level(game, styleLevel);
								stage.addActor(level);
							}
						})));
			}
		});

		hard = new Image(Assets.menu_hard);
		hard.setTouchable(Touchable.disabled);
		hard.setOrigin(hard.getWidth() / 2, hard.getHeight() / 2);
		hard.setPosition(240 - hard.getWidth() / 2, 300);
		hard.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.sound_click);
				hard.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,
						0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f), Actions
						.run(new Runnable() {
							@Override
							public void run() {
								Link.set(10, 10);
								GameScreen.type = Consts.TYPE_HARD;
								level = new Level(game, styleLevel);
								stage.addActor(level);
							}
						})));
			}
		});

		insane = new Image(Assets.menu_insane);
		insane.setTouchable(Touchable.disabled);
		insane.setOrigin(insane.getWidth() / 2, insane.getHeight() / 2);
		insane.setPosition(240 - insane.getWidth() / 2, 200);
		insane.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.sound_click);
				insane.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,
						0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f), Actions
						.run(new Runnable() {
							@Override
							public void run() {
								Link.set(10, 12);
								GameScreen.type = Consts.TYPE_INSANE;
								level = new Level(game, styleLevel);
								stage.addActor(level);
							}
						})));
			}
		});

		final TextureRegionDrawable music_on = new TextureRegionDrawable(new TextureRegion(
				Assets.musicon));
		final TextureRegionDrawable music_off = new TextureRegionDrawable(new TextureRegion(
				Assets.musicoff));
		// The icon starts from the stored flag, which counts as on when it has never been saved.
		music = new Image(MyGame.prefs.getBoolean(Consts.MUSIC, true) ? music_on
				: music_off);
		music.setPosition(0, 100);
		music.setOrigin(music.getWidth() / 2, music.getHeight() / 2);
		music.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.sound_click);
				music.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,
						0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f), Actions
						.run(new Runnable() {
							@Override
							public void run() {
								// Flips the stored flag and the icon together and flushes, so the
								// choice survives a restart.
								if (MyGame.prefs.getBoolean(Consts.MUSIC, true)) {
									music.setDrawable(music_off);
									MyGame.prefs.putBoolean(Consts.MUSIC, false);
								} else {
									music.setDrawable(music_on);
									MyGame.prefs.putBoolean(Consts.MUSIC, true);
								}
								MyGame.prefs.flush();
								Assets.playMusic(Assets.music_mbg);
							}
						})));
			}
		});

		final TextureRegionDrawable sound_on = new TextureRegionDrawable(new TextureRegion(
				Assets.soundon));
		final TextureRegionDrawable sound_off = new TextureRegionDrawable(new TextureRegion(
				Assets.soundoff));
		sound = new Image(MyGame.prefs.getBoolean(Consts.SOUND, true) ? sound_on
				: sound_off);
		sound.setPosition(MyGame.WIDTH - sound.getWidth(), 100);
		sound.setOrigin(sound.getWidth() / 2, sound.getHeight() / 2);
		sound.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Unlike the other buttons, this one plays its click sound only after the new
				// setting is saved.
				sound.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,
						0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f), Actions
						.run(new Runnable() {
							@Override
							public void run() {
								if (MyGame.prefs.getBoolean(Consts.SOUND, true)) {
									sound.setDrawable(sound_off);
									MyGame.prefs.putBoolean(Consts.SOUND, false);
								} else {
									sound.setDrawable(sound_on);
									MyGame.prefs.putBoolean(Consts.SOUND, true);
								}
								MyGame.prefs.flush();
								Assets.playSound(Assets.sound_click);
							}
						})));
			}
		});

		leaderboard = new Image(Assets.btn_leaderboard);
		leaderboard.setOrigin(leaderboard.getWidth()/2, leaderboard.getHeight()/2);
		leaderboard.setPosition(160 - leaderboard.getWidth() / 2, 100);
		leaderboard.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.sound_click);
				leaderboard.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,
						0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f), Actions
						.run(new Runnable() {
							@Override
							public void run() {
								game.rank.showLeaderboards();
							}
						})));
			}
		});
		
		more = new Image(Assets.btn_more);
		more.setOrigin(more.getWidth()/2, more.getHeight()/2);
		more.setPosition(320 - more.getWidth() / 2, 100);
		more.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.sound_click);
				more.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,
						0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f), Actions
						.run(new Runnable() {
							@Override
							public void run() {
								game.platform.moreGame();
							}
						})));
			}
		});
		
		// Locks ignore touches and sit over the button's upper-left corner: 10 px to its left,
		// with a third of the lock's height above the button's top, e.g. 20 px for a 60 px lock.
		lock_meduim = new Image(Assets.menu_lock);
		lock_meduim.setTouchable(Touchable.disabled);
		lock_meduim.setPosition(meduim.getX()-10, meduim.getTop()
				- lock_meduim.getHeight() * 2 / 3);
		lock_hard = new Image(Assets.menu_lock);
		lock_hard.setTouchable(Touchable.disabled);
		lock_hard.setPosition(hard.getX()-10, hard.getTop()
				- lock_hard.getHeight() * 2 / 3);
		lock_insane = new Image(Assets.menu_lock);
		lock_insane.setTouchable(Touchable.disabled);
		lock_insane.setPosition(insane.getX()-10, insane.getTop()
				- lock_insane.getHeight() * 2 / 3);

	}

	@Override
	public void show() {
		stage.addActor(bg);
		stage.addActor(title);
		stage.addActor(easy);
		stage.addActor(meduim);
		stage.addActor(hard);
		stage.addActor(insane);
		// Locks are added after the buttons so they draw on top; every show adds them again, and
		// the checks below then remove the ones MAX_TYPE has unlocked.
		stage.addActor(lock_meduim);
		stage.addActor(lock_hard);
		stage.addActor(lock_insane);
		stage.addActor(music);
		stage.addActor(sound);
		stage.addActor(more);
		// MAX_TYPE 0, the default, leaves all three locked; 1 frees medium, 2 medium and hard, 3
		// all three; any other value keeps every lock.
		if (MyGame.prefs.getInteger(Consts.MAX_TYPE, 0) == 1) {
			lock_meduim.remove();
			meduim.setTouchable(Touchable.enabled);
		} else if (MyGame.prefs.getInteger(Consts.MAX_TYPE, 0) == 2) {
			lock_meduim.remove();
			lock_hard.remove();
			meduim.setTouchable(Touchable.enabled);
			hard.setTouchable(Touchable.enabled);
		} else if (MyGame.prefs.getInteger(Consts.MAX_TYPE, 0) == 3) {
			lock_meduim.remove();
			lock_hard.remove();
			lock_insane.remove();
			meduim.setTouchable(Touchable.enabled);
			hard.setTouchable(Touchable.enabled);
			insane.setTouchable(Touchable.enabled);
		}
		
		Window.WindowStyle style = new Window.WindowStyle(new BitmapFont(),
				new Color(),
				new TextureRegionDrawable(new TextureRegion(Assets.quit_ad_dialog_bg)));
		// A new quit dialog is built every time the menu is shown; hide frees its font.
		gameQuit = new GameQuit(game, style);
		
		// The screen handles keys before the stage, and keyDown returns false, so the stage sees
		// them too.
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		inputMultiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(inputMultiplexer);
		Assets.playMusic(Assets.music_mbg);
	}
	
	@Override
	public void hide() {
		// Only the dialog's title font is released; the images built in the constructor stay in
		// their fields for the next show.
		gameQuit.getStyle().titleFont.dispose();
	}
	
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			if (!hasdialog) {
				// The banner stays hidden while the quit dialog is up and comes back when BACK
				// closes it.
				game.platform.showAdBanner(false);
				stage.addActor(gameQuit);
				hasdialog = true;
			}
			else {
				gameQuit.remove();
				hasdialog = false;
				game.platform.showAdBanner(true);
			}
		}
		return false;
	}
}

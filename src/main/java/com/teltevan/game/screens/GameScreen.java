/*
 * Runs one timed level and what follows it. show builds the board, control bar and Links actors,
 * resets the per-level statics and sends input to this screen before the stage, so it must run
 * before update, which uses board and links. While STATE is running, update checks Link.win and
 * Link.die, advances the clock and the board's progress bar, and moves STATE to win or over. The
 * paused, won and lost states each add their overlay window once, guarded by hasWindow. The
 * control bar's taps arrive as onRefresh and onHelp, and BACK toggles pause.
 */
package com.teltevan.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.teltevan.game.MyGame;
import com.teltevan.game.actors.Board;
import com.teltevan.game.actors.Control;
import com.teltevan.game.actors.GameOver;
import com.teltevan.game.actors.GamePause;
import com.teltevan.game.actors.GameWin;
import com.teltevan.game.actors.Links;
import com.teltevan.game.utils.Assets;
import com.teltevan.game.utils.Consts;
import com.teltevan.game.utils.Link;

public class GameScreen extends BaseScreen implements Control.ActionListener {
	/**
	 * 状态:从0->3分别为游戏中,暂停,胜利,失败
	 * 
	 */
	public static int STATE;
	/**
	 * True while an overlay is on the stage; the end-state handlers run every frame, so this flag
	 * limits their sounds, preference writes and ads to a single pass.
	 */
	public static boolean hasWindow;
	public static int level;
	public static int time;
	public static float timePass;
	public static String type;
	public static int helpCount = 3;
	public static int refreshCount = 3;
	private Board board;
	protected Control control;
	protected Links links;
	protected boolean timeTip;

	private GameWin gameWin;
	private GamePause gamePause;
	private GameOver gameOver;

	public GameScreen(MyGame game) {
		super(game);
		STATE = Consts.GAME_RUNNING;
		hasWindow = false;
		// All three overlay windows are built once here, for this screen's level; every new level
		// or restart builds a new screen.
		Window.WindowStyle styleWin = new Window.WindowStyle(new BitmapFont(),
				new Color(), new TextureRegionDrawable(new TextureRegion(
						Assets.bg_win)));
		Window.WindowStyle stylePause = new Window.WindowStyle(
				new BitmapFont(), new Color(), new TextureRegionDrawable(
						new TextureRegion(Assets.bg_pause)));
		Window.WindowStyle styleOver = new Window.WindowStyle(new BitmapFont(),
				new Color(), new TextureRegionDrawable(new TextureRegion(
						Assets.bg_over)));

		gameWin = new GameWin(game, styleWin);
		gamePause = new GamePause(game, stylePause);
		gameOver = new GameOver(game, styleOver);

	}

	@Override
	public void update() {
		switch (STATE) {
		case Consts.GAME_RUNNING:
			// Win is tested before the clock advances, and the time-out test below also needs
			// STATE still running, so a win is never replaced by game over in the same frame.
			if (Link.win())
				STATE = Consts.GAME_WIN;
			else if (Link.die()) {
				// Reshuffles through the same pair of calls as onRefresh, without spending a
				// refresh.
				Link.change();
				links.change();
			}
			timePass += Gdx.graphics.getDeltaTime();
			float leave = time - timePass;
			// Remaining share in percent: time 60 and timePass 15 give leave 45 and progress 75.
			board.setProgress(100f * leave / time);
			if (!timeTip) {
				// The truncated quotient is 3 while leave lies in (time/4, time/3]; with time 60
				// that is leave in (15, 20], and timeTip keeps the alarm to one trigger per level.
				if ((int) (time / leave) == 3) {
					timeTip = true;
					Assets.playSound(Assets.sound_alarm);
					Assets.playSound(Assets.sound_alarm);
				}
			}
			if (leave < 0 && STATE == Consts.GAME_RUNNING)
				STATE = Consts.GAME_OVER;
			break;
		case Consts.GAME_PAUSED:
			gamePause();
			break;
		case Consts.GAME_WIN:
			gameWin();
			break;
		case Consts.GAME_OVER:
			gameOver();
			break;
		}
	}

	@Override
	public void show() {
		Link.initMap();
		stage.addActor(new Image(Assets.bg));
		board = new Board();
		board.setPosition(0, MyGame.HEIGHT - board.getHeight() - 5);
		stage.addActor(board);
		control = new Control();
		control.setPosition(0, 80);
		control.addActionListener(this);
		links = new Links();
		// Centred on x 240 and raised above the control bar's top by half the height left from 720
		// after board, control and links: heights 100, 80 and 400 give (720-580)/2 = 70.
		links.setPosition(240 - links.getWidth() / 2, control.getTop()
				+ (720 - board.getHeight() - control.getHeight() - links
						.getHeight()) / 2);
		stage.addActor(links);
		stage.addActor(control);
		// These are statics that outlive a screen, so every level resets them here; the limit
		// drops 5 seconds per level, e.g. level 4 gets STANDARD_TIME minus 20.
		refreshCount = 3;
		helpCount = 3;
		timeTip = false;
		STATE = Consts.GAME_RUNNING;
		timePass = 0;
		time = Consts.STANDARD_TIME-level*5;
		hasWindow = false;
		// This screen sees keys before the stage, and keyDown returns false, so the stage still
		// receives them.
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		inputMultiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(inputMultiplexer);
		Assets.playMusic(Assets.music_mbg1);
		game.platform.showAdBanner(true);
	}

	public void gamePause() {
		if(!hasWindow){
			Assets.pauseMusic(Assets.music_mbg1);
			stage.addActor(gamePause);
			hasWindow = true;
			game.platform.showAdFull(true);
		}
	}

	public void gameWin() {
		if(!hasWindow){
			Assets.stopMusic(Assets.music_mbg1);
			Assets.playSound(Assets.sound_win);
			stage.addActor(gameWin);
			hasWindow = true;
			//设置当前最高等级
			if (MyGame.prefs.getInteger(Consts.MAX_LEVEL+type, 0)<level) {
				MyGame.prefs.putInteger(Consts.MAX_LEVEL+type, level);
			}
			// Gets this run's time, the stored best (defaulting to the level's limit) and the
			// limit, read before the best is overwritten below, so the window sees the old record.
			gameWin.setValue(timePass, MyGame.prefs.getFloat(type+String.valueOf(level), Consts.STANDARD_TIME-level*5),Consts.STANDARD_TIME-level*5);
			//记录每关的用时
			if (MyGame.prefs.getFloat(type+String.valueOf(level), Consts.STANDARD_TIME-level*5)>timePass) {
				MyGame.prefs.putFloat(type+String.valueOf(level), timePass);
			}
			// A type counts as complete when its top level reaches 6*12 = 72; the hardest is
			// tested first, giving the MAX_TYPE of 1 to 3 that MenuScreen.show uses to unlock
			// buttons.
			if (MyGame.prefs.getInteger(Consts.MAX_LEVEL+Consts.TYPE_HARD, 0)==6*12) {
				MyGame.prefs.putInteger(Consts.MAX_TYPE, 3);
			}else if (MyGame.prefs.getInteger(Consts.MAX_LEVEL+Consts.TYPE_MEDUIM, 0)==6*12) {
				MyGame.prefs.putInteger(Consts.MAX_TYPE, 2);
			}else if (MyGame.prefs.getInteger(Consts.MAX_LEVEL+Consts.TYPE_EASY, 0)==6*12) {
				MyGame.prefs.putInteger(Consts.MAX_TYPE, 1);
			}
			MyGame.prefs.flush();
			if (level%2==0) {
				game.platform.showAdFull(true);
			}
		}
	}

	public void gameOver() {
		if (!hasWindow) {
			Assets.stopMusic(Assets.music_mbg1);
			Assets.playSound(Assets.sound_lose);
			stage.addActor(gameOver);
			hasWindow = true;
			game.platform.showAdFull(true);
		}
	}

	@Override
	public void onRefresh() {
		// Each refresh costs one of the charges reset in show; with none left only the alarm
		// plays.
		if (refreshCount > 0) {
			Assets.playSound(Assets.sound_item1);
			Link.change();
			links.change();
			refreshCount--;
		} else {
			Assets.playSound(Assets.sound_alarm);
		}
	}

	@Override
	public void onHelp() {
		if (helpCount > 0) {
			Assets.playSound(Assets.sound_item2);
			links.help();
			helpCount--;
		} else {
			Assets.playSound(Assets.sound_alarm);
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			// Leaving pause removes the window right here, but entering pause only sets STATE; the
			// next update adds the window.
			if (STATE == Consts.GAME_PAUSED) {
				hasWindow = false;
				gamePause.remove();
				Assets.playMusic(Assets.music_mbg1);
				STATE = Consts.GAME_RUNNING;
			}else if (STATE == Consts.GAME_RUNNING) {
				STATE = Consts.GAME_PAUSED;
			}
		}
		return false;
	}

}

/*
 * Builds the modal level-select window: three pages of 24 level tiles, with close, back and
 * forward buttons and three page markers under a moving rocker. Each tile's picture comes from
 * saved preferences: locked past the highest cleared level plus one, otherwise one of four
 * pictures by time spent. Tapping an open tile starts a GameScreen for that level. The static
 * current_page is shared with move, which changes page and moves the rocker.
 */
package com.teltevan.game.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.teltevan.game.MyGame;
import com.teltevan.game.screens.GameScreen;
import com.teltevan.game.utils.Assets;
import com.teltevan.game.utils.Consts;

// 选关窗口
public class Level extends Window {

	/**
	 * Static, so one value serves every Level window; the constructor resets it to 1 so that it
	 * matches page1 being the only visible page.
	 */
	private static int current_page = 1;
	private int row = 6;
	private int col = 4;
	private int page = 3;
	private float levelW = 400, levelH = 600;
	private Image close;
	private Image back, forward;
	private Image thumb1;
	private Image thumb2;
	private Image thumb3;
	private Image rocker;
	private Group page1;
	private Group page2;
	private Group page3;
	INumber levelNumber;

	public Level(final MyGame game, WindowStyle windowStyle) {
		super("over", windowStyle);

		// 窗口总是从第一页开始显示
		current_page = 1;

		// The banner stays hidden while the window is open and comes back only through the close
		// button, just before the window removes itself.
		game.platform.showAdBanner(false);
		//假设在手机上全屏
		setSize(MyGame.WIDTH, MyGame.HEIGHT);
		// 居中
		setPosition((MyGame.WIDTH - getWidth()) / 2, (MyGame.HEIGHT - getHeight()) / 2);
		// 模态窗口
		setModal(true);
		
		close = new Image(Assets.guan_close);
		close.setOrigin(close.getWidth() / 2, close.getHeight() / 2);
		close.setPosition(412, 725);
		close.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.sound_click);
				// Every button plays the same pulse, then does its work in Actions.run, so the
				// work starts only after the 0.4-second animation.
				close.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.2F), Actions.scaleTo(1.0F, 1.0F, 0.2F), Actions.run(new Runnable() {
					@Override
					public void run()
					{
						game.platform.showAdBanner(true);
						remove();		
					}
				})));							
			}
		});
		addActor(close);

		back = new Image(Assets.guan_back);
		back.setOrigin(back.getWidth() / 2, back.getHeight() / 2);
		back.setPosition(97, 10);
		back.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.sound_click);
				back.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.2F), Actions.scaleTo(1.0F, 1.0F, 0.2F), Actions.run(new Runnable() {
					@Override
					public void run()
					{
						move(0);
					}
				})));	
			}
		});
		addActor(back);

		forward = new Image(Assets.guan_forward);
		forward.setOrigin(forward.getWidth() / 2, forward.getHeight() / 2);
		forward.setPosition(318, 10);
		forward.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.sound_click);
				forward.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.2F), Actions.scaleTo(1.0F, 1.0F, 0.2F), Actions.run(new Runnable() {
					@Override
					public void run()
					{
						move(1);
					}
				})));	
			}
		});
		addActor(forward);

		thumb1 = new Image(Assets.guan_thumb);
		thumb2 = new Image(Assets.guan_thumb);
		thumb3 = new Image(Assets.guan_thumb);
		// With thumb width w, the three markers sit left of centre, straddling the 240 centre
		// line, and to its right.
		thumb1.setPosition((240 - thumb1.getWidth() * 3), 70);
		thumb2.setPosition((240 - thumb2.getWidth() / 2), 70);
		thumb3.setPosition((240 + thumb3.getWidth() * 2), 70);
		addActor(thumb1);
		addActor(thumb2);
		addActor(thumb3);

		rocker = new Image(Assets.guan_rocker);
		// The rocker starts centred on the first marker; move shifts it to the marker of the
		// current page.
		rocker.setPosition(thumb1.getX() + thumb1.getWidth() / 2 - rocker.getWidth() / 2, thumb1.getY() + thumb1.getHeight() / 2 - rocker.getHeight() / 2);
		addActor(rocker);

		page1 = new Group();
		page2 = new Group();
		page3 = new Group();
		page1.setWidth(levelW);
		page1.setHeight(levelH);
		// All three pages share one position; visibility alone picks which page shows.
		page1.setPosition(240 - page1.getWidth() / 2, 100);
		page2.setWidth(levelW);
		page2.setHeight(levelH);
		page2.setPosition(240 - page2.getWidth() / 2, 100);
		page2.setVisible(false);
		page3.setWidth(levelW);
		page3.setHeight(levelH);
		page3.setPosition(240 - page3.getWidth() / 2, 100);
		page3.setVisible(false);
		addActor(page1);
		addActor(page2);
		addActor(page3);

		int col_modify = 0;
		int row_modify = 0;
		
		// Page j holds levels (j-1)*24+1 to 24*j, so page 2 runs 25 to 48.
		for (int j = 1; j <= page; j++) {
			for (int i = (j - 1) * row * col + 1; i <= row * col * j; i++) {		
				// col_modify is the zero-based column: i=5 gives 0 and i=8 gives 3.
				if (i % col == 0) {
					col_modify = col -1;
				} else {
					col_modify = i % col -1;
				}				
				// row_modify is first a one-based row within the page. i=1 gives (0+1)%6=1, and
				// i=24 gives 6%6=0, which becomes 6.
				if (i % col == 0) {
					row_modify = i/col % row ;
					if (i/col % row == 0)
						row_modify = row;
				} else {
					row_modify = ((i/col + 1) % row);
					if ((i/col + 1) % row == 0)
						row_modify = row;
				}
				
				// 从上往下排列
				row_modify = row - row_modify;

				Image level_bg;
				// Levels past the saved maximum plus one get the lock picture and no listener, so
				// they cannot be opened. With no saved maximum, only level 1 is open.
				if (i > MyGame.prefs.getInteger(Consts.MAX_LEVEL+GameScreen.type, 0) + 1) {
					level_bg = new Image(new TextureRegionDrawable(new TextureRegion(Assets.guan_suo)));
					level_bg.setName(String.valueOf(i));
					level_bg.setPosition(levelW / col * col_modify, levelH / row * row_modify);
				} else {
					// The time limit shrinks with the level: level 10 gives 400. A level with no
					// saved time counts as the full limit, which gives guan0.
					float maxTime = Consts.STANDARD_TIME - i*5;
					float spentTime = MyGame.prefs.getFloat(GameScreen.type + i, maxTime);
					// For level 10, a time under 80 shows guan3, under 160 guan2, under 240 guan1,
					// and anything else guan0.
					if (spentTime < maxTime * 0.2) {
						level_bg = new Image(new TextureRegionDrawable(new TextureRegion(Assets.guan3)));
					} else if (spentTime < maxTime * 0.4) {
						level_bg = new Image(new TextureRegionDrawable(new TextureRegion(Assets.guan2)));
					} else if (spentTime < maxTime * 0.6) {
						level_bg = new Image(new TextureRegionDrawable(new TextureRegion(Assets.guan1)));
					} else {
						level_bg = new Image(new TextureRegionDrawable(new TextureRegion(Assets.guan0)));
					}
					// Final copies let the anonymous listener capture this tile's level and image.
					final int level = i;
					final Image image = level_bg;
					level_bg.setName(String.valueOf(level));
					level_bg.setPosition(levelW / col * col_modify, levelH / row * row_modify);
					level_bg.setOrigin(level_bg.getWidth() / 2, level_bg.getHeight() / 2);
					level_bg.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							Assets.playSound(Assets.sound_click);
							image.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.2F), Actions.scaleTo(1.0F, 1.0F, 0.2F), Actions.run(new Runnable() {
								@Override
								public void run()
								{
									Assets.stopMusic(Assets.music_mbg);
									Assets.playMusic(Assets.music_mbg1);
									// GameScreen.level is set after the screen is built but before
									// setScreen makes it active.
									game.gameScreen = new GameScreen(game);
									GameScreen.level = level;
									game.setScreen(game.gameScreen);	
								}
							})));
						}
					});
				}
				
				// The field is overwritten for every tile, so after the loop it holds only the
				// last number.
				levelNumber = new INumber(Assets.number21);
				levelNumber.setValue(i);
				// An INumber's width stays 0, so its digits centre on the given x, which is the
				// tile's middle. Their own -height/2 offset centres them on the tile's middle in y
				// as well.
				levelNumber.setPosition(levelW / col * col_modify + level_bg.getWidth() / 2 - levelNumber.getWidth() / 2, 
						levelH / row * row_modify + level_bg.getHeight() / 2);
				// Taps fall through the number to the tile underneath.
				levelNumber.setTouchable(Touchable.disabled);
				
				if (j == 1) {
					page1.addActor(level_bg);
					page1.addActor(levelNumber);
				}
				if (j == 2) {
					page2.addActor(level_bg);
					page2.addActor(levelNumber);
				}
				if (j == 3) {
					page3.addActor(level_bg);
					page3.addActor(levelNumber);
				}
			}
		}

	}
	
	/**
	 * flag 0 steps back and any other value steps forward, clamped to pages 1 to 3. The method
	 * always returns false.
	 */
	public boolean move(int flag) {
		if (flag == 0) {
			if (current_page > 1) {
				current_page--;
			}
		} else {
			if (current_page < 3) {
				current_page++;
			}
		}
		if (current_page == 1) {
			rocker.setPosition(thumb1.getX() + thumb1.getWidth() / 2 - rocker.getWidth() / 2, thumb1.getY() + thumb1.getHeight() / 2 - rocker.getHeight() / 2);
			page1.setVisible(true);
			page2.setVisible(false);
			page3.setVisible(false);
		}
		if (current_page == 2) {
			rocker.setPosition(thumb2.getX() + thumb2.getWidth() / 2 - rocker.getWidth() / 2, thumb2.getY() + thumb2.getHeight() / 2 - rocker.getHeight() / 2);
			page1.setVisible(false);
			page2.setVisible(true);
			page3.setVisible(false);
		}
		if (current_page == 3) {
			rocker.setPosition(thumb3.getX() + thumb3.getWidth() / 2 - rocker.getWidth() / 2, thumb3.getY() + thumb3.getHeight() / 2 - rocker.getHeight() / 2);
			page1.setVisible(false);
			page2.setVisible(false);
			page3.setVisible(true);
		}
		return false;
	}
}

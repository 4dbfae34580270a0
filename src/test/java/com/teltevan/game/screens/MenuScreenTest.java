/*
 * Checks the game from launch to the start of a level: the load screen's bar and the menu's music,
 * sound and more buttons. It also covers the difficulty buttons that set the board size and unlock
 * from MAX_TYPE, and the paged level window with its locks and star pictures. The quit window
 * opened by BACK is tested too. Preferences are put in place before toMenu or before a fresh
 * MenuScreen is built, since the menu is expected to read them when built. Each test has its own
 * driver and exits it afterwards.
 */
package com.teltevan.game.screens;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.teltevan.game.MyGame;
import com.teltevan.game.actors.GameQuit;
import com.teltevan.game.actors.Level;
import com.teltevan.game.utils.Assets;
import com.teltevan.game.utils.Consts;
import com.teltevan.game.utils.Link;

/** Loading, the menu, the level window and the quit window. */
public class MenuScreenTest {
	private GameDriver driver = new GameDriver();

	@After
	public void exit() {
		driver.exit();
	}

	@Test
	public void loadScreenGrowsItsBarThenShowsTheMenu() throws InterruptedException {
		driver.frames(1);
		assertTrue(driver.game.getScreen() instanceof LoadScreen);
		// The third actor on the load stage is taken as the bar; its x scale must never shrink and
		// must pass 0.5 before the menu takes over.
		Actor bar = driver.stage().getActors().get(2);
		float last = 0;
		while (driver.game.getScreen() instanceof LoadScreen) {
			assertTrue(bar.getScaleX() >= last);
			last = bar.getScaleX();
			Thread.sleep(1);
			driver.frames(1);
		}
		assertTrue(last > 0.5f);
		assertSame(driver.game.menuScreen, driver.game.getScreen());
		assertNotNull(driver.find(Assets.menu_easy));
	}

	@Test
	public void musicToggleFlipsIconPreferenceAndMusic() {
		driver.toMenu();
		// Music becomes a recorder once the menu is up, so its pause and play calls are logged.
		Assets.music_mbg = driver.recorder(Music.class, "music");
		driver.touch(driver.find(Assets.musicon));
		assertFalse(MyGame.prefs.getBoolean(Consts.MUSIC, true));
		assertNotNull(driver.find(Assets.musicoff));
		assertTrue(driver.calls.contains("music.pause"));
		driver.calls.clear();
		driver.touch(driver.find(Assets.musicoff));
		assertTrue(MyGame.prefs.getBoolean(Consts.MUSIC, false));
		assertNotNull(driver.find(Assets.musicon));
		assertTrue(driver.calls.contains("music.play"));
	}

	@Test
	public void soundToggleFlipsIconPreferenceAndSounds() {
		driver.toMenu();
		Assets.sound_click = driver.recorder(Sound.class, "click");
		driver.touch(driver.find(Assets.soundon));
		assertFalse(MyGame.prefs.getBoolean(Consts.SOUND, true));
		assertNotNull(driver.find(Assets.soundoff));
		// The tap that turns sound off must not play the click, while the tap that turns it back
		// on must.
		assertFalse(driver.calls.contains("click.play"));
		driver.touch(driver.find(Assets.soundoff));
		assertTrue(MyGame.prefs.getBoolean(Consts.SOUND, false));
		assertNotNull(driver.find(Assets.soundon));
		assertTrue(driver.calls.contains("click.play"));
	}

	@Test
	public void difficultyButtonsSetTheBoardAndOpenTheLevelWindow() {
		driver.toMenu();
		// With MAX_TYPE at 0 the medium button is locked, so no level window with a tile "1"
		// appears.
		driver.touch(driver.find(Assets.menu_meduim));
		assertNull(driver.stage().getRoot().findActor("1"));
		// The raised MAX_TYPE is only expected to show in a newly built MenuScreen.
		MyGame.prefs.putInteger(Consts.MAX_TYPE, 3);
		driver.game.setScreen(new MenuScreen(driver.game));
		// Each row holds a button, the map width and height, and GameScreen.type. The size counts
		// the empty ring, so easy's 6x6 holds 4x4 tiles.
		Object[][] buttons = { { Assets.menu_easy, 6, 6, "TYPE_EASY" }, { Assets.menu_meduim, 8, 8, "TYPE_MEDUIM" },
				{ Assets.menu_hard, 10, 10, "TYPE_HARD" }, { Assets.menu_insane, 10, 12, "TYPE_INSANE" } };
		for (Object[] button : buttons) {
			driver.touch(driver.find((Texture) button[0]));
			assertEquals(button[1], Link.xCount);
			assertEquals(button[2], Link.yCount);
			assertEquals(button[3], GameScreen.type);
			Actor level = driver.stage().getActors().peek();
			assertTrue(level instanceof Level);
			// Removing the level window uncovers the menu for the next button.
			level.remove();
		}
	}

	@Test
	public void typesUnlockFromMaxType() {
		// For MAX_TYPE 0 to 3, 3 - type lock icons remain, and a button is touchable only once its
		// type is unlocked. toMenu only waits on the first pass.
		for (int type = 0; type <= 3; type++) {
			MyGame.prefs.putInteger(Consts.MAX_TYPE, type);
			driver.toMenu();
			driver.game.setScreen(new MenuScreen(driver.game));
			assertEquals(3 - type, driver.findAll(Assets.menu_lock).size());
			assertEquals(type >= 1, driver.find(Assets.menu_meduim).getTouchable() == Touchable.enabled);
			assertEquals(type >= 2, driver.find(Assets.menu_hard).getTouchable() == Touchable.enabled);
			assertEquals(type >= 3, driver.find(Assets.menu_insane).getTouchable() == Touchable.enabled);
		}
	}

	@Test
	public void levelWindowPagesClosesAndStartsALevel() {
		driver.toMenu();
		driver.touch(driver.find(Assets.menu_easy));
		assertTrue(driver.calls.contains("showAdBanner[false]"));
		// Paging forward must show the page holding tile 25 and move the rocker right, and paging
		// back must restore page one and the rocker's place.
		Actor rocker = driver.find(Assets.guan_rocker);
		float first = rocker.getX();
		driver.touch(driver.find(Assets.guan_forward));
		assertTrue(driver.stage().getRoot().findActor("25").getParent().isVisible());
		assertFalse(driver.stage().getRoot().findActor("1").getParent().isVisible());
		assertTrue(rocker.getX() > first);
		driver.touch(driver.find(Assets.guan_back));
		assertTrue(driver.stage().getRoot().findActor("1").getParent().isVisible());
		assertEquals(first, rocker.getX(), 0.01f);
		// Closing removes the window and shows the banner again as the last platform call.
		driver.touch(driver.find(Assets.guan_close));
		assertFalse(driver.stage().getActors().peek() instanceof Level);
		assertEquals("showAdBanner[true]", driver.calls.get(driver.calls.size() - 1));

		driver.touch(driver.find(Assets.menu_easy));
		driver.touch(driver.stage().getRoot().findActor("1"));
		assertSame(driver.game.gameScreen, driver.game.getScreen());
		assertEquals(1, GameScreen.level);
	}

	@Test
	public void levelTilesLockOrShowTheirBestTime() {
		// Three easy levels are cleared, with times of 10, 132 (440 x 0.3) and 217.5 (435 x 0.5)
		// seconds; levels 4 and 5 have no time.
		MyGame.prefs.putInteger("MAX_LEVELTYPE_EASY", 3);
		MyGame.prefs.putFloat("TYPE_EASY1", 10);
		MyGame.prefs.putFloat("TYPE_EASY2", 440 * 0.3f);
		MyGame.prefs.putFloat("TYPE_EASY3", 435 * 0.5f);
		driver.toMenu();
		driver.touch(driver.find(Assets.menu_easy));
		// Expected pictures for tiles 1 to 5: three, two, one and no stars, then the lock.
		Texture[] pictures = { Assets.guan3, Assets.guan2, Assets.guan1, Assets.guan0, Assets.guan_suo };
		for (int i = 0; i < pictures.length; i++) {
			Image tile = driver.stage().getRoot().findActor(String.valueOf(i + 1));
			assertSame(pictures[i], ((TextureRegionDrawable) tile.getDrawable()).getRegion().getTexture());
		}
		// The locked tile 5 must not start a level, while tile 4 does.
		driver.touch(driver.stage().getRoot().findActor("5"));
		assertSame(driver.game.menuScreen, driver.game.getScreen());
		driver.touch(driver.stage().getRoot().findActor("4"));
		assertEquals(4, GameScreen.level);
	}

	@Test
	public void backOpensAndClosesTheQuitWindow() throws InterruptedException {
		driver.toMenu();
		// Log indices below count from this clear: 0 banner hidden, 1 shown, 2 hidden, 3 shown by
		// No, 4 hidden, 5 moreGame.
		driver.calls.clear();
		driver.key(Keys.BACK);
		Actor quit = driver.stage().getActors().peek();
		assertTrue(quit instanceof GameQuit);
		assertEquals("showAdBanner[false]", driver.calls.get(0));
		driver.key(Keys.BACK);
		assertNull(quit.getStage());
		assertEquals("showAdBanner[true]", driver.calls.get(1));
		driver.key(Keys.BACK);
		driver.touch(driver.find(Assets.quit_no));
		assertNull(quit.getStage());
		assertEquals("showAdBanner[true]", driver.calls.get(3));
		driver.key(Keys.BACK);
		assertNotNull(quit.getStage());
		driver.touch(driver.find(Assets.quit_more));
		assertEquals("moreGame", driver.calls.get(5));
		// Yes exits the application; exited is set on the headless loop's thread, so the test
		// polls it for up to a second.
		driver.touch(driver.find(Assets.quit_yes));
		for (int i = 0; i < 100 && !driver.exited; i++) {
			Thread.sleep(10);
		}
		assertTrue(driver.exited);
	}

	@Test
	public void moreButtonAsksForMoreGames() {
		driver.toMenu();
		driver.touch(driver.find(Assets.btn_more));
		assertEquals("moreGame", driver.calls.get(driver.calls.size() - 1));
	}
}

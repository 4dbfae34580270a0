/*
 * Takes the real game from the menu into easy level 1 before each test, then checks play through
 * taps, keys and frames. The tests cover selecting and clearing tiles, the three hints and
 * refreshes, the automatic reshuffle, the time limit and pausing. They also cover winning with
 * star ratings and saved progress, and the music toggle. Several tests overwrite Link.map by hand
 * and call the board's change() so the tiles follow a small known layout. Assertions read the
 * static game state in Link, GameScreen and MyGame.prefs, plus the driver's log of calls.
 */
package com.teltevan.game.screens;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.teltevan.game.MyGame;
import com.teltevan.game.actors.Board;
import com.teltevan.game.actors.GameOver;
import com.teltevan.game.actors.GamePause;
import com.teltevan.game.actors.GameWin;
import com.teltevan.game.utils.Assets;
import com.teltevan.game.utils.Consts;
import com.teltevan.game.utils.Link;
import com.teltevan.game.utils.Point;

/** Playing a level of the easy board, started from the menu as a player does. */
public class GameScreenTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh game and empty
	 * preferences.
	 */
	private GameDriver driver = new GameDriver();

	@Before
	public void startLevelOne() {
		driver.toMenu();
		// The easy button, then tile "1" in the level window that button opens.
		driver.touch(driver.find(Assets.menu_easy));
		driver.touch(driver.stage().getRoot().findActor("1"));
		// Sound and music become recorders only after the level has started, and the log is then
		// cleared, so a test sees only the calls its own actions cause.
		Assets.sound_alarm = driver.recorder(Sound.class, "alarm");
		Assets.music_mbg1 = driver.recorder(Music.class, "music");
		driver.calls.clear();
	}

	@After
	public void exit() {
		driver.exit();
	}

	private Actor tile(Point cell) {
		// Tiles are named "x,y" after their map cell, e.g. "1,2".
		return driver.stage().getRoot().findActor(cell.x + "," + cell.y);
	}

	private Point[] linkablePair() {
		// Cells are numbered row by row: a becomes (a % xCount, a / xCount), so on a 6x6 map a =
		// 13 gives (1, 2). The first linkable pair in that order is returned, and null if none
		// links.
		for (int a = 0; a < Link.xCount * Link.yCount; a++) {
			for (int b = 0; b < Link.xCount * Link.yCount; b++) {
				Point p1 = new Point(a % Link.xCount, a / Link.xCount);
				Point p2 = new Point(b % Link.xCount, b / Link.xCount);
				if (Link.link(p1, p2)) {
					return new Point[] { p1, p2 };
				}
			}
		}
		return null;
	}

	private int[] kindsLeft() {
		// The sorted kinds of all tiles left, which compares contents while ignoring where each
		// kind sits.
		return Arrays.stream(Link.map).flatMapToInt(Arrays::stream).filter(kind -> kind != 0).sorted().toArray();
	}

	private String cellsLeft() {
		// Masks every kind as X, keeping only which cells hold a tile.
		return Arrays.deepToString(Link.map).replaceAll("[1-9][0-9]*", "X");
	}

	private Actor window() {
		// The tests expect the window just opened to be the last actor on the stage.
		return driver.stage().getActors().peek();
	}

	/** Wins the current level with one pair left, after the given seconds of play. */
	private void winAfter(float seconds) {
		// Leaves one vertical pair at (1,1) and (1,2), which links straight.
		Link.map = new int[Link.xCount][Link.yCount];
		Link.map[1][1] = Link.map[1][2] = 1;
		driver.game.gameScreen.links.change();
		GameScreen.timePass = seconds;
		// A zero delta keeps timePass at the given seconds until the win is scored.
		driver.delta = 0;
		driver.touch(tile(new Point(1, 1)));
		driver.touch(tile(new Point(1, 2)));
		assertTrue(window() instanceof GameWin);
	}

	/** With no uses left, the button leaves the board as it is and only sounds the alarm. */
	private void assertOnlyTheAlarm(Texture button) {
		// Snapshot of kinds and places, compared after the tap.
		String map = Arrays.deepToString(Link.map);
		driver.touch(driver.find(button));
		assertEquals(map, Arrays.deepToString(Link.map));
		assertTrue(driver.calls.contains("alarm.play"));
	}

	private void restart(int level) {
		// The static level is set before the new GameScreen is built, which then starts that
		// level.
		GameScreen.level = level;
		driver.game.gameScreen = new GameScreen(driver.game);
		driver.game.setScreen(driver.game.gameScreen);
	}

	@Test
	public void tappingALinkablePairClearsItAndAnotherTileTakesOver() {
		Point[] pair = linkablePair();
		Actor first = tile(pair[0]);
		Actor second = tile(pair[1]);
		// Ends as the last tile whose kind differs from the pair's, one that can't complete the
		// selection.
		Actor other = null;
		for (Actor actor : driver.game.gameScreen.links.getChildren()) {
			String[] cell = actor.getName().split(",");
			if (Link.map[Integer.parseInt(cell[0])][Integer.parseInt(cell[1])] != Link.map[pair[0].x][pair[0].y]) {
				other = actor;
			}
		}
		// The first tap selects the tile and sets it turning. A tap on another kind moves the
		// selection there and resets the first tile's rotation to 0.
		driver.touch(first);
		assertEquals(Collections.singletonList(first), Link.selected);
		assertNotEquals(0, first.getRotation(), 0.01f);
		driver.touch(other);
		assertEquals(Collections.singletonList(other), Link.selected);
		assertEquals(0, first.getRotation(), 0.01f);
		// Selecting the first tile again and then its partner clears both cells and leaves nothing
		// selected.
		driver.touch(first);
		driver.touch(second);
		assertEquals(0, Link.map[pair[0].x][pair[0].y]);
		assertEquals(0, Link.map[pair[1].x][pair[1].y]);
		assertTrue(Link.selected.isEmpty());
		assertEquals(2, Board.wormstep, 0);
		// Ten frames let the removal finish, after which both actors have left the stage.
		driver.frames(10);
		assertNull(first.getStage());
		assertNull(second.getStage());
	}

	@Test
	public void hintClearsAPairThreeTimesThenOnlySoundsTheAlarm() {
		// Each hint removes one pair (two tiles) and helpCount reads 2, 1, 0 in turn; a fourth tap
		// must leave the map unchanged.
		for (int hint = 2; hint >= 0; hint--) {
			int before = kindsLeft().length;
			driver.touch(driver.find(Assets.bulb));
			assertEquals(before - 2, kindsLeft().length);
			assertEquals(hint, GameScreen.helpCount);
		}
		assertOnlyTheAlarm(Assets.bulb);
	}

	@Test
	public void aTileTheHintClearsLeavesNoSelectionAndIgnoresTaps() {
		// Two separate pairs; the test expects the hint to take the pair the player has half
		// selected.
		Link.map = new int[Link.xCount][Link.yCount];
		Link.map[1][1] = Link.map[1][2] = 1;
		Link.map[3][3] = Link.map[3][4] = 2;
		driver.game.gameScreen.links.change();
		// A zero delta holds the cleared tile's animation, so it is still on stage to be tapped.
		driver.delta = 0;
		Actor falling = tile(new Point(1, 2));
		driver.touch(tile(new Point(1, 1)));
		driver.touch(driver.find(Assets.bulb));
		assertTrue(Link.selected.isEmpty());
		driver.touch(falling);
		assertTrue(Link.selected.isEmpty());
		driver.touch(tile(new Point(3, 3)));
		driver.touch(tile(new Point(3, 4)));
		assertEquals(0, kindsLeft().length);
	}

	@Test
	public void refreshReshufflesThreeTimesThenOnlySoundsTheAlarm() {
		// Each refresh must keep the same kinds on the same occupied cells while refreshCount
		// drops 2, 1, 0.
		int[] kinds = kindsLeft();
		String cells = cellsLeft();
		for (int refresh = 2; refresh >= 0; refresh--) {
			driver.touch(driver.find(Assets.refresh));
			assertArrayEquals(kinds, kindsLeft());
			assertEquals(cells, cellsLeft());
			assertEquals(refresh, GameScreen.refreshCount);
		}
		assertOnlyTheAlarm(Assets.refresh);
	}

	@Test
	public void aBoardWithNoLinkablePairReshufflesByItself() {
		Link.map = new int[Link.xCount][Link.yCount];
		// A crossed layout: each pair lies diagonally and both of its corner cells hold the other
		// kind.
		Link.map[2][2] = Link.map[3][3] = 1;
		Link.map[2][3] = Link.map[3][2] = 2;
		driver.game.gameScreen.links.change();
		String cells = cellsLeft();
		assertTrue(Link.die());
		// Within 30 frames the game must reshuffle until a pair links, keeping four tiles on the
		// same cells.
		driver.frames(30);
		assertFalse(Link.die());
		assertEquals(cells, cellsLeft());
		assertEquals(4, driver.game.gameScreen.links.getChildren().size);
	}

	@Test
	public void timeRunsDownSoundsTheAlarmThenEndsInTheGameOverWindow() {
		// After one 300-second frame the bar must be 390 * (445 - 300) / 445, about 127.1 wide,
		// and the alarm must have played twice.
		driver.delta = 300;
		driver.frames(1);
		assertEquals(390 * (445 - 300) / 445f, driver.find(Assets.jindu).getWidth(), 0.5f);
		assertEquals(Arrays.asList("alarm.play", "alarm.play"), driver.calls);
		// Two more frames reach the game-over state, with its window and a full-screen ad request.
		driver.frames(2);
		assertEquals(Consts.GAME_OVER, GameScreen.STATE);
		assertTrue(window() instanceof GameOver);
		assertTrue(driver.calls.contains("showAdFull[true]"));
		driver.delta = 0.1f;
		GameScreen over = driver.game.gameScreen;
		// Reload must put up a new GameScreen in the running state instead of reusing the finished
		// one.
		driver.touch(driver.find(Assets.btn_reload));
		assertNotSame(over, driver.game.getScreen());
		assertEquals(Consts.GAME_RUNNING, GameScreen.STATE);
	}

	@Test
	public void pauseButtonAndBackOpenThePauseWindow() {
		// Pausing must pause the music, request a full-screen ad and hold timePass still while
		// frames go on.
		driver.touch(driver.find(Assets.pause));
		assertTrue(window() instanceof GamePause);
		assertTrue(driver.calls.containsAll(Arrays.asList("music.pause", "showAdFull[true]")));
		float time = GameScreen.timePass;
		driver.frames(5);
		assertEquals(time, GameScreen.timePass, 0);
		driver.touch(driver.find(Assets.btn_play));
		assertEquals(Consts.GAME_RUNNING, GameScreen.STATE);
		assertFalse(window() instanceof GamePause);
		// BACK during play opens the pause window after a frame and a second BACK closes it; the
		// third opens it again so the menu button can be tapped.
		driver.key(Keys.BACK);
		driver.frames(1);
		Actor pause = window();
		assertTrue(pause instanceof GamePause);
		driver.key(Keys.BACK);
		assertNull(pause.getStage());
		assertEquals(Consts.GAME_RUNNING, GameScreen.STATE);
		driver.key(Keys.BACK);
		driver.frames(1);
		driver.touch(driver.find(Assets.btn_menu));
		assertSame(driver.game.menuScreen, driver.game.getScreen());
	}

	@Test
	public void clearingTheBoardOpensTheWinWindowAndSavesTheLevel() {
		// Each round taps the first linkable pair; when none links, the frame gives the game its
		// chance to reshuffle. The 100-round cap stops a stuck board from looping forever.
		for (int taps = 0; taps < 100 && !Link.win(); taps++) {
			Point[] pair = linkablePair();
			if (pair != null) {
				driver.touch(tile(pair[0]));
				driver.touch(tile(pair[1]));
			}
			driver.frames(1);
		}
		driver.frames(1);
		assertTrue(window() instanceof GameWin);
		// A win at level 1 stores 1 as the highest easy level and the elapsed time under
		// "TYPE_EASY1", and three stars show.
		assertEquals(1, MyGame.prefs.getInteger("MAX_LEVELTYPE_EASY"));
		assertEquals(GameScreen.timePass, MyGame.prefs.getFloat("TYPE_EASY1"), 0);
		assertNotNull(driver.find(Assets.star3));
		driver.touch(driver.find(Assets.btn_next));
		assertEquals(2, GameScreen.level);
		assertEquals(Consts.GAME_RUNNING, GameScreen.STATE);
	}

	@Test
	public void aWinShowsStarsByTimeShareAndKeepsTheBetterTime() {
		// Wins at 10%, 30%, 50% and 70% of 445 seconds give 3, 2, 1 and 0 stars. The first time,
		// 44.5 seconds, stays stored because no later, slower time may replace it.
		float[] shares = { 0.1f, 0.3f, 0.5f, 0.7f };
		Texture[] stars = { Assets.star3, Assets.star2, Assets.star1, Assets.star0 };
		for (int i = 0; i < shares.length; i++) {
			restart(1);
			winAfter(shares[i] * 445);
			assertNotNull(driver.find(stars[i]));
			assertEquals(0.1f * 445, MyGame.prefs.getFloat("TYPE_EASY1"), 0.01f);
		}
	}

	@Test
	public void winningTheSeventySecondLevelUnlocksTheNextType() {
		// With 71 as the highest easy level, winning level 71 leaves MAX_TYPE at 0. Winning level
		// 72 raises the highest level to 72 and MAX_TYPE to 1.
		MyGame.prefs.putInteger("MAX_LEVELTYPE_EASY", 71);
		restart(71);
		winAfter(1);
		assertEquals(0, MyGame.prefs.getInteger(Consts.MAX_TYPE, 0));
		restart(72);
		winAfter(1);
		assertEquals(72, MyGame.prefs.getInteger("MAX_LEVELTYPE_EASY"));
		assertEquals(1, MyGame.prefs.getInteger(Consts.MAX_TYPE, 0));
	}

	@Test
	public void musicButtonInPlayFlipsIconPreferenceAndMusic() {
		// The music button in play must work like the menu's: preference off, musicoff icon shown,
		// music paused.
		driver.touch(driver.find(Assets.musicon));
		assertFalse(MyGame.prefs.getBoolean(Consts.MUSIC, true));
		assertNotNull(driver.find(Assets.musicoff));
		assertTrue(driver.calls.contains("music.pause"));
	}
}

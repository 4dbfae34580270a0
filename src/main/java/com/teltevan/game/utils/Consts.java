package com.teltevan.game.utils;

/**
 * Preference keys, timing values and game-state codes shared across the game.
 */
public class Consts {
    public static final String MAX_LEVEL = "MAX_LEVEL";
    public static final String MAX_TYPE = "MAX_TYPE";
    public static final String TYPE_EASY = "TYPE_EASY";
    public static final String TYPE_MEDUIM = "TYPE_MEDUIM";
    public static final String TYPE_HARD = "TYPE_HARD";
    public static final String TYPE_INSANE = "TYPE_INSANE";

    /**
     * Seconds a level allows before the 5 that each level number takes off.
     */
    public static final int STANDARD_TIME = 450;


    /**
     * Keys into MyGame.prefs of booleans that default to true.
     */
    public static final String MUSIC = "MUSIC";
    public static final String SOUND = "SOUND";

    public static final String AD_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String AD_FULL = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

    /**
     * Game state codes; each must stay distinct, since game state is compared against these
     * values.
     */
    public static final int GAME_RUNNING = 0;
    public static final int GAME_PAUSED = 1;
    public static final int GAME_WIN = 2;
    public static final int GAME_OVER = 3;
}

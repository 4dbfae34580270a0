/*
 * Root libGDX game object that creates and owns the state the whole game shares. The asset manager
 * and preference store are static, so screens and actors read them directly through MyGame. The
 * platform and rank services and the current menu and game screens are instance fields, which the
 * dialogs replace when they switch screens. create builds this state and shows the load screen
 * first, and dispose releases what was built.
 */
package com.teltevan.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.teltevan.game.screens.GameScreen;
import com.teltevan.game.screens.LoadScreen;
import com.teltevan.game.screens.MenuScreen;
import com.teltevan.game.utils.Assets;
import com.teltevan.game.utils.IPlatform;
import com.teltevan.game.utils.IRank;

public class MyGame extends Game {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 800;
    public static AssetManager assetManager;
    public static Preferences prefs;
    public IPlatform platform;
    public IRank rank;
    private LoadScreen loadScreen;
    public MenuScreen menuScreen;
    public GameScreen gameScreen;

    /**
     * Leaves rank null; only the two-argument constructor sets it.
     */
    public MyGame(IPlatform platform) {
        this.platform = platform;
    }
    public MyGame(IPlatform platform, IRank rank) {
        this.platform = platform;
        this.rank = rank;
    }

    @Override
    public void create() {
        // Assigned before Assets.load runs and before the load screen is built, so code they run
        // can already read it.
        assetManager = new AssetManager();
        Assets.load();

        prefs = Gdx.app.getPreferences("CONFIG");

        loadScreen = new LoadScreen(this);
        setScreen(loadScreen);

        // Catching the back key stops Android from closing the app on that press and leaves the
        // key for the screens to handle.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void dispose() {
        // Each reference is checked because a screen field stays null until something creates that
        // screen.
        if(assetManager != null) {
            assetManager.dispose();
        }
        if(prefs != null) {
            prefs = null;
        }
        if(loadScreen != null) {
            loadScreen.dispose();
        }
        if(menuScreen != null) {
            menuScreen.dispose();
        }
        if(gameScreen != null) {
            gameScreen.dispose();
        }
    }
}

/*
 * Bottom control strip of four 64-pixel buttons. The music button toggles a flag stored in the
 * shared preferences. The refresh and hint buttons hand their clicks to an ActionListener, and the
 * pause button only sets GameScreen's static state. The counters beside refresh and hint are
 * re-read from GameScreen's static counts every frame in act. addActionListener must be called
 * before refresh or hint is clicked, because both handlers use the listener with no null check.
 */
package com.teltevan.game.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.teltevan.game.MyGame;
import com.teltevan.game.screens.GameScreen;
import com.teltevan.game.utils.Assets;
import com.teltevan.game.utils.Consts;

public class Control extends Group {
    private TextureRegionDrawable on;
    private TextureRegionDrawable off;
    private Image music;
    private Image refresh;
    private Label refreshText;
    private Image bulb;
    private Label bulbText;
    private Image pause;
    private ActionListener actionListener;

    public Control() {
        setSize(MyGame.WIDTH, 64);

        on = new TextureRegionDrawable(new TextureRegion(Assets.musicon));
        off = new TextureRegionDrawable(new TextureRegion(Assets.musicoff));

        // The first icon follows the stored flag, which counts as on when nothing has been saved
        // yet.
        music = new Image(MyGame.prefs.getBoolean(Consts.MUSIC, true) ? on : off);
        music.setSize(64, 64);
        music.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.sound_click);
                // The toggle reads the stored flag, not the current icon, and flips both the icon
                // and the flag from it.
                if(MyGame.prefs.getBoolean(Consts.MUSIC, true)) {
                    music.setDrawable(off);
                    MyGame.prefs.putBoolean(Consts.MUSIC, false);
                } else {
                    music.setDrawable(on);
                    MyGame.prefs.putBoolean(Consts.MUSIC, true);
                }
                // flush writes the change to storage. playMusic is only called after the new flag
                // has been stored and flushed.
                MyGame.prefs.flush();
                Assets.playMusic(Assets.music_mbg1);
            }
        });

        bulbText = new Label(String.valueOf(GameScreen.helpCount), Assets.ls_black);
        bulb = new Image(Assets.bulb);
        bulb.setSize(64, 64);
        bulb.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                actionListener.onHelp();
            }
        });

        refreshText = new Label(String.valueOf(GameScreen.refreshCount), Assets.ls_black);
        refresh = new Image(Assets.refresh);
        refresh.setSize(64, 64);
        refresh.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                actionListener.onRefresh();
            }
        });

        pause = new Image(Assets.pause);
        pause.setSize(64, 64);
        pause.setOrigin(pause.getWidth()/2, pause.getHeight()/2);
        pause.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.sound_click);
                // Pausing only changes the shared state. Nothing here opens the pause dialog; that
                // is left to the code that reads STATE.
                GameScreen.STATE = Consts.GAME_PAUSED;
            }
        });

        music.setPosition(0, 0);
        // With a width of 480, refresh sits at x 152, hint at 272 and pause at 416. Each count
        // label starts at its button's right edge and has its top aligned with the button's top.
        refresh.setPosition(getWidth()/4 + 32, 0);
        refreshText.setPosition(refresh.getRight(), refresh.getTop() - refreshText.getPrefHeight());
        bulb.setPosition(getWidth()/2 + 32, 0);
        bulbText.setPosition(bulb.getRight(), bulb.getTop() - bulbText.getPrefHeight());
        pause.setPosition(getWidth() - pause.getWidth(), 0);

        addActor(music);
        addActor(pause);
        addActor(bulb);
        addActor(refresh);
        addActor(refreshText);
        addActor(bulbText);
    }

    @Override
    public void act(float delta) {
        // Counts are read fresh every frame, so a change to GameScreen's counters shows up without
        // any callback.
        refreshText.setText(String.valueOf(GameScreen.refreshCount));
        bulbText.setText(String.valueOf(GameScreen.helpCount));
    }

    public void addActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Receives the refresh and hint clicks. Unlike the music and pause buttons, those two handlers
     * play no click sound here.
     */
    public interface ActionListener {
        public void onRefresh();
        public void onHelp();
    }
}

/*
 * Modal dialog shown when a game ends, with three buttons. Each button plays a click, pulses its
 * image up and back down, and only then acts. Play sets the game state back to running, restarts
 * the music, clears GameScreen's window flag and removes the dialog. Reload builds a fresh
 * GameScreen and menu builds a fresh MenuScreen, and both switch to it through the MyGame passed
 * in by replacing its screen field.
 */
package com.teltevan.game.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.teltevan.game.MyGame;
import com.teltevan.game.screens.GameScreen;
import com.teltevan.game.screens.MenuScreen;
import com.teltevan.game.utils.Assets;
import com.teltevan.game.utils.Consts;

public class GameOver extends Window {
    public GameOver(final MyGame game, WindowStyle style) {
        super("over", style);
        setSize(394, 181);
        // Centred on the 480x800 view: (480-394)/2 = 43 and (800-181)/2 = 309.5.
        setPosition((MyGame.WIDTH - getWidth())/2, (MyGame.HEIGHT - getHeight())/2);
        // Being modal keeps touches from reaching the actors behind the dialog.
        setModal(true);

        final Image play = new Image(Assets.btn_play);
        // With the origin at the centre, the pulse grows from the middle of the image instead of
        // its lower-left corner.
        play.setOrigin(play.getWidth()/2, play.getHeight()/2);
        // The buttons sit at x 60, 170 and 280, each centred vertically on y 70.
        play.setPosition(60, 70 - play.getHeight()/2);
        play.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.sound_click);
                // The run step follows both 0.2 s scale steps, so the state change lands 0.4 s
                // after the click.
                play.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        GameScreen.STATE = Consts.GAME_RUNNING;
                        Assets.playMusic(Assets.music_mbg1);
                        // The flag is cleared at the same moment the dialog is removed, so
                        // GameScreen.hasWindow again reports no open window.
                        GameScreen.hasWindow = false;
                        GameOver.this.remove();
                    }
                })));
            }
        });
        addActor(play);

        final Image reload = new Image(Assets.btn_reload);
        reload.setOrigin(reload.getWidth()/2, reload.getHeight()/2);
        reload.setPosition(170, 70 - reload.getHeight()/2);
        reload.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.sound_click);
                reload.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The new screen is stored in game.gameScreen, which MyGame.dispose
                        // disposes when the app closes.
                        game.gameScreen = new GameScreen(game);
                        game.setScreen(game.gameScreen);
                    }
                })));
            }
        });
        addActor(reload);

        final Image menu = new Image(Assets.btn_menu);
        menu.setOrigin(menu.getWidth()/2, menu.getHeight()/2);
        menu.setPosition(280, 70 - menu.getHeight()/2);
        menu.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.sound_click);
                menu.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The new menu is stored in game.menuScreen, replacing the previous
                        // reference before setScreen shows it.
                        game.menuScreen = new MenuScreen(game);
                        game.setScreen(game.menuScreen);
                    }
                })));
            }
        });
        addActor(menu);
    }
}

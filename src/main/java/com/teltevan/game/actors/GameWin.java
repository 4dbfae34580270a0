/*
 * Modal level-complete dialog that shows the finish time, the best time and a star rating. Its
 * menu, reload and next buttons each pulse before switching screens. The labels read 0 and the
 * rating shows star0 until setValue is called; setValue prints both times and picks three to zero
 * stars from the finish time as a share of a maximum. Next raises the static GameScreen.level up
 * to 72 and starts that level, or returns to the menu once the level is already 72.
 */
package com.teltevan.game.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.teltevan.game.MyGame;
import com.teltevan.game.screens.GameScreen;
import com.teltevan.game.screens.MenuScreen;
import com.teltevan.game.utils.Assets;

public class GameWin extends Window {
    /**
     * Kept as fields so setValue can update them after the dialog has been built.
     */
    Label time_value;
    Label besttime_value;
    Image star;
    public GameWin(final MyGame game, WindowStyle style) {
        super("over", style);
        setSize(394, 445);
        // Centred: (480-394)/2 = 43 and (800-445)/2 = 177.5.
        setPosition((MyGame.WIDTH - getWidth())/2, (MyGame.HEIGHT - getHeight())/2);
        setModal(true);

        Label time = new Label("Time:", Assets.ls_white);
        time.setPosition(50, 150);
        time_value = new Label("0", Assets.ls_white);
        // Each value label starts at the right edge of its caption, so the time values line up
        // with the end of their captions, not with each other.
        time_value.setPosition(time.getRight(), 150);

        Label besttime = new Label("Best Time:", Assets.ls_white);
        besttime.setPosition(50, 100);
        besttime_value = new Label("0", Assets.ls_white);
        besttime_value.setPosition(besttime.getRight(), 100);

        star = new Image(Assets.star0);
        // Centred horizontally: x is 197 minus half the star image's width, placed 250 pixels up.
        star.setPosition(getWidth()/2 - star.getWidth()/2, 250);

        addActor(time);
        addActor(time_value);
        addActor(besttime);
        addActor(besttime_value);
        addActor(star);

        final Image menu = new Image(Assets.btn_menu);
        menu.setOrigin(menu.getWidth()/2, menu.getHeight()/2);
        // Buttons sit on the window's bottom edge at x 60, 170 and 280. Here menu is on the left,
        // and next takes the place of play.
        menu.setPosition(60, 0);
        menu.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.sound_click);
                menu.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        game.menuScreen = new MenuScreen(game);
                        game.setScreen(game.menuScreen);
                    }
                })));
            }
        });
        addActor(menu);

        final Image reload = new Image(Assets.btn_reload);
        reload.setOrigin(reload.getWidth() / 2, reload.getHeight() / 2);
        reload.setPosition(170,  0);
        reload.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.sound_click);
                reload.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Replays the same level, since GameScreen.level is left unchanged on this
                        // path.
                        game.gameScreen = new GameScreen(game);
                        game.setScreen(game.gameScreen);
                    }
                })));
            }
        });
        addActor(reload);

        final Image next = new Image(Assets.btn_next);
        next.setOrigin(next.getWidth() / 2, next.getHeight() / 2);
        next.setPosition(280, 0);
        next.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.sound_click);
                next.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Level 72 is as far as this button advances. For example, level 71
                        // becomes 72 and a new GameScreen starts, but at 72 the menu opens
                        // instead, so level never passes 72 here.
                        if(GameScreen.level < 72) {
                            GameScreen.level++;
                            game.gameScreen = new GameScreen(game);
                            game.setScreen(game.gameScreen);
                        } else {
                            game.menuScreen = new MenuScreen(game);
                            game.setScreen(game.menuScreen);
                        }
                    }
                })));
            }
        });
        addActor(next);
    }

    public void setValue(float timeValue, float bestTimeValue, float maxTime) {
        // String.valueOf on a float always prints a decimal point, e.g. 12.0.
        time_value.setText(String.valueOf(timeValue));
        besttime_value.setText(String.valueOf(bestTimeValue));
        // Lower times earn more stars. With maxTime 100, a time of 15 gives three, 30 gives two
        // and 50 gives one. A time of 60 gives none, because every bound is strict.
        if(timeValue < maxTime*0.2) {
            star.setDrawable(new TextureRegionDrawable(new TextureRegion(Assets.star3)));
        } else if(timeValue < maxTime*0.4) {
            star.setDrawable(new TextureRegionDrawable(new TextureRegion(Assets.star2)));
        } else if(timeValue < maxTime*0.6) {
            star.setDrawable(new TextureRegionDrawable(new TextureRegion(Assets.star1)));
        } else {
            star.setDrawable(new TextureRegionDrawable(new TextureRegion(Assets.star0)));
        }
    }
}

/*
 * Modal quit confirmation laid out as a table, with an image title across the first row and yes,
 * more and no buttons below it. Yes exits the application, and more asks the platform to show
 * other games. No shows the ad banner again, plays a click, removes the dialog and resets
 * MenuScreen's dialog flag.
 */
package com.teltevan.game.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.teltevan.game.MyGame;
import com.teltevan.game.screens.MenuScreen;
import com.teltevan.game.utils.Assets;

public class GameQuit extends Window {
    public GameQuit(final MyGame game, WindowStyle style) {
        super("quit", style);
        setWidth(MyGame.WIDTH);
        // Full width and a quarter as tall, 480x120, so centring places it at x 0 and y 340.
        setHeight(MyGame.WIDTH/4);
        setPosition((MyGame.WIDTH - getWidth())/2, (MyGame.HEIGHT - getHeight())/2);
        setModal(true);
        
        Image title = new Image(Assets.quit_ad_text);
        // An ImageButton takes an up and a down drawable, so each button shows its click image
        // while it is pressed.
        ImageButton yes = new ImageButton(new TextureRegionDrawable(new TextureRegion(Assets.quit_yes)), new TextureRegionDrawable(new TextureRegion(Assets.quit_yes_click)));
        yes.setWidth(96);
        yes.setHeight(48);
        yes.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Gdx.app.exit asks libGDX to end the application; no click sound is played first.
                Gdx.app.exit();
            }
        });
        ImageButton more = new ImageButton(new TextureRegionDrawable(new TextureRegion(Assets.quit_more)), new TextureRegionDrawable(new TextureRegion(Assets.quit_more_click)));
        more.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.sound_click);
                // The platform object from MyGame decides what showing more games means on each
                // platform.
                game.platform.moreGame();
            }
        });
        ImageButton no = new ImageButton(new TextureRegionDrawable(new TextureRegion(Assets.quit_no)), new TextureRegionDrawable(new TextureRegion(Assets.quit_no_click)));
        no.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Cancelling shows the banner again, closes the dialog and sets
                // MenuScreen.hasdialog back to false.
                game.platform.showAdBanner(true);
                Assets.playSound(Assets.sound_click);
                GameQuit.this.remove();
                MenuScreen.hasdialog = false;
            }
        });
        // row() returns the new row's default cell, so colspan(3) makes the title span the three
        // button columns below it.
        row().colspan(3);
		add(title);
		row();
		add(yes);
		add(more);
		add(no);
    }
}

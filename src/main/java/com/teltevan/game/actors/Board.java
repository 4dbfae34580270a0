/*
 * Top status bar holding the level number, a progress strip scaled by a 0 to 100 percentage, and
 * an animated worm. The worm's x follows the static wormstep, which other code advances, and act
 * reapplies both the strip width and the worm position every frame.
 */
package com.teltevan.game.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.teltevan.game.MyGame;
import com.teltevan.game.screens.GameScreen;
import com.teltevan.game.utils.Assets;
import com.teltevan.game.utils.Link;

public class Board extends Group {
    public static float wormstep;
    private Image top;
    private Image jindu;
    private float jinduw;
    private Animator worm;
    private Label level;
    private float progress;

    public Board() {
        setSize(MyGame.WIDTH, 32);

        top = new Image(Assets.top);
        top.setPosition(0, 0);

        jindu = new Image(Assets.jindu);
        jindu.setPosition(80, 3);

        level = new Label(String.valueOf(GameScreen.level), Assets.ls_white);
        level.setPosition(40, 2);

        worm = new Animator("worm", 1, 2);
        worm.setPosition(80, 0);

        addActor(top);
        addActor(jindu);
        addActor(worm);
        addActor(level);

        // The full strip width is saved so act can scale from it. wormstep is static, so it is
        // reset here to start each new board at zero.
        jinduw = jindu.getWidth();
        wormstep = 0;
    }

    @Override
    public void act(float delta) {
        jindu.setWidth(jinduw * progress / 100);
        // The worm travels 400 pixels from x 80 as wormstep grows toward (xCount-2)*(yCount-2),
        // e.g. halfway through that count puts it at x 280.
        worm.setX(80 + 400 * (wormstep/((Link.xCount - 2)*(Link.yCount - 2))));
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}

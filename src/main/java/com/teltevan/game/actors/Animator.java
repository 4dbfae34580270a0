/*
 * Scene2d actor that plays a looping sprite-sheet animation. The constructor cuts the named sheet
 * into equal cells and orders them row by row. draw advances the actor's own clock and picks the
 * current cell, drawing it at its natural size or at the size given by set.
 */
package com.teltevan.game.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.teltevan.game.utils.Assets;

public class Animator extends Actor {
    private Animation<TextureRegion> walkAnimation;
    private float height;
    private float width;
    private float stateTime;

    public Animator(String fileName, int rows, int cols) {
        Texture walkSheet = Assets.getDynamicAsset(fileName);
        // Cell size is the sheet size divided by the grid, e.g. a 128x64 sheet with rows 1 and
        // cols 2 gives two 64x64 frames; integer division drops any leftover pixels.
        TextureRegion[][] tmp = TextureRegion.split(walkSheet,
                walkSheet.getWidth() / cols,
                walkSheet.getHeight() / rows);
        TextureRegion[] walkFrames = new TextureRegion[cols * rows];
        int index = 0;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                walkFrames[index++] = tmp[i][j];
            }
        }
        // Each frame shows for 0.05 s, so a two-frame sheet loops every 0.1 s.
        walkAnimation = new Animation<TextureRegion>(0.05f, walkFrames);
        stateTime = 0f;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The clock advances by the global frame delta inside draw, not act, so the animation only
        // moves while the actor is drawn.
        stateTime += Gdx.graphics.getDeltaTime();
        // Until set gives both sizes a positive value, the frame is drawn at its own pixel size.
        if(width > 0 && height > 0) {
            batch.draw(walkAnimation.getKeyFrame(stateTime, true), getX(), getY(), width, height);
        } else {
            batch.draw(walkAnimation.getKeyFrame(stateTime, true), getX(), getY());
        }
    }

    public void set(float width, float height) {
        this.width = width;
        this.height = height;
    }
}

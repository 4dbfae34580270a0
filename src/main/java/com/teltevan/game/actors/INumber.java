/*
 * Draws a non-negative whole number as a row of digit images cut from one texture holding the
 * glyphs 0 to 9 side by side. The constructor slices the texture into ten equal cells, and
 * setValue rebuilds the child images each time it is called.
 */
package com.teltevan.game.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

// 用数字图片显示一个数值
public class INumber extends Group {

	// 原始图片纹理
	private Texture texture;
	// 用来存储图中的数字
	private TextureRegion[] numbers;

	/**
	 * @param texture 横向排列 0-9 十个数字的图片
	 */
	public INumber(Texture texture) {
		this.texture = texture;
		// split returns rows by columns; with one row of ten equal cells, tmp[0][j] is the glyph
		// for digit j.
		TextureRegion[][] tmp = TextureRegion.split(texture,
				texture.getWidth() / 10, texture.getHeight());
		numbers = new TextureRegion[10];
		for (int j = 0; j < 10; j++) {
			numbers[j] = tmp[0][j];
		}
		setValue(0);

	}

	/**
	 * 设置显示的数值
	 */
	public void setValue(long value) {

		clear();

		String sNumber = String.valueOf(value);

		// Integer maths gives a centred start. With a 200-pixel texture (20 per digit) and value
		// 123, start = 0/2 - 60/2 = -30, because the group's own width is never set.
		float start = getWidth() / 2 - texture.getWidth() / 10 * sNumber.length()
				/ 2;
		for (int i = 0; i < sNumber.length(); i++) {
			// Each character is used as an index into numbers.
			String tempS = sNumber.substring(i, i + 1);
			Image image = new Image(numbers[Integer.parseInt(tempS)]);
			image.setPosition(numbers[Integer.parseInt(tempS)].getRegionWidth()
					* i + start, getHeight() / 2 - texture.getHeight() / 2);
			addActor(image);
		}
	}

}

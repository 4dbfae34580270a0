/*
 * Lays out the fruit tiles of the matching board from Link.map and runs the tap-to-pair logic. Map
 * cells above 0 become 60-pixel images named "x,y" for their map cell. Tapping two tiles that
 * Link.link accepts clears both cells, drops the tiles off the bottom and adds 2 to
 * Board.wormstep. help does the same for the first pair it can find.
 */
package com.teltevan.game.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.SnapshotArray;
import com.teltevan.game.utils.Assets;
import com.teltevan.game.utils.Link;
import com.teltevan.game.utils.Point;

public class Links extends Group {
	
	public Links() {
		// The outer ring of map cells is never drawn, so the group covers xCount-2 by yCount-2
		// tiles, and cell (1,1) sits at the origin.
		setSize((Link.xCount - 2) * 60f, (Link.yCount - 2) * 60f);
		change();
	}
	
	public void change() {
		clear();
		
		for (int x = 0; x < Link.map.length; x++) {
			for (int y = 0; y < Link.map[x].length; y++) {
				if (Link.map[x][y] > 0) {
					int index = Link.map[x][y];
					// The fruit texture is a strip of 68-pixel cells: value 1 uses x 0 and value 3
					// uses x 136. Each is scaled down to 60.
					Image icon = new Image(new TextureRegion(Assets.fruit, (index - 1) * 68, 0, 68, 68));
					// 名字记录在地图中的坐标 "x,y"
					icon.setName(x + "," + y);
					icon.setSize(60, 60);
					icon.setPosition((x - 1) * 60, (y - 1) * 60);
					icon.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							final Actor actor2 = event.getListenerActor();
							// The tapped tile's map cell is read back from its name.
							Point p2 = new Point(Integer.parseInt(actor2.getName().split(",")[0]), Integer.parseInt(actor2.getName().split(",")[1]));
							
							if (Link.selected.size() == 1) {
								if (Link.selected.get(0) != null && Link.selected.get(0).getName() != null) {
									String[] name = Link.selected.get(0).getName().split(",");
									Point p1 = new Point(Integer.parseInt(name[0]), Integer.parseInt(name[1]));
									// On a match, both cells are zeroed and both tiles lose this
									// listener so they cannot be tapped while falling.
									if (Link.link(p1, p2)) {
										
										Link.map[p1.x][p1.y] = 0;
										Link.map[p2.x][p2.y] = 0;
										
										Link.selected.get(0).removeListener(this);
										actor2.removeListener(this);
										// The fall time is y/800, so every tile falls at 800
										// pixels per second; one at y=400 takes 0.5 s before it is
										// removed.
										Link.selected.get(0).addAction(Actions.sequence(Actions.moveTo(Link.selected.get(0).getX(), 0, Link.selected.get(0).getY()/800f), Actions.removeActor()));
										actor2.addAction(Actions.sequence(Actions.moveTo(actor2.getX(), 0, actor2.getY()/800f), Actions.removeActor()));
										Link.selected.clear();
										
										Board.wormstep += 2;
										Assets.playSound(Assets.sound_disappear);
										
									} else {
										// A tile that does not link stops spinning and replaces
										// the old selection.
										Link.selected.get(0).clearActions();
										Link.selected.get(0).setRotation(0);
										Link.selected.clear();
										Link.selected.add(actor2);
										actor2.setOrigin(actor2.getWidth() / 2, actor2.getHeight() / 2);
										// About 100 seconds of spinning marks the selected tile.
										actor2.addAction(Actions.sequence(Actions.repeat(100, Actions.rotateBy(-360, 1f))));
										
										Assets.playSound(Assets.sound_choose);
									}
								}
							} else {
								actor2.setOrigin(actor2.getWidth() / 2, actor2.getHeight() / 2);
								actor2.addAction(Actions.sequence(Actions.repeat(100, Actions.rotateBy(-360, 1f))));
								Link.selected.add(actor2);
								
								Assets.playSound(Assets.sound_choose);							
							}
						}
					});
					addActor(icon);
				}
			}
		}
	}
	
	public void help() {
		// begin and end on the SnapshotArray let the children change during iteration. The calls
		// are nested for the inner loop.
		SnapshotArray<Actor> icons = getChildren();
		boolean flag = true;
		icons.begin();
		for (int i = 0; i < icons.size; i++) {
			Actor actor1 = icons.get(i);
			// Tiles that are already paired have a null name, so they are skipped here and by
			// later calls while they are still falling.
			if (actor1.getName() != null && flag) {
				Point p1 = new Point(Integer.parseInt(actor1.getName().split(",")[0]), Integer.parseInt(actor1.getName().split(",")[1]));
				
				icons.begin();
				for (Actor actor2 : icons) {
					if (actor2.getName() != null) {
						if (actor1 != actor2) {
							Point p2 = new Point(Integer.parseInt(actor2.getName().split(",")[0]), Integer.parseInt(actor2.getName().split(",")[1]));
								
							if (Link.link(p1, p2)) {
								Link.map[p1.x][p1.y] = 0;
								Link.map[p2.x][p2.y] = 0;
								
								actor1.setName(null);
								actor2.setName(null);
								Link.selected.remove(actor1);
								Link.selected.remove(actor2);
								actor1.clearListeners();
								actor2.clearListeners();
								actor1.addAction(Actions.sequence(Actions.moveTo(actor1.getX(), 0, actor1.getY()/800f), Actions.removeActor()));
								actor2.addAction(Actions.sequence(Actions.moveTo(actor2.getX(), 0, actor2.getY()/800f), Actions.removeActor()));
								
								Board.wormstep += 2;
								
								// Once a pair is found, flag stops any further outer passes, so
								// each call removes at most one pair.
								flag = false;
								break;
							}
						}
					}
				}
				icons.end();
			}
		}
		icons.end();
	}
}

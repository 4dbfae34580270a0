/*
 * Runs the game from tests, with screens that move on only when a test calls frames. The
 * constructor replaces libGDX's GL, graphics and input globals with controlled ones, wipes saved
 * settings and creates MyGame. touch and key feed events straight to the input processor the game
 * last registered, then render frames so the resulting actions run. find and findAll search the
 * current screen's stage for actors by the texture they draw. calls gathers platform requests and
 * recorder events in order, so tests can assert on both the scene and its side effects.
 */
package com.teltevan.game.screens;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.teltevan.game.MyGame;
import com.teltevan.game.utils.IPlatform;

/**
 * Runs the real MyGame on libGDX's headless backend, frame by frame on the test thread, with a
 * 480x800 screen, a GL20 that accepts every shader, and an IPlatform that records its calls.
 * Preferences are cleared first.
 */
public class GameDriver {
	/**
	 * Each entry is the method name plus Arrays.toString of its arguments, e.g.
	 * "showAdBanner[false]", or just "moreGame" for a call with no arguments; recorders add
	 * "tag.method".
	 */
	public final List<String> calls = new ArrayList<String>();
	public final MyGame game;
	/**
	 * The seconds every frame reports. Tests set 0 to freeze timers and actions, or a large value
	 * to jump the level clock.
	 */
	public float delta = 0.1f;
	/**
	 * The headless loop's own thread writes this when app.exit runs dispose, while the test thread
	 * polls it, hence volatile.
	 */
	public volatile boolean exited;
	private final HeadlessApplication app;
	/**
	 * Captured from setInputProcessor, since there is no input device; touch and key call it
	 * directly.
	 */
	private InputProcessor processor;

	public GameDriver() {
		// The listener is empty, so the headless loop never renders MyGame; frames does that on
		// the test thread.
		app = new HeadlessApplication(new ApplicationAdapter() {
			@Override
			public void dispose() {
				exited = true;
			}
		});
		// Shader setup succeeds here because compile and link status queries write 1 into the
		// result buffer; any other queried parameter writes 0.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
						int pname = (Integer) args[1];
						((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
					}
					Class<?> type = method.getReturnType();
					if (type == int.class) {
						// A created shader or program gets handle 1, because GL returns 0 to
						// signal failure.
						return name.equals("glCreateShader") || name.equals("glCreateProgram") ? 1 : 0;
					}
					// Primitive return types need a non-null value or unboxing in the proxy would
					// throw.
					return type == boolean.class ? Boolean.FALSE : type == float.class ? 0f : type == String.class ? "" : null;
				});
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return MyGame.WIDTH;
			}

			@Override
			public int getHeight() {
				return MyGame.HEIGHT;
			}

			@Override
			public float getDeltaTime() {
				return delta;
			}
		};
		Gdx.input = new MockInput() {
			@Override
			public void setInputProcessor(InputProcessor inputProcessor) {
				processor = inputProcessor;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
		// Empties the CONFIG preferences and writes them back, so levels, best times and toggles
		// saved by an earlier test don't carry over.
		Gdx.app.getPreferences("CONFIG").clear();
		Gdx.app.getPreferences("CONFIG").flush();
		game = new MyGame((IPlatform) Proxy.newProxyInstance(IPlatform.class.getClassLoader(),
				new Class<?>[] { IPlatform.class }, (proxy, method, args) -> {
					calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
					return null;
				}));
		// A static keeps its value between tests in one JVM, so it is reset before create runs.
		MenuScreen.hasdialog = false;
		// Called by hand because MyGame is not the headless application's listener.
		game.create();
	}

	/** Renders frames until the menu shows; the asset manager loads on its own thread meanwhile. */
	public GameDriver toMenu() {
		// Capped at 10000 one-millisecond waits, so a load that never finishes can't hang the
		// test.
		for (int i = 0; i < 10000 && game.getScreen() instanceof LoadScreen; i++) {
			frames(1);
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		return this;
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			game.render();
		}
	}

	public Stage stage() {
		return ((BaseScreen) game.getScreen()).stage;
	}

	/** A player's tap at a point of the 480x800 world, then the frames its click pulse takes. */
	public void touch(float x, float y) {
		// Nothing in this setup resizes screens, so the viewport is set to the 480x800 screen
		// before the processor unprojects the tap.
		game.getScreen().resize(MyGame.WIDTH, MyGame.HEIGHT);
		// Screen y grows downward while stage y grows upward, so a world y of 700 becomes screen y
		// 100.
		int screenY = (int) (MyGame.HEIGHT - y);
		processor.touchDown((int) x, screenY, 0, 0);
		processor.touchUp((int) x, screenY, 0, 0);
		frames(6);
	}

	public void touch(Actor actor) {
		// Stage coordinates of the actor's centre, so actors nested in groups are hit where they
		// really are.
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		touch(centre.x, centre.y);
	}

	public void key(int keycode) {
		processor.keyDown(keycode);
		frames(1);
	}

	/** The first visible image or image button on stage that shows this texture, or null. */
	public Actor find(Texture texture) {
		List<Actor> found = findAll(texture);
		return found.isEmpty() ? null : found.get(0);
	}

	public List<Actor> findAll(Texture texture) {
		List<Actor> found = new ArrayList<Actor>();
		collect(stage().getRoot(), texture, found);
		return found;
	}

	private static void collect(Group group, Texture texture, List<Actor> found) {
		for (Actor actor : group.getChildren()) {
			// Only Image and ImageButton are compared, a button by its up image; for any other
			// actor drawable is null and never matches.
			Object drawable = actor instanceof Image ? ((Image) actor).getDrawable()
					: actor instanceof ImageButton ? ((ImageButton) actor).getStyle().imageUp : null;
			if (actor.isVisible() && drawable instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) drawable).getRegion().getTexture() == texture) {
				found.add(actor);
			}
			// Hidden groups are skipped with all their children, so actors on a hidden page are
			// not found.
			if (actor instanceof Group && actor.isVisible()) {
				collect((Group) actor, texture, found);
			}
		}
	}

	/** A stand-in for a sound or music track that logs "tag.method" among the calls. */
	public <T> T recorder(Class<T> type, String tag) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			calls.add(tag + "." + method.getName());
			Class<?> result = method.getReturnType();
			// Sound.play returns a long, hence 0L.
			return result == long.class ? 0L : result == float.class ? 0f : result == boolean.class ? Boolean.FALSE : null;
		}));
	}

	public void exit() {
		// Stops the headless loop, whose dispose then sets exited.
		app.exit();
	}
}

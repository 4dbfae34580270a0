/*
 * Launches MyActivity through its launcher intent under Robolectric, then checks the activity
 * through the views and intents it produces, the dialogs it shows and the log lines it writes.
 * launch runs before each test and stores the controller, the activity and the banner container
 * that the tests share. AndroidGraphics is shadowed so the libGDX view can be built without a GL
 * context. Ad requests are expected to be queued on the main looper, so each check idles the
 * looper first.
 */
package com.teltevan.llk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;

/** MyActivity started from its launcher entry, as Android starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyActivityTest.ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MyActivityTest {
	/** Robolectric has no EGL: the libGDX view is told that GLES 2.0 is there. */
	@Implements(AndroidGraphics.class)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}
	}

	private final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
			.setPackage("com.teltevan.llk");
	private ActivityController<MyActivity> controller;
	private MyActivity activity;
	private RelativeLayout banner;

	@Before
	public void launch() {
		// setup() runs create, start, resume and visible, so the activity is already resumed when
		// each test begins.
		controller = Robolectric.buildActivity(MyActivity.class, launcher).setup();
		activity = controller.get();
		// The activity's own root layout is the first child of the content frame; the banner
		// container is that root's second child, after the game view.
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		banner = (RelativeLayout) root.getChildAt(1);
	}

	@Test
	public void launcherStartsItFullScreenWithTheGameAndTheBannerAtTheBottomCentre() {
		ResolveInfo info = activity.getPackageManager().resolveActivity(launcher, 0);
		assertEquals(MyActivity.class.getName(), info.activityInfo.name);
		// A non-zero result of the mask means the fullscreen bit is set on the window.
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ViewGroup root = (ViewGroup) banner.getParent();
		assertEquals(2, root.getChildCount());
		assertTrue(root.getChildAt(0) instanceof GLSurfaceView);
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
	}

	@Test
	public void adRequestsReachTheAdServiceOnTheUiThread() {
		activity.showAdBanner(true);
		// Nothing is added yet because the request only reaches the banner after the main looper
		// runs.
		assertEquals(0, banner.getChildCount());
		shadowOf(Looper.getMainLooper()).idle();
		View ad = banner.getChildAt(0);
		// The placeholder ad view is marked with the content description "ad", which is how it is
		// found.
		assertEquals("ad", ad.getContentDescription());
		assertEquals(View.VISIBLE, ad.getVisibility());
		activity.showAdBanner(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, ad.getVisibility());

		activity.showAdFull(true);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog interstitial = ShadowDialog.getLatestDialog();
		assertTrue(interstitial.isShowing());
		activity.showAdFull(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(interstitial.isShowing());

		// Neither call may open a new dialog or add a second banner view, and the hidden banner
		// must stay hidden.
		activity.showAdLoad();
		activity.showAdList();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(interstitial, ShadowDialog.getLatestDialog());
		assertEquals(1, banner.getChildCount());
		assertEquals(View.GONE, ad.getVisibility());
	}

	@Test
	public void moreGameAndContactUsOpenTheSiteParameterOrTheDefault() {
		// getConfigParams returns "" both for a missing key and for an empty value, so both cases
		// must fall back to the default site.
		activity.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit().putString("mysite", "").commit();
		activity.moreGame();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://studio.example", intent.getDataString());
		activity.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
				.putString("mysite", "http://site.example/games").commit();
		activity.contactUs();
		assertEquals("http://site.example/games", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.moreGame();
		assertEquals("http://site.example/games", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void analyticsGetsTheConfigUpdateAndPairedSessionCalls() {
		// setup already logged updateOnlineConfig and onResume; pause, resume, pause add three
		// more, for five calls in order.
		controller.pause().resume().pause();
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
			// Each log message starts with the method name and a space, so the first word is the
			// call's name.
			calls.add(item.msg.split(" ")[0]);
		}
		assertEquals(List.of("updateOnlineConfig", "onResume", "onPause", "onResume", "onPause"), calls);
	}
}

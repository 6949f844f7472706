/*
 * Robolectric checks on the start screen. The manifest's launcher opens it with StarterView as its
 * content, and touches at set heights and columns reach the band actions. The start band opens
 * Menu, and the lower bands send view intents to store pages. Positions are fractions of the
 * display size, scaled from an 800-tall layout.
 */
package com.rennero.santarun.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeginScreenTest {

	@Test
	public void manifestLauncherIsTheStartScreen() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(BeginScreen.class.getName(), launch.getComponent().getClassName());

		BeginScreen screen = Robolectric.buildActivity(BeginScreen.class, launch).setup().get();
		ViewGroup content = screen.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof StarterView);
	}

	@Test
	public void bandsOpenTheMenuAndStorePages() {
		BeginScreen screen = Robolectric.buildActivity(BeginScreen.class).setup().get();
		Display display = screen.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		// Above the start band: nothing.
		tap(screen, width / 2, height * 300 / 800);
		assertNull(shadowOf(screen).getNextStartedActivity());

		tap(screen, width / 2, height * 450 / 800);
		assertEquals(Menu.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		String[] apps = {"catsounds", "scary", "penguinrun", "oldphone", "emoji", "screenfilters"};
		// Six equal columns are each tapped at their centre, x = width*(2c+1)/12; with a width of
		// 480, column 2 is tapped at x 200. Multiplying before dividing keeps integer math from
		// losing the fraction. The penguinrun column also ties LocalAd.urls[6] to that store page.
		for (int column = 0; column < 6; column++) {
			tap(screen, width * (2 * column + 1) / 12, height * 575 / 800);
			assertOpens(screen, "market://details?id=com.rennero." + apps[column]);
		}

		tap(screen, width / 2, height * 700 / 800);
		assertOpens(screen, "market://search?q=pub:Rennero");

		// With no market app on the device the tap is ignored.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// Activity checking stays on, so starting the unresolved market link throws. openMarket
		// catches this, and no intent is queued.
		tap(screen, width / 2, height * 700 / 800);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/** A touch on the screen, through the labels of the start art to StarterView. */
	private static void tap(BeginScreen screen, float x, float y) {
		// Only ACTION_DOWN is sent, with zero times, so a band must act on the down event alone.
		screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private static void assertOpens(BeginScreen screen, String url) {
		Intent sent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals(Uri.parse(url), sent.getData());
	}
}

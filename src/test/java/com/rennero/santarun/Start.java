package com.rennero.santarun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): runs the manifest's launcher activity in Robolectric through to
 * resumed and prints what it shows; then, for each entry of -Dtaps (";" between them), taps the
 * word named, or the point "x,y", and follows the activity that the tap starts or finishes.
 * Not part of the test suite: Surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Screens opened so far, newest at the head; taps always go to the head.
	 */
	private final Deque<Activity> screens = new ArrayDeque<>();

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// With no taps property, split gives one empty entry, which is skipped, so only the launch
		// screen is printed.
		for (String target : System.getProperty("taps", "").split(";")) {
			if (target.isBlank()) {
				continue;
			}
			System.out.println("tap: " + target.trim());
			Activity screen = screens.peek();
			tap(screen, target.trim());
			// The started intents are recorded on the tapped screen, so that screen is followed
			// even after others are pushed.
			follow(screen);
			// A tap can finish the head, and the screen below may already be finishing, so pop
			// until one is live or none is left.
			while (!screens.isEmpty() && screens.peek().isFinishing()) {
				System.out.println("finished: " + screens.pop().getClass().getName());
				if (!screens.isEmpty()) {
					print(screens.peek());
				}
			}
		}
		// The level that the menu handed to the game, as the native stand-in records it.
		System.out.println("game.currentLevel: " + System.getProperty("game.currentLevel"));
	}

	private void open(Intent intent) throws Exception {
		// Only intents naming a component reach here; follow prints the others instead.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(type, intent).setup().get();
		screens.push(screen);
		print(screen);
		// Followed at once so that activities started while opening, such as the menu's ad, open
		// too.
		follow(screen);
	}

	/** Opens what the screen started: the app's own activities run, other links are printed. */
	private void follow(Activity screen) throws Exception {
		Intent started;
		while ((started = shadowOf(screen).getNextStartedActivity()) != null) {
			if (started.getComponent() != null) {
				open(started);
			} else {
				System.out.println("sends: " + started.getAction() + " " + started.getData());
			}
		}
	}

	private static void tap(Activity screen, String target) {
		View root = screen.getWindow().getDecorView();
		float x, y;
		// Two whole numbers with a comma, as "120,400", are a point in window pixels; anything
		// else is text to find.
		if (target.matches("\\d+,\\d+")) {
			String[] point = target.split(",");
			x = Float.parseFloat(point[0]);
			y = Float.parseFloat(point[1]);
		} else {
			View word = find(root, target);
			if (word == null) {
				throw new IllegalArgumentException("no word \"" + target + "\" on " + screen.getClass().getName());
			}
			int[] at = new int[2];
			word.getLocationInWindow(at);
			// The word's centre: at (100,200) with width 80 and height 40, the tap lands at
			// (140,220).
			x = at[0] + word.getWidth() / 2f;
			y = at[1] + word.getHeight() / 2f;
		}
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down then up at one point makes a click; idling the main looper runs what the click
		// posted before the result is read.
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View find(View view, String word) {
		// Only an exact text match counts, and the first one found depth first wins.
		if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), word);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void print(Activity screen) {
		StringBuilder shown = new StringBuilder();
		collect(screen.findViewById(android.R.id.content), shown);
		System.out.println("shows: " + screen.getClass().getName() + "\n " + shown);
	}

	/** The words on screen, and each image by its resource name in brackets. */
	private static void collect(View view, StringBuilder shown) {
		// A hidden view and everything under it are left out.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			shown.append(" ").append(((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			shown.append(" [").append(view.getResources().getResourceEntryName(image)).append("]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}
}

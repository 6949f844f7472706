/*
 * Robolectric checks on the level menu. Saved progress, set through the game.maxLevel system
 * property, decides which level buttons show open or gray art. An open button starts SantaRun and
 * records the chosen level in game.currentLevel. The one-shot showAd flag decides whether LocalAd
 * is started for a game that is not installed.
 */
package com.rennero.santarun.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ImageView;

import com.rennero.adclient.LocalAd;
import com.rennero.santarun.R;
import com.rennero.santarun.SantaRun;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * The three arrays run in parallel over levels 2 to 6, so index i is level i + 2.
	 */
	private static final int[] BUTTONS = {R.id.levelbtn2, R.id.levelbtn3, R.id.levelbtn4, R.id.levelbtn5, R.id.levelbtn6};
	private static final int[] OPEN = {R.drawable.level2, R.drawable.level3, R.drawable.level4, R.drawable.level5, R.drawable.level6};
	private static final int[] LOCKED = {R.drawable.level2_gray, R.drawable.level3_gray, R.drawable.level4_gray, R.drawable.level5_gray, R.drawable.level6_gray};

	/** The menu with the given saved progress, without its ad. */
	private static Menu open(int progress) {
		// showAd is turned off so that no ad intent lands in the queue ahead of the one a test
		// reads.
		Menu.showAd = false;
		System.setProperty("game.maxLevel", String.valueOf(progress));
		return Robolectric.buildActivity(Menu.class).setup().get();
	}

	@Test
	public void savedProgressOpensTheNextLevels() {
		Menu menu = open(2);
		for (int i = 0; i < BUTTONS.length; i++) {
			ImageView button = menu.findViewById(BUTTONS[i]);
			// Progress n opens levels up to n + 1. With 2, indices 0 and 1 (levels 2 and 3) are
			// open, and levels 4 to 6 are gray.
			assertEquals(i < 2 ? OPEN[i] : LOCKED[i], shadowOf(button.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void openLevelStartsTheGameAndLockedLevelNothing() {
		Menu menu = open(2);
		// Cleared first so that a value left by an earlier test cannot satisfy the checks below.
		System.clearProperty("game.currentLevel");

		menu.findViewById(R.id.levelbtn4).performClick();
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertNull(System.getProperty("game.currentLevel"));

		menu.findViewById(R.id.levelbtn3).performClick();
		assertEquals(SantaRun.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertEquals("3", System.getProperty("game.currentLevel"));
	}

	@Test
	public void menuAdvertisesAGameThatIsNotInstalled() {
		Menu.showAd = true;
		LocalAd.image = 0;
		LocalAd.url = null;
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();

		Intent ad = shadowOf(menu).getNextStartedActivity();
		assertEquals(LocalAd.class.getName(), ad.getComponent().getClassName());
		// If Menu picked an image not in images, indexOf gives -1 and urls[-1] throws, which also
		// fails the test.
		int index = Arrays.stream(LocalAd.images).boxed().toList().indexOf(LocalAd.image);
		assertEquals(LocalAd.urls[index], LocalAd.url);
	}

	@Test
	public void noAdWhenEveryAdvertisedGameIsInstalled() {
		for (String app : LocalAd.apps) {
			PackageInfo installed = new PackageInfo();
			installed.packageName = app;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		}
		Menu.showAd = true;
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void showAdOffSkipsTheAdOnce() {
		Menu menu = open(0);
		assertNull(shadowOf(menu).getNextStartedActivity());
		// The flag is back on after one menu opening, so turning it off skips only the next ad.
		assertTrue(Menu.showAd);
	}
}

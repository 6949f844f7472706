/*
 * Robolectric checks on the full-screen ad activity. It shows the image picked through its static
 * fields, and a tap on that image sends a view intent for the matching link. A tap with no app to
 * take the link starts nothing, and tapping the second control finishes the ad.
 */
package com.rennero.adclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rennero.santarun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalAdTest {

	@Test
	public void showsTheImageAndOpensItsLinkOnTap() {
		// Both statics are set before setup so the activity can read them while it is built. The
		// same index is used for each so the image and the link belong together.
		LocalAd.image = LocalAd.images[2];
		LocalAd.url = LocalAd.urls[2];
		LocalAd ad = Robolectric.buildActivity(LocalAd.class).setup().get();

		ImageView image = ad.findViewById(R.id.fullscreen);
		assertEquals(LocalAd.images[2], shadowOf(image.getDrawable()).getCreatedFromResId());

		image.performClick();
		Intent sent = shadowOf(ad).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals(Uri.parse(LocalAd.urls[2]), sent.getData());
	}

	@Test
	public void tapIsIgnoredWithNoMarketApp() {
		// With activity checking on, Robolectric throws ActivityNotFoundException for an intent
		// that nothing resolves. A null result therefore means the ad caught the failure and
		// queued nothing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		LocalAd ad = Robolectric.buildActivity(LocalAd.class).setup().get();
		ad.findViewById(R.id.fullscreen).performClick();
		assertNull(shadowOf(ad).getNextStartedActivity());
	}

	@Test
	public void closeFinishesTheAd() {
		LocalAd ad = Robolectric.buildActivity(LocalAd.class).setup().get();
		ViewGroup page = (ViewGroup) ad.findViewById(R.id.fullscreen).getParent();
		page.getChildAt(1).performClick();
		assertTrue(ad.isFinishing());
	}
}

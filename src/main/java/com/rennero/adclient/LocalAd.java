/*
 * Shows a full-screen image ad for one of the studio's other games and opens that game's market
 * page when the image is tapped. Which ad appears is set through the static fields image and url,
 * which Menu assigns before it starts this activity. Because onCreate reads them only once, they
 * must be set before the activity is launched. The arrays images, urls and apps are parallel, so
 * one index picks the image, link and package of the same game.
 */
package com.rennero.adclient;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.rennero.santarun.R;

public class LocalAd extends Activity {

	// ####################################################################
	// Constants
	// ####################################################################

	protected static final String TAG = "KM";

	// ####################################################################
	// Public Static
	// ####################################################################

	public static int[] images = {R.drawable.gamead_chickenrun,
		R.drawable.gamead_dragonrun,
		R.drawable.gamead_dunkyourboss,
		R.drawable.gamead_cowboyvsredindian,
		R.drawable.gamead_grannyrun,
		R.drawable.gamead_monkeyrun,
		R.drawable.gamead_penguinrun};

	/**
	 * Entry i must describe the same game as images[i] and apps[i], because Menu uses a single
	 * random index for all three arrays.
	 */
	public static String[] urls = {"market://details?id=com.rennero.chickenflight",
		"market://details?id=com.rennero.dragonrun",
		"market://details?id=com.rennero.dunktank",
		"market://details?id=com.rennero.cowboyvsindian",
		"market://details?id=com.rennero.grannyrun",
		"market://details?id=com.rennero.monkeyrun",
		"market://details?id=com.rennero.penguinrun"};		
		
	/**
	 * These are the installed-package names that Menu checks, so an ad is skipped for a game the
	 * user already has.
	 */
	public static String[] apps = {"com.rennero.chickenflight",
		"com.rennero.dragonrun",
		"com.rennero.dunktank",
		"com.rennero.cowboyvsindian",
		"com.rennero.grannyrun",
		"com.rennero.monkeyrun",
		"com.rennero.penguinrun"};
	
	/**
	 * These default to the first game, which is what shows if the activity starts before Menu has
	 * picked an ad.
	 */
	public static String url = urls[0];
	public static int image = images[0];

	// ####################################################################
	// Activity Lifecycle
	// ####################################################################

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must come before setContentView, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.localad);
		ImageView fullPage = findViewById(R.id.fullscreen);
		// The image is read once here, so changing LocalAd.image later does not change an ad that
		// is already on screen.
		fullPage.setImageResource(LocalAd.image);
	}

	// ####################################################################
	// Ad Client View
	// ####################################################################

	public void onClose(View v){
		finish();
	}

	public void onAdClick(View v){
		// The url is a market scheme link, so ACTION_VIEW hands it to whatever app on the device
		// handles that scheme. If no app handles it, the tap is ignored.
		Intent adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(LocalAd.url));
		// The market page opens in a task of its own rather than on top of this ad.
		adIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(adIntent);
		} catch (ActivityNotFoundException e) {
		}
	}
}

package com.rennero.santarun.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.rennero.adclient.LocalAd;
import com.rennero.santarun.R;

/**
 * The start screen. Its StarterView calls one of the methods below for each touch band: the start
 * band opens the level menu, the others open store pages.
 */
public class BeginScreen extends Activity {

	// ####################################################################
	// Activity Lifecycle
	// ####################################################################

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The startwall layout holds the StarterView, which calls the band methods below.
		setContentView(R.layout.startwall);
	}

	// ####################################################################
	// Touch Bands
	// ####################################################################

	public void onStartGame() {
		Intent menuIntent = new Intent(this, Menu.class);
		startActivity(menuIntent);
	}

	public void onCatSounds() {
		openMarket("market://details?id=com.rennero.catsounds");
	}

	public void onScary() {
		openMarket("market://details?id=com.rennero.scary");
	}

	public void onPenguinRun() {
		// BeginScreenTest expects this band to open the penguinrun store page, so entry 6 of
		// LocalAd.urls must stay that link.
		openMarket(LocalAd.urls[6]);
	}

	public void onOldPhone() {
		openMarket("market://details?id=com.rennero.oldphone");
	}

	public void onEmoji() {
		openMarket("market://details?id=com.rennero.emoji");
	}

	public void onScreenFilters() {
		openMarket("market://details?id=com.rennero.screenfilters");
	}

	public void onMore() {
		openMarket("market://search?q=pub:Rennero");
	}

	private void openMarket(String url) {
		// As LocalAd.onAdClick: the market link goes to whatever app handles that scheme.
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets the store open in its own task rather than on this screen's back stack.
		marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// With no app for the market scheme, the tap does nothing and the start screen stays.
		try {
			startActivity(marketIntent);
		} catch (ActivityNotFoundException e) {
		}
	}
}

package com.rennero.santarun;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game activity that the level menu starts. Game play runs in the Cocos2d-x engine and the
 * native game library; this only hands the engine the package name, as Menu does.
 */
public class SantaRun extends Cocos2dxActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The application's own package name rather than a fixed string, so a renamed package
		// still reaches the engine.
		String packageName = getApplication().getPackageName();
		super.setPackageName(packageName);
	}
}

/*
 * Stand-in for the Cocos2d-x engine's activity. The engine is not rebuilt here: this is a plain
 * Activity with the one member that the game's code calls, so that Menu and SantaRun run.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

	private String packageName;

	/** Hands the engine the application's package name; the stand-in keeps it. */
	protected void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}

/*
 * This is the level-select screen of a Cocos2d-x game. Loading the class loads the native "game"
 * library, and onCreate asks it for the highest unlocked level. Buttons 2 to 6 show their unlocked
 * images based on that level, and each button tells the native side which level to play before
 * starting SantaRun. On each creation it may also launch LocalAd for a random game that is not
 * installed. A false showAd skips this once.
 */
package com.rennero.santarun.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.rennero.adclient.LocalAd;
import com.rennero.santarun.R;
import com.rennero.santarun.SantaRun;

import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Menu extends Cocos2dxActivity {

    /**
     * When this is false, onCreate skips the ad and sets it back to true, so the skip lasts for
     * only one creation.
     */
    public static boolean showAd = true;
    /**
     * This caches the native maximum level so the onLevel handlers can check it without calling
     * into native code again.
     */
    public static int levels = 0;
    
    static {
	Log.v("KM", "Loading native library");
	// This runs before any native method of this class, and without it setCurrentLevel and
	// getMaxLevel would fail to link.
	System.loadLibrary("game");
	Log.v("KM", "Loaded native library");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starter);
        
        String packageName = getApplication().getPackageName();
        super.setPackageName(packageName);
        
        // Level n+1 counts as unlocked when levels >= n. For example, levels = 2 shows the images
        // for buttons 2 and 3, accepts onLevel3 and ignores onLevel4.
        levels = getMaxLevel();
        
        Log.v("KM", "levels :"+levels);
        
        if(levels>0) {
        	((ImageView) findViewById(R.id.levelbtn2)).setImageResource(R.drawable.level2);
        }
        
        if(levels>1) {
        	((ImageView) findViewById(R.id.levelbtn3)).setImageResource(R.drawable.level3);
        }
        
        if(levels>2) {
        	((ImageView) findViewById(R.id.levelbtn4)).setImageResource(R.drawable.level4);
        }
        
        if(levels>3) {
        	((ImageView) findViewById(R.id.levelbtn5)).setImageResource(R.drawable.level5);
        }
        
        if(levels>4) {
        	((ImageView) findViewById(R.id.levelbtn6)).setImageResource(R.drawable.level6);
        }
        
        if(showAd) {

    		// nextInt(7) returns 0 to 6, a valid index into images, urls and apps alike.
    		int randomAd = (new Random()).nextInt(LocalAd.images.length);
    
    		// Only show the ad if the advertised app is not installed
    
    		String pkg = LocalAd.apps[randomAd];
    		boolean hasPkg = true;
    		try {
    			// This throws NameNotFoundException only when the package is absent, so hasPkg
    			// stays true for an installed game and no ad is shown.
    			getPackageManager().getPackageInfo(pkg, 0);
    		} catch (PackageManager.NameNotFoundException e) {
    			hasPkg = false;
    		}
    		if (!hasPkg) {
    			// Show Ad
    			LocalAd.image = LocalAd.images[randomAd];
    			LocalAd.url = LocalAd.urls[randomAd];
    
    			Intent adIntent = new Intent(Menu.this, LocalAd.class);
    			startActivity(adIntent);
    		}
        
        } else {
        	showAd = true;
        }
    }

    @Override
    public void onStart() {
	super.onStart();
    }

    @Override
    public void onStop() {
	super.onStop();
    }

    /**
     * Level 1 needs no unlock check.
     */
    public void onLevel1(View v){
    	setCurrentLevel(1);
    	Intent sceneIntent = new Intent(this, SantaRun.class);
    	startActivity(sceneIntent);
    }
    
    public void onLevel2(View v){
    	if(levels >= 1) {
	    	setCurrentLevel(2);
	    	Intent sceneIntent = new Intent(this, SantaRun.class);
	    	startActivity(sceneIntent);
	    }
    }
    
    public void onLevel3(View v){
    	if(levels >= 2) {
	    	setCurrentLevel(3);
	    	Intent sceneIntent = new Intent(this, SantaRun.class);
	    	startActivity(sceneIntent);
	    }
    }
    
    public void onLevel4(View v){
    	if(levels >= 3) {
	    	setCurrentLevel(4);
	    	Intent sceneIntent = new Intent(this, SantaRun.class);
	    	startActivity(sceneIntent);
	    }
    }
    
    public void onLevel5(View v){
    	if(levels >= 4) {
	    	setCurrentLevel(5);
	    	Intent sceneIntent = new Intent(this, SantaRun.class);
	    	startActivity(sceneIntent);
	    }
    }
    
    public void onLevel6(View v){
    	if(levels >= 5) {
	    	setCurrentLevel(6);
	    	Intent sceneIntent = new Intent(this, SantaRun.class);
	    	startActivity(sceneIntent);
	    }
    }
    
    private static native void setCurrentLevel(int level);
    
    private static native int getMaxLevel();
}

/*
 * Turns taps on the start screen into calls on the hosting BeginScreen activity. Screen positions
 * are scaled from a reference height of 800 units, and the display height and width decide the
 * bands. The middle band is split into six equal columns, one per action. The view draws only its
 * children. It assumes its Context is a BeginScreen and casts it on every touch.
 */
package com.rennero.santarun.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class StarterView extends RelativeLayout {

	// ####################################################################
	// Constants
	// ####################################################################
	private static final String TAG = "KM";
	
	// ####################################################################
	// Fields
	// ####################################################################
	private Context mContext;

	// ####################################################################
	// Constructors
	// ####################################################################
	public StarterView(Context context) {
		super(context);
		mContext = context;
		
		initialize();
	}
	
	public StarterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		
		initialize();
	}

	private void initialize() {
		// RelativeLayout normally skips onDraw, so this turns drawing back on for the view.
		setWillNotDraw(false);
	}

	// ####################################################################
	// Drawing
	// ####################################################################
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	public Context getContex() {
		return mContext;
	}
	
	protected Bitmap getImage(int rId) {
		// This decodes a new Bitmap on each call, with no caching.
		return BitmapFactory.decodeResource(mContext.getResources(), rId);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Only the child views are drawn, and the view adds no drawing of its own.
		super.dispatchDraw(canvas);
	}
	
	// ####################################################################
	// Touch Events
	// ####################################################################
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		boolean consumeEvent = true;
		
		switch (ev.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
			
			// Returning false on ACTION_DOWN means the rest of the same gesture is not sent to
			// this view, while any other action is reported as consumed.
			consumeEvent = false;
			
			WindowManager wm = ((BeginScreen)mContext).getWindowManager();
			Display display = wm.getDefaultDisplay();
			// These are the sizes of the whole display, but the touch coordinates are relative to
			// this view, so bands line up only when the view fills the screen.
			int dispHeight = display.getHeight();
			int dispWidth = display.getWidth();
			
			float touchY = ev.getY();
			float touchX = ev.getX();
			// The products are computed before dividing, in integer math. On a 1280-pixel-high
			// display the start band is 640 < Y < 824 and the icon band is 824 ≤ Y < 1016. Because
			// the icon band already takes Y below 635/800, the final branch is reached only for Y
			// ≥ 635/800.
			if(touchY > 400*dispHeight/800 && touchY < 515*dispHeight/800) {
				
				((BeginScreen)mContext).onStartGame();
				
			} else if(touchY >= 515*dispHeight/800 && touchY < 635*dispHeight/800) {
				
				// The columns are sixths of the width. On a 720-pixel-wide display the edges fall
				// at 120, 240, 360, 480 and 600.
				if(touchX < dispWidth/6) {
					
					((BeginScreen)mContext).onCatSounds();
					
				} else if(touchX < dispWidth/3) {
					
					((BeginScreen)mContext).onScary();
					
				} else if(touchX < dispWidth/2) {
				
					((BeginScreen)mContext).onPenguinRun();
				
				} else if(touchX < 2*dispWidth/3) {
				
					((BeginScreen)mContext).onOldPhone();
				
				} else if(touchX < 5*dispWidth/6) {
				
					((BeginScreen)mContext).onEmoji();
				
				} else {
				
					((BeginScreen)mContext).onScreenFilters();
				
				}
				
			} else if(touchY > 615*dispHeight/800) {
				
				((BeginScreen)mContext).onMore();
				
			}
			
			break;
		}

		return consumeEvent;
	}
}

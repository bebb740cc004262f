/*
 * Shows the splash layout for two seconds, then opens AndroidTabLayoutActivity and finishes
 * itself. It also stores the display width in a static field and loads four animations into
 * fields.
 */
package com.melnorex.mp3cutter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class splashscreen extends Activity {

	/**
	 * Delay in milliseconds before the tab screen opens.
	 */
	private static final int SPLASH_DISPLAY_TIME = 2000;
	private Animation animFlipInNext;
	private Animation animFlipOutNext;

	private Animation animFlipInPrevious;
	private Animation animFlipOutPrevious;
	/**
	 * Display width in pixels, set on each onCreate; it stays zero until this activity has run
	 * once.
	 */
	public static int width;

	/** Called when the activity is first created. */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		width = getWindowManager().getDefaultDisplay().getWidth();
		
		animFlipInNext = AnimationUtils.loadAnimation(this, R.anim.fadein);
		animFlipOutNext = AnimationUtils.loadAnimation(this, R.anim.flipoutnext);

		animFlipInPrevious = AnimationUtils.loadAnimation(this, R.anim.fadein);
		animFlipOutPrevious = AnimationUtils.loadAnimation(this,R.anim.flipoutprevious);
		
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent mainIntent = new Intent(splashscreen.this,
						AndroidTabLayoutActivity.class);
				splashscreen.this.startActivity(mainIntent);
				// Finishing removes the splash from the back stack, so Back from the tab screen
				// does not show it again.
				splashscreen.this.finish();
			}
		}, SPLASH_DISPLAY_TIME);
	}

}

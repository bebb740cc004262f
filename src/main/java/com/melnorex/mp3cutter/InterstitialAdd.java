/*
 * Loads one interstitial ad for the given activity and shows it once it has loaded. showAdd
 * creates the ad and starts loading it; onReceiveAd then displays it, and the other listener
 * callbacks do nothing.
 */
package com.melnorex.mp3cutter;

import android.app.Activity;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class InterstitialAdd implements AdListener {
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	 private InterstitialAd interstitial;
	 private static final String LOG_TAG = "InterstitialSample";
	 Activity mcontext;
	public InterstitialAdd(Activity context)
	{
		mcontext=context;
	}
	public void showAdd()
	{	interstitial = new InterstitialAd(mcontext,AD_UNIT_ID);
		AdRequest adRequest = new AdRequest();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(this);
	}
	
	@Override
	public void onDismissScreen(Ad ad) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		
	}

	@Override
	public void onPresentScreen(Ad ad) {
		
	}

	@Override
	public void onReceiveAd(Ad ad) {
		 // Checks both source and readiness, so a callback from another ad, or an ad not yet
		 // ready, shows nothing.
		 if (ad == interstitial && interstitial.isReady()) {
		      interstitial.show();
		    }
	}

}

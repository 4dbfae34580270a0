/*
 * Stand-in for the ad SDK's interstitial (the real SDK can't be had here): the members MyActivity
 * calls.
 */
package com.mediav.ads.sdk.interfaces;

import android.app.Activity;

public interface IMvInterstitialAd {
	void showAds(Activity activity);

	void setAdEventListener(IMvAdEventListener listener);
}

/*
 * Stand-in for the ad SDK's banner (the real SDK can't be had here): the members MyActivity calls.
 */
package com.mediav.ads.sdk.interfaces;

import android.app.Activity;

public interface IMvBannerAd {
	void showAds(Activity activity);

	void closeAds();
}

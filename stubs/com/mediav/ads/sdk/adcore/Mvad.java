/*
 * Stand-in for the ad SDK's entry point (the real SDK and its ad network can't be had here).
 * Nothing is fetched: the banner is a plain placeholder view marked as an ad inside the given
 * container, and the interstitial a plain placeholder dialog over the activity.
 */
package com.mediav.ads.sdk.adcore;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mediav.ads.sdk.interfaces.IMvAdEventListener;
import com.mediav.ads.sdk.interfaces.IMvBannerAd;
import com.mediav.ads.sdk.interfaces.IMvInterstitialAd;

public class Mvad {
	private static Dialog interstitialDialog;

	public static IMvBannerAd showBanner(final ViewGroup container, Activity activity, String adId, boolean test) {
		return new IMvBannerAd() {
			private TextView view;

			@Override
			public void showAds(Activity activity) {
				if (view == null) {
					view = placeholder(activity, "AD " + adId);
					container.addView(view);
				}
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void closeAds() {
				if (view != null) {
					view.setVisibility(View.GONE);
				}
			}
		};
	}

	public static IMvInterstitialAd showInterstitial(Activity activity, final String adId, boolean test) {
		return new IMvInterstitialAd() {
			@Override
			public void showAds(Activity activity) {
				interstitialDialog = new Dialog(activity);
				interstitialDialog.setContentView(placeholder(activity, "AD " + adId));
				interstitialDialog.show();
			}

			@Override
			public void setAdEventListener(IMvAdEventListener listener) {
				// The placeholder loads nothing and is closed by closeInterstitial, so it sends no events.
			}
		};
	}

	public static void closeInterstitial(Activity activity) {
		if (interstitialDialog != null) {
			interstitialDialog.dismiss();
			interstitialDialog = null;
		}
	}

	private static TextView placeholder(Activity activity, String text) {
		TextView view = new TextView(activity);
		view.setText(text);
		view.setContentDescription("ad");
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.DKGRAY);
		view.setPadding(16, 16, 16, 16);
		return view;
	}
}

/*
 * Hosts the game in a full-screen Android activity and serves its platform callbacks for ads and
 * web links. onCreate stacks the game view and a bottom banner container in one RelativeLayout,
 * then creates the banner and interstitial ad objects. The game's ad calls only post a message
 * code to the handler, which runs on the main thread and acts on those ad objects. The analytics
 * agent is told of resume and pause, and its "mysite" parameter gives the page opened by moreGame
 * and contactUs.
 */
package com.teltevan.llk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.mediav.ads.sdk.adcore.Mvad;
import com.mediav.ads.sdk.interfaces.IMvAdEventListener;
import com.mediav.ads.sdk.interfaces.IMvBannerAd;
import com.mediav.ads.sdk.interfaces.IMvInterstitialAd;
import com.umeng.analytics.MobclickAgent;
import com.teltevan.game.MyGame;
import com.teltevan.game.utils.IPlatform;

public class MyActivity extends AndroidApplication implements IPlatform{

	private Activity context;
	
	/**
	 * Message codes for the handler's switch, which dispatches on msg.what, so each value must be
	 * distinct.
	 */
	private final int ADS_BANNER_SHOW = 0;
	private final int ADS_BANNER_CLOSE = 1;
	private final int ADS_FULL = 2;
	private final int ADS_FULL_CLOSE = 3;
	private final int ADS_LOAD = 4;
	private final int ADS_LIST = 5;

	// Ad calls from the game are posted here so they run on the UI thread
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		// The handler is created with the activity on the main thread, so these cases run there
		// whatever thread sent the message.
		public void handleMessage(Message msg){
			switch (msg.what) {
			case ADS_BANNER_SHOW:
				// Uses the adView and interstitial assigned in onCreate.
				adView.showAds(context);
				break;
			case ADS_BANNER_CLOSE:
				adView.closeAds();
				break;
			case ADS_FULL:
				interstitial.showAds(context);
				break;
			case ADS_FULL_CLOSE:
				Mvad.closeInterstitial(context);
				break;
			default:
				break;
			}
			
		}
	};
	private IMvBannerAd adView;
	private static IMvInterstitialAd interstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		context = this;
		
        // Asks the analytics agent to fetch online parameters, the source of "mysite" read later.
        MobclickAgent.updateOnlineConfig(this);        
        
		RelativeLayout mRel = new RelativeLayout(this);
		
		// Android requires window features to be requested before setContentView, which comes
		// later in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);    
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);    
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);    
		
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		// Wakelock keeps the screen on while the game runs.
		cfg.useWakelock = true;
		MyGame game = new MyGame(this);
		// initializeForView returns the game's render view instead of setting it as content, so it
		// can share a layout with the banner.
		View gameView = initializeForView(game, cfg);
		mRel.addView(gameView);
		
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);  
		adParams.addRule(RelativeLayout.CENTER_IN_PARENT);  
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		RelativeLayout banner = new RelativeLayout(this);
		banner.setLayoutParams(adParams);
		
		// The ad SDK is given the empty banner container to fill; the container is then added over
		// the game view.
		adView = Mvad.showBanner(banner, this, "YOUR_BANNER_AD_ID", false);
		mRel.addView(banner,adParams);	
		setContentView(mRel);
		
		interstitial = Mvad.showInterstitial(this, "YOUR_INTERSTITIAL_AD_ID", false);
		interstitial.setAdEventListener(new IMvAdEventListener() {
			
			@Override
			public void onAdviewIntoLandpage() {
			}
			
			@Override
			public void onAdviewGotAdSucceed() {
			}
			
			@Override
			public void onAdviewGotAdFail() {
			}
			
			@Override
			public void onAdviewDismissedLandpage() {
			}
			
			@Override
			public void onAdviewDestroyed() {
			}
			
			@Override
			public void onAdviewClosed() {
			}
			
			@Override
			public void onAdviewClicked() {
			}
		});
	}
	
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void showAdBanner(boolean isShow) {		
		// Posting a message defers the ad call to the main thread instead of running it on the
		// game's thread.
		handler.sendEmptyMessage(isShow ? ADS_BANNER_SHOW : ADS_BANNER_CLOSE);
	}

	@Override
	public void showAdFull(boolean isShow) {		
		handler.sendEmptyMessage(isShow ? ADS_FULL : ADS_FULL_CLOSE);
	}

	@Override
	public void showAdLoad() {
		handler.sendEmptyMessage(ADS_LOAD);
	}

	@Override
	public void showAdList() {		
		handler.sendEmptyMessage(ADS_LIST);
	}

	@Override
	public void moreGame() {		
		// A null or empty online value falls back to the built-in site.
		String site = MobclickAgent.getConfigParams(this, "mysite");
		if(site == null || "".equals(site))site = "http://studio.example";
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(site));
		startActivity(intent);
	}

	@Override
	public void contactUs() {
		// Same lookup and fallback as moreGame, so both open the same page.
		String site = MobclickAgent.getConfigParams(this, "mysite");
		if(site == null || "".equals(site))site = "http://studio.example";
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(site));
		startActivity(intent);		
	}
}

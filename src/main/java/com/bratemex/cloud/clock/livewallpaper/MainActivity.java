/*
 * Home screen that initialises the ad SDKs, alternates between two banner types across launches,
 * and records the screen size on first launch before wiring three animated buttons. The static
 * interstitialAd and adsHelper are created in onCreate; Clock_Selection also uses interstitialAd.
 * networkState, onClick and onBackPressed all rely on these fields, so they only work after
 * onCreate has run. The buttons open the wallpaper settings, the wallpaper setter, or this app's
 * store page. Back either asks an offline user to confirm exit or, when a network is up, opens the
 * Exit screen.
 */
package com.bratemex.cloud.clock.livewallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.impliment.ads.AdWebViewClient;
import com.impliment.ads.AdsHelper;
import com.impliment.ads.ExitNoListener;
import com.impliment.ads.ExitYesListener;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainActivity extends Activity implements View.OnClickListener {

	ImageView wallpaperButton, settingsButton, rateButton;
	Context context = this;
	/**
	 * Both fields are static and set in this onCreate; the settings and selection screens create
	 * interstitialAd when the process is restored without it.
	 */
	public static android.a interstitialAd;
	public static AdsHelper adsHelper; 

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		// StartAppSDK.init and requestWindowFeature both run before setContentView, because window
		// features requested after the content is set make Android throw.
		StartAppSDK.init(this, getResources().getString(R.string.StartApp), true);
        setContentView(R.layout.main);
		interstitialAd = new android.a(context, context.getResources().getString(R.string.inter));
		adsHelper = new AdsHelper(context, context.getPackageName());
        android.a.a(context);
        
		RelativeLayout Rel_R2 = (RelativeLayout) findViewById(R.id.R2);
 		/**
 		 * Alternates between the native banner and the web banner on each launch
 		 */
		if(PrefsStore.getRand(context)==0)
		{
 			interstitialAd.b(Rel_R2, context, context.getResources().getString(R.string.ntv_Medium));
 			PrefsStore.setRand(context, 1);
		}
		else
		{
 			// The web banner is built only if mobile or Wi-Fi is connected or connecting.
 			if (networkState(ConnectivityManager.TYPE_MOBILE) != NetworkInfo.State.CONNECTED
 					&& networkState(ConnectivityManager.TYPE_MOBILE) != NetworkInfo.State.CONNECTING
 					&& networkState(ConnectivityManager.TYPE_WIFI) != NetworkInfo.State.CONNECTING
 					&& networkState(ConnectivityManager.TYPE_WIFI) != NetworkInfo.State.CONNECTED)
 			{
 				if (networkState(ConnectivityManager.TYPE_MOBILE) != NetworkInfo.State.DISCONNECTED)
 				{
 					networkState(ConnectivityManager.TYPE_WIFI);
 				}
 			}
 			else
 			{
 				// Rel_R2 is stored on adsHelper before the view is added through it, so the helper
 				// holds the banner container that AdWebViewClient receives.
 				adsHelper.bannerLayout = Rel_R2;
 				WebView webView = new WebView(context);
 				webView.getSettings().setAppCacheEnabled(false);
 				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
 				webView.getSettings().setLoadsImagesAutomatically(true);
 				webView.getSettings().setJavaScriptEnabled(true);
 				// 0x00FFFFFF has zero alpha, which makes the WebView transparent over the layout.
 				webView.setBackgroundColor(0x00FFFFFF);
 				webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
 				webView.loadUrl(adsHelper.baseUrl + adsHelper.packageName);
 				adsHelper.bannerLayout.addView(webView);
 				webView.setWebViewClient(new AdWebViewClient(adsHelper, context, webView));
 			}
 			PrefsStore.setRand(context, 0);
		}

 		// On the first launch (getMain is 0 until setMain) the screen size is stored and the
 		// clock size halved once, e.g. 600 becomes 300.
 		if(PrefsStore.getMain(context)==0)
 		{
			Display display = getWindowManager().getDefaultDisplay(); 
			// Display.getWidth and getHeight give the size in pixels, and Clock_Selection later
			// sizes its clocks from the stored width.
			int width = display.getWidth();
			int height = display.getHeight();
			PrefsStore.setWidth(context,width);
			PrefsStore.setHeight(context, height);
			PrefsStore.setClockSize(context,PrefsStore.getClockSize(context)/2);
			PrefsStore.setMain(context);
 		}
		wallpaperButton = (ImageView)findViewById(R.id.button2);
		settingsButton = (ImageView)findViewById(R.id.button3);
		rateButton = (ImageView)findViewById(R.id.button4);
		/** Animated button backgrounds */
		wallpaperButton.setBackgroundResource(R.drawable.btnanim6);
		// The three backgrounds are cast to AnimationDrawable and started below, so each btnanim
		// drawable must be an animation-list.
		settingsButton.setBackgroundResource(R.drawable.btnanim3);
		rateButton.setBackgroundResource(R.drawable.btnanim5);
		((AnimationDrawable)wallpaperButton.getBackground()).start();
		((AnimationDrawable)settingsButton.getBackground()).start();
		((AnimationDrawable)rateButton.getBackground()).start();
		wallpaperButton.setOnClickListener(this);	
		settingsButton.setOnClickListener(this);
		rateButton.setOnClickListener(this);
		
    }

    @Override
    public void onClick(View v) 
	{
		
		switch(v.getId())
		{
		case R.id.button3:
            	startActivity(new Intent(MainActivity.this, MyWallpaperSettings.class));
            	interstitialAd.a();
        	break;
		case R.id.button2:
            	startActivity(new Intent(MainActivity.this, SetWallpaperActivity.class));		
        	break;
		case R.id.button4:
	    //Rating the Application by going to the market Place
	    	Uri uri = Uri.parse("market://details?id=" + getPackageName());
		    // The market: URI needs an installed store app. Without one, startActivity throws
		    // ActivityNotFoundException and a toast is shown instead.
		    Intent GoToMarket = new Intent(Intent.ACTION_VIEW,uri);
		    try
		    {
		    	startActivity(GoToMarket);
		    	
		    }
		    catch (ActivityNotFoundException e)
		    {
		    	Toast.makeText(MainActivity.this, "You don't have Google Play installed or Internet connection", Toast.LENGTH_LONG).show();
		    }
			break;
		}
	}

	/** A network type that the device lacks, such as mobile on a Wi-Fi-only device, is UNKNOWN. */
	private NetworkInfo.State networkState(int type) {
		// Reads adsHelper.connectivityManager, so adsHelper must already have been built by
		// onCreate.
		NetworkInfo info = adsHelper.connectivityManager.getNetworkInfo(type);
		return info == null ? NetworkInfo.State.UNKNOWN : info.getState();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onBackPressed() 
	{
		String appName = context.getString(R.string.app_name);
		// Mobile and Wi-Fi are each checked for CONNECTED or CONNECTING, and either one alone
		// counts as online.
		if (networkState(ConnectivityManager.TYPE_MOBILE) != NetworkInfo.State.CONNECTED
				&& networkState(ConnectivityManager.TYPE_MOBILE) != NetworkInfo.State.CONNECTING
				&& networkState(ConnectivityManager.TYPE_WIFI) != NetworkInfo.State.CONNECTING
				&& networkState(ConnectivityManager.TYPE_WIFI) != NetworkInfo.State.CONNECTED)
		{
			// When offline but neither type reports DISCONNECTED (e.g. mobile UNKNOWN and Wi-Fi
			// SUSPENDED), no dialog appears and the back press does nothing.
			if (networkState(ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED
					|| networkState(ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED)
			{
				// Offline: ask before leaving
				AlertDialog dialog = new AlertDialog.Builder(context).create();
				dialog.setTitle("Do You Want To Exit ?");
				dialog.setMessage(appName);
				// Leaving or staying is left to ExitYesListener and ExitNoListener;
				// super.onBackPressed is not called on any path.
				dialog.setButton("Yes", new ExitYesListener(adsHelper, dialog, context));
				dialog.setButton2("No", new ExitNoListener(adsHelper, dialog));
				dialog.show();
			}
		}
		else
		{
			// When online, this opens this package's Exit screen; this activity is not finished here.
			context.startActivity(new Intent(context, Exit.class));
		}
	}
}

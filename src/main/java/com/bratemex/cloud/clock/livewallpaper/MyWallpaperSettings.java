/*
 * Runs the wallpaper settings screen. onCreate fills the shared MainActivity.interstitialAd field
 * when it is empty, loads a native ad into layout R2, derives four static colours from the pb
 * drawable and starts three animated buttons. The clock-size button shows that ad and opens a
 * dialog with a live preview of the current clock and a CircularSlider. The slider's value is
 * written straight to PrefsStore, where ClockDrawer reads it on its next draw. The other two
 * buttons both open Clock_Selection.
 */
package com.bratemex.cloud.clock.livewallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

public class MyWallpaperSettings extends Activity {
	
	Context context;
	public static int currentIndex = 0;
	/**
	 * These are set only in onCreate, so they read 0 until this activity has been created. A and B
	 * always receive the same value.
	 */
	public static int strongColorA, strongColorB;
	public static int faintColorA, faintColorB;
	
	ImageView clockSizeButton, selectClockButton, backgroundButton;
	
	/**
	 * These are the same seven-entry tables as in ClockDrawer, indexed by the stored clock number.
	 */
	int[] secondHandResIds = {R.drawable.s1, R.drawable.s1,
			R.drawable.s2, R.drawable.s2, R.drawable.s1, R.drawable.s1, 
			R.drawable.s2};
	
	int[] minuteHandResIds = {
			R.drawable.m1, R.drawable.m1,
			R.drawable.m2, R.drawable.m2, R.drawable.m1, R.drawable.m1, 
			R.drawable.m2};
	
	int[] hourHandResIds = {
			R.drawable.h1, R.drawable.h1,
			R.drawable.h2, R.drawable.h2, R.drawable.h1, R.drawable.h1, 
			R.drawable.h2};
	
	int[] clockResIds = {R.drawable.clcok1, R.drawable.clock2,
			R.drawable.clcok3, R.drawable.clcock4, R.drawable.clock5, R.drawable.clock6, 
			R.drawable. clock7};
	
	/**
	 * Written by the preview runnable on each tick.
	 */
	int hourAngle = 0;
	int minuteAngle = 0;
	float secondAngle = 0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		RelativeLayout R2 = (RelativeLayout)
				findViewById(R.id.R2);
		// The if covers only the assignment. loadNative runs on every onCreate, whether or not the
		// object was just created.
		if (MainActivity.interstitialAd == null) MainActivity.interstitialAd = new android.a(context, getString(R.string.inter));
			MainActivity.interstitialAd.loadNative(R2, context,
				getResources().getString(R.string.ntv_Medium));
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.pb);
		// Scaling the whole image to one filtered pixel blends it into a single colour, whose
		// channels are then read.
		b = Bitmap.createScaledBitmap(b, 1, 1, true);
		int pixel = b.getPixel(0, 0);
		b.recycle();
		int red = Color.red(pixel);
		int green = Color.green(pixel);
		int blue = Color.blue(pixel);
		// Alpha 235 gives the strong pair and alpha 135 the faint pair, both over the same RGB.
		strongColorA = Color.argb(235, red, green, blue);
		strongColorB = Color.argb(235, red, green, blue);
		faintColorA = Color.argb(135, red, green, blue);
		faintColorB = Color.argb(135, red, green, blue);
		clockSizeButton = (ImageView) findViewById(R.id.Btn_Clock_Size);
		selectClockButton = (ImageView) findViewById(R.id.Btn_Select_Clock);
		backgroundButton = (ImageView) findViewById(R.id.Btn_Back);
		// The casts that follow need these backgrounds to be AnimationDrawables; any other
		// drawable type throws ClassCastException.
		clockSizeButton.setBackgroundResource(R.drawable.btnanim6);
		selectClockButton.setBackgroundResource(R.drawable.btnanim4);
		backgroundButton.setBackgroundResource(R.drawable.btnanim3);
		((AnimationDrawable) clockSizeButton.getBackground()).start();
		((AnimationDrawable) selectClockButton.getBackground()).start();
		((AnimationDrawable) backgroundButton.getBackground()).start();
		clockSizeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MainActivity.interstitialAd.show();
				final Dialog dlg = new Dialog(MyWallpaperSettings.this);
		 		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dlg.setContentView(R.layout.seekbar);
				final ImageView dial = (ImageView)dlg.findViewById(R.id.Btn1);
				final ImageView hourHand = (ImageView)dlg.findViewById(R.id.Btn2);
				final ImageView minuteHand = (ImageView)dlg.findViewById(R.id.Btn3);
				final ImageView secondHand = (ImageView)dlg.findViewById(R.id.Btn4);
				// With the default width 480, each preview is 240 - 48 = 192 pixels tall.
				dial.getLayoutParams().height = PrefsStore.getWidth(context) / 2 - PrefsStore.getWidth(context) / 10;
				hourHand.getLayoutParams().height = PrefsStore.getWidth(context) / 2 - PrefsStore.getWidth(context) / 10;
				minuteHand.getLayoutParams().height = PrefsStore.getWidth(context) / 2 - PrefsStore.getWidth(context) / 10;
				secondHand.getLayoutParams().height = PrefsStore.getWidth(context) / 2 - PrefsStore.getWidth(context) / 10;
				dial.setImageResource(clockResIds[PrefsStore.getClockNumber(context)]);
				hourHand.setImageResource(hourHandResIds[PrefsStore.getClockNumber(context)]);
				minuteHand.setImageResource(minuteHandResIds[PrefsStore.getClockNumber(context)]);
				secondHand.setImageResource(secondHandResIds[PrefsStore.getClockNumber(context)]);
				// The first update comes 500 ms after posting. The loop ends at the first tick
				// that finds the dialog no longer showing.
				final Handler handler = new Handler();
		 		// The runnable re-posts itself every 500 ms, so the preview hands keep updating
		 		// while the dialog is showing.
		 		handler.postDelayed(new Runnable() {
		 			@SuppressLint("NewApi")
		 			@Override
			 		public void run() {
		 				Calendar cal = Calendar.getInstance();
		 				int hour = cal.get(Calendar.HOUR);
						int minute = cal.get(Calendar.MINUTE);
						int second = cal.get(Calendar.SECOND);
						// This is the same hour formula as in ClockDrawer; for example, 3:40 gives
						// 110 degrees.
						hourAngle = hour * 30 + minute / 2;
						hourHand.setRotation(hourAngle);
						// second/10 is integer division, so the minute hand moves up to 5 extra
						// degrees within each minute. Each view turns on its own, so no angle
						// is taken relative to another.
						minuteAngle = minute * 6 + second / 10;
						minuteHand.setRotation(minuteAngle);
						secondAngle = second * 6;
						secondHand.setRotation(secondAngle);
						if (dlg.isShowing()) handler.postDelayed(this,500);
			 	    }
		 		}, 500);
		 		CircularSlider seekBar 	= (CircularSlider)dlg.findViewById(R.id.Btn_SeekBar);
		 		final TextView seekbarStatus 	= (TextView)dlg.findViewById(R.id.Txtx);
		 		// The slider maximum is (int)(width / 1.1) - width / 2. For width 480 that is 436
		 		// - 240 = 196, so with the default clock size the label starts as 1/196.
		 		seekbarStatus.setText(""+PrefsStore.getClockSize(context)+"/"+((int)(PrefsStore.getWidth(context)/1.1)-PrefsStore.getWidth(context)/2));
		 		seekBar.setMax((int)(PrefsStore.getWidth(context)/1.1)-PrefsStore.getWidth(context)/2);
		 		seekBar.setProgress(PrefsStore.getClockSize(context));
		 		seekBar.setOnSeekBarChangeListener(new CircularSlider.OnProgressChangeListener() {
		            @Override
		            public void onProgressChanged(int progress) {
		           		// Every change commits the new size and sets the load flag at once, with
		           		// no confirm step, so closing the dialog keeps the last value.
		           		PrefsStore.setClockSize(context, progress);
		            	PrefsStore.markLoaded(context);
		            	seekbarStatus.setText(""+progress+"/"+((int)(PrefsStore.getWidth(context)/1.1)-PrefsStore.getWidth(context)/2));
		            	// Preview height follows width / 2 + progress - width / 5. At width 480
		            	// and progress 100 that is 240 + 100 - 96 = 244.
		            	dial.getLayoutParams().height = PrefsStore.getWidth(context) / 2 + progress - PrefsStore.getWidth(context) / 5;
		 				hourHand.getLayoutParams().height = PrefsStore.getWidth(context) / 2 + progress - PrefsStore.getWidth(context) / 5;
		 				minuteHand.getLayoutParams().height = PrefsStore.getWidth(context) / 2 + progress - PrefsStore.getWidth(context) / 5;
		 				secondHand.getLayoutParams().height = PrefsStore.getWidth(context) / 2 + progress - PrefsStore.getWidth(context) / 5;
		            }
		        });
		 		dlg.setCancelable(true);
		 		dlg.show();
			}
		});
		// This button and the background button both open the same Clock_Selection screen and then
		// show the interstitial.
		selectClockButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyWallpaperSettings.this, Clock_Selection.class);
				startActivity(intent);
				MainActivity.interstitialAd.show();
			}
		});
		backgroundButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyWallpaperSettings.this, Clock_Selection.class);
				startActivity(intent);
				MainActivity.interstitialAd.show();
			}
		});
	}
}

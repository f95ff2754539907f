/*
 * Shows seven background-and-clock combinations in a swipeable pager and returns the chosen one to
 * the caller with result code 2. onCreate builds the full-screen layout, creates the shared
 * interstitialAd if it is missing, and binds ImagePagerAdapter and a fading circle indicator to
 * the pager. Each page the adapter inflates pairs backgroundIds[position] with the dial and hand
 * drawables at the same index, and runs its own 500 ms loop that turns the hands to the current
 * time. Tapping a page's image saves its position to PrefsStore and ResourceIds and finishes,
 * while pressing back returns the page currently on screen.
 */
package com.bratemex.cloud.clock.livewallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.Calendar;

 public class Clock_Selection  extends Activity{
	        
	 	    Context context = this;
	 	    /**
	 	     * Every page's update loop writes these shared fields, so each holds the angle written
	 	     * by whichever page ran most recently.
	 	     */
	 	    int hourAng = 0, minuteAng = 0;
	 	    float secondAng = 0;
	 	    int selected_ID;
		    ViewPager pager;
		    PagerAdapter adapter;
		    CirclePageIndicator indicator;
		    Animation fadeAnimation;
		    int[] backgroundIds;
		    /**
		     * These four arrays are indexed by pager position, and the page count comes from
		     * backgroundIds. Each array must therefore have at least as many entries as
		     * backgroundIds (seven here), or instantiateItem throws
		     * ArrayIndexOutOfBoundsException.
		     */
		    int[] secondIds = { R.drawable.s1, R.drawable.s1,
								    	R.drawable.s2, R.drawable.s2,
								    	R.drawable.s1, R.drawable.s1, 
								    	R.drawable.s2,};
	        
	        int[] minuteIds = { R.drawable.m1,R.drawable.m1, 
								    	R.drawable.m2,R.drawable.m2,
								    	R.drawable.m1,R.drawable.m1,
								    	R.drawable.m2};
	        
	        int[] hourIds = { R.drawable.h1,R.drawable.h1,
								    	R.drawable.h2,R.drawable.h2,
								    	R.drawable.h1,R.drawable.h1,
								    	R.drawable.h2 };
	        
	        int[] clocksIds = { R.drawable.clcok1,R.drawable.clock2,R.drawable.clcok3
								    	,R.drawable.clcock4,R.drawable.clock5,R.drawable.clock6
								    	,R.drawable.clock7 };
	       
	    	@Override
	    	protected void onCreate(Bundle savedInstanceState) {
	    		super.onCreate(savedInstanceState);
	    		// Window features must be requested before setContentView, otherwise Android
	    		// throws.
	    		requestWindowFeature(Window.FEATURE_NO_TITLE);
		        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		        setContentView(R.layout.frame);
		        RelativeLayout Rel_R2 = (RelativeLayout) findViewById(R.id.R2);
		        // The object is created only while the static field is still null, for example
		        // when this screen runs in a process where MainActivity.onCreate has not set it.
		        if (MainActivity.interstitialAd == null) MainActivity.interstitialAd = new android.a(context, getString(R.string.inter));
	      	       /**
	  			 * Loading banner
	  			 */
		        MainActivity.interstitialAd.a(Rel_R2, context, context.getResources().getString(R.string.Banner));
		        /**
		         * Background images for selection
		         */
	            backgroundIds = new int[] { R.drawable.bg1, R.drawable.bg2,
					    					R.drawable.bg3, R.drawable.bg4,
					    					R.drawable.bg5, R.drawable.bg6,
					    					R.drawable.bg7 };
	            pager = (ViewPager) findViewById(R.id.pager);
	    		adapter = new ImagePagerAdapter(this, backgroundIds);
	            pager.setAdapter(adapter);   
		        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
		        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
	            // setViewPager needs the pager to already have its adapter, so this call must stay
	            // after pager.setAdapter.
	            indicator.setViewPager(pager);       
	            indicator.startAnimation(fadeAnimation);
        }

	    
	    @Override
		public void onBackPressed() {
		    Intent resultIntent = new Intent();
		    // Returns the drawable of the page on screen under the extra imageID with result code
		    // 2, so page 2 yields R.drawable.bg3. Unlike a tap, this path writes nothing to
		    // PrefsStore or ResourceIds.
		    resultIntent.putExtra("imageID", backgroundIds[pager.getCurrentItem()]);
		    setResult(2, resultIntent);
		    finish();
		    super.onBackPressed();
		}
	    
	    
	/**
	 * instantiateItem returns the inflated view itself as the page key. That is why
	 * isViewFromObject can be an identity check and destroyItem removes that same view.
	 */
	public final class ImagePagerAdapter extends PagerAdapter {
	    	    
		Context context;
		int[] imageIds;
		LayoutInflater inflater;

			public ImagePagerAdapter(Context context, int[] imageIds) {
		        this.context = context;
		        this.imageIds = imageIds;
		    }
			
		   @Override
		    public final int getCount() {
		        return imageIds.length;
		    }
			
		   @Override
		    public final boolean isViewFromObject(View view, Object object) {
		        return view == object;
		    }

		   @Override
	       public final Object instantiateItem(final ViewGroup container, final int position) {
		    	
		        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        final View itemView = inflater.inflate(R.layout.viewpager_itembg, container, false);		        
		        final ImageView imageView = (ImageView) itemView.findViewById(R.id.flag);
		        imageView.setImageResource(imageIds[position]);
		        
				/**
		         * Clock shown on this page
		         */
		        
		 		final ImageView dial = (ImageView)itemView.findViewById(R.id.Dial);
		 		final ImageView hr = (ImageView)itemView.findViewById(R.id.HR);
		 		final ImageView min = (ImageView)itemView.findViewById(R.id.MIN);
		 		final ImageView sec = (ImageView)itemView.findViewById(R.id.SEC);
		 		dial.setImageResource(clocksIds[position]);
		 		hr.setImageResource(hourIds[position]);
		 		min.setImageResource(minuteIds[position]);
		 		sec.setImageResource(secondIds[position]);
		 		/**  Scaling the clock   */
				dial.getLayoutParams().height = PrefsStore.getWidth(context) / 2 + PrefsStore.getClockSize(context);
				hr.getLayoutParams().height = PrefsStore.getWidth(context) / 2 + PrefsStore.getClockSize(context);
				min.getLayoutParams().height = PrefsStore.getWidth(context) / 2 + PrefsStore.getClockSize(context);
				sec.getLayoutParams().height = PrefsStore.getWidth(context) / 2 + PrefsStore.getClockSize(context);
		 		// Updates the clock hands every half second
				final Handler handler = new Handler();
		         // Each instantiated page starts its own loop; run() reposts itself every 500 ms
		         // while the page is attached to the window.
		         handler.postDelayed(new Runnable(){
		        	 @Override
		        	 @SuppressLint("NewApi")
		        	 public void run(){
		        	
		        	 Calendar cal = Calendar.getInstance();
		        	 
		        	 /*
		        	  * Current hour, minute and second
		        	  */
		        	 int hour = cal.get(Calendar.HOUR);
		        	 int minute = cal.get(Calendar.MINUTE);
		        	 int second = cal.get(Calendar.SECOND);
		        	 /*
		        	  * Hour hand: 30 degrees per hour and half a degree per minute
		        	  */
		        	 hourAng = hour *30 + minute /2;
		        	 hr.setRotation(hourAng);
		        	 /**
		        	  * Minute hand: 6 degrees per minute and a tenth of a degree
		        	  * per second; each view turns on its own
		        	  */
		        	 minuteAng = minute*6 + second/10;
		        	 min.setRotation(minuteAng) ;   	 
		        	 
		        	 // Computed in int before widening to float: 30*6 = 180 at 3:45:30.
		        	 secondAng = second * 6;
		        	 sec.setRotation(secondAng);
		        	 // After destroyItem removes the page, its window token is null and the loop
		        	 // stops instead of reposting.
		        	 if (itemView.getWindowToken() != null) handler.postDelayed(this,500);	
		        	}
		         }, 500);
		         
		         /*
		          * Selecting the page's background and clock */
				         imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
												
						// position is captured separately for each page, so each listener stores
						// the index of the page it was created for.
						ResourceIds.iconResId = imageIds[position];
						ResourceIds.lastResId = position;
	
					    Intent resultIntent = new Intent();
					    resultIntent.putExtra("imageId", imageIds[position]);
					    selected_ID = v.getId();
					    // Uses the same result code as onBackPressed, but the drawable travels
					    // under the key imageId.
					    setResult(2, resultIntent);
					    PrefsStore.setBack(context,position);
					    PrefsStore.setClockNumber(context,position);
					    finish();
					    }
				});
		        container.addView(itemView);
		        return itemView;
		   }

			@Override
	        public final void destroyItem(final ViewGroup container, int position, final Object object) {
	            // The cast requires the root of viewpager_itembg to be a RelativeLayout; any other
	            // root type throws ClassCastException here.
	            container.removeView((RelativeLayout) object);
	        }
	}
}

/*
 * Paints one clock frame onto a supplied canvas: draw reads sizes and style indexes from
 * PrefsStore, decodes and scales five bitmaps, then draws the background, the face and the three
 * hands centred on the canvas. loadBitmap uses the width field that draw sets beforehand. Each
 * draw decodes every bitmap again and replaces the bitmap fields, so nothing is reused between
 * frames.
 */
package com.bratemex.cloud.clock.livewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Calendar;

public final class ClockDrawer {

    /**
     * The four hand and face tables are indexed by the stored clock number, and the background
     * table by the stored back index. Each has seven entries, so only 0 to 6 are valid.
     */
    private int[] secondHandResIds = {R.drawable.s1, R.drawable.s1,
			R.drawable.s2, R.drawable.s2, R.drawable.s1, R.drawable.s1, 
			R.drawable.s2};
	
	private int[] minuteHandResIds = {
			R.drawable.m1, R.drawable.m1,
			R.drawable.m2, R.drawable.m2, R.drawable.m1, R.drawable.m1, 
			R.drawable.m2};
	
	private int[] hourHandResIds = {
			R.drawable.h1, R.drawable.h1,
			R.drawable.h2, R.drawable.h2, R.drawable.h1, R.drawable.h1, 
			R.drawable.h2};
	
	private int[] backgroundResIds = {R.drawable.bg1, R.drawable.bg2,
			R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, 
			R.drawable. bg7};
	
	private int[] clockFaceResIds = {R.drawable.clcok1, R.drawable.clock2,
			R.drawable.clcok3, R.drawable.clcock4, R.drawable.clock5, R.drawable.clock6, 
			R.drawable. clock7};
	
	Bitmap background;
	Bitmap clockFace;
	Bitmap hourHand;
	Bitmap minuteHand;
	Bitmap secondHand;
	Paint paint;
	
	int hourAngle = 0;
	int minuteAngle = 0;
	float secondAngle = 0;
	private Context context;
	protected BitmapFactory.Options decodeOptions;
	
	private int width;
	private int height;
	
	public ClockDrawer(Context context) {
		this.context = context;
		decodeOptions = new BitmapFactory.Options();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
	}
	
	/**
	 * Parameters come as height, then width. The canvas is left rotated to the second-hand angle
	 * on return, because no rotation is undone.
	 */
	public final void draw (Canvas canvas, int height, int width) {
		this.width = width;
		this.height = height;
		// Face and hands share one square size. With the default stored width 480 and clock size
		// 1, it is 240 + 1 = 241 pixels.
		int clockSize = PrefsStore.getWidth(context) / 2 +  PrefsStore.getClockSize(context);
		int clockNumber = PrefsStore.getClockNumber(context);
		int backNumber = PrefsStore.getBack(context);
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		background = Bitmap.createScaledBitmap(loadBitmap(backgroundResIds[backNumber]), PrefsStore.getWidth(context), PrefsStore.getHeight(context), false);
		clockFace = Bitmap.createScaledBitmap(loadBitmap(clockFaceResIds[clockNumber]), clockSize, clockSize, false);
		hourHand = Bitmap.createScaledBitmap(loadBitmap(hourHandResIds[clockNumber]), clockSize, clockSize, false);
		minuteHand = Bitmap.createScaledBitmap(loadBitmap(minuteHandResIds[clockNumber]), clockSize, clockSize, false);
		secondHand = Bitmap.createScaledBitmap(loadBitmap(secondHandResIds[clockNumber]), clockSize, clockSize, false);
		canvas.drawBitmap(background, width / 2 - background.getWidth() / 2, height / 2  - background.getHeight() / 2, paint);
		canvas.drawBitmap(clockFace, width / 2 - clockFace.getWidth() / 2, height / 2  - clockFace.getHeight() / 2, paint);
		// Canvas rotations accumulate, so each hand is rotated relative to the previous one
		hourAngle = hour * 30 + minute / 2;
		// Calendar.HOUR runs 0 to 11 and minute / 2 is integer division, so at 3:40 the hour turn
		// is 90 + 20 = 110 degrees.
		canvas.rotate(hourAngle, width / 2, height / 2);
		canvas.drawBitmap(hourHand, width / 2 - hourHand.getWidth() / 2, height / 2  - hourHand.getHeight() / 2, paint);
		minuteAngle = minute * 6;
		// Subtracting the hour turn makes the cumulative rotation minute * 6. At 3:40 the canvas
		// turns a further 240 - 110 = 130 degrees and stands at 240.
		minuteAngle -= hourAngle;
		canvas.rotate(minuteAngle, width / 2, height / 2);
		canvas.drawBitmap(minuteHand, width / 2 - minuteHand.getWidth() / 2, height / 2  - minuteHand.getHeight() / 2, paint);
		// The canvas stands at minute * 6, so that is subtracted to leave a net turn of second * 6.
		secondAngle = second * 6 - minute * 6;
		// At 3:40:15 this is 90 - 240 = -150, which brings the canvas to 90 degrees.
		canvas.rotate(secondAngle, width / 2, height / 2);
		canvas.drawBitmap(secondHand, width / 2 - secondHand.getWidth() / 2, height / 2  - secondHand.getHeight() / 2, paint);
	}
	
	/**
	 * Decodes in two passes through the shared decodeOptions: first only the bounds, then the
	 * pixels, subsampled when the image is wider than the width draw received. All four option
	 * fields are reset because the object is reused. An image 1440 wide at width 480 gets a sample
	 * size of round(3.0) = 3.
	 */
	private Bitmap loadBitmap(final int resId) {
		decodeOptions.inTargetDensity = 0;
		decodeOptions.inScaled = false;
		decodeOptions.inSampleSize = 1;
		decodeOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, decodeOptions);
		if (decodeOptions.outWidth > width) {
			decodeOptions.inSampleSize = Math.round((float) (decodeOptions.outWidth) / (float) (width));
		}
		
		decodeOptions.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(context.getResources(), resId, decodeOptions);
	}
}

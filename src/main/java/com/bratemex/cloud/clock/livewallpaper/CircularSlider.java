/*
 * Draws a ring with a round thumb and turns a touch anywhere on the view into a progress value
 * from 0 to max, which it stores, redraws and passes to the listener. The setters only store a
 * value and ask for a redraw. onDraw and onTouchEvent use the same clockwise-from-top angle, so
 * after rounding the thumb lands under the finger.
 */
package com.bratemex.cloud.clock.livewallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring with a thumb at the angle of progress / max, 0 at 12 o'clock and growing clockwise.
 * Touching the ring moves the thumb there and reports the new progress.
 */
public class CircularSlider extends View {

	public interface OnProgressChangeListener {
		void onProgressChanged(int progress);
	}

	private int max = 100;
	private int progress;
	private OnProgressChangeListener listener;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircularSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(8);
		ringPaint.setColor(Color.LTGRAY);
		thumbPaint.setColor(0xFFFF9800);
	}

	/**
	 * No range check is made, and progress is not clamped to the new max, so a progress above max
	 * draws the thumb past a full turn, wrapping round the ring.
	 */
	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	/**
	 * Registers the listener that onTouchEvent calls after every touch; null stops the calls.
	 */
	public void setOnSeekBarChangeListener(OnProgressChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// Inset by 16 so the 8-wide stroke and the 14-radius thumb stay inside the view: the thumb
		// reaches radius + 14, which is 2 short of the nearer edge.
		float radius = Math.min(cx, cy) - 16;
		canvas.drawCircle(cx, cy, radius, ringPaint);
		// Gives the fraction of a full turn: progress 25 of max 100 gives π/2, so sin 1 and cos 0
		// put the thumb at 3 o'clock. y is subtracted because screen y grows downward.
		double angle = 2 * Math.PI * progress / max;
		canvas.drawCircle(cx + (float) (radius * Math.sin(angle)), cy - (float) (radius * Math.cos(angle)), 14, thumbPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With its arguments as (dx, -dy), atan2 measures clockwise from 12 o'clock in -180..180.
		// A touch straight right of the centre gives atan2(dx, 0) = 90.
		double degrees = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
		// Adding 360 and taking % 360 maps the angle to 0..360; it is then scaled to max and
		// rounded. 90 degrees with max 100 gives 25, and a touch just left of 12 o'clock gives
		// 99.97, which rounds to max rather than 0.
		setProgress((int) Math.round((degrees + 360) % 360 / 360 * max));
		if (listener != null) {
			listener.onProgressChanged(progress);
		}
		// Down, move and up are all consumed and handled alike, so dragging keeps updating the
		// progress.
		return true;
	}
}

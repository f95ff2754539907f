/*
 * Supplies a wallpaper engine that repaints through ClockDrawer on each surface change and
 * whenever it becomes visible, then re-posts itself every 1000 ms on a Handler. drawFrame is the
 * only drawing path. It first cancels any pending run, so at most one repaint is ever queued. It
 * returns without re-posting once the engine is hidden or has no holder, which is what ends the
 * loop.
 */
package com.bratemex.cloud.clock.livewallpaper;

import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The live wallpaper: while visible, its engine draws the clock through ClockDrawer about every
 * second.
 */
public class MyWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new ClockEngine();
	}

	class ClockEngine extends Engine {

		/**
		 * new Handler() binds to the looper of the thread that builds the engine, so every
		 * drawFrame runs on that thread.
		 */
		private final Handler handler = new Handler();
		private final ClockDrawer clockDrawer = new ClockDrawer(MyWallpaperService.this);
		private final Runnable drawRunner = new Runnable() {
			@Override
			public void run() {
				drawFrame();
			}
		};
		private SurfaceHolder holder;
		private int width, height;
		private boolean visible;

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			// Draws at once instead of waiting up to a second for the next tick.
			if (visible) {
				drawFrame();
			} else {
				handler.removeCallbacks(drawRunner);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			this.holder = holder;
			this.width = width;
			this.height = height;
			drawFrame();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			visible = false;
			// Cancelled here because drawFrame checks only visible and holder, and holder is never
			// cleared.
			handler.removeCallbacks(drawRunner);
		}

		private void drawFrame() {
			handler.removeCallbacks(drawRunner);
			if (!visible || holder == null) {
				return;
			}
			// lockCanvas can return null when the surface is not ready; nothing is drawn then, but
			// the next run is still scheduled.
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				try {
					clockDrawer.draw(canvas, height, width);
				} finally {
					// Done in finally so the surface is unlocked and posted even if drawing
					// throws.
					holder.unlockCanvasAndPost(canvas);
				}
			}
			// Each tick comes 1000 ms after the previous draw ends, so the period is one second
			// plus drawing time.
			handler.postDelayed(drawRunner, 1000);
		}
	}
}

/*
 * Robolectric test, with native graphics so pixels are really drawn. It checks that a visible
 * wallpaper engine paints the background and clock chosen in PrefsStore, plus a second hand at the
 * current second. A proxy SurfaceHolder lets the engine draw into a plain bitmap, which is then
 * sampled.
 */
package com.bratemex.cloud.clock.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

	private static final int WIDTH = 480, HEIGHT = 800;

	/** A surface that, like a real one, hands out a fresh canvas over the given bitmap on each lock. */
	private static SurfaceHolder holderOver(Bitmap bitmap) {
		// Every other SurfaceHolder method, unlockCanvasAndPost included, does nothing and returns
		// null. That is fine for void or object results, but a method returning a primitive would
		// throw on that null.
		return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] {SurfaceHolder.class},
				(proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(bitmap) : null);
	}

	@Test
	public void visibleEngineDrawsChosenBackgroundClockAndSecondHand() {
		Context context = Robolectric.setupService(MyWallpaperService.class);
		// The choices are stored before the engine exists; the expected colours below belong to
		// these two choices.
		PrefsStore.setBack(context, 3);
		PrefsStore.setClockNumber(context, 4);
		WallpaperService.Engine engine = ((MyWallpaperService) context).onCreateEngine();
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		// Sets the holder before visibility. The engine is not yet visible, so the drawFrame this
		// triggers draws nothing.
		engine.onSurfaceChanged(holderOver(bitmap), 0, WIDTH, HEIGHT);
		// Becoming visible triggers the draw, and withinOneSecond returns a time in the same
		// second as that draw.
		Calendar now = SettingsTest.withinOneSecond(() -> engine.onVisibilityChanged(true));

		// A corner pixel, away from the clock, shows the background colour.
		assertEquals(0xFFF4511E, bitmap.getPixel(5, 5));
		// The face (clock5) shows near its rim, beyond every hand; the second hand (s1) reaches
		// further than the others in its own direction.
		float half = (PrefsStore.getWidth(context) / 2 + PrefsStore.getClockSize(context)) / 2f;
		// Straight below the centre at 94% of half the clock size. Width 480 with clock size 300
		// gives half = (240 + 300) / 2 = 270.
		assertEquals(0xFFF8BBD0, bitmap.getPixel(WIDTH / 2, (int) (HEIGHT / 2 + half * 0.94f)));
		// 6 degrees per second, clockwise from 12 o'clock, so x adds sin and y subtracts cos in
		// screen coordinates.
		double angle = Math.toRadians(now.get(Calendar.SECOND) * 6);
		int hand = bitmap.getPixel((int) Math.round(WIDTH / 2 + half * 0.8 * Math.sin(angle)),
				(int) Math.round(HEIGHT / 2 - half * 0.8 * Math.cos(angle)));
		// Only a reddish range is required, since antialiasing blends the hand's edge; the hex
		// value serves as the failure message.
		assertTrue(Integer.toHexString(hand), Color.red(hand) > 150 && Color.green(hand) < 100);
	}
}

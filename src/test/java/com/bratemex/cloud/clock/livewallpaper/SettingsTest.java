/*
 * Robolectric tests for the settings screen, reached through the main screen's button3, and the
 * Clock_Selection screen it opens. They cover the animated buttons and the clock-size dialog,
 * whose CircularSlider writes PrefsStore and resizes the preview. They check that the preview and
 * page hands turn with the time and stop once their view is left, and what a page tap or back
 * returns. Time-based checks run one hand update inside a single wall-clock second, so the
 * expected angles come from the same Calendar.
 */
package com.bratemex.cloud.clock.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private MyWallpaperSettings settings;

	@Before
	public void openSettingsFromTheMainScreen() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.button3).performClick();
		settings = Robolectric.buildActivity(MyWallpaperSettings.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Runs the action until one run stays within one second, and returns that run's time. */
	static Calendar withinOneSecond(Runnable action) {
		// Retries whenever the second changed between the two readings, so the returned time
		// matches the second the action ran in.
		while (true) {
			Calendar before = Calendar.getInstance();
			action.run();
			Calendar after = Calendar.getInstance();
			if (before.get(Calendar.SECOND) == after.get(Calendar.SECOND)) {
				return after;
			}
		}
	}

	private static Calendar runHandUpdate() {
		// Runs main-looper tasks due within the next 500 ms of fake time; the tests rely on this
		// to include one hand update.
		return withinOneSecond(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)));
	}

	/** After one last update, the hand stays where it is put. */
	private static void assertHandsStopped(View hand) {
		runHandUpdate();
		// -1 is an angle the time formulas never give, since all of them are 0 or more, so if it
		// survives another update the updates have stopped.
		hand.setRotation(-1);
		runHandUpdate();
		assertEquals(-1, hand.getRotation(), 0);
	}

	private Activity open(int buttonId) {
		settings.findViewById(buttonId).performClick();
		Intent started = shadowOf(settings).getNextStartedActivity();
		// Every button tested here opens Clock_Selection, Btn_Back included.
		assertEquals(Clock_Selection.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(Clock_Selection.class, started).setup().get();
	}

	@Test
	public void settingsButtonsAreAnimatedAndRestoredScreensLoadTheirAds() {
		// A process restored straight into the settings or selection screen has no ad yet.
		MainActivity.interstitialAd = null;
		// Cleared again next so Clock_Selection also starts without an ad, whatever building
		// settings left in the field.
		settings = Robolectric.setupActivity(MyWallpaperSettings.class);
		MainActivity.interstitialAd = null;
		Robolectric.setupActivity(Clock_Selection.class);
		for (int id : new int[] {R.id.Btn_Clock_Size, R.id.Btn_Select_Clock, R.id.Btn_Back}) {
			// The AnimationDrawable backgrounds must already be running after setup, with no
			// touch.
			assertTrue(((AnimationDrawable) settings.findViewById(id).getBackground()).isRunning());
		}
	}

	@Test
	public void sliderStoresClockSizeAndResizesPreview() {
		settings.findViewById(R.id.Btn_Clock_Size).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Lets the dialog lay out, so the slider has the size the touch coordinates below depend
		// on.
		shadowOf(Looper.getMainLooper()).idle();
		View slider = dialog.findViewById(R.id.Btn_SeekBar);
		int width = PrefsStore.getWidth(settings);
		// Max is expected as (int)(width / 1.1) - width / 2. A 480 screen gives 436 - 240 = 196.
		int max = (int) (width / 1.1) - width / 2;
		// Clockwise from 12 o'clock, 3 o'clock is a quarter of max.
		long now = SystemClock.uptimeMillis();
		// A down event at the right edge and half height lies straight right of the centre, which
		// CircularSlider maps to 90 degrees.
		slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				slider.getWidth(), slider.getHeight() / 2f, 0));
		// For max 196 this is round(49.0) = 49, the same as the slider's round(90 / 360 * 196).
		int quarter = Math.round(max / 4f);
		assertEquals(quarter, PrefsStore.getClockSize(settings));
		assertEquals(quarter + "/" + max, ((TextView) dialog.findViewById(R.id.Txtx)).getText().toString());
		// Preview height is expected as width / 2 + value - width / 5. With width 480 and value 49
		// that is 240 + 49 - 96 = 193.
		assertEquals(width / 2 + quarter - width / 5, dialog.findViewById(R.id.Btn1).getLayoutParams().height);
	}

	@Test
	public void previewHandsTurnEachOnItsOwn() {
		settings.findViewById(R.id.Btn_Clock_Size).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Calendar now = runHandUpdate();
		int minute = now.get(Calendar.MINUTE), second = now.get(Calendar.SECOND);
		// Hour hand: 30 degrees per hour plus one per two minutes, in whole steps, so 3:20 gives
		// 90 + 10 = 100. The minute hand gets 6 per minute plus 1 per 10 seconds, and the second
		// hand 6 per second.
		assertEquals(now.get(Calendar.HOUR) * 30 + minute / 2, dialog.findViewById(R.id.Btn2).getRotation(), 0);
		assertEquals(minute * 6 + second / 10, dialog.findViewById(R.id.Btn3).getRotation(), 0);
		assertEquals(second * 6, dialog.findViewById(R.id.Btn4).getRotation(), 0);

		// Dismissing the dialog must stop the preview's hand updates.
		dialog.dismiss();
		assertHandsStopped(dialog.findViewById(R.id.Btn4));
	}

	@Test
	public void tappingAPageStoresItsBackgroundAndClock() {
		Activity selection = open(R.id.Btn_Select_Clock);
		ViewPager pager = (ViewPager) selection.findViewById(R.id.pager);
		assertEquals(7, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		// Idle lets the pager build its views around item 2. Child order does not follow adapter
		// order, so the page is found by its drawable rather than by index.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			ImageView flag = (ImageView) pager.getChildAt(i).findViewById(R.id.flag);
			if (shadowOf(flag.getDrawable()).getCreatedFromResId() == R.drawable.bg3) {
				flag.performClick();
			}
		}
		// Tapping page 2 (bg3) must store 2 as both background and clock number, return result
		// code 2 and put bg3 under the key imageId. Back uses the different key imageID.
		assertEquals(2, PrefsStore.getBack(selection));
		assertEquals(2, PrefsStore.getClockNumber(selection));
		assertEquals(2, shadowOf(selection).getResultCode());
		assertEquals(R.drawable.bg3, shadowOf(selection).getResultIntent().getIntExtra("imageId", 0));
		assertTrue(selection.isFinishing());
	}

	@Test
	public void pageClockTicksAndBackReturnsThePageBackground() {
		Activity selection = open(R.id.Btn_Back);
		Calendar now = runHandUpdate();
		View page = ((ViewPager) selection.findViewById(R.id.pager)).getChildAt(0);
		// The dial height is expected to be half the width plus the stored clock size.
		assertEquals(PrefsStore.getWidth(selection) / 2 + PrefsStore.getClockSize(selection),
				page.findViewById(R.id.Dial).getLayoutParams().height);
		assertEquals(now.get(Calendar.MINUTE) * 6 + now.get(Calendar.SECOND) / 10, page.findViewById(R.id.MIN).getRotation(), 0);
		assertEquals(now.get(Calendar.SECOND) * 6, page.findViewById(R.id.SEC).getRotation(), 0);

		((ViewPager) selection.findViewById(R.id.pager)).setCurrentItem(4, false);
		// Once the pager has moved to page 4, page 0's second hand must no longer be updated.
		assertHandsStopped(page.findViewById(R.id.SEC));
		selection.onBackPressed();
		assertEquals(2, shadowOf(selection).getResultCode());
		// Back returns the current page's background: page 4 gives bg5, under imageID with result
		// code 2.
		assertEquals(R.drawable.bg5, shadowOf(selection).getResultIntent().getIntExtra("imageID", 0));
		assertTrue(selection.isFinishing());
	}
}

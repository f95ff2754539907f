/*
 * Robolectric tests for MainActivity's launch and buttons. They cover which banner it shows on
 * alternating launches and what it writes to PrefsStore on the first one. They check that the
 * set-wallpaper button leads through SetWallpaperActivity to the live-wallpaper chooser, and that
 * rate opens the store or toasts when nothing can open the link. Back must ask before exiting when
 * offline and open Exit when online. Network state is faked through Robolectric's
 * ConnectivityManager shadow.
 */
package com.bratemex.cloud.clock.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Preferences written through this context are seen by every activity the test builds;
	 * Robolectric resets app state between tests.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/** Sets both networks (0 mobile, 1 Wi-Fi) to the given state. */
	static void setNetworks(Context context, NetworkInfo.State state) {
		// Both types get the same state so code checking either one sees it. The detailed state is
		// set to match because NetworkInfo reports it separately: CONNECTED gives
		// DetailedState.CONNECTED, and anything else gives DISCONNECTED.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
				? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		// Types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI.
		for (int type = 0; type <= 1; type++) {
			shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0, true, state));
		}
	}

	/**
	 * Looks only at direct children, so a WebView nested deeper inside R2 is not found.
	 */
	private static boolean hasWebView(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof WebView) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void launchesAlternateBannersAndFirstLaunchStoresScreenOnce() {
		setNetworks(context, NetworkInfo.State.CONNECTED);
		// A size of 600 is seeded first, so the 300 read after launch shows that the first launch
		// overwrites it.
		PrefsStore.setClockSize(context, 600);
		MainActivity first = Robolectric.setupActivity(MainActivity.class);
		assertFalse(hasWebView((ViewGroup) first.findViewById(R.id.R2)));
		// getMain returning 1 marks that the first launch has run; the display's width and height
		// are stored with it.
		assertEquals(1, PrefsStore.getMain(context));
		assertEquals(first.getWindowManager().getDefaultDisplay().getWidth(), PrefsStore.getWidth(context));
		assertEquals(first.getWindowManager().getDefaultDisplay().getHeight(), PrefsStore.getHeight(context));
		assertEquals(300, PrefsStore.getClockSize(context));

		// A second launch shares the same preferences and must take the other path: a WebView
		// banner in R2, the clock size kept at 300 and getRand at 0.
		MainActivity second = Robolectric.setupActivity(MainActivity.class);
		assertTrue(hasWebView((ViewGroup) second.findViewById(R.id.R2)));
		assertEquals(300, PrefsStore.getClockSize(context));
		assertEquals(0, PrefsStore.getRand(context));
	}

	@Test
	public void setWallpaperOpensTheChooserOnTheService() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.button2).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		// Robolectric records a started Intent without launching it, so the test builds
		// SetWallpaperActivity from that Intent to follow the flow one step further.
		SetWallpaperActivity setter = Robolectric.buildActivity(SetWallpaperActivity.class, started).setup().get();
		Intent chooser = shadowOf(setter).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
		assertEquals(new ComponentName(context, MyWallpaperService.class),
				chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		// Shows that finish() was called during onCreate.
		assertTrue(setter.isFinishing());
	}

	@Test
	public void rateOpensTheStoreOrToastsWithoutOne() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.button4).performClick();
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=" + context.getPackageName(), market.getDataString());

		// With checkActivities(true), startActivity throws ActivityNotFoundException when nothing
		// resolves the Intent, so the second click takes the toast branch.
		shadowOf((Application) context).checkActivities(true);
		main.findViewById(R.id.button4).performClick();
		assertEquals("You don't have Google Play installed or Internet connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOfflineAsksBeforeExitAndOnlineOpensExit() {
		setNetworks(context, NetworkInfo.State.DISCONNECTED);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Do You Want To Exit ?", shadowOf(dialog).getTitle().toString());
		// Negative must only dismiss; the looper idle lets the dismissal land before it is
		// checked.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());

		setNetworks(context, NetworkInfo.State.CONNECTED);
		// A Wi-Fi-only device has no mobile network info.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(0, null);
		// Back must still start Exit here, so the online check must not depend on the mobile entry
		// being present.
		MainActivity online = Robolectric.setupActivity(MainActivity.class);
		online.onBackPressed();
		assertEquals(Exit.class.getName(), shadowOf(online).getNextStartedActivity().getComponent().getClassName());
	}
}

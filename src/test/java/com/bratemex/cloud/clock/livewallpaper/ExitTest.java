/*
 * Robolectric tests for the Exit activity. They check that it loads StringPrefs' exit URL prefix
 * plus the package name, and that its web client hands market links to the store instead of
 * loading them. They also check that back raises a rate dialog whose three buttons keep the
 * activity open, open the store page, or finish it.
 */
package com.bratemex.cloud.clock.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	/**
	 * JUnit builds a new instance for each test method, so every test gets a freshly created and
	 * resumed activity.
	 */
	private final Exit exit = Robolectric.setupActivity(Exit.class);

	/**
	 * Presses back, checks that the newest dialog is the rate prompt, clicks the given button and
	 * checks that the dialog closed.
	 */
	private void clickOnBack(int button) {
		exit.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Would you Like to Rate This??", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		// Runs queued main-looper work so the dismissal caused by the click has happened before
		// isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void pageLoadsAndMarketLinksGoToTheStore() {
		WebView webView = (WebView) exit.findViewById(R.id.webview);
		assertEquals(StringPrefs.getExitUrlPrefix(exit) + exit.getPackageName(), shadowOf(webView).getLastLoadedUrl());
		String link = "market://details?id=some.app";
		// true means the client took the link itself and the web view does not navigate; the store
		// Intent it started is checked next.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
		Intent store = shadowOf(exit).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(link, store.getDataString());
	}

	@Test
	public void backAsksToRate() {
		// Neutral comes first because it must leave the activity running, and negative, last,
		// leaves it finishing.
		clickOnBack(DialogInterface.BUTTON_NEUTRAL);
		assertFalse(exit.isFinishing());
		clickOnBack(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=" + exit.getPackageName(), shadowOf(exit).getNextStartedActivity().getDataString());
		clickOnBack(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(exit.isFinishing());
	}
}

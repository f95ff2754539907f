// Stand-in for the interstitial and banner ad SDK (class android.a): it loads and shows no ads.
package android;

import android.content.Context;
import android.widget.RelativeLayout;

public class a {

	public a(Context context, String adId) {
	}

	/** Loads an interstitial: nothing here. */
	public void a() {
	}

	/** Banner into the layout: nothing here. */
	public void a(RelativeLayout layout, Context context, String adId) {
	}

	/** Native banner into the layout: nothing here. */
	public void b(RelativeLayout layout, Context context, String adId) {
	}

	public void loadNative(RelativeLayout layout, Context context, String adId) {
	}

	/** Shows the interstitial: nothing here. */
	public void show() {
	}

	/** Sets the SDK up: nothing here. */
	public static void a(Context context) {
	}
}

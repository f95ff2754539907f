// Stand-in for the ads helper library (com.impliment.ads): holds what the app reads, shows no ads.
package com.impliment.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.RelativeLayout;

public class AdsHelper {

	public ConnectivityManager connectivityManager;
	public RelativeLayout bannerLayout;
	/** Banner pages are asked of this machine. */
	public String baseUrl = "http://localhost/";
	public String packageName;

	public AdsHelper(Context context, String packageName) {
		this.packageName = packageName;
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}

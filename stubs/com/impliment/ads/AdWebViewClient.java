// Stand-in for the ads helper library's banner client: the web view's default navigation.
package com.impliment.ads;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdWebViewClient extends WebViewClient {

	public AdWebViewClient(AdsHelper adsHelper, Context context, WebView webView) {
	}
}

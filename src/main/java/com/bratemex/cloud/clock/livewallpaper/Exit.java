/*
 * Displays a web page whose address is a stored prefix followed by this package name, and hands
 * any market links in it to an installed store app. Pressing back does not leave directly. It
 * shows a three-button dialog: one button opens this app's store page, one finishes the activity
 * and one only closes the dialog.
 */
package com.bratemex.cloud.clock.livewallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class Exit extends Activity 
{
	Context context = this;
	

    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exit);
        WebView webView = (WebView)findViewById(R.id.webview);
        // Caching is switched off so each visit fetches the page afresh, and JavaScript is enabled
        // for the page's scripts.
        webView.getSettings().setAppCacheEnabled(false); 
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); 
        webView.getSettings().setLoadsImagesAutomatically(true); 
        webView.getSettings().setJavaScriptEnabled(true); 
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(StringPrefs.getExitUrlPrefix(context)+context.getPackageName());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
              boolean override = false;
              Uri uri = Uri.parse(url);
              // Only market: links are intercepted; returning true stops the WebView from loading
              // them itself, and any other scheme loads normally.
              if (uri.getScheme().equals("market")) 
              {
                override = true;
                try {
                  Intent intent = new Intent(Intent.ACTION_VIEW);
                  intent.setData(Uri.parse(url));
                  // The WebView was inflated through this activity's setContentView, so its
                  // context is the activity that starts the store app.
                  Activity host = (Activity) view.getContext();
                  host.startActivity(intent);
                } 
                catch (ActivityNotFoundException e) {
                  // When no store app is installed, the link's host and query are moved onto the
                  // Play Store web path. For example, host details with query id=x gives the web
                  // details page for x.
                  view.loadUrl("http://play.google.com/store/apps/" + uri.getHost() + "?"+ uri.getQuery());
                  override = false;
                }
              }
              return override;
            }
          });
    }
    
    @Override
    public void onBackPressed() {
        //Asking the user to rate the application
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getResources().getString(R.string.app_name));
        dialog.setMessage("Would you Like to Rate This??");
        // setButton, setButton2 and setButton3 fill the positive, negative and neutral slots of
        // the dialog.
        dialog.setButton("Yes", new DialogInterface.OnClickListener(){        
 	        @Override
 	        public void onClick(DialogInterface dialog, int which) {
	        
 	            //Rating the Application by going to the market Place
	        	Uri uri = Uri.parse("market://details?id=" + getPackageName());
			    Intent GoToMarket = new Intent(Intent.ACTION_VIEW,uri);
			    try
			    {
			    	// The activity stays open after the store opens; only Exit Now! finishes it.
			    	startActivity(GoToMarket);
			    	
			    }
			    catch (ActivityNotFoundException e)
			    {
			    	Toast.makeText(Exit.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
			    }
 	        }
        });
        dialog.setButton2("Exit Now!", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				dialog.dismiss();
				finish();
			}
		});
        dialog.setButton3("No",new DialogInterface.OnClickListener() {
 	        @Override
 	        public void onClick(DialogInterface arg0, int which) {
				dialog.dismiss();
 	        }
        });
        dialog.show();
    }

}

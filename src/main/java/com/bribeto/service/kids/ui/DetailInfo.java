/*
 * Shows a web page inside the app: the Index extra picks a URL from R.array.links, and a WebView
 * loads it with JavaScript enabled. Links tapped in the page keep loading in the same WebView. The
 * window progress bar tracks loading, and a banner ad is added to the llAds layout.
 */
package com.bribeto.service.kids.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class DetailInfo extends Activity implements AdListener {

	/**
	 * Final so the anonymous WebChromeClient can update this activity's title and progress.
	 */
	final Activity activity = this;
	final String TAG = "AnimalVoices/DetailInfo";
	private String[] mLinks;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Window features must be requested before setContentView, or Android rejects the request.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.info_webview);
		WebView webView = (WebView) findViewById(R.id.info);

		// Enable javascript in WebView
		webView.getSettings().setJavaScriptEnabled(true);
		// Show progress while loading page
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				activity.setTitle(R.string.loading);
				// WebView reports 0 to 100 but the window progress bar runs 0 to 10000, so 50
				// becomes 5000; at 100 the title goes back to the app name.
				activity.setProgress(progress * 100);
				if (progress == 100) {
					activity.setTitle(R.string.app_name);
					Log.v(TAG, "Loading completed");
				}
			}
		});
		mLinks = getResources().getStringArray(R.array.links);

		webView.setWebViewClient(new WebViewClient() {
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}

			// Prevent opening system’s application to handle URLs
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading url without any additional dialog
				view.loadUrl(url);
				// Returning true tells WebView the URL was handled, which the line above does by
				// loading it in this view.
				return true;
			}
		});
		Bundle extras = getIntent().getExtras();
		// The caller must pass an Index extra that is within the bounds of R.array.links.
		String link = mLinks[extras.getInt("Index")];
		webView.loadUrl(link);
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.llAds);
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		layout.addView(adView);
		AdRequest request = new AdRequest();
		adView.loadAd(request);
	}

	@Override
	public void onDismissScreen(Ad arg0) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		
	}

	@Override
	public void onReceiveAd(Ad arg0) {
		
	}
}

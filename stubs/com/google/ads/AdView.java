// Stand-in for the AdMob SDK (com.google.ads): a banner that shows nothing. There is no ad to
// serve here, so every load fails with NO_FILL, told to the listener on the main thread.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener listener;

	/**
	 * The size and the ad unit id are ignored, so this view gets no banner dimensions, unlike the
	 * AdMob banner.
	 */
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * The request is ignored, and because the failure is posted rather than called, the listener
	 * hears of it only after loadAd returns, when the main looper next runs.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
			}
		});
	}
}

// Stand-in for the AdMob SDK (com.google.ads): a full-page ad that is never ready. There is no ad
// to serve here, so every load fails with NO_FILL, told to the listener on the main thread.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private AdListener listener;

	/**
	 * The activity and the ad unit id are ignored.
	 */
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onFailedToReceiveAd(InterstitialAd.this, AdRequest.ErrorCode.NO_FILL);
			}
		});
	}

	/**
	 * This is always false, unlike the AdMob class, which reports true once an ad has loaded.
	 */
	public boolean isReady() {
		return false;
	}

	/**
	 * Shows nothing in this stub, unlike AdMob, which opens the loaded ad full screen.
	 */
	public void show() {
	}

	/**
	 * Does nothing, so a NO_FILL already posted by loadAd still reaches the listener.
	 */
	public void stopLoading() {
	}
}

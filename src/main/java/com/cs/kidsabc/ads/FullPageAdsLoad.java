/*
 * Keeps one shared interstitial ad loader for the app. getInstance returns the single instance and
 * points it at the caller's activity. loadAds then builds a new InterstitialAd on that activity,
 * attaches a listener and starts loading. Callers read interstitialAd directly, for example to
 * check isReady and show it. loadAds must run before stopAds or any read of interstitialAd, since
 * the field stays null until then.
 */
package com.cs.kidsabc.ads;

import android.app.Activity;
import android.content.Context;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class FullPageAdsLoad {
     private Activity mActivity;
 
    private static FullPageAdsLoad mAds = null;

    /**
     * Replaced with a new object on every loadAds call, so a caller holding the old one will not
     * see later loads.
     */
    public InterstitialAd interstitialAd;

    /**
     * Only the first call creates the instance. Each call hands it the caller's activity, which
     * the next loadAds() uses.
     */
    public static FullPageAdsLoad getInstance(Context con, Activity act) {
        if (mAds == null) {
            mAds = new FullPageAdsLoad(con, act);

        }
        mAds.mActivity = act;
        return mAds;
    }

      /**
       * The context argument is not stored; only the activity is kept.
       */
      private FullPageAdsLoad(Context con, Activity act) {
        this.mActivity = act;
    }

    public void loadAds() {
        // Create the InterstitialAd and set the adUnitId.
        interstitialAd = new InterstitialAd(mActivity, "YOUR_ADMOB_INTERSTITIAL_ID");

        // Create ad request.
        AdRequest adRequest = new AdRequest();        

        // Every callback is empty, so received, failed and dismissed ads cause no action here.
        interstitialAd.setAdListener(new AdListener() {
             
            @Override
            public void onReceiveAd(Ad arg0) {
            }
             
            @Override
            public void onPresentScreen(Ad arg0) {
            }
             
            @Override
            public void onLeaveApplication(Ad arg0) {
            }
             
            @Override
            public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
            }
             
            @Override
            public void onDismissScreen(Ad arg0) {
            }
        });        
        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest); 
    } 
    public void stopAds() {
    	// Requires an earlier loadAds, because interstitialAd is null before that.
    	interstitialAd.stopLoading();
     
    }
 
}

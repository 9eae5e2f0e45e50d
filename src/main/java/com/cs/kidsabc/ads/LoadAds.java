/*
 * Fills a banner layout with a network ad when online. When offline, or after a network ad fails,
 * it shows a rotating pair of built-in images that open a market publisher search when tapped. One
 * shared instance from getInstance keeps the current activity, the layout and the background
 * thread that swaps the images every five seconds. loadAds chooses the mode with isNetConnected.
 * ownAds sets the click handler and starts that thread, and setOwnAdsRunning(false) interrupts it
 * and clears the flag its loop checks.
 */
package com.cs.kidsabc.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bribeto.service.kids.data.Constants;
import com.bribeto.service.kids.ui.R;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class LoadAds {

    /**
     * Loop condition of the rotation thread; it changes only through setOwnAdsRunning.
     */
    private boolean isOwnAdsRunning = true;
    private String TAG = "KidsABC/LoadAds";

    private Activity mActivity = null;

    private AdView adView;
    /**
     * Thread of the latest rotation; setOwnAdsRunning(false) interrupts it, which ends its sleep
     * with an exception caught outside the loop, so the thread exits.
     */
    private Thread schedulerThread;
    private RelativeLayout layout;
    /**
     * One shared instance. getInstance hands it the caller's activity and returns the same object
     * on later calls.
     */
    private static LoadAds mLoadAds = null;

    /**
     * Static tick count for the rotation, so it carries over between screens; even values show the
     * first image of a pair, odd values the second.
     */
    private static int counter = 0;
    private static Constants mConstants = null;
    /**
     * Mode codes kept in mAds: loadAds sets ADS_MORE_APPS when offline or after a failed network
     * ad, and ADS_ADMOB when a network ad is requested.
     */
    private static final int ADS_MORE_APPS = 1;
    private static final int ADS_ADMOB_FAILED = 4;

    private static final int ADS_ADMOB = 3;

    /**
     * The rotation uses the animal image pair only when mAds equals this code.
     */
    private static final int ADS_ANIMAL_VOICES_APPS = 2;
    private int mAds = ADS_MORE_APPS;
    
    /**
     * Both pairs point at the same two drawables, so either mode alternates ad1 and ad2.
     */
    private final int mDrawableAnimal1 = R.drawable.ad1;
    private final int mDrawableAnimal2 = R.drawable.ad2;    
    private final int mDrawableMore1 = R.drawable.ad1;
    private final int mDrawableMore2 = R.drawable.ad2;

    /**
     * Only stores the activity; getInstance is the path that shares one instance between screens.
     */
    public LoadAds(Activity con) {
        this.mActivity = con;
    }

    public static LoadAds getInstance(Activity activity) {

        if (mLoadAds == null) {
            mLoadAds = new LoadAds(activity);
        }
        mLoadAds.mActivity = activity;
        // The shared Constants is fetched once, on the first call.
        if (mConstants == null) {
            mConstants = Constants.getInstance();
        }
        return mLoadAds;
    }

    /**
     * Ends the rotation of an earlier screen, then sets the flag back to true before choosing a
     * mode, so an earlier setOwnAdsRunning(false) does not stop a new offline rotation.
     */
    public void loadAds(RelativeLayout lay) {
    	setOwnAdsRunning(false);
    	setOwnAdsRunning(true);
        layout = lay;
        Log.v(TAG, "loadAds() called..");

        // Offline: the built-in images start at once, with no network request.
        if (!isNetConnected(mActivity.getApplicationContext())) {
            
            Log.v(TAG, "Showing own ads");
            mAds = ADS_MORE_APPS;
            ownAds();

        } else {

            Log.v(TAG, "Showing live ads");
            mAds = ADS_ADMOB;
            // Online: the banner is added on top of the layout, whose ad1 background stays visible
            // until an ad arrives.
            adView = new AdView(mActivity, AdSize.BANNER,
                    "YOUR_ADMOB_PUBLISHER_ID");

            layout.setBackgroundResource(R.drawable.ad1);

            layout.addView(adView);

            AdRequest request = new AdRequest();
            adView.loadAd(request);

            adView.setAdListener(new AdListener() {

                public void onReceiveAd(Ad arg0) {
                    Log.v(TAG, "my app..onReceiveAd");
                    // Clears the placeholder image once the banner has content.
                    layout.setBackgroundResource(android.R.color.transparent);
                }

                public void onPresentScreen(Ad arg0) {
                    Log.v(TAG, "my app..onPresentScreen");
                }

                public void onLeaveApplication(Ad arg0) {
                    Log.v(TAG, "my app..onLeaveApplication");
                }

                public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode error) {
                    // An internal error leaves the layout as it is; any other error removes the
                    // banner and falls back to the rotating images.
                    if (error == AdRequest.ErrorCode.INTERNAL_ERROR) {

                    } else {

                        Log.v(TAG, "my app..onFailedToReceiveAd");

                        layout.removeAllViews();
                        mAds = ADS_MORE_APPS;
                        ownAds();
                    }
                }

                public void onDismissScreen(Ad arg0) {
                    Log.v(TAG, "my app..onDismissScreen");
                }
            });

        }
    }

    /**
     * Returns true when Wi-Fi or the mobile network reports a connection. If a lookup throws, for
     * example on a null NetworkInfo for a missing network type, the exception is printed and the
     * result stays false.
     */
    public boolean isNetConnected(Context mContext) {
        boolean isDataConnection = false;

        try {
            ConnectivityManager connec = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = connec
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connec
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Wi-Fi is checked first, so mobile is read only when Wi-Fi is down; for example,
            // Wi-Fi off and mobile on reaches the third branch and gives true.
            if (wifi.isConnected()) {
                isDataConnection = true;

            } else if (!mobile.isConnected()) {
                isDataConnection = false;

            } else if (mobile.isConnected()) {
                isDataConnection = true;
            } else {
                isDataConnection = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.v(TAG, "Data connection result is:" + isDataConnection);
        return isDataConnection;
    }

    private void ownAds() {

        Log.v(TAG, "ownAds() called.");

        // Both outcomes of the condition are ad1, so the layout always starts on ad1.
        layout.setBackgroundResource((mAds == ADS_ANIMAL_VOICES_APPS) ? R.drawable.ad1	: R.drawable.ad1);

        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.v(TAG, "Clicked on own ads...");
                // The rotation stops before the market search opens.
                setOwnAdsRunning(false);                
                // Match apps by publisher
                Intent iMarket = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pub:Example Publisher"));
                // The search opens in its own task.
                iMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    
                mActivity.startActivity(iMarket);
               
            }
        });

        ownAdsScheduler();
    }

    private void ownAdsScheduler() {
        
        Log.v(TAG, "ownAdsScheduler() called");
        
        schedulerThread = new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    while (isOwnAdsRunning) {

                        // The sleep comes first, so the first swap happens five seconds after
                        // start; an interrupt during the sleep throws and ends the loop through
                        // the catch.
                        Thread.sleep(5000);// 5 seconds
                        synchronized (this) {
                            // The swap is posted to the UI thread, because views must be changed
                            // there.
                            mActivity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // update UI here
                                    // Possible Images : ad1, ad2
                                    counter++;
                                    // For example, counter 3 is odd, so in the default mode the
                                    // layout shows mDrawableMore2.
                                    if (mAds == ADS_ANIMAL_VOICES_APPS) {
                                        // Show Animal Voices App advertisement
                                        if (counter % 2 == 0) {
                                            layout.setBackgroundResource(mDrawableAnimal1);
                                        } else {
                                            layout.setBackgroundResource(mDrawableAnimal2);
                                        }

                                    } else {
                                        // Show own app advertisement
                                        if (counter % 2 == 0) {
                                            layout.setBackgroundResource(mDrawableMore1);
                                        } else {
                                            layout.setBackgroundResource(mDrawableMore2);
                                        }
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        schedulerThread.start();

    }

    public boolean isOwnAdsRunning() {
        return isOwnAdsRunning;
    }

    public void setOwnAdsRunning(boolean isRunning) {
        // The old thread is interrupted before the flag changes; loadAds relies on this by calling
        // false and then true.
        if(!isRunning){
            if(schedulerThread != null){
                schedulerThread.interrupt();
            }
        }
        this.isOwnAdsRunning = isRunning;
    }
}

/*
 * Runs a full-screen slideshow of the animal entries: a Timer fires every 10 seconds and each tick
 * posts to the main-thread Handler, which advances the static playIndex, shows the image from
 * Constants, writes the name, creates a TextToSpeech engine that says the name in onInit, and
 * prepares a MediaPlayer for that position. sleepMe starts that sound about 2 seconds later on a
 * background thread, so the spoken name comes first. After the last name the activity finishes
 * itself. onPause, onStop and onDestroy each reset the index, cancel the timer and release audio,
 * and a pause after finish() also runs an exit ad or popup.
 */
package com.bribeto.service.kids.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bribeto.service.kids.data.Constants;
import com.cs.kidsabc.ads.FullPageAdsLoad;
import com.cs.kidsabc.ads.LoadAds;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mobi.vserv.android.appwrapper.VservAdManager;

public class AutoPlay extends Activity implements OnInitListener, AdListener{
	private final static String TAG="AutoPlay";
	TimerTask scanTask;
	private ImageView iv;
	private ImageView ivInfo;
	private TextView tvName;
	/**
	 * Position of the entry on screen, -1 meaning none yet. Because every pause resets it to -1
	 * and onResume starts a new timer, returning from DetailInfo restarts the slideshow at the
	 * first entry.
	 */
	private static int playIndex=-1;
	String[] mName;
	private MediaPlayer mMediaPlayer;
	public int imageId;
	WallpaperManager wallpaperManager;
	public final int mWallpaper=3;
	public final int mRingtone=4;
	public final int mRePlay=5;
	public final int mBack=6;
	public final int mInfo=7;
	protected final boolean _active = true;
	public boolean isPlayed = false;
	public String animalName="Animal";
	private boolean isWallpaper=true;
	private ImageButton ibWallpaper;
	private ImageButton ibInfo;
	private RelativeLayout rlPopOptions;
	private TextToSpeech mTts;
	/**
	 * Milliseconds sleepMe waits before starting the sound, run as 20 sleeps of 100 ms.
	 */
	protected final int _splashTime = 2000;
	private Timer mTimer;
	/**
	 * Created on the main thread during construction, so runnables posted from the Timer thread
	 * run where views may be touched.
	 */
	final Handler handler=new Handler();
	LoadAds mLoads;
	FullPageAdsLoad ad;
	Constants mConstants;
	public int animalIndex;
	/**
	 * Set by finish(); onPause runs the exit ad flow only when this is true, not on an ordinary
	 * pause.
	 */
	private boolean isActivityFinished=false;
	
	
		
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_play_big_image);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR); 
        mConstants=Constants.getInstance();
        RelativeLayout layout=(RelativeLayout)findViewById(R.id.llAds);        
        rlPopOptions=(RelativeLayout)findViewById(R.id.layoutPopOption);
        // Create the adView
        AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");        
        layout.addView(adView);
        // Initiate a generic request to load it with an ad
        AdRequest request = new AdRequest();     
        adView.loadAd(request);
        mLoads=LoadAds.getInstance(this);
		// Loading starts at creation so the interstitial has time to become ready before onPause
		// checks interstitialAd.isReady().
		if(ad==null){
			Log.v(TAG+"/Ads","Initiating FullPageAdsLoad Class");
			ad=FullPageAdsLoad.getInstance(getApplicationContext(), this);
			ad.loadAds();
		}
        iv=(ImageView)findViewById(R.id.ImageView);
        tvName=(TextView)findViewById(R.id.tvName);
        try{
        	wallpaperManager = WallpaperManager.getInstance(this);
        	isWallpaper=true;	
        }catch(Exception e){
        	isWallpaper=false;
        	Log.e(TAG, "Wallpaper Manager: Cannot instantiate Wallpaper Manager.");
        }
        
        ivInfo=(ImageView)findViewById(R.id.ivInfo);
        ivInfo.setOnClickListener(lInfo);
        // Connectivity is checked once here; the info icon does not change if the network comes or
        // goes later.
        if(isNetConnected()){
			ivInfo.setVisibility(View.VISIBLE);
		}else{
			ivInfo.setVisibility(View.INVISIBLE);
		}
        
        ibWallpaper=(ImageButton)findViewById(R.id.imgWallpaper);
        //To set wallpaper on selected 
        ibWallpaper.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				setWallpaper();
			}
        });
        ibInfo=(ImageButton)findViewById(R.id.imgInfo);
        ibInfo.setOnClickListener(lInfo);
        //Keep screen on for big screen view
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Its length sets how many steps run; each position also indexes mThumbIds and mAudioIds,
        // which must be at least as long.
        mName=getResources().getStringArray(R.array.names);
        //Call function for autoplay.
        sleepMe();
	}
    
    OnClickListener lInfo=new OnClickListener(){
		public void onClick(View v) {
			infoClick();
		}
    };
    
    OnClickListener lBack=new OnClickListener(){
		public void onClick(View v) {
			finish();
		}
    };
    
	@Override
	protected void onResume() {
		Log.v(TAG, "onResume Called");
		// Each resume builds a new Timer, which is why every pause, stop and destroy cancels the
		// old one.
		execute();	
		super.onResume();
	}

	private void execute(){
			mTimer=new Timer();
			scanTask=new TimerTask(){
				public void run() {
					handler.post(new Runnable(){
						public void run(){
		    				playIndex++;
		    				//Stop after the last picture
		    				if(playIndex>=mName.length){
		    					mTimer.cancel();
		    					playIndex=-1;
		    					finish();
		    					AutoPlay.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		    				}else{
								// imageId is kept so setWallpaper uses the image currently on
								// screen.
								imageId=mConstants.mThumbIds[playIndex];
								iv.setBackgroundResource(imageId);
								// A new engine is created for each step, and the previous one shut
								// down. onInit speaks whatever animalName holds once it is ready.
								if(mTts!=null)
									mTts.shutdown();
								mTts = new TextToSpeech(getApplicationContext(), AutoPlay.this);
	                			animalName=mName[playIndex];
	    						animalIndex=playIndex;
	    						// A null or empty name finishes the activity; the rest of the step
	    						// still runs.
	    						if(animalName==null || animalName.equals(""))
	    							finish();
	    						else 						
	    							tvName.setText(animalName);
	    						// Only one player is kept: the previous one is released before the
	    						// next is created. MediaPlayer.create returns null on failure, and
	    						// sleepMe then skips starting it.
	    						if(mMediaPlayer!=null)
	    							mMediaPlayer.release();
	    						mMediaPlayer=MediaPlayer.create(getApplicationContext(), mConstants.mAudioIds[playIndex]);    														
		    				}
						sleepMe();
						}
    				});
    			}				
			};			
			// Delay 0 and period 10000 ms: the first entry shows at once and index i appears at
			// about i times 10 seconds, e.g. index 3 at 30 s.
			mTimer.schedule(scanTask,0,10000);	
	}

		/**
		 * Passes the index of the entry on screen; before the first tick animalIndex is still 0.
		 */
		private void infoClick(){
			Log.v(TAG, " Opening DetailsInfo with index- "+ animalIndex);
			Intent i = new Intent(this,DetailInfo.class);
			i.putExtra("Index", animalIndex);
			startActivity(i);
		}
	
	/**
	 * The player is read in the finally block after the wait, so it starts whichever player is
	 * current at that moment; an interrupt cuts the wait short but still reaches it. An
	 * IllegalStateException from a player released during the wait is swallowed. Called from
	 * onCreate, before any player exists, it only waits.
	 */
	public void sleepMe() {		
			Thread splashThread = new Thread() {
				public void run() {
					int waited = 0;
					try {
						while (_active&& (waited < _splashTime)) {
								sleep(100);
								if (!isPlayed) {
									isPlayed = true;
								}
								waited += 100;
							}
					} catch (InterruptedException e) {
						// do nothing
					} finally {
						try{
							if(mMediaPlayer!=null)
							 mMediaPlayer.start();
						}catch(IllegalStateException e){
							//catching IllegalState exception
						}
					}
				}
			};
			splashThread.start();
		
	}
    
	/**
	 * Asks for confirmation; only Yes decodes imageId and sets it as wallpaper, and an IOException
	 * from setBitmap is logged without telling the user.
	 */
	private void setWallpaper(){
		AlertDialog.Builder builder = new AlertDialog.Builder(AutoPlay.this);

		 builder.setMessage(getString(R.string.confirm_wallpaper))
		       .setCancelable(false)
		       .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
						try {
							Log.v(TAG,"Wallpaper has been set from Animal Voices");
		    				Bitmap icon = BitmapFactory.decodeResource(
				        				getApplicationContext().getResources(),imageId);
		    				wallpaperManager.setBitmap(icon);
		    				Toast.makeText(AutoPlay.this.getApplicationContext(), getString(R.string.str_wallpaper_set),
		    						Toast.LENGTH_LONG).show();
				    	} catch (IOException e) {
				    		Log.v(TAG,"Exception while setting wallpaper");
				        	e.printStackTrace();
				    	}
		           }
		       })
		       .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
		 AlertDialog alert = builder.create();
		 alert.show();
		
	}
    
	@Override
    protected void onPause(){
		Log.v(TAG, "onPause Called");
		playIndex=-1;
		if(mTimer!=null)
			mTimer.cancel();
		// The player is nulled after release so later lifecycle callbacks and a pending sleepMe
		// thread see no player.
		if (mMediaPlayer != null){
			mMediaPlayer.release();
			mMediaPlayer=null;
			Log.v(TAG, "Media Player released: Closing BigScreen");
		}
		if(mTts!=null){
			mTts.stop();
			mTts.shutdown();
			Log.v(TAG, "Speech to Text released: Closinng BigScreen");
		}
		AutoPlay.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Log.v(TAG+"/General","onPause() Called");
		// The exit flow runs only once finish() has been called. Offline it opens ExitPopUp;
		// online it shows the AdMob interstitial if already loaded, otherwise, on API levels above
		// DONUT, starts the VServ ad activity configured to show at the end.
		if (isActivityFinished && mLoads!=null){
			mLoads.setOwnAdsRunning(false);
			if(!mLoads.isNetConnected(getApplicationContext())){
				Log.v(TAG+"/Ads","onPause(): Showing own exit popup");
				Intent i = new Intent(this,ExitPopUp.class);
				startActivityForResult(i,10);
			}else{
				if(ad.interstitialAd.isReady()){//In case, ad is already loaded
					Log.v(TAG+"/Ads","Show AdMob FullPageAds.. We have already loaded it.");
					ad.interstitialAd.show();	
				}else{
					try{
						if(Build.VERSION.SDK_INT>Build.VERSION_CODES.DONUT){
							Log.v(TAG+"/Ads","onPause(): Loading VServ Ads");
							Intent vservAdIntent = new Intent(getApplicationContext(), VservAdManager.class);    	
							Bundle vservConfigBundle = new Bundle();    
							vservConfigBundle.putString("showAt", "end"); 
							vservConfigBundle.putString("zoneId", "YOUR_VSERV_ZONE_ID");  
							vservAdIntent.putExtras(vservConfigBundle);
							startActivityForResult(vservAdIntent,2);
						}
					}catch(Exception e){
						e.printStackTrace();
					}	
				}
			}
		}
		super.onPause();
	}
	
	/**
	 * Repeats the onPause cleanup; the null check on the player and Timer.cancel, which has no
	 * effect on an already cancelled timer, let it run again after onPause.
	 */
	@Override
	protected void onStop() {
		Log.v(TAG, "onStop Called");
		playIndex=-1;
		if(mTimer!=null)
			mTimer.cancel();
		if (mMediaPlayer != null){
			mMediaPlayer.release();
			mMediaPlayer=null;
			Log.v(TAG, "Media Player released: Closing BigScreen");
		}
		if(mTts!=null){
			mTts.stop();
			mTts.shutdown();
			Log.v(TAG, "Speech to Text released: Closinng BigScreen");
		}
		AutoPlay.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.v(TAG, "onDestroy Called");
		playIndex=-1;
		if(mTimer!=null)
			mTimer.cancel();
		if (mMediaPlayer != null){
			mMediaPlayer.release();
			mMediaPlayer=null;
			Log.v(TAG, "Media Player released: Closing BigScreen");
		}
		if(mTts!=null){
			mTts.stop();
			mTts.shutdown();
			Log.v(TAG, "Speech to Text released: Closinng BigScreen");
		}
		AutoPlay.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}
	
	/**
	 * Returns true when Wi-Fi or mobile data is connected. getNetworkInfo returns null for a type
	 * the device lacks, and the resulting exception is caught, leaving false.
	 */
	private boolean isNetConnected(){
		boolean network_ok = false;
		try{        
	        ConnectivityManager connec=(ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);     
	        NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        if(wifi.isConnected()){
	        	network_ok = true;        	
	        }else if(mobile.isConnected()){
	        	network_ok = true;              	
	        }else{
	        	network_ok = false;
	        }
		}catch(Exception e){
			e.printStackTrace();
		}
		Log.v(TAG, "Data connection result is:"+network_ok);
		return network_ok;
	}
	
	/**
	 * Speaks in the default locale, or in US English when the default's data is missing or
	 * unsupported; if neither works nothing is spoken. QUEUE_FLUSH drops any speech still queued
	 * on this engine.
	 */
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			int result = mTts.setLanguage(Locale.getDefault());
			if (result == TextToSpeech.LANG_MISSING_DATA	|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				result = mTts.setLanguage(Locale.US);
				if (result == TextToSpeech.LANG_MISSING_DATA 	|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					Log.e(TAG, "TextToSpeech:No Language is not available.");
				} else {
					mTts.speak(animalName, TextToSpeech.QUEUE_FLUSH, null);
				}
			} else {
				mTts.speak(animalName, TextToSpeech.QUEUE_FLUSH, null);
			}
		} else {
			Log.e(TAG, "TextToSpeech:Could not initialize TextToSpeech.");
		}
	}
	
	/**
	 * AdListener callbacks; each does nothing.
	 */
	public void onDismissScreen(Ad arg0) {
	}
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
	}
	public void onLeaveApplication(Ad arg0) {
	}
	public void onPresentScreen(Ad arg0) {
	}
	public void onReceiveAd(Ad arg0) {
	}
	
	@Override
	public void finish() {//overridden finish() method
		// The flag is set before super.finish() so the onPause that follows sees it.
		isActivityFinished=true;
		super.finish();
	}
}

/*
 * Shows one animal full screen, speaks its name and then plays its sound, with options to replay,
 * set the picture as wallpaper, open more details or go back. onCreate reads the image, name,
 * index and audio resource from the launching Intent's extras and creates a TextToSpeech whose
 * onInit speaks the name. When that utterance completes, utterComplete calls playMusic, and when
 * the MediaPlayer finishes, the options panel is shown. Replay from a button, the options menu or
 * the context menu hides the panel and rebuilds the TextToSpeech, so the whole speak-then-play
 * sequence runs again. onDestroy releases both the player and the speech engine.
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
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public class BigImage extends Activity implements TextToSpeech.OnInitListener, AdListener{
	private static final String TAG = "AnimalVoices/BigImage"; 
	
	private ImageView iv,ivInfo,ivReplay,ivBack;
	public  int imageId;	
	public  int animalIndex;	
	private RelativeLayout rlPopOptions;
	private TextToSpeech mTts;
	/**
	 * Ids 1 and 2 belong to the long-press context menu and ids 3 to 7 to the options menu, so the
	 * two menus are routed by separate handlers and their values must not be mixed.
	 */
	private final int menuRePlay=1;
	private final int menuGoBack= 2;
	public final int mWallpaper=3;
	public final int mRingtone=4;
	public final int mRePlay =5;
	public final int mBack =6;
	public final int mInfo =7;
	protected final boolean _active = true;
	public boolean isPlayed =false;
	public  String animalName="Animal";
	private ImageButton ibWallpaper,ibInfo,ibReplay;	
	/**
	 * Cleared when WallpaperManager cannot be obtained, which hides the wallpaper entry in
	 * onPrepareOptionsMenu.
	 */
	private boolean isWallpaper=true;
	protected final int _splashTime = 2000;
	private MediaPlayer mMediaPlayer;
	WallpaperManager wallpaperManager;
	public void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.big_image);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		// Passing this as the listener means onInit runs once the engine is ready, and that is
		// what starts the spoken name and then the sound.
		mTts = new TextToSpeech(this,this);
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.llAds);
		rlPopOptions = (RelativeLayout)findViewById(R.id.layoutPopOption);
		AdView adView = new AdView(BigImage.this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		layout.addView(adView);
		AdRequest request = new AdRequest();
		adView.loadAd(request);
		iv = (ImageView)findViewById(R.id.ImageView); 
		Bundle extras = getIntent().getExtras(); 
		// The extras "ImageName", "Name", "Index" and "AudioName" are read with no check, so a
		// launch without extras fails here on the null Bundle.
		imageId = extras.getInt("ImageName");
		iv.setBackgroundResource(imageId);
		animalName = extras.getString("Name");
		animalIndex = extras.getInt("Index");
		iv.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
			}
		});
		
		TextView tvName = (TextView)findViewById(R.id.tvName);
		// finish() only schedules the close; the rest of onCreate still runs, so every view and
		// player below is still set up.
		if(animalName!=null && !animalName.equals("")){
			tvName.setText(animalName);
		}else
			finish();
		
		try{
		wallpaperManager = WallpaperManager.getInstance(this);
		isWallpaper=true;
		}catch (Exception e){
			isWallpaper=false;
			Log.e(TAG, "Wallpaper Manager: Cannot instantiate Wallpaper Manager.");
		}
		
		// The sound is a raw resource id from the extras; if create cannot load it, it returns
		// null and the listener calls below throw the NullPointerException caught underneath.
		mMediaPlayer = MediaPlayer.create(BigImage.this, extras.getInt("AudioName"));
		try{
		// The options panel appears only after the sound has played through to the end.
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){		
			public void onCompletion(MediaPlayer mp) {
				rlPopOptions.setVisibility(View.VISIBLE);							
			}										
		});
		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
			public void onPrepared(MediaPlayer mp) {
				rlPopOptions.setVisibility(View.INVISIBLE);
				
			}
		});
		}catch (NullPointerException e) {
			e.printStackTrace();	
		}
		ivReplay = (ImageView)findViewById(R.id.ivReplay);
		ivReplay.setOnClickListener(lReplay);
		ivInfo=(ImageView)findViewById(R.id.ivInfo);		
		ivInfo.setOnClickListener(lInfo);
		// Connectivity is checked once here, so the info icon keeps this visibility even if the
		// network changes later.
		if (isNetConnected()){
			ivInfo.setVisibility(View.VISIBLE);
		}
		else {
			ivInfo.setVisibility(View.INVISIBLE);
		}
		ivBack = (ImageView)findViewById(R.id.ivBack);
		ivBack.setOnClickListener(lBack);
		ibWallpaper = (ImageButton)findViewById(R.id.imgWallpaper);
		ibWallpaper.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {				 
				setWallpaper();
			}
		});		
		ibInfo = (ImageButton)findViewById(R.id.imgInfo);		
		ibInfo.setOnClickListener(lInfo);		
		ibReplay = (ImageButton)findViewById(R.id.imgReplay);		
		ibReplay.setOnClickListener(lReplay);		
		// A long press on the image opens the menu built in onCreateContextMenu.
		registerForContextMenu(iv); 
		Toast.makeText(getApplicationContext(), getString(R.string.menu_option), Toast.LENGTH_LONG).show();	
	}
	/**
	 * Replay hides the options, shuts down the old TextToSpeech and builds a fresh one, whose onInit
	 * speaks the name and so starts the sound again.
	 */
	View.OnClickListener lReplay=new View.OnClickListener(){
		public void onClick(View v) {
			rlPopOptions.setVisibility(View.INVISIBLE);
			mTts.shutdown();
			mTts = new TextToSpeech(getApplicationContext(), BigImage.this);
		}
	};
	View.OnClickListener lInfo=new View.OnClickListener(){
		public void onClick(View v) {
				infoClick();
		}
	};
	View.OnClickListener lBack=new View.OnClickListener(){
		public void onClick(View v) {
				finish();
		}
	};
	
	/**
	 * The animal's index from the extras is the only data passed to the details screen.
	 */
	private void infoClick(){
		Log.v(TAG, " Opening DetailsInfo with index- "+animalIndex);
		Intent i=new Intent(this,DetailInfo.class);
		i.putExtra("Index", animalIndex);
		startActivity(i);
		
	}
	
	/**
	 * The menu is cleared and rebuilt every time it is opened, so entries are not added twice and
	 * the info entry follows the current connection state.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {    	
		menu.clear();	
		if (isWallpaper){
			 menu.add(0, mWallpaper, 0, R.string.set_wallpaper).setIcon(R.drawable.wallpaper);
		}
		if (isNetConnected()){
		 menu.add(0, mInfo, 0, R.string.info).setIcon(R.drawable.icon_info);	 
		}
		menu.add(0, mRePlay, 0, R.string.replay).setIcon(R.drawable.replay);
		menu.add(0, mBack, 0, R.string.back).setIcon(R.drawable.ic_menu_revert);		
		return super.onPrepareOptionsMenu(menu);
    }
				 
	/**
	 * An IllegalStateException from start() is swallowed, so a player in the wrong state just
	 * stays silent.
	 */
	private void playMusic(){
		try{
		if(mMediaPlayer!=null)
		mMediaPlayer.start();
		}catch (IllegalStateException e) {
			
		} 
		
	}
	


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
	/**
	 * The Yes button decodes the drawable named by imageId and sets it as the wallpaper; an
	 * IOException is only logged and no toast is shown.
	 */
	private void setWallpaper(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.confirm_wallpaper))
			.setCancelable(false)
			.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					try {
						
						Log.v(TAG,"Wallpaper has been set from Animal Voices");
						Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(), imageId);
						wallpaperManager.setBitmap(icon);					
						Toast.makeText(getApplicationContext(), getString(R.string.str_wallpaper_set), Toast.LENGTH_LONG).show();
					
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
	
	/**
	 * The replay case does the same as lReplay, so the name is spoken again before the sound.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {    	 
	   switch (item.getItemId()){
	   	case mWallpaper:
	   		setWallpaper();
	   		break;   		
	   	case mInfo:
	   		infoClick();
	   		break;
	   	case mRePlay:
	   		rlPopOptions.setVisibility(View.INVISIBLE);
			mTts.shutdown();
			mTts = new TextToSpeech(this, this);
	   		break;
	   	case mBack:	   		
	   		finish();
	   		break;
	   	
	   	default:
	   		return super.onMenuItemSelected(featureId, item);
	   }   	
	   return true;
	}
	
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu,v,menuInfo);
		menu.setHeaderTitle("Options");		
		menu.add(0,menuRePlay,0,R.string.replay);
		menu.add(0,menuGoBack,1,R.string.back);	
	}
	
	/**
	 * Replay from the context menu rebuilds the speech engine only when the player exists.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		if(item.getItemId()==menuGoBack){
			finish();
		}else if(item.getItemId()==menuRePlay){
			if(mMediaPlayer !=null){
				rlPopOptions.setVisibility(View.INVISIBLE);
				mTts.shutdown();
				mTts = new TextToSpeech(this, this);
			}
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
	protected void onDestroy() {			
		// The player is stopped, released and nulled so later playMusic calls do nothing.
		if(this.mMediaPlayer!=null){
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer=null;	
			Log.v(TAG,"Media Player released: Closing BigScreen");
		}
		if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
            Log.v(TAG,"Speech to Text released: Closinng BigScreen");
		}
		super.onDestroy();
	}
	
	/**
	 * Returns true if Wi-Fi is connected, otherwise true only if mobile data is connected; any
	 * exception, such as a missing NetworkInfo, leaves the result false.
	 */
	private boolean isNetConnected(){
		boolean isDataConnection = false;
		try{
			ConnectivityManager connec =  (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if ( wifi.isConnected() ) {
				isDataConnection=true;
			} else if(!mobile.isConnected()) {
				isDataConnection=false;
			}
			else if(mobile.isConnected()) {
					isDataConnection = true;
				}else isDataConnection=false;
		}catch(Exception e){
			e.printStackTrace();
		}
		Log.v(TAG, "Data connection result is:"+isDataConnection);
		return isDataConnection; 
    	
    }
	
	/**
	 * The default locale is tried first and US English second; if neither is usable nothing is
	 * spoken, so the completion callback never fires and the sound is not played.
	 */
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
        	
            HashMap<String, String> params = new HashMap<String,String>();
            // An utterance id is set so that TextToSpeech reports completion of this utterance to
            // the listener.
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,"stringId");
           // Speak in the default locale, falling back to US English
           int result= mTts.setLanguage(Locale.getDefault());
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            	result= mTts.setLanguage(Locale.US);
                if(result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED){
                	Log.e(TAG, "TextToSpeech:No Language is not available.");
                }else{
                	mTts.speak(animalName, TextToSpeech.QUEUE_FLUSH, params);
                }
            } else {
            	mTts.speak(animalName, TextToSpeech.QUEUE_FLUSH, params);
            }   
            mTts.setOnUtteranceCompletedListener(utterComplete);
        } else {
                Log.e(TAG, "TextToSpeech:Could not initialize TextToSpeech.");
        }
		
	}
	
	/**
	 * Runs when the spoken name ends and starts the animal sound.
	 */
	TextToSpeech.OnUtteranceCompletedListener utterComplete =new TextToSpeech.OnUtteranceCompletedListener(){
		
		public void onUtteranceCompleted(String utteranceId) {
			playMusic();					
		}
	};
}

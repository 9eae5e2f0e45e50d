/*
 * Serves as the app's home screen, with buttons that open the browse, auto-play and quiz screens
 * and a market search for more apps. Its options menu opens text pages on a shared AboutUs screen
 * (the menu id doubles as the "Index" extra), opens the store listing, or sends feedback and share
 * Intents through a chooser. onCreate starts a full-page ad load, and the overridden finish() sets
 * isActivityFinished so that the next onPause shows an exit ad. When offline that ad is an
 * ExitPopUp screen; when online it is the loaded interstitial, or a VServ ad if the interstitial
 * is not ready.
 */
package com.bribeto.service.kids.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.bribeto.service.kids.data.Constants;
import com.cs.kidsabc.ads.FullPageAdsLoad;
import com.cs.kidsabc.ads.LoadAds;
import com.cs.kidsplay.quiz.PlayQuiz;

import java.util.List;

import mobi.vserv.android.appwrapper.VservAdManager;

public class ChooseAction extends Activity {
	private final String TAG = "AnimalVoices/ChooseAction";
	/**
	 * Static, so it holds the last URL passed to showAlert and is read only when that dialog's Yes
	 * button is pressed.
	 */
	public static String mMarketLink="";
	Constants mConstants;
	/**
	 * Used as options menu item ids; for about, contacts, disclaimer and instructions the same
	 * value is sent as the "Index" extra to AboutUs.
	 */
	public static final int mAboutUs=0;
	public static final int mContacts=1;
	public static final int mDisclaimer=2;
	public static final int mInstruction=3;
	public static final int mViewType=4;	
	public static final int mRate=5;
	public static final int mFeedback=6;
	public static final int mShare=7;
	public static final int mAutoPlay=8;
	public static final int mMoreApps=9;
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_action);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		mLoads = LoadAds.getInstance(this);
		// ad is an instance field, so it is null on each new instance, and the interstitial load
		// starts in every onCreate.
		if(ad==null){
			Log.v(TAG+"/Ads", "Initiating FullPageAdsLoad Class");
			ad = FullPageAdsLoad.getInstance(getApplicationContext(), this);
			ad.loadAds();
		}
		mConstants = Constants.getInstance();		
		ImageButton btnKids = (ImageButton)findViewById(R.id.ibtnKids);
		btnKids.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent i=new Intent(ChooseAction.this,ViewType.class);
				startActivity(i);
			}
		});
		
		ImageButton btnAutoPlay = (ImageButton)findViewById(R.id.ibtnAutoPlay);
		btnAutoPlay.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), AutoPlay.class);
				startActivity(intent);
			}
		});
		ImageButton btnMoreApp = (ImageButton)findViewById(R.id.ibtnMoreApps);
		btnMoreApp.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Opens a market search Intent in a new task.
				Uri uri = Uri.parse("market://search?q=pub:Bribeto Services");
				Intent i = new Intent(Intent.ACTION_VIEW,uri);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		});	
		
		ImageButton btnPuzzle = (ImageButton)findViewById(R.id.ibtnPuzzle);
		btnPuzzle.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent i = new Intent(ChooseAction.this, PlayQuiz.class);
				startActivity(i);
				Log.v(TAG, " Identify Puzzle in already installed");
			}
		});	
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	menu.add(0, mShare, 0, getString(R.string.share)).setIcon(R.drawable.ic_menu_share);	
		menu.add(0, mRate, 0, getString(R.string.rate_app)).setIcon(R.drawable.rate_us);
		menu.add(0, mFeedback, 0, getString(R.string.feedback)).setIcon(R.drawable.ic_dialog_email);
		menu.add(0, mAutoPlay, 0, getString(R.string.autoplay)).setIcon(R.drawable.ic_menu_revert);
		menu.add(0, mMoreApps, 0, getString(R.string.more_app)).setIcon(android.R.drawable.ic_menu_add);
		menu.add(0,mAboutUs, 0, getString(R.string.aboutUs)).setIcon(R.drawable.about_us);
		menu.add(0,mContacts, 0, getString(R.string.ContactUs)).setIcon(R.drawable.contact_us);
		menu.add(0,mInstruction, 0, getString(R.string.instructions)).setIcon(R.drawable.help);
		menu.add(0,mDisclaimer, 0, getString(R.string.disclaimer)).setIcon(R.drawable.disclaimer);
		return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * The four AboutUs cases and auto-play return true; the other cases, handled or not, fall
     * through to return false.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
    	Intent i=null;
    	Uri uri=null;
    	Intent iRate=null;
    	switch (item.getItemId()){
    	case mAboutUs:
    		i=new Intent(this,AboutUs.class);
    		i.putExtra("Index",mAboutUs);
    		startActivity(i);
    		return true;
    	case mContacts:
      		i=new Intent(this,AboutUs.class);
    		i.putExtra("Index",mContacts);
    		startActivity(i);
    		return true;
    	case  mInstruction:
    		i=new Intent(this,AboutUs.class);
    		i.putExtra("Index",mInstruction);
    		startActivity(i);
    		return true;
    	case mDisclaimer:
    		i=new Intent(this,AboutUs.class);
    		i.putExtra("Index",mDisclaimer);
    		startActivity(i);
    		return true;
    	case mRate:	
	    	uri=Uri.parse("market://details?id=com.bribeto.service.kids.ui");	    	
	    	iRate = new Intent(Intent.ACTION_VIEW,uri);
	    	iRate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	startActivity(iRate);
    		break;
    	case mFeedback:
    		// If the package info lookup fails, the exception is swallowed and no mail Intent is
    		// sent; the subject carries the installed versionName.
    		String versionName = null;
    		try {
				versionName = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
				Intent iMail = new Intent(Intent.ACTION_SEND);
				iMail.setType("application/e-mail");
				iMail.putExtra(Intent.EXTRA_EMAIL,new String[] { "feedback@appstudio.example"});
				iMail.putExtra(Intent.EXTRA_SUBJECT,"Feedback of Animal Voice v" + versionName);
				iMail.putExtra(Intent.EXTRA_TEXT," ");
				startActivity(Intent.createChooser(iMail,"Send Feedback..."));
			} catch (PackageManager.NameNotFoundException e1) {} 
			catch (ActivityNotFoundException e) {
				Toast.makeText(ChooseAction.this, "There are no email clients installed.",Toast.LENGTH_SHORT).show();
			} 
    		break;
    	case mShare:
    		String versionNm = null;
			try {
				versionNm = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "Download Animal Voice v" + versionNm);
				intent.putExtra(Intent.EXTRA_TEXT, "https://market.android.com/details?id=com.bribeto.service.kids.ui");
				startActivity(Intent.createChooser(intent, "Share with..."));
			} catch (PackageManager.NameNotFoundException e) {} 
			catch (ActivityNotFoundException e) {
				Toast.makeText(ChooseAction.this, "There are no email clients installed.",Toast.LENGTH_SHORT).show();
			} 
    		break;
    	case mAutoPlay:
			i = new Intent(getApplication(), AutoPlay.class);
			startActivity(i);
    		return true;
    		
    	case mMoreApps:
    		uri=Uri.parse("market://search?q=pub:Bribeto Services");
	    	iRate = new Intent(Intent.ACTION_VIEW,uri);
	    	iRate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	startActivity(iRate);
    		break;
    	default:
    	}
    	return false;
    }
	
	/**
	 * Matches by substring, so any installed package whose trimmed name contains openPackage
	 * counts, and the loop stops at the first hit.
	 */
	private boolean isApp(String openPackage) {
		boolean isPresent=false;		
		List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo packageInfo : packages) {		    
		    if (packageInfo.packageName.trim().contains(openPackage)) {		       
		       isPresent=true;
		       break;
		    }		    
		}
		return isPresent;
		}
	
	/**
	 * The URL is stored in mMarketLink before the dialog opens, and Yes opens it as a VIEW Intent
	 * in a new task.
	 */
	public void showAlert(String msg,String url){

		mMarketLink=url;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg)
				.setCancelable(true)
				.setIcon(R.drawable.icon_info)
				.setNegativeButton(getResources().getString(R.string.no),	new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {						
					}
				})
				.setPositiveButton(getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Log.v(TAG, " Opening market to download Identify Puzzle");
						Intent iRate = new Intent(Intent.ACTION_VIEW,Uri.parse(mMarketLink));
						iRate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(iRate);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Set only by finish(), so onPause shows an exit ad only when the screen is closing, not when
	 * another screen covers it.
	 */
	private boolean isActivityFinished = false;
	LoadAds mLoads;
	FullPageAdsLoad ad;
	@Override
	protected void onPause() {
		super.onPause();
		Log.v(TAG+"/General", "onPause() Called");	
		// Own ads are marked as not running before one of the exit ads is chosen.
		if(this.isActivityFinished && this.mLoads!=null){			
			mLoads.setOwnAdsRunning(false);
			// With no connection, the local ExitPopUp screen is launched with request code 10 in
			// place of a network ad.
			if (!mLoads.isNetConnected(getApplicationContext())){
				Log.v(TAG+"/Ads", "onPause(): Showing own exit popup");
				Intent i = new Intent(ChooseAction.this,ExitPopUp.class);
				startActivityForResult(i, 10); 
			}else{
				// The interstitial loaded in onCreate is shown only if it finished loading in
				// time; otherwise the VServ path is tried.
				if(ad.interstitialAd.isReady()){
					Log.v(TAG+"/Ads", "Show AdMob FullPageAds.. We have already loaded it.");
					ad.interstitialAd.show();		
				}else{
					try{
				    	// VServ is launched only above API level 4 (DONUT), with request code 2
				    	// and "showAt" set to "end"; any exception is printed and no ad is shown.
				    	if(Build.VERSION.SDK_INT>Build.VERSION_CODES.DONUT){
				    		Log.v(TAG+"/Ads", "onPause(): Loading VServ Ads");				    		
				    		Intent vservAdIntent = new Intent(getApplicationContext(), VservAdManager.class);
				    		Bundle vservConfigBundle = new Bundle();
				    		vservConfigBundle.putString("showAt", "end");
				    		vservConfigBundle.putString("zoneId", "YOUR_VSERV_ZONE_ID");
				    		vservAdIntent.putExtras(vservConfigBundle);
				    		startActivityForResult(vservAdIntent, 2);
				    	}
				    }catch (Exception e) {  
				    	e.printStackTrace();
				    }
				}
			}
		}
		
	}

	@Override
	public void finish() {
		this.isActivityFinished =true;
		super.finish();
	}

	
}

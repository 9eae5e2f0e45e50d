/*
 * Shows the picture browser screen: a horizontal Gallery of thumbnails from mConstants.mThumbIds
 * drives a full-size ImageSwitcher, and tapping the large image opens BigImage for the selected
 * entry. The Gallery's selection callback stores the position in the static mSelectedposition. The
 * tap handler then reads it to pick the matching thumbnail, audio and name entries, so those
 * arrays are indexed by the same position. The options menu leads to AboutUs pages, rating,
 * feedback, share, AutoPlay, or a view-type dialog that restarts into another browsing screen.
 * Each creation also stores view index 2 in the "myPrefs" preferences and adds a banner ad.
 */
package com.bribeto.service.kids.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.bribeto.service.kids.data.Constants;
import com.bribeto.service.kids.data.ImageHelper;
import com.cs.kidsabc.ads.LoadAds;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Serves as the Gallery's selection listener and the ImageSwitcher's view factory; the ad listener
 * callbacks at the end of the class have empty bodies.
 */
public class CloudView extends Activity implements AdapterView.OnItemSelectedListener,
		ViewSwitcher.ViewFactory , AdListener {

	private static final String TAG = "KidsPlay/CloudView";

	/**
	 * Menu item IDs passed to menu.add and matched in onOptionsItemSelected; values 0 to 3 also
	 * serve as the Index extra sent to AboutUs.
	 */
	public static final int mAboutUs = 0;
	public static final int mContacts = 1;
	public static final int mDisclaimer = 2;
	public static final int mInstruction = 3;
	public static final int mViewType = 4;
	public static final int mRate = 5;
	public static final int mFeedback = 6;
	public static final int mShare = 7;
	public static final int mAutoPlay = 8;

	/**
	 * Display names read with the same position as the thumbnail and audio arrays, so it needs at
	 * least as many entries as mConstants.mThumbIds.
	 */
	static String[] mName;

	private ImageSwitcher mSwitcher;
	/**
	 * Static, so it is shared by every instance; it holds the dialog choice between the radio tap
	 * and the OK tap.
	 */
	public static int mSelectedView = 0;
	/**
	 * Written by onItemSelected and read by the tap handler; it starts at 0, the first gallery
	 * item.
	 */
	public static int mSelectedposition = 0;
	Context con;
	LoadAds mLoads;

	Constants mConstants = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the full-screen, title-less style is in place
		// before any view is created.
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);

		super.onCreate(savedInstanceState);
		con = getApplicationContext();
		mConstants = Constants.getInstance();

		setContentView(R.layout.cloud_view);

		Toast.makeText(getApplicationContext(),
				getString(R.string.tap_to_hear), Toast.LENGTH_LONG).show();
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		mSwitcher = (ImageSwitcher) findViewById(R.id.switcher);
		// The factory must be set before any image is shown, because the switcher calls makeView
		// to build its child views.
		mSwitcher.setFactory(this);
		mSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		mSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
		mName = getResources().getStringArray(R.array.names);
		mSwitcher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(con.getApplicationContext(),
						BigImage.class);

				intent.putExtra("ImageName",
						mConstants.mThumbIds[mSelectedposition]);
				intent.putExtra("AudioName",
						mConstants.mAudioIds[mSelectedposition]);
				intent.putExtra("Name", mName[mSelectedposition]);

				intent.putExtra("Index", mSelectedposition);
				// The intent is started from the application context rather than the activity, and
				// Android requires FLAG_ACTIVITY_NEW_TASK for that.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				con.getApplicationContext().startActivity(intent);
			}

		});

		Gallery g = (Gallery) findViewById(R.id.gallery);
		g.setAdapter(new ImageAdapter(this));
		// Selection changes from the Gallery arrive in onItemSelected, which keeps the switcher
		// and mSelectedposition in step.
		g.setOnItemSelectedListener(this);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.llAds);
		// The banner is added to the llAds layout and loaded with a default request.
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		layout.addView(adView);
		AdRequest request = new AdRequest();
		adView.loadAd(request);
				
		mLoads = LoadAds.getInstance(this);

		SharedPreferences myPrefs = getApplicationContext()
				.getSharedPreferences("myPrefs", MODE_PRIVATE);

		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		// Runs on every creation of this screen, so any earlier stored view is replaced.
		prefsEditor.putInt(mConstants.prefViewType, 2); // 2 as index
		prefsEditor.commit();
	}

	public class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		/**
		 * The count comes from the thumbnail array, so positions given to getView and
		 * onItemSelected run from 0 to mThumbIds.length - 1.
		 */
		public int getCount() {
			return mConstants.mThumbIds.length;
		}

		/**
		 * Item and ID are both just the position; no separate item object is kept.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new ImageView is built on each call and convertView is not reused; each thumbnail is
		 * decoded through ImageHelper at a requested 55 by 55 size.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView i = new ImageView(mContext);

			ImageHelper iHelper = new ImageHelper();
			i.setImageBitmap(iHelper.decodeSampledBitmapFromResource(
					mContext.getResources(),
					mConstants.mThumbIds[position], 55, 55));
			return i;
		}
	}

	/**
	 * Shows the chosen thumbnail at full size, using the fade animations set in onCreate, and
	 * records the position for the tap handler.
	 */
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		mSwitcher.setImageResource(mConstants.mThumbIds[position]);
		mSelectedposition = position;
	}

	public void onNothingSelected(AdapterView arg0) {
	}

	/**
	 * Called by the ImageSwitcher to create its child views; the black background and FIT_CENTER
	 * show the whole image inside the full-size frame.
	 */
	public View makeView() {
		ImageView i = new ImageView(this);
		i.setBackgroundColor(Color.BLACK);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return i;

	}

	/**
	 * Each item uses an ID from the constants above, and all share group 0 and order 0.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, mViewType, 0, getString(R.string.view)).setIcon(
				R.drawable.ic_menu_view);

		menu.add(0, mShare, 0, getString(R.string.share)).setIcon(
				R.drawable.ic_menu_share);

		menu.add(0, mRate, 0, getString(R.string.rate_app)).setIcon(
				R.drawable.rate_us);

		menu.add(0, mFeedback, 0, getString(R.string.feedback)).setIcon(
				R.drawable.ic_dialog_email);

		menu.add(0, mAutoPlay, 0, getString(R.string.autoplay)).setIcon(
				R.drawable.ic_menu_revert);

		menu.add(0, mAboutUs, 0, getString(R.string.aboutUs)).setIcon(
				R.drawable.about_us);

		menu.add(0, mContacts, 0, getString(R.string.ContactUs)).setIcon(
				R.drawable.contact_us);

		menu.add(0, mInstruction, 0, getString(R.string.instructions))
				.setIcon(R.drawable.help);

		menu.add(0, mDisclaimer, 0, getString(R.string.disclaimer)).setIcon(
				R.drawable.disclaimer);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Returns true for the AboutUs, view-type and AutoPlay items. The rate, feedback and share
	 * branches break out of the switch and reach return false, as does any unknown ID.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent i;
		switch (item.getItemId()) {
		case mAboutUs:
			i = new Intent(this, AboutUs.class);
			// Index picks the AboutUs page: 0 about us, 1 contacts, 2 disclaimer, 3 instructions.
			// These are the values of mAboutUs through mInstruction.
			i.putExtra("Index", mAboutUs);
			startActivity(i);
			return true;
		case mContacts:
			i = new Intent(this, AboutUs.class);
			i.putExtra("Index", mContacts);
			startActivity(i);
			return true;
		case mDisclaimer:
			i = new Intent(this, AboutUs.class);
			i.putExtra("Index", mDisclaimer);
			startActivity(i);
			return true;
		case mInstruction:
			i = new Intent(this, AboutUs.class);
			i.putExtra("Index", mInstruction);
			startActivity(i);
			return true;
		case mViewType:
			showViewType();
			return true;
		case mRate:
			// Opens this package's store page through the market: scheme.
			Uri uri = Uri
					.parse("market://details?id=com.bribeto.service.kids.ui");
			Intent iRate = new Intent(Intent.ACTION_VIEW, uri);
			iRate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(iRate);
			break;
		case mFeedback:
			try {
				String versionNm = "";

				// versionName is read from the app's own PackageInfo for the subject, for example
				// "Feedback of <app_name> v<versionName>".
				versionNm = this
						.getApplicationContext()
						.getPackageManager()
						.getPackageInfo(
								this.getApplicationContext().getPackageName(), 0).versionName;

				Intent iMail = new Intent(Intent.ACTION_SEND);

				iMail.setType("application/e-mail");
				iMail.putExtra(Intent.EXTRA_EMAIL,
						new String[] { "support@kidsapps.example" });
				iMail.putExtra(Intent.EXTRA_SUBJECT, "Feedback of "
						+ getResources().getString(R.string.app_name) + " v"
						+ versionNm);
				iMail.putExtra(Intent.EXTRA_TEXT, " ");
				// The chooser lets the user pick which app handles the send intent.
				startActivity(Intent.createChooser(iMail, "Send Feedback..."));

			} catch (PackageManager.NameNotFoundException e) {
			} catch (ActivityNotFoundException ex) {
				// The toast appears only when no handler is found; a failed version lookup is
				// caught above and does nothing, so no mail is offered.
				Toast.makeText(this, "There are no email clients installed.",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case mShare:
			try {
				String versionNm = "";

				versionNm = this
						.getApplicationContext()
						.getPackageManager()
						.getPackageInfo(
								this.getApplicationContext().getPackageName(), 0).versionName;

				// Shares a plain-text store link, with the app name and version in the subject.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "Download "
						+ getResources().getString(R.string.app_name) + " v"
						+ versionNm);
				intent.putExtra(
						Intent.EXTRA_TEXT,
						"https://market.android.com/details?id=com.bribeto.service.kids.ui");
				startActivity(Intent.createChooser(intent, "Share with..."));
			} catch (PackageManager.NameNotFoundException e) {
			} catch (ActivityNotFoundException ex) {
				// The share case uses the same toast text as the feedback case.
				Toast.makeText(this, "There are no email clients installed.",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case mAutoPlay:
			// Built from the Application object rather than this activity, with no extras.
			Intent intent = new Intent(getApplication(), AutoPlay.class);
			startActivity(intent);
			return true;
		}
		return false;
	}

	/**
	 * Shows the view_type_options list with entry 2, this cloud screen, preselected.
	 */
	public void showViewType() {

		// Preset to 2 to match the preselected radio item, so pressing OK without a tap restarts
		// this screen.
		mSelectedView = 2;
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.ic_menu_view)
				.setTitle(R.string.select_view)
				.setSingleChoiceItems(R.array.view_type_options, 2,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// A radio tap only records the choice; nothing opens until OK.
								mSelectedView = whichButton;
							}
						})
				.setPositiveButton(R.string.str_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Intent i;
								// A choice of 0 or -1 opens KidsPlay, 1 opens KidsPlayList and 2
								// opens a new CloudView; each also finishes this activity. Any
								// other value does nothing.
								switch (mSelectedView) {
								case -1:
									i = new Intent(CloudView.this,
											KidsPlay.class);
									startActivity(i);
									CloudView.this.finish();
									break;
								case 0:
									i = new Intent(CloudView.this,
											KidsPlay.class);

									startActivity(i);
									CloudView.this.finish();
									break;
								case 1:
									Intent iList = new Intent(CloudView.this,
											KidsPlayList.class);
									startActivity(iList);
									CloudView.this.finish();
									break;
								case 2:
									Intent iCloud = new Intent(CloudView.this,
											CloudView.class);
									startActivity(iCloud);
									CloudView.this.finish();
									break;

								default:
									break;

								}
							}
						})

				.setNegativeButton(R.string.str_cancel,
						new DialogInterface.OnClickListener() {
							// Cancel only closes the dialog. mSelectedView keeps the last tapped
							// value until showViewType resets it to 2.
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).show();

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

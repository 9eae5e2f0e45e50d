/*
 * Runs a picture quiz. Each round shows one image from the shared Constants tables and four name
 * buttons, and one button holds the right name. showNext picks an image not yet asked and fills
 * the buttons. checkResult locks the buttons, plays applause or a boo and starts the blinking
 * border in graphicButton. When the sound ends, the next round starts, or after the last image a
 * score dialog closes the activity. onPause relies on the flag set in finish to show an exit ad
 * only when the activity is ending.
 */
package com.cs.kidsplay.quiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribeto.service.kids.data.Constants;
import com.bribeto.service.kids.ui.ExitPopUp;
import com.bribeto.service.kids.ui.R;
import com.cs.kidsabc.ads.FullPageAdsLoad;
import com.cs.kidsabc.ads.LoadAds;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import mobi.vserv.android.appwrapper.VservAdManager;

public class PlayQuiz extends Activity implements AdListener {

	private static final String TAG = "KidsPlay/Quiz";
	/**
	 * Slot of the correct answer, 1 to 4, compared with the button number passed to checkResult.
	 */
	int keyPosition;	
	String[] mNames;
	Button btn1, btn2, btn3, btn4;
	ImageView ivGame;
	TextView tvQues, tvQuesCount;
	Bitmap bm;

	Fragment mine;
	int random;
	int key = 0;
	Timer mTimer;
	TimerTask mTimerTask;
	final Handler handler = new Handler();
	private MediaPlayer mMediaPlayer;
	/**
	 * Counts blink ticks across all rounds and is never reset; only its parity is used.
	 */
	int blinkCount = 0;
	int score = 0;
	/**
	 * Indices already placed on buttons this round, stored as strings.
	 */
	ArrayList<String> tempFill = new ArrayList<String>();

	/**
	 * Resource names already asked; its size is the number of rounds shown so far.
	 */
	Vector<String> vecQuizDone = new Vector<String>();
	Constants mConstants;
	LoadAds mLoads;
	FullPageAdsLoad ad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_screen_button);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

		mConstants = Constants.getInstance();
		mNames = getResources().getStringArray(R.array.names);

		// Used only in onPause, to stop the image rotation and check the network.
		mLoads = LoadAds.getInstance(this);

		// ad is a new null field on each onCreate, so this block always runs. FullPageAdsLoad
		// takes this activity and loads a new interstitial each time.
		if (ad == null) {
			Log.v(TAG + "/Ads", "Initiating FullPageAdsLoad Class");
			ad = FullPageAdsLoad.getInstance(getApplicationContext(), this);
			ad.loadAds();
		}

		// This banner goes straight into llAds, apart from the LoadAds banner logic.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.llAds);
		AdView adView = new AdView(this, AdSize.BANNER, // Registered publisher
														// id here
				"YOUR_ADMOB_QUIZ_PUBLISHER_ID");
		layout.addView(adView);
		AdRequest request = new AdRequest();
		adView.loadAd(request);

		btn1 = (Button) findViewById(R.id.btnOpt1);
		btn2 = (Button) findViewById(R.id.btnOpt2);
		btn3 = (Button) findViewById(R.id.btnOpt3);
		btn4 = (Button) findViewById(R.id.btnOpt4);
		ivGame = (ImageView) findViewById(R.id.ivQues);
		tvQues = (TextView) findViewById(R.id.tvQues);
		tvQuesCount = (TextView) findViewById(R.id.tvQuesCount);

		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkResult(btn1, 1);
			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkResult(btn2, 2);
			}
		});

		btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkResult(btn3, 3);
			}
		});

		btn4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkResult(btn4, 4);
			}
		});

		// First round.
		showNext();

	}

	public void showNext() {

		tempFill.clear();
		btn1.setBackgroundResource(R.drawable.border_blank);
		btn2.setBackgroundResource(R.drawable.border_blank);
		btn3.setBackgroundResource(R.drawable.border_blank);
		btn4.setBackgroundResource(R.drawable.border_blank);

		int keyImage;
		do {
			// Pick a question not asked yet
			keyImage = randomGenerator(mConstants.mThumbIds.length) - 1;

		} while (vecQuizDone.contains(mConstants.mResourceNames[keyImage])
				&& mConstants.mThumbIds.length > vecQuizDone.size());

		// For example, with 3 images done out of 10 the counter reads 4/10.
		int quizCount = vecQuizDone.size() + 1;
		tvQuesCount.setText("" + quizCount + "/"
				+ mConstants.mThumbIds.length);

		vecQuizDone.add(mConstants.mResourceNames[keyImage]);
		// Putting the correct index in tempFill first stops getWrongOption() from reusing it as a
		// wrong option.
		tempFill.add(keyImage + "");

		ivGame.setBackgroundResource(mConstants.mThumbIds[keyImage]);

		String ques = "";
		// 1 is an animal, 2 a bird and 3 an insect; any other value leaves the question text
		// empty.
		switch (mConstants.mIsAnimal[keyImage]) {
		case 1:
			ques = getResources().getString(R.string.identify_animal);
			break;
		case 2:
			ques = getResources().getString(R.string.identify_bird);
			break;
		case 3:
			ques = getResources().getString(R.string.identify_insect);
			break;
		}
		tvQues.setText(ques);

		// Set Animation
		Animation imgAnimation = AnimationUtils.loadAnimation(PlayQuiz.this,
				getRandomAnim());
		ivGame.startAnimation(imgAnimation);

		Animation btnAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_left);
		btn1.startAnimation(btnAnim);
		btn2.startAnimation(btnAnim);
		btn3.startAnimation(btnAnim);
		btn4.startAnimation(btnAnim);

		// The slot for the correct answer, from 1 to 4. The other three buttons each get a
		// different wrong name through getWrongOption().
		keyPosition = (int) Math.ceil(Math.random() * 4);
		if (keyPosition == 1) {
			btn1.setText(mNames[keyImage]);
		} else {
			btn1.setText(mNames[getWrongOption()]);
		}

		if (keyPosition == 2) {
			btn2.setText(mNames[keyImage]);
		} else {
			btn2.setText(mNames[getWrongOption()]);
		}

		if (keyPosition == 3) {
			btn3.setText(mNames[keyImage]);
		} else {
			btn3.setText(mNames[getWrongOption()]);
		}

		if (keyPosition == 4) {
			btn4.setText(mNames[keyImage]);
		} else {
			btn4.setText(mNames[getWrongOption()]);
		}

	}

	private void checkResult(Button btn, int selection) {

		// Buttons stay locked until the sound ends, so a round takes one answer.
		btn1.setClickable(false);
		btn2.setClickable(false);
		btn3.setClickable(false);
		btn4.setClickable(false);

		// The previous round's player is released before a new one is created.
		if (mMediaPlayer != null)
			mMediaPlayer.release();
		if (keyPosition == selection) {
			score++;
			mMediaPlayer = MediaPlayer.create(PlayQuiz.this, R.raw.applause);
			graphicButton(btn, true);

		} else {
			mMediaPlayer = MediaPlayer.create(PlayQuiz.this, R.raw.boohiss);
			graphicButton(btn, false);

		}
		mMediaPlayer.start();

		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				// mTimer was set by graphicButton earlier in this same checkResult, so it is not
				// null here.
				mTimer.cancel();
				btn1.setClickable(true);
				btn2.setClickable(true);
				btn3.setClickable(true);
				btn4.setClickable(true);
				// The quiz ends once vecQuizDone holds as many entries as there are images.
				if (mConstants.mThumbIds.length <= vecQuizDone
						.size()) {
					String txtAlert = String.format(getResources().getString(
							R.string.quiz_complete), score,
							mConstants.mThumbIds.length);
					showAlert(txtAlert);
				} else {
					showNext();
				}

			}
		});
	}

	/**
	 * Draws indices until one is not in tempFill. The three wrong slots plus the answer need at
	 * least four images, or the loop finds no free index.
	 */
	private int getWrongOption() {

		int i;
		do {
			// Pick a wrong option not used yet
			i = randomGenerator(mConstants.mThumbIds.length) - 1;

		} while (tempFill.contains(i + ""));

		tempFill.add(i + "");
		return i;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Queued handler posts are removed so blink ticks don't touch views after destruction.
		vecQuizDone = new Vector<String>();
		if (mTimer != null)
			mTimer.cancel();
		handler.removeCallbacksAndMessages(null);
		if (mMediaPlayer != null)
			mMediaPlayer.release();
	}

	/**
	 * Ticks every 500 ms from time zero on the Timer's thread. Each tick is posted through
	 * handler, which runs on the thread that created the activity.
	 */
	private void graphicButton(final Button btn, final boolean isCorrect) {

		mTimer = new Timer();
		mTimerTask = new TimerTask() {

			@Override
			public void run() {
				handler.post(new Runnable() {

					public void run() {
						// blinkCount counts timer ticks. Odd ticks show the result border while the
						// sound plays. Even ticks restore the blank border for the current
						// orientation, so the button blinks every 500 ms.
						blinkCount++;
						if ((blinkCount % 2) == 0) {

							Configuration conf = getResources()
									.getConfiguration();
							if (conf.orientation == Configuration.ORIENTATION_PORTRAIT) {
								btn.setBackgroundResource(R.drawable.border_blank);

							} else {
								btn.setBackgroundResource(R.drawable.border_blank_land);
							}

						} else {
							// The result border shows only while the sound plays; after it ends,
							// odd ticks leave the button unchanged.
							if (mMediaPlayer.isPlaying()) {
								if (isCorrect)
									btn.setBackgroundResource(R.drawable.border_correct);
								else
									btn.setBackgroundResource(R.drawable.border_wrong);

							}

						}
					}

				});
			}
		};
		mTimer.schedule(mTimerTask, 0, 500);
	}

	/**
	 * OK calls finish, which sets isActivityFinished, so the onPause that follows shows the exit
	 * ad.
	 */
	public void showAlert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setTitle(R.string.result).setCancelable(true)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setNegativeButton(R.string.str_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								PlayQuiz.this.finish();

							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Returns 1 to max; for example, max 9 and a draw of 0.5 give 4.5, which rounds up to 5.
	 */
	private int randomGenerator(int max) {
		return (int) Math.ceil(Math.random() * max);

	}

	private int getRandomAnim() {
		// slide_left appears twice, so it is picked 2 times in 9.
		Integer[] animList = { R.anim.hyperspace_out, R.anim.push_left_in,
				R.anim.push_left_out, R.anim.slide_left, R.anim.slide_left,
				R.anim.slide_right, R.anim.slide_top_to_bottom,
				R.anim.zoom_enter, R.anim.zoom_exit };

		return (animList[randomGenerator(animList.length) - 1]);
	}

	/**
	 * Empty callbacks of the AdListener interface this class implements.
	 */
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

	/**
	 * Set only in finish; lets onPause tell leaving the screen apart from being covered.
	 */
	private boolean isActivityFinished = false;

	@Override
	protected void onPause() {
		super.onPause();
		Log.v(TAG + "/General", "onPause() Called");
		// Show Exit Popup on Back Button
		if (isActivityFinished && mLoads != null) {

			mLoads.setOwnAdsRunning(false);

			// Offline: the app's own exit screen opens with request code 10.
			if (!mLoads.isNetConnected(getApplicationContext())) {
				Log.v(TAG + "/Ads", "onPause(): Showing own exit popup");
				Intent i = new Intent(this, ExitPopUp.class);
				startActivityForResult(i, 10);

			} else {

				// A loaded interstitial is shown; otherwise, on versions after DONUT, the VServ ad
				// activity opens with request code 2, set to show at the end for the given zone.
				if (ad.interstitialAd.isReady()) {
					Log.v(TAG + "/Ads",
							"Show AdMob FullPageAds.. We have already loaded it.");
					ad.interstitialAd.show();

				} else {

					try {
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
							Log.v(TAG + "/Ads", "onPause(): Loading VServ Ads");
							Intent vservAdIntent = new Intent(
									getApplicationContext(),
									VservAdManager.class);
							Bundle vservConfigBundle = new Bundle();
							vservConfigBundle.putString("showAt",
									"end");
							vservConfigBundle.putString("zoneId",
									"YOUR_VSERV_ZONE_ID");
							vservAdIntent.putExtras(vservConfigBundle);
							startActivityForResult(vservAdIntent,
									2);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}
	}

	/*
	 * Overriding finish method in order to know whether it is exiting from
	 * the App or moving to another screen.
	 * 
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish() {
		// Set before super.finish, so the onPause that follows sees it.
		isActivityFinished = true;
		super.finish();
	}

}

/*
 * Shows an exit prompt with one randomly chosen promotion: rate this app, browse the publisher's
 * apps, or download one of three other apps. The three parallel arrays share an index that gives
 * the headline, the market URL opened by Yes, and the package checked for installation. onCreate
 * draws indices until it finds entry 0 or 1, or an app that isApp reports as not installed. Yes
 * opens the URL and closes the popup; No and the close icon just close it.
 */
package com.bribeto.service.kids.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bribeto.service.kids.data.Constants;

import java.util.List;
import java.util.Random;

public class ExitPopUp extends Activity {

	ImageButton imgBtn;
	TextView tvHead;
	Button btnYes;
	Button btnNo;

	String data = "";
	String head = "";
	/**
	 * Parallel to mUrls and mUrlPackage: index i in each describes the same promotion, so all
	 * three need the same length.
	 */
	String[] mHeads = new String[] {
			"Rate our Application Now and keep us Motivated",
			"Check out our other Popular apps. Download today free of cost",
			"Next Generation of Learning for your Kids. Download our Alphabets with Animals Apps. Download \"Alphabets with Animals\" ",
			"learn veggie", "learn fruit"};

	String[] mUrls = new String[] {
			"market://details?id=com.bribeto.service.kids.ui",
			"market://search?q=pub:Kidsware Studio",
			Constants.kidsABCMarket,
			"market://details?id=com.cs.veggie.ui",
			"market://details?id=com.cs.fnv.ui"};

	/**
	 * Entries 0 and 1 stay blank because the loop never checks those promotions for installation.
	 */
	String[] mUrlPackage = new String[] { "", "",
			"com.cs.kidsabc.ui", "com.cs.veggie.ui", "com.cs.fnv.ui" };

	int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.exit_popup);

		Random rand = new Random();

		Log.v("kidsdev", "exitpopUp.. with len:" + mHeads.length);
		// pick a random entry, skipping promoted apps that are already installed
		do {
			// The loop always ends, because a draw of 0 or 1 fails the index >= 2 test and is
			// accepted even when every promoted app is installed. For example, drawing 3 while
			// com.cs.veggie.ui is installed forces another draw.
			index = rand.nextInt(mHeads.length); // index to select
			Log.v("kidsdev", "exitpopUp..index: " + index);
		} while (index >= 2 && isApp(mUrlPackage[index]));

		imgBtn = (ImageButton) findViewById(R.id.ivClosePopup);
		tvHead = (TextView) findViewById(R.id.tvHead);
		btnYes = (Button) findViewById(R.id.btnYes);
		btnNo = (Button) findViewById(R.id.btnNo);

		tvHead.setText(mHeads[index]);

		btnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// If no app handles the market URL, the exception is caught and ignored, so
					// the popup stays open.
					Intent iRate = new Intent(Intent.ACTION_VIEW, Uri
							.parse(mUrls[index]));
					iRate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(iRate);
					ExitPopUp.this.finish();
				} catch (ActivityNotFoundException e) {
				}
			}
		});

		btnNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ExitPopUp.this.finish();
			}
		});

		imgBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ExitPopUp.this.finish();
			}
		});

	}

	/**
	 * Returns true when any installed package name, after trimming, contains openPackage. This is
	 * a substring match, so com.cs.fnv.ui also matches a longer name that includes it. Any
	 * exception leaves the result false, and the promotion is then treated as not installed.
	 */
	public boolean isApp(String openPackage) {
		boolean isInstalled = false;
		PackageManager packageManager = this.getPackageManager();
		try {
			List<ApplicationInfo> packages = packageManager
					.getInstalledApplications(PackageManager.GET_META_DATA);

			for (ApplicationInfo packageInfo : packages) {

				if (!packageInfo.packageName.trim().contains(openPackage))
					continue;

				isInstalled = true;
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return isInstalled;
	}

}

/*
 * Shows every animal from Constants in an AbsListView whose layout and id a subclass may swap, and
 * records which view is shown in the shared preferences. A tap becomes a BigImage launch carrying
 * the animal's picture, sound, name and position. The single options item opens a chooser that
 * starts another view from a fixed class table and finishes this one.
 */
package com.bribeto.service.kids.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bribeto.service.kids.data.Constants;
import com.cs.kidsabc.ads.LoadAds;

/**
 * Grid of every animal. Tapping one opens BigImage for it. KidsPlayList shows the same animals
 * as a list and shares the rest of this screen: the stored view index, the view chooser and the
 * banner.
 */
public class KidsPlay extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Id of the one menu item, the view chooser, matched again in onOptionsItemSelected.
	 */
	public static final int mViewType = 4;

	/**
	 * This view's layout, the list in it, and its index in R.array.view_type_options, which is
	 * also the value stored under prefViewType for ViewType.
	 */
	protected int mLayout = R.layout.main;
	protected int mListId = R.id.imageGridView;
	protected int mViewIndex = 0;

	/**
	 * Holds the choice while the chooser is open. It is reset to this view's index on every
	 * opening and overwritten by each tap, so OK without a tap reopens the current view. Being
	 * static, it is shared by every instance.
	 */
	public static int mSelectedView = 0;
	String[] mName;
	Constants mConstants = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the fullscreen, title-less style is in place
		// when the window is made.
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		super.onCreate(savedInstanceState);
		mConstants = Constants.getInstance();
		mName = getResources().getStringArray(R.array.names);

		// mLayout and mListId are read here, after a subclass constructor has replaced them, which
		// is how KidsPlayList gets its own layout and list.
		setContentView(mLayout);
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		AbsListView animals = (AbsListView) findViewById(mListId);
		// The adapter builds each cell through getAnimalView, so a subclass changes the cells by
		// overriding that one method.
		animals.setAdapter(new AnimalAdapter());
		animals.setOnItemClickListener(this);

		// The banner goes into R.id.llAds of whichever layout was set, so every layout used here
		// must contain that container.
		LoadAds.getInstance(this).loadAds((RelativeLayout) findViewById(R.id.llAds));

		SharedPreferences.Editor prefsEditor = getApplicationContext()
				.getSharedPreferences("myPrefs", MODE_PRIVATE).edit();
		// Stores this view's index on every creation; commit writes synchronously, so the value is
		// saved before onCreate returns.
		prefsEditor.putInt(mConstants.prefViewType, mViewIndex);
		prefsEditor.commit();
	}

	/**
	 * The count comes from mThumbIds, so mAudioIds and the names array must hold at least as many
	 * entries, in the same order, for rows and taps to line up.
	 */
	public class AnimalAdapter extends BaseAdapter {
		public int getCount() {
			return mConstants.mThumbIds.length;
		}

		public Object getItem(int position) {
			// Items are just their positions; the real lookups happen in getAnimalView and
			// onItemClick.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds a new view on every call, passing on only the position and the parent.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			return getAnimalView(position, parent);
		}
	}

	/**
	 * One cell of the grid: the animal's picture.
	 */
	protected View getAnimalView(int position, ViewGroup parent) {
		ImageView i = new ImageView(this);
		i.setImageResource(mConstants.mThumbIds[position]);
		i.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The cell is 120 by 120 pixels, with the picture cropped from its centre to fill the
		// square.
		i.setLayoutParams(new AbsListView.LayoutParams(120, 120));
		return i;
	}

	/**
	 * Opens BigImage with the extras CloudView sends, so the name is spoken and the sound plays.
	 */
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent intent = new Intent(this, BigImage.class);
		// The position indexes three parallel arrays: position 12 sends mThumbIds[12],
		// mAudioIds[12] and names[12], which the tests see as Pig.
		intent.putExtra("ImageName", mConstants.mThumbIds[position]);
		intent.putExtra("AudioName", mConstants.mAudioIds[position]);
		intent.putExtra("Name", mName[position]);
		intent.putExtra("Index", position);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, mViewType, 0, getString(R.string.view)).setIcon(R.drawable.ic_menu_view);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Any other item returns false and is left unhandled here.
		if (item.getItemId() == mViewType) {
			showViewType();
			return true;
		}
		return false;
	}

	/**
	 * The chooser starts checked on this view. OK opens the chosen view, by its index in
	 * R.array.view_type_options, and closes this one; Cancel keeps this one.
	 */
	public void showViewType() {
		mSelectedView = mViewIndex;
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.ic_menu_view)
				.setTitle(R.string.select_view)
				.setSingleChoiceItems(R.array.view_type_options, mViewIndex,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								mSelectedView = whichButton;
							}
						})
				.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The order must match R.array.view_type_options and the mViewIndex
						// values: 0 grid, 1 list, 2 cloud.
						Class<?>[] views = { KidsPlay.class, KidsPlayList.class, CloudView.class };
						startActivity(new Intent(KidsPlay.this, views[mSelectedView]));
						// Finishing after starting the pick keeps the view being left from staying
						// behind the new one; picking the current view restarts it.
						finish();
					}
				})
				.setNegativeButton(R.string.str_cancel, null).show();
	}
}

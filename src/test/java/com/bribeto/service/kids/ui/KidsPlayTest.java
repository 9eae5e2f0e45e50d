/*
 * Runs one shared check over the grid and the list. Both must show all 46 animals, open BigImage
 * for a tap with the animal's four extras, store their own index, fill the banner, and open the
 * picked view from the chooser. The list test also reads the name on its last row.
 */
package com.bribeto.service.kids.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribeto.service.kids.AppTest;
import com.bribeto.service.kids.data.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class KidsPlayTest extends AppTest {
	/**
	 * Every animal is shown and a tap opens it; the view stores its index, fills its banner, and
	 * its chooser starts checked on it and opens the view picked.
	 */
	private KidsPlay checkView(Class<? extends KidsPlay> view, int list, int index, int pick, Class<?> picked) {
		KidsPlay a = Robolectric.buildActivity(view).setup().get();
		AbsListView animals = a.findViewById(list);
		assertEquals(46, animals.getAdapter().getCount());
		// Position 12 is Pig; its picture and sound ids must be the ones at 12 in Constants.
		animals.performItemClick(null, 12, 12);
		Intent big = nextStarted();
		assertEquals(BigImage.class.getName(), big.getComponent().getClassName());
		assertEquals("Pig", big.getStringExtra("Name"));
		assertEquals(12, big.getIntExtra("Index", -1));
		assertEquals((int) Constants.getInstance().mThumbIds[12], big.getIntExtra("ImageName", 0));
		assertEquals((int) Constants.getInstance().mAudioIds[12], big.getIntExtra("AudioName", 0));
		// The saved view is read under key "0", written when the screen was created.
		assertEquals(index, app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getInt("0", -1));
		// A click listener on llAds shows that LoadAds has set up the banner.
		assertTrue(a.findViewById(R.id.llAds).hasOnClickListeners());

		shadowOf(a).clickMenuItem(KidsPlay.mViewType);
		AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView options = chooser.getListView();
		// The chooser opens checked on the view's own index.
		assertEquals(index, options.getCheckedItemPosition());
		options.performItemClick(null, pick, pick);
		chooser.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(picked.getName(), nextStarted().getComponent().getClassName());
		assertTrue(a.isFinishing());
		return a;
	}

	@Test
	public void gridShowsEveryAnimalAndSwitchesToTheList() {
		// Grid: index 0, and picking 1 opens the list.
		checkView(KidsPlay.class, R.id.imageGridView, 0, 1, KidsPlayList.class);
	}

	@Test
	public void listShowsEveryAnimalWithItsNameAndSwitchesToTheCloud() {
		// List: index 1, and picking 2 opens the cloud.
		KidsPlay a = checkView(KidsPlayList.class, R.id.list1, 1, 2, CloudView.class);
		ListView animals = a.findViewById(R.id.list1);
		// Row 45, the last of 46, carries the name Rabbit.
		TextView name = animals.getAdapter().getView(45, null, animals).findViewById(R.id.text);
		assertEquals("Rabbit", name.getText().toString());
	}
}

/*
 * Opens BigImage with the extras a list view would send for animal 5 and checks the order of
 * playback. The name is spoken once the engine is ready, the sound follows, and the options pop up
 * after it. Other tests cover the empty-name exit, the info button and menu item that exist only
 * online, the wallpaper confirmation, and the menus that replay or close.
 */
package com.bribeto.service.kids.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bribeto.service.kids.AppTest;
import com.bribeto.service.kids.data.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.concurrent.TimeUnit;

public class BigImageTest extends AppTest {
	private BigImage open(String name) {
		Constants c = Constants.getInstance();
		// The name is passed separately from the index, so a test can send an empty name while
		// keeping a valid picture and sound.
		Intent i = new Intent(app, BigImage.class).putExtra("ImageName", c.mThumbIds[5])
				.putExtra("AudioName", c.mAudioIds[5]).putExtra("Name", name).putExtra("Index", 5);
		return Robolectric.buildActivity(BigImage.class, i).setup().get();
	}

	/**
	 * Reads from the newest engine, so after a replay creates one it returns null until that
	 * engine speaks.
	 */
	private static String spoken() {
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
	}

	@Test
	public void speaksTheNameThenPlaysTheSoundThenShowsTheOptions() {
		BigImage a = open("Donkey");
		assertEquals("Donkey", ((TextView) a.findViewById(R.id.tvName)).getText().toString());
		View options = a.findViewById(R.id.layoutPopOption);
		speechReady();
		assertEquals("Donkey", spoken());
		// The two waits bracket the 1000 ms length AppTest gives every sound: the options are
		// hidden at 900 ms and shown by 1100 ms.
		ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
		assertEquals(View.INVISIBLE, options.getVisibility());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, options.getVisibility());
	}

	@Test
	public void emptyNameClosesTheScreen() {
		assertTrue(open("").isFinishing());
	}

	@Test
	public void infoOnlyOnlineOpensTheAnimalsPage() {
		BigImage a = open("Donkey");
		assertEquals(View.INVISIBLE, a.findViewById(R.id.ivInfo).getVisibility());
		RoboMenu menu = new RoboMenu(a);
		// Offline, preparing the menu leaves out the info item.
		a.onPrepareOptionsMenu(menu);
		assertNull(menu.findItem(a.mInfo));
		online(true);
		// A new screen is opened after going online; it shows the marker, and its click carries
		// Index 5.
		a = open("Donkey");
		assertEquals(View.VISIBLE, a.findViewById(R.id.ivInfo).getVisibility());
		a.findViewById(R.id.ivInfo).performClick();
		Intent info = nextStarted();
		assertEquals(DetailInfo.class.getName(), info.getComponent().getClassName());
		assertEquals(5, info.getIntExtra("Index", -1));
	}

	@Test
	public void wallpaperIsSetOnlyAfterYes() {
		BigImage a = open("Donkey");
		WallpaperManager wallpapers = WallpaperManager.getInstance(a);
		a.findViewById(R.id.imgWallpaper).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs whatever the button click posted before the wallpaper is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
		a.findViewById(R.id.imgWallpaper).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
	}

	@Test
	public void menusReplayTheNameAndGoBack() {
		BigImage a = open("Donkey");
		speechReady();
		ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
		// Context item 1 replays: the options hide again, and a fresh engine speaks the name once
		// it is ready.
		a.onContextItemSelected(new RoboMenuItem(1));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.layoutPopOption).getVisibility());
		speechReady();
		assertEquals("Donkey", spoken());
		// The replay menu item also makes a new engine, so nothing has been spoken on it until
		// speechReady is called.
		shadowOf(a).clickMenuItem(a.mRePlay);
		assertNull(spoken());
		speechReady();
		assertEquals("Donkey", spoken());
		// Context item 2 closes the screen.
		a.onContextItemSelected(new RoboMenuItem(2));
		assertTrue(a.isFinishing());
	}
}

/*
 * Robolectric checks of the launch screen ViewType, which reads the int stored under key "0" in
 * the "myPrefs" preferences, starts the matching screen and then finishes itself. Nothing stored
 * gives KidsPlay, 1 gives KidsPlayList and 2 gives CloudView. opens() builds a fresh ViewType each
 * time, so the value committed just before the call decides where it goes.
 */
package com.bribeto.service.kids.ui;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;

import com.bribeto.service.kids.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ViewTypeTest extends AppTest {
	private void opens(Class<? extends Activity> view) {
		Activity splash = Robolectric.buildActivity(ViewType.class).setup().get();
		assertEquals(view.getName(), nextStarted().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void nothingStoredOpensTheGrid() {
		opens(KidsPlay.class);
	}

	@Test
	public void storedIndexOpensTheListOrTheCloud() {
		app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putInt("0", 1).commit();
		opens(KidsPlayList.class);
		app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putInt("0", 2).commit();
		opens(CloudView.class);
	}
}

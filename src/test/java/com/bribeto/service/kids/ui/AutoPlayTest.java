/*
 * Drives AutoPlay in real time, since its play timer is not tied to the main looper. The tests
 * sleep and idle in turns, and reach into its fields to read the player and to skip ahead in the
 * sequence.
 */
package com.bribeto.service.kids.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.bribeto.service.kids.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

public class AutoPlayTest extends AppTest {
	/** Runs the main thread's work for the given real time, as the play timer runs on its own. */
	private void runFor(long millis) throws InterruptedException {
		// Idles every 50 ms until the time is up, so work the timer posts is run soon after it
		// arrives.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50))
			shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void playsEachAnimalInTurnEveryTenSecondsThenCloses() throws Exception {
		AutoPlay a = Robolectric.buildActivity(AutoPlay.class).setup().get();
		TextView name = a.findViewById(R.id.tvName);
		runFor(500);
		assertEquals("Bear", name.getText().toString());
		speechReady();
		TextToSpeech voice = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertEquals("Bear", shadowOf(voice).getLastSpokenText());
		// Two more seconds after the speech give the sound time to start.
		runFor(2000);
		MediaPlayer sound = ReflectionHelpers.getField(a, "mMediaPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sound).getState());

		// Jumps the static index near the end of the 46 animals, so the next step shows the last
		// one, Rabbit, without waiting through the rest.
		ReflectionHelpers.setStaticField(AutoPlay.class, "playIndex", 44);
		// Another 9 s brings the total to 11.5 s, past the first ten-second step.
		runFor(9000);
		assertEquals("Rabbit", name.getText().toString());
		// The next step frees the engine and the player of the one before.
		assertTrue(shadowOf(voice).isShutdown());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
		// The last animal is still shown here; the step after it, which the next 9.5 s reach at
		// about 21 s in, closes the screen.
		assertFalse(a.isFinishing());
		runFor(9500);
		assertTrue(a.isFinishing());
	}

	@Test
	public void infoOnlyOnlineOpensThePageOfTheAnimalShown() throws Exception {
		// Built with create() only and while offline, the screen keeps its info marker hidden.
		AutoPlay a = Robolectric.buildActivity(AutoPlay.class).create().get();
		assertEquals(View.INVISIBLE, a.findViewById(R.id.ivInfo).getVisibility());
		online(true);
		// A new screen is built after going online, and this is the one whose info button is
		// clicked.
		a = Robolectric.buildActivity(AutoPlay.class).setup().get();
		runFor(300);
		a.findViewById(R.id.imgInfo).performClick();
		Intent info = nextStarted();
		assertEquals(DetailInfo.class.getName(), info.getComponent().getClassName());
		// Index 0: the info page follows the animal currently shown, which is the first one.
		assertEquals(0, info.getIntExtra("Index", -1));
	}
}

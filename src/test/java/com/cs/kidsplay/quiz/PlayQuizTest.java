/*
 * Plays a full 46-round PlayQuiz in Robolectric and checks the question count, the prompt chosen
 * by Constants.mIsAnimal, the four distinct options, the border blink, the applause or boohiss
 * sound and the final score dialog. The animal on screen is recovered from the question image's
 * resource, found by its index in mThumbIds, which also indexes the names array. After each press
 * the main looper is advanced 1000 ms so the next question appears.
 */
package com.cs.kidsplay.quiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.bribeto.service.kids.AppTest;
import com.bribeto.service.kids.data.Constants;
import com.bribeto.service.kids.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class PlayQuizTest extends AppTest {
	private static int background(android.view.View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** Whether the button shows the border within the blink timer's first two ticks, in real time. */
	private static boolean blinks(Button b, int border) throws InterruptedException {
		// Polls every 50 ms for up to 1200 ms, idling the main looper each time so that posts from
		// the activity's real-time blink timer run.
		for (long end = System.currentTimeMillis() + 1200; System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (background(b) == border)
				return true;
		}
		return false;
	}

	/**
	 * Every round asks a new animal with the prompt of its kind and four different names, one of
	 * them right. Odd rounds are answered right and score; even rounds are answered wrong.
	 */
	@Test
	public void asksEachAnimalOnceScoresRightAnswersAndShowsTheResult() throws Exception {
		PlayQuiz a = Robolectric.buildActivity(PlayQuiz.class).setup().get();
		Constants c = Constants.getInstance();
		List<Integer> pictures = Arrays.asList(c.mThumbIds);
		String[] names = a.getResources().getStringArray(R.array.names);
		String[] prompts = { "Which animal is this?", "Which bird is this?", "Which insect is this?" };
		Set<Integer> asked = new HashSet<Integer>();
		for (int round = 1; round <= 46; round++) {
			assertEquals(round + "/46", ((TextView) a.findViewById(R.id.tvQuesCount)).getText().toString());
			// The index of the background resource in mThumbIds is the animal's index, also used
			// for names and mIsAnimal; if the picture is missing, indexOf gives -1.
			int animal = pictures.indexOf(background(a.findViewById(R.id.ivQues)));
			assertTrue(asked.add(animal));
			// mIsAnimal holds 1, 2 or 3, so the value minus one selects the animal, bird or insect
			// prompt.
			assertEquals(prompts[c.mIsAnimal[animal] - 1], ((TextView) a.findViewById(R.id.tvQues)).getText().toString());
			Set<String> options = new HashSet<String>();
			Button right = null, wrong = null;
			for (int id : new int[] { R.id.btnOpt1, R.id.btnOpt2, R.id.btnOpt3, R.id.btnOpt4 }) {
				Button b = a.findViewById(id);
				options.add(b.getText().toString());
				// When several options are wrong, the last one checked ends up as the wrong
				// button.
				if (b.getText().toString().equals(names[animal]))
					right = b;
				else
					wrong = b;
			}
			assertEquals(4, options.size());
			assertNotNull(right);
			// Rounds 1, 3, …, 45 are answered right, which is 23 of the 46 and matches the final
			// message.
			Button pressed = round % 2 == 1 ? right : wrong;
			// Saved before the click so round 2 can check that the previous round's player was
			// released once a new one replaced it.
			MediaPlayer before = ReflectionHelpers.getField(a, "mMediaPlayer");
			pressed.performClick();
			if (round == 2)
				assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
			// Only the first two rounds check the blink, because each check can cost up to 1.2 s
			// of real time.
			if (round <= 2)
				assertTrue(blinks(pressed, round == 1 ? R.drawable.border_correct : R.drawable.border_wrong));
			assertEquals(round % 2 == 1 ? R.raw.applause : R.raw.boohiss,
					shadowOf((MediaPlayer) ReflectionHelpers.getField(a, "mMediaPlayer")).getSourceResId());
			ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		}
		AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Quiz complete! You scored 23 out of 46.", shadowOf(result).getMessage().toString());
		// The negative button is expected to finish the activity once the looper runs.
		result.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}
}

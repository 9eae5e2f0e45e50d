/*
 * Checks the home screen the launcher opens. Its four buttons lead to ViewType, AutoPlay, the quiz
 * and a market search. Its options menu shares, rates, lists more apps, starts AutoPlay, opens
 * four help pages and sends feedback.
 */
package com.bribeto.service.kids.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bribeto.service.kids.AppTest;
import com.cs.kidsplay.quiz.PlayQuiz;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChooseActionTest extends AppTest {
	private ChooseAction home() {
		return Robolectric.buildActivity(ChooseAction.class).setup().get();
	}

	@Test
	public void launcherOpensTheHomeScreenWithItsFourButtons() {
		// Resolves the launcher entry from the manifest, so a changed launcher activity fails here
		// first.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(ChooseAction.class.getName(), launch.getComponent().getClassName());
		ChooseAction home = Robolectric.buildActivity(ChooseAction.class, launch).setup().get();
		for (int id : new int[] { R.id.ibtnKids, R.id.ibtnAutoPlay, R.id.ibtnPuzzle, R.id.ibtnMoreApps })
			assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
	}

	@Test
	public void homeButtonsOpenTheSavedViewAutoPlayTheQuizAndTheMarket() {
		ChooseAction home = home();
		home.findViewById(R.id.ibtnKids).performClick();
		// The home button goes through ViewType rather than straight to a view; which view
		// ViewType then opens is not checked here.
		assertEquals(ViewType.class.getName(), nextStarted().getComponent().getClassName());
		home.findViewById(R.id.ibtnAutoPlay).performClick();
		assertEquals(AutoPlay.class.getName(), nextStarted().getComponent().getClassName());
		home.findViewById(R.id.ibtnPuzzle).performClick();
		assertEquals(PlayQuiz.class.getName(), nextStarted().getComponent().getClassName());
		home.findViewById(R.id.ibtnMoreApps).performClick();
		Intent market = nextStarted();
		// More apps is a plain ACTION_VIEW on a market search URI, so it relies on some app
		// handling market links.
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pub:Bribeto Services", market.getDataString());
	}

	@Test
	public void menuSharesRatesSendsFeedbackAndOpensTheHelpPages() {
		ChooseAction home = home();
		shadowOf(home).clickMenuItem(ChooseAction.mShare);
		// Share starts a chooser; the intent wrapped under EXTRA_INTENT carries the subject.
		Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Download Animal Voice v1.0", share.getStringExtra(Intent.EXTRA_SUBJECT));
		shadowOf(home).clickMenuItem(ChooseAction.mRate);
		assertEquals("market://details?id=com.bribeto.service.kids.ui", nextStarted().getDataString());
		shadowOf(home).clickMenuItem(ChooseAction.mMoreApps);
		assertEquals("market://search?q=pub:Bribeto Services", nextStarted().getDataString());
		shadowOf(home).clickMenuItem(ChooseAction.mAutoPlay);
		assertEquals(AutoPlay.class.getName(), nextStarted().getComponent().getClassName());
		// Menu ids 0 to 3 are the help pages, and each id is passed to AboutUs as its Index.
		for (int page = 0; page <= 3; page++) {
			shadowOf(home).clickMenuItem(page);
			Intent help = nextStarted();
			assertEquals(AboutUs.class.getName(), help.getComponent().getClassName());
			assertEquals(page, help.getIntExtra("Index", -1));
		}
		shadowOf(home).clickMenuItem(ChooseAction.mFeedback);
		Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Feedback of Animal Voice v1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// No e-mail app on the device: a toast says so.
		shadowOf(app).checkActivities(true);
		shadowOf(home).clickMenuItem(ChooseAction.mFeedback);
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}
}

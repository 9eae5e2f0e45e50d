/*
 * Checks what happens when a screen in LEAVING is closed: offline it starts ExitPopUp, online it
 * starts the ad screen, and the full-page ad helper is bound to that screen. ExitPopUp itself is
 * tested for its heading and for its Yes, No and close buttons. It is also checked for keeping to
 * entries whose apps are not installed.
 */
package com.bribeto.service.kids.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.bribeto.service.kids.AppTest;
import com.cs.kidsabc.ads.FullPageAdsLoad;
import com.cs.kidsplay.quiz.PlayQuiz;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import mobi.vserv.android.appwrapper.VservAdManager;

public class ExitTest extends AppTest {
	/**
	 * The screens whose closing is checked, built one after another within a single test.
	 */
	private static final List<Class<? extends Activity>> LEAVING = Arrays.asList(ChooseAction.class, AutoPlay.class, PlayQuiz.class);

	private void leaveEach(Class<?> shown) {
		for (Class<? extends Activity> screen : LEAVING) {
			ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
			Activity a = c.get();
			// The full-page ad is loaded for the screen being left, not for the first one.
			assertSame(screen.getSimpleName(), a, ReflectionHelpers.getField(ReflectionHelpers.getStaticField(FullPageAdsLoad.class, "mAds"), "mActivity"));
			a.finish();
			// finish is followed by pause, which is the step after which the test expects the next
			// screen to have started.
			c.pause();
			assertEquals(screen.getSimpleName(), shown.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void leavingOfflineShowsTheExitPrompt() {
		leaveEach(ExitPopUp.class);
	}

	@Test
	public void leavingOnlineOpensTheAdScreen() {
		online(true);
		leaveEach(VservAdManager.class);
	}

	@Test
	public void exitPromptOpensItsMarketLinkOnYesAndClosesOnNoOrClose() {
		ExitPopUp a = Robolectric.buildActivity(ExitPopUp.class).setup().get();
		assertTrue(Arrays.asList(a.mHeads).contains(((TextView) a.findViewById(R.id.tvHead)).getText().toString()));
		a.findViewById(R.id.btnYes).performClick();
		// Yes opens the market link at the prompt's index and closes the prompt.
		assertEquals(a.mUrls[a.index], nextStarted().getDataString());
		assertTrue(a.isFinishing());
		a = Robolectric.buildActivity(ExitPopUp.class).setup().get();
		a.findViewById(R.id.btnNo).performClick();
		assertTrue(a.isFinishing());
		a = Robolectric.buildActivity(ExitPopUp.class).setup().get();
		a.findViewById(R.id.ivClosePopup).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void exitPromptStaysWithoutAMarketAppAndSkipsInstalledApps() {
		// Installs three packages, so the prompt has entries to skip.
		for (String installed : new String[] { "com.cs.kidsabc.ui", "com.cs.veggie.ui", "com.cs.fnv.ui" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = installed;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		// Now no activity resolves the market link, so Yes cannot leave.
		shadowOf(app).checkActivities(true);
		// Repeated 20 times because the entry chosen may vary; every pick must stay below 2, among
		// the entries not skipped for installed apps.
		for (int i = 0; i < 20; i++) {
			ExitPopUp a = Robolectric.buildActivity(ExitPopUp.class).setup().get();
			assertTrue(a.index < 2);
			a.findViewById(R.id.btnYes).performClick();
			assertFalse(a.isFinishing());
		}
	}
}

/*
 * Base for the Robolectric tests. A @Before step resets the ad helpers' static state and fakes the
 * device, and helper methods switch the network, finish speech setup and read started activities.
 * Tests call online(true) before building a screen that checks the network, and call speechReady
 * only after a screen has created its TextToSpeech.
 */
package com.bribeto.service.kids;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.cs.kidsabc.ads.FullPageAdsLoad;
import com.cs.kidsabc.ads.LoadAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

/**
 * Sets what the device would: the speech engine's languages, a duration for the raw sounds, and
 * the network, offline unless a test goes online. The app keeps its ad helpers for the life of
 * the process; each test starts a new one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Application app;

	@Before
	public void device() {
		app = RuntimeEnvironment.getApplication();
		// The previous test's instance is told to stop its own ads before the static fields are
		// cleared, so the next screen gets a new instance.
		LoadAds ads = ReflectionHelpers.getStaticField(LoadAds.class, "mLoadAds");
		if (ads != null)
			ads.setOwnAdsRunning(false);
		ReflectionHelpers.setStaticField(LoadAds.class, "mLoadAds", null);
		ReflectionHelpers.setStaticField(LoadAds.class, "counter", 0);
		ReflectionHelpers.setStaticField(FullPageAdsLoad.class, "mAds", null);
		// Marks the default locale as available, so the engine's language check for it succeeds.
		ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
		// Every media source reports 1000 ms of length and no preparation delay, so sounds end on
		// a predictable clock.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		online(false);
	}

	protected void online(boolean connected) {
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		// DetailedState has CONNECTED and DISCONNECTED too, so the State's name maps onto it.
		NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state));
		// Mobile stays disconnected either way, so being online depends only on Wi-Fi.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
	}

	/** The speech engine reports it is ready, and the queued work runs. */
	protected void speechReady() {
		// Takes the engine created most recently, so this must be called after the screen has made
		// one.
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected Intent nextStarted() {
		// Pops the next started intent from the application's queue, or null when none is left;
		// each call consumes one.
		return shadowOf(app).getNextStartedActivity();
	}
}

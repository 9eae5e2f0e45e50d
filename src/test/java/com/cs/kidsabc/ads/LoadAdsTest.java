/*
 * Robolectric checks of the banner area R.id.llAds that KidsPlay and KidsPlayList fill through
 * LoadAds. Offline, the banner shows the ad1 and ad2 pictures in turn, and a tap opens a market
 * search. Online, the stub AdView always fails with NO_FILL, and that failure makes LoadAds drop
 * the AdView and fall back to the tappable pictures. The second test also fires an INTERNAL_ERROR
 * by hand to show that this error alone leaves the AdView in place.
 */
package com.cs.kidsabc.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.bribeto.service.kids.AppTest;
import com.bribeto.service.kids.ui.KidsPlay;
import com.bribeto.service.kids.ui.KidsPlayList;
import com.bribeto.service.kids.ui.R;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class LoadAdsTest extends AppTest {
	private RelativeLayout banner(Class<? extends KidsPlay> view) {
		return Robolectric.buildActivity(view).setup().get().findViewById(R.id.llAds);
	}

	private static int picture(RelativeLayout banner) {
		return shadowOf(banner.getBackground()).getCreatedFromResId();
	}

	/** The list is opened from the grid: only the list's banner keeps swapping, every 5 s. */
	@Test
	public void offlineTheTwoPicturesSwapAndATapOpensTheMarket() throws Exception {
		banner(KidsPlay.class);
		RelativeLayout banner = banner(KidsPlayList.class);
		assertEquals(R.drawable.ad1, picture(banner));
		// The swap runs on a real-time 5 s timer, so the test waits in real time, with 300 ms to
		// spare, and then idles the main looper to run the picture change that the timer posted.
		Thread.sleep(5300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.ad2, picture(banner));
		banner.performClick();
		Intent market = nextStarted();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pub:Example Publisher", market.getDataString());
	}

	@Test
	public void onlineAFailedAdMobLoadFallsBackToThePicturesButAnInternalErrorLeavesTheBanner() {
		online(true);
		RelativeLayout banner = banner(KidsPlay.class);
		// The stub's NO_FILL has already been delivered by the time setup returns, so the AdView
		// is gone and the picture fallback with its click listener is in place.
		assertEquals(0, banner.getChildCount());
		assertTrue(banner.hasOnClickListeners());

		RelativeLayout another = new RelativeLayout(app);
		LoadAds.getInstance((Activity) banner.getContext()).loadAds(another);
		AdView ad = (AdView) another.getChildAt(0);
		// The listener is a private field of the stub AdView, read by reflection so that the test
		// can send a chosen error code straight to LoadAds.
		AdListener listener = ReflectionHelpers.getField(ad, "listener");
		listener.onFailedToReceiveAd(ad, AdRequest.ErrorCode.INTERNAL_ERROR);
		assertEquals(ad, another.getChildAt(0));
		assertFalse(another.hasOnClickListeners());
		// This runs the NO_FILL that the stub's loadAd posted, which removes the AdView and sets
		// the click fallback, so the earlier INTERNAL_ERROR had changed nothing.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, another.getChildCount());
		assertTrue(another.hasOnClickListeners());
	}
}

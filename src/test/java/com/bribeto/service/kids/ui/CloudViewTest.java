/*
 * Checks CloudView: a gallery of subsampled thumbnails drives an image switcher, and a click on
 * the switcher opens BigImage for the selected animal. The screen also stores index 2 as the saved
 * view. Its view chooser and options menu behave like KidsPlay's and ChooseAction's, with the
 * cloud checked.
 */
package com.bribeto.service.kids.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.bribeto.service.kids.AppTest;
import com.bribeto.service.kids.data.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CloudViewTest extends AppTest {
	private CloudView cloud() {
		return Robolectric.buildActivity(CloudView.class).setup().get();
	}

	@Test
	public void galleryOfThumbnailsOpensTheSelectedAnimal() {
		CloudView a = cloud();
		Gallery gallery = a.findViewById(R.id.gallery);
		assertEquals(46, gallery.getAdapter().getCount());
		// Builds cell 3 straight from the adapter, outside layout.
		ImageView thumb = (ImageView) gallery.getAdapter().getView(3, null, gallery);
		// The thumbnail is 60 pixels wide, a quarter of the 240 pixel picture, as ImageHelper's
		// power-of-two sampling gives.
		assertEquals(60, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
		gallery.setSelection(7);
		// Idling lets the selection listener run and load the switcher.
		shadowOf(Looper.getMainLooper()).idle();
		ImageSwitcher switcher = a.findViewById(R.id.switcher);
		ImageView large = (ImageView) switcher.getCurrentView();
		// The large image comes from the same resource as thumbnail 7, not from a separate
		// full-size picture.
		assertEquals((int) Constants.getInstance().mThumbIds[7], shadowOf(large.getDrawable()).getCreatedFromResId());
		switcher.performClick();
		Intent big = nextStarted();
		assertEquals(BigImage.class.getName(), big.getComponent().getClassName());
		assertEquals("Frog", big.getStringExtra("Name"));
		assertEquals(7, big.getIntExtra("Index", -1));
		// Key "0" holds the saved view; 2 is the cloud's place in the chooser.
		assertEquals(2, app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getInt("0", -1));
	}

	@Test
	public void viewChooserCancelKeepsTheCloudAndOkOpensThePick() {
		CloudView a = cloud();
		shadowOf(a).clickMenuItem(CloudView.mViewType);
		AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		// The chooser opens checked on 2, the cloud.
		assertEquals(2, chooser.getListView().getCheckedItemPosition());
		chooser.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancel starts nothing and leaves the screen open.
		assertNull(nextStarted());
		assertFalse(a.isFinishing());
		shadowOf(a).clickMenuItem(CloudView.mViewType);
		chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		// Tapping row 0 picks the grid before OK is pressed.
		chooser.getListView().performItemClick(null, 0, 0);
		chooser.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(KidsPlay.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void menuSharesRatesSendsFeedbackAndOpensAutoPlayAndTheHelpPages() {
		CloudView a = cloud();
		shadowOf(a).clickMenuItem(CloudView.mShare);
		Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		// This screen's share and feedback subjects carry their own text, so they are checked here
		// apart from ChooseAction's.
		assertEquals("Download Animal Voices v1.0", share.getStringExtra(Intent.EXTRA_SUBJECT));
		shadowOf(a).clickMenuItem(CloudView.mFeedback);
		Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Feedback of Animal Voices v1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		shadowOf(a).clickMenuItem(CloudView.mRate);
		assertEquals("market://details?id=com.bribeto.service.kids.ui", nextStarted().getDataString());
		shadowOf(a).clickMenuItem(CloudView.mAutoPlay);
		assertEquals(AutoPlay.class.getName(), nextStarted().getComponent().getClassName());
		// The same menu ids, 0 to 3, open the help pages, each with that Index.
		for (int page = 0; page <= 3; page++) {
			shadowOf(a).clickMenuItem(page);
			assertEquals(page, nextStarted().getIntExtra("Index", -1));
		}
	}
}

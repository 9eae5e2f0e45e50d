/*
 * Checks the sample-size rule against a 240 by 240 drawable, with requests smaller than, equal to
 * and larger than the picture.
 */
package com.bribeto.service.kids.data;

import static org.junit.Assert.*;

import android.content.res.Resources;

import com.bribeto.service.kids.AppTest;
import com.bribeto.service.kids.ui.R;

import org.junit.Test;

public class ImageHelperTest extends AppTest {
	@Test
	public void largerPicturesAreSampledByPowersOfTwoAndSmallerOnesDecodedWhole() {
		Resources res = app.getResources();
		ImageHelper helper = new ImageHelper();
		// The pictures are 240 by 240: a quarter keeps 60 >= 55, an eighth would not.
		assertEquals(60, helper.decodeSampledBitmapFromResource(res, R.drawable.bear1, 55, 55).getWidth());
		// For 100 by 61, halving gives 120 by 120, which meets both sides; a quarter gives 60,
		// under 61, so the sample stays 2.
		assertEquals(120, helper.decodeSampledBitmapFromResource(res, R.drawable.bear1, 100, 61).getHeight());
		// A request equal to or above the picture's size leaves the sample at 1, so all 240 pixels
		// are decoded.
		assertEquals(240, helper.decodeSampledBitmapFromResource(res, R.drawable.bear1, 240, 240).getWidth());
		assertEquals(240, helper.decodeSampledBitmapFromResource(res, R.drawable.bear1, 300, 300).getWidth());
	}
}

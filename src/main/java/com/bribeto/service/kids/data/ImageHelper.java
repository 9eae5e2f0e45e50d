/*
 * Decodes a drawable in two passes through BitmapFactory with one shared Options object. The first
 * pass only reads the size, and the second decodes the picture subsampled by a power of two picked
 * from that size.
 */
package com.bribeto.service.kids.data;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes drawable resources at a reduced size, so thumbnails do not hold whole pictures in memory.
 */
public class ImageHelper {

	/**
	 * Reads the picture's bounds first, then decodes it with the largest power-of-two sample size
	 * that keeps both sides at least reqWidth by reqHeight. A picture no larger than asked is
	 * decoded whole.
	 */
	public Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this pass allocates no pixels and only fills outWidth and
		// outHeight.
		BitmapFactory.decodeResource(res, resId, options);

		int inSampleSize = 1;
		// Keeps doubling while the next halving still meets both sides: a 240 by 240 picture asked
		// for 100 by 61 stops at 2, since a quarter gives 60, which is below 61.
		while (options.outHeight / (inSampleSize * 2) >= reqHeight
				&& options.outWidth / (inSampleSize * 2) >= reqWidth) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}
}

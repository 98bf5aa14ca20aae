package com.obrodex.xym.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

	private static final int MAX_SIDE = 1280;

	/**
	 * Size of a drawable resource as {width, height}, read without decoding its pixels.
	 */
	public static int[] getDrawableWH(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, options);
		return new int[]{options.outWidth, options.outHeight};
	}

	/**
	 * Scales the picture at src down so its longer side is at most 1280 pixels and writes it to dst
	 * as a JPEG. Returns false when src can't be decoded or dst can't be written.
	 */
	public static boolean compressImage(String src, String dst) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, options);
		int side = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		while (side / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(src, options);
		if (bitmap == null) {
			return false;
		}
		try {
			FileOutputStream out = new FileOutputStream(dst);
			try {
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			bitmap.recycle();
		}
	}
}

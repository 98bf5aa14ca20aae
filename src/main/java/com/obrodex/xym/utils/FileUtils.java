/*
 * Holds one helper that copies a raw resource into memory in 4 KB chunks and then decodes the
 * bytes as UTF-8 text.
 */
package com.obrodex.xym.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

	/**
	 * Reads a whole raw resource as UTF-8 text.
	 */
	public static String readRawFile(int resId, Context context) throws IOException {
		InputStream in = context.getResources().openRawResource(resId);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// Decoding only after every byte is collected keeps multi-byte characters whole where
			// they straddle chunk boundaries.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}

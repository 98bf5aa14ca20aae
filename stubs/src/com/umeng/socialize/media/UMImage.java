// Stand-in for the UMeng social SDK (sign-in and share service): a picture to share, kept as given.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {
	public final Context context;
	public final int resId;

	public UMImage(Context context, int resId) {
		this.context = context;
		this.resId = resId;
	}
}

// Stand-in for the UMeng social SDK (sign-in and share service): sets QZONE up.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneSsoHandler extends UMSsoHandler {
	public QZoneSsoHandler(Activity act, String appId, String appKey) {
		super(act, appId, appKey, SHARE_MEDIA.QZONE);
	}
}

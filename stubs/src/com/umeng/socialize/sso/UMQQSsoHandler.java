// Stand-in for the UMeng social SDK (sign-in and share service): sets QQ up.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMQQSsoHandler extends UMSsoHandler {
	public UMQQSsoHandler(Activity act, String appId, String appKey) {
		super(act, appId, appKey, SHARE_MEDIA.QQ);
	}
}

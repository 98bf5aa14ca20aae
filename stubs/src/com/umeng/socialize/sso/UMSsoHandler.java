// Stand-in for the UMeng social SDK (sign-in and share service): sets a platform up (its app id and key;
// the activity is not kept, as the configuration outlives it).
// The stand-in signs in without another app, so no authorization result ever comes back to take.
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
	protected final String appId, appKey;
	protected SHARE_MEDIA platform;
	protected String targetUrl;

	protected UMSsoHandler(Activity act, String appId, String appKey, SHARE_MEDIA platform) {
		this.appId = appId;
		this.appKey = appKey;
		this.platform = platform;
	}

	public SHARE_MEDIA getPlatform() {
		return platform;
	}

	public int getRequestCode() {
		return 5650 + platform.ordinal();
	}

	public void setTargetUrl(String url) {
		targetUrl = url;
	}

	public void addToSocialSDK() {
		SocializeConfig.INSTANCE.setSsoHandler(this);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}

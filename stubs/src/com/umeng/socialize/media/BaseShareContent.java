// Stand-in for the UMeng social SDK (sign-in and share service): what to share on one platform.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent implements UMediaObject {
	public final SHARE_MEDIA platform;
	public String title, text, targetUrl, appWebSite;
	public UMImage image;

	protected BaseShareContent(SHARE_MEDIA platform) {
		this.platform = platform;
	}

	public void setTitle(String title) { this.title = title; }
	public void setShareContent(String text) { this.text = text; }
	public void setTargetUrl(String url) { targetUrl = url; }
	public void setAppWebSite(String url) { appWebSite = url; }
	public void setShareImage(UMImage image) { this.image = image; }
}

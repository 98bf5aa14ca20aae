// Stand-in for the UMeng social SDK (sign-in and share service): what to share on SINA.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaShareContent extends BaseShareContent {
	public SinaShareContent() {
		super(SHARE_MEDIA.SINA);
	}
}

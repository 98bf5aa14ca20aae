// Stand-in for the UMeng social SDK (sign-in and share service): what to share with a WeChat friend.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class WeiXinShareContent extends BaseShareContent {
	public WeiXinShareContent(UMImage image) {
		super(SHARE_MEDIA.WEIXIN);
		setShareImage(image);
	}
}

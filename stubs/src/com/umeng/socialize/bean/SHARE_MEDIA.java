// Stand-in for the UMeng social SDK (sign-in and share service): the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, TENCENT, EMAIL, SMS
}

// Stand-in for the UMeng social SDK (sign-in and share service): the one configuration shared by all
// services: the set-up platforms (their SSO handlers) and the order of the share board.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.EnumMap;
import java.util.Map;

public class SocializeConfig {
	public static final SocializeConfig INSTANCE = new SocializeConfig();
	private final Map<SHARE_MEDIA, UMSsoHandler> handlers = new EnumMap<SHARE_MEDIA, UMSsoHandler>(SHARE_MEDIA.class);
	private SHARE_MEDIA[] order = SHARE_MEDIA.values();

	public void setSsoHandler(UMSsoHandler handler) {
		handlers.put(handler.getPlatform(), handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		for (UMSsoHandler h : handlers.values())
			if (h.getRequestCode() == requestCode)
				return h;
		return null;
	}

	public UMSsoHandler getSsoHandler(SHARE_MEDIA platform) {
		return handlers.get(platform);
	}

	public void setPlatformOrder(SHARE_MEDIA... platforms) {
		order = platforms;
	}

	public SHARE_MEDIA[] getPlatformOrder() {
		return order;
	}
}

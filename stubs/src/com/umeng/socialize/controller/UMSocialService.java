// Stand-in for the UMeng social SDK (sign-in and share service). Sign-in: a set-up platform (one with an
// SSO handler; Sina signs in on the web and needs none) completes at once with a "uid" that is stable for
// the platform on this device (from Settings.Secure.ANDROID_ID); any other cancels. Share: a list of the
// platforms, then the chosen platform's text and link go to Android's share sheet.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class UMSocialService {
	private final String descriptor;
	private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
	private UMImage image;
	private String shareContent = "";
	private String appWebSite;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.INSTANCE;
	}

	public void setAppWebSite(String url) {
		appWebSite = url;
	}

	public void setShareContent(String text) {
		shareContent = text;
	}

	public void setShareMedia(UMediaObject media) {
		if (media instanceof BaseShareContent)
			contents.put(((BaseShareContent) media).platform, (BaseShareContent) media);
		else
			image = (UMImage) media;
	}

	public void doOauthVerify(Activity act, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		if (platform != SHARE_MEDIA.SINA && getConfig().getSsoHandler(platform) == null) {
			listener.onCancel(platform);
			return;
		}
		String device = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
		Bundle data = new Bundle();
		data.putString("uid", UUID.nameUUIDFromBytes((platform + ":" + device).getBytes()).toString());
		listener.onComplete(data, platform);
	}

	public void openShare(final Activity act, final SocializeListeners.SnsPostListener listener) {
		final SHARE_MEDIA[] platforms = getConfig().getPlatformOrder();
		String[] names = new String[platforms.length];
		for (int i = 0; i < names.length; i++)
			names[i] = platforms[i].name();
		new AlertDialog.Builder(act).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SHARE_MEDIA platform = platforms[which];
				BaseShareContent c = contents.get(platform);
				String text = c == null || TextUtils.isEmpty(c.text) ? shareContent : c.text;
				String url = c == null ? appWebSite : c.targetUrl;
				if (!TextUtils.isEmpty(url) && !text.contains(url))
					text = text.length() == 0 ? url : text + " " + url;
				Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
				if (c != null && c.title != null)
					send.putExtra(Intent.EXTRA_SUBJECT, c.title);
				listener.onStart();
				act.startActivity(Intent.createChooser(send, platform.name()));
				listener.onComplete(platform, 200, new SocializeEntity(descriptor));
			}
		}).show();
	}
}

/*
 * Wraps the Umeng social SDK for one Activity. It shares text and links to QQ, QQ Zone, WeChat,
 * WeChat Moments and Sina Weibo, and logs users in with a QQ or WeChat OAuth identity. The
 * constructor registers the share handlers on one service and sets the order of the share panel.
 * login lazily builds a second service and a dialog, then sends the platform uid to the app's
 * socialLogin API, whose returned User goes to LoginProvider.login. The host Activity must pass
 * onActivityResult here so SSO authorization results reach both services.
 */
package com.obrodex.xym.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.obrodex.xym.R;
import com.obrodex.xym.api.ApiClient;
import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.ui.widget.LoadingDialog;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SocialProvider {

	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

	public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	public static final String WEIXIN_APP_SERECT = "YOUR_WEIXIN_APP_SECRET";
	public static final String WEIXIN_KEY = "";
	public static String WEBSITE = "http://a.app.qq.com/o/simple.jsp?pkgname=com.hzt.hzt";
	public static String WEBSITE_MOBILE = "http://a.app.qq.com/o/simple.jsp?pkgname=com.obrodex.xym";
	public static String APP_DOWNLOAD_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.hzt.hzt";

	/**
	 * Service behind the share panel, built in the constructor with all share handlers.
	 */
	private UMSocialService mController;

	/**
	 * Kept as a field so share and shareApp can retarget the QQ Zone link on each call.
	 */
	private QZoneSsoHandler qZoneSsoHandler;

	/**
	 * Separate service used only for OAuth login, created on the first login call.
	 */
	private UMSocialService loginController;

	private Activity act;

	/**
	 * Registers QQ, QQ Zone, WeChat and Moments handlers, all but Moments with the same target
	 * link; Moments is a second WeChat handler with setToCircle(true).
	 */
	public SocialProvider(Activity act) {
		this.act = act;
		if (mController == null) {
			mController = UMServiceFactory.getUMSocialService("com.umeng.share",
					RequestType.SOCIAL);
			mController.setAppWebSite(WEBSITE_MOBILE);
			// 添加QQ支持
			qZoneSsoHandler = new QZoneSsoHandler(act, QQ_APP_ID, QQ_APP_KEY);
			qZoneSsoHandler.setTargetUrl(WEBSITE_MOBILE);
			qZoneSsoHandler.addToSocialSDK();
			UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(act, QQ_APP_ID,
					QQ_APP_KEY);
			qqSsoHandler.setTargetUrl(WEBSITE_MOBILE);
			qqSsoHandler.addToSocialSDK();

			// 添加微信和微信朋友圈的支持
			UMWXHandler wxHandler = new UMWXHandler(act, WEIXIN_APP_ID,
					WEIXIN_APP_SERECT);
			wxHandler.setTargetUrl(WEBSITE_MOBILE);
			wxHandler.addToSocialSDK();
			// 微信朋友圈
			UMWXHandler wxCircleHandler = new UMWXHandler(act, WEIXIN_APP_ID,
					WEIXIN_APP_SERECT);
			wxCircleHandler.setToCircle(true);
			wxCircleHandler.addToSocialSDK();
			sortPlatform();
		}
	}

	/**
	 * The dialog and login service are created once and reused; the dialog cannot be dismissed by
	 * the user, so it stays up until a callback closes it.
	 */
	public void login(SHARE_MEDIA shareMedia) {
		if (loginProgress == null) {
			loginProgress = new LoadingDialog(act);
			loginProgress.setCancelable(false);
			loginProgress.setCanceledOnTouchOutside(false);
		}
		if (loginController == null) {
			loginController = UMServiceFactory.getUMSocialService(
					"com.umeng.login", RequestType.SOCIAL);
			loginController.getConfig().setSsoHandler(
					new UMQQSsoHandler(act, QQ_APP_ID, QQ_APP_KEY));
			loginController.getConfig().setSsoHandler(
					new UMWXHandler(act, WEIXIN_APP_ID, WEIXIN_APP_SERECT));
		}
		// Results arrive in loginListener, which needs loginProgress from the block above.
		loginController.doOauthVerify(act, shareMedia, loginListener);
	}

	/**
	 * Moves the dialog through the OAuth steps and, once a uid comes back, performs the server
	 * login.
	 */
	private SocializeListeners.UMAuthListener loginListener = new SocializeListeners.UMAuthListener() {

		@Override
		public void onStart(SHARE_MEDIA platform) {
			// The dialog shows during authorization only for platforms other than QQ and WeChat.
			if (platform != SHARE_MEDIA.QQ && platform != SHARE_MEDIA.WEIXIN) {
				loginProgress.setMessage("\u59dd\uff45\u6e6a\u7edb\u590a\u7ddf\u93ba\u581f\u6f48...");
				loginProgress.show();
			}
		}

		@Override
		public void onError(SocializeException e, SHARE_MEDIA platform) {
			loginProgress.dismiss();
		}

		@Override
		public void onComplete(Bundle data, SHARE_MEDIA platform) {
			loginProgress.dismiss();
			// A missing or empty uid ends the flow with a toast, before any network call.
			if (data == null || TextUtils.isEmpty(data.getString("uid"))) {
				loginProgress.dismiss();
				Toast.makeText(act, "\u93ba\u581f\u6f48\u6fb6\u8fab\u89e6,\u7487\u70fd\u5678\u7487\u66ea\u7d12", Toast.LENGTH_SHORT).show();
				return;
			}
			Social social = new Social();
			// QQ is the default, so every platform other than WeChat or Sina is sent as code 0.
			int socialPlatform = Social.SOCIAL_PLATFORM_QQ;
			if (platform == SHARE_MEDIA.WEIXIN) {
				socialPlatform = Social.SOCIAL_PLATFORM_WX;
			} else if (platform == SHARE_MEDIA.SINA) {
				socialPlatform = Social.SOCIAL_PLATFORM_SINA;
			}
			social.setPlatform(socialPlatform);
			social.setUid(data.getString("uid"));

			// The same dialog is shown again while the server request runs.
			loginProgress.setMessage("\u59dd\uff45\u6e6a\u9427\u8bf2\u7d8d\u951b\u5c83\ue1ec\u7ecb\u5d87\u74d1...");
			loginProgress.show();
			// Retrofit callback: if result.isSuccess is true, LoginProvider.login stores the user
			// and posts LoginEvent; otherwise a toast shows result.error.
			ApiClient.getInstance()
					.getService()
					.socialLogin(social.getUid(), social.getPlatform(),
							new Callback<ApiPostResponse<User>>() {

								@Override
								public void success(ApiPostResponse<User> result,
										Response response) {
									loginProgress.dismiss();
									if (result.isSuccess()) {
										LoginProvider.getInstance().login(
												result.result);
									} else {
										Toast.makeText(act,
												"\u9427\u8bf2\u7d8d\u6fb6\u8fab\u89e6\u951b\ufffd" + result.error,
												Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void failure(RetrofitError error) {
									loginProgress.dismiss();
									Toast.makeText(act, "\u7f03\u6220\u7cb6\u6769\u70b4\u5e34\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u95b2\u5d88\u762f\u951b\ufffd",
											Toast.LENGTH_SHORT).show();
								}
							});
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			loginProgress.dismiss();
		}
	};

	/**
	 * Holds the uid and platform code sent to socialLogin; the codes are 0 for QQ, 1 for WeChat
	 * and 2 for Sina.
	 */
	private class Social {
		public static final int SOCIAL_PLATFORM_QQ = 0x0;
		public static final int SOCIAL_PLATFORM_WX = 0x1;
		public static final int SOCIAL_PLATFORM_SINA = 0x2;
		private String uid;
		private int platform;
		private int personId;
		private String nick;
		private String profileImageUrl;

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public int getPlatform() {
			return platform;
		}

		public void setPlatform(int platform) {
			this.platform = platform;
		}

		public int getPersonId() {
			return personId;
		}

		public void setPersonId(int personId) {
			this.personId = personId;
		}

		public String getNick() {
			return nick;
		}

		public void setNick(String nick) {
			this.nick = nick;
		}
	}

	/**
	 * 
	 * @param text
	 *            消息内容
	 * @param url
	 *            消息链接
	 */
	public void share(String name, String text, String url) {
		// Builds one content object per platform from the same name, text and url, registers each
		// on mController, then opens the share panel.
		qZoneSsoHandler.setTargetUrl(url);
		UMImage image = new UMImage(act, R.drawable.ic_launcher);
		// String.valueOf turns a null text into "null", and url follows with no separator, so "Hi"
		// and "x.io" give "Hix.io".
		StringBuilder uMsgText = new StringBuilder(String.valueOf(text));
		uMsgText.append(url);
		mController.setShareMedia(image);
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareImage(image);
		qqShareContent.setAppWebSite(url);
		qqShareContent.setTargetUrl(url);
		qqShareContent.setTitle(name);
		qqShareContent.setShareContent(text);
		QZoneShareContent qzone = new QZoneShareContent();
		// 设置 QQ空间分享内容
		qzone.setShareImage(image);
		qzone.setAppWebSite(url);
		qzone.setTargetUrl(url);
		qzone.setShareContent(text);
		qzone.setTitle(name);

		WeiXinShareContent weixinContent = new WeiXinShareContent(image);
		weixinContent.setShareContent(text);
		weixinContent.setTargetUrl(url);
		weixinContent.setTitle(name);
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(text);
		// 设置朋友圈标题
		circleMedia.setTitle(text);
		circleMedia.setShareImage(image);
		circleMedia.setTargetUrl(url);
		// This second setTitle replaces the text set a few lines above, so Moments shows name as
		// its title.
		circleMedia.setTitle(name);
		// 新浪微博
		SinaShareContent sinaContent = new SinaShareContent();
		// Weibo links to APP_DOWNLOAD_URL instead of url and puts name, text and url on separate
		// lines in its body.
		sinaContent.setAppWebSite(APP_DOWNLOAD_URL);
		sinaContent.setTargetUrl(APP_DOWNLOAD_URL);
		sinaContent.setShareContent(name + "\r\n" + text + "\r\n" + url);
		sinaContent.setShareImage(image);
		sinaContent.setTitle(name);
		mController.setShareMedia(circleMedia);
		mController.setShareMedia(weixinContent);
		mController.setShareMedia(qqShareContent);
		mController.setShareContent(uMsgText.toString());
		mController.setShareMedia(sinaContent);
		mController.openShare(act, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				// Only WeChat Moments results show a toast, and eCode 200 counts as success.
				if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
					if (eCode == 200) {
						Toast.makeText(act, "\u9352\u55d5\u97e9\u93b4\u612c\u59db\u951b\ufffd", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(act, "\u9352\u55d5\u97e9\u6fb6\u8fab\u89e6,\u7487\u70fd\u5678\u7487\u66ea\u7d12", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});
	}

	/**
	 * Created by the first login call and used by loginListener.
	 */
	private LoadingDialog loginProgress;

	/**
	 * Shares the app itself: the title is the app name, the body text is empty and every
	 * platform's target link is APP_DOWNLOAD_URL.
	 */
	public void shareApp() {
		// Resets the QQ Zone link, which an earlier share call may have pointed at another url.
		qZoneSsoHandler.setTargetUrl(WEBSITE_MOBILE);
		String text = "";
		String title = act.getResources().getString(R.string.app_name);
		UMImage image = new UMImage(act, R.drawable.ic_launcher);
		mController.setShareMedia(image);
		// 设置QQ分享内容
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareImage(image);
		qqShareContent.setAppWebSite(WEBSITE_MOBILE);
		qqShareContent.setTargetUrl(APP_DOWNLOAD_URL);
		qqShareContent.setShareContent(text);
		qqShareContent.setTitle(title);
		// 设置 QQ空间分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareImage(image);
		qzone.setAppWebSite(WEBSITE_MOBILE);
		qzone.setTargetUrl(APP_DOWNLOAD_URL);
		qzone.setTitle(title);
		qzone.setShareContent(text);
		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent(image);
		weixinContent.setShareContent(text);
		weixinContent.setTargetUrl(APP_DOWNLOAD_URL);
		weixinContent.setTitle(title);
		// 设置朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(text);
		// 设置朋友圈标题
		circleMedia.setTitle(title);
		circleMedia.setShareImage(image);
		circleMedia.setTargetUrl(APP_DOWNLOAD_URL);
		// 设置新浪微博
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setAppWebSite(APP_DOWNLOAD_URL);
		sinaContent.setTargetUrl(APP_DOWNLOAD_URL);
		sinaContent.setShareContent(text);
		sinaContent.setShareImage(image);
		sinaContent.setTitle(title);
		mController.setShareMedia(circleMedia);
		mController.setShareMedia(weixinContent);
		mController.setShareMedia(qqShareContent);
		mController.setShareMedia(sinaContent);
		mController.setShareContent(text);
		mController.openShare(act, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
					if (eCode == 200) {
						Toast.makeText(act, "\u9352\u55d5\u97e9\u93b4\u612c\u59db\u951b\ufffd", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(act, "\u9352\u55d5\u97e9\u6fb6\u8fab\u89e6,\u7487\u70fd\u5678\u7487\u66ea\u7d12", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});
	}

	/**
	 * Order of the icons in the share panel: Moments first, then WeChat, QQ, QQ Zone, Tencent,
	 * Sina, email and SMS.
	 */
	private void sortPlatform() {
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
				SHARE_MEDIA.TENCENT, SHARE_MEDIA.SINA, SHARE_MEDIA.EMAIL,
				SHARE_MEDIA.SMS);
	}

	/**
	 * 使用SSO授权必须添加如下代码
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Asks the share service for the handler matching requestCode and, if one exists, passes
		// it the authorization result.
		if (mController != null) {
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
					requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
			// The login service is asked as well; if it has no handler for this code, the null
			// call throws and the empty catch discards the exception.
			if (loginController != null) {
				try {
					ssoHandler = loginController.getConfig().getSsoHandler(
							requestCode);
					ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				} catch (Exception e) {
				}
			}
		}
	}

}

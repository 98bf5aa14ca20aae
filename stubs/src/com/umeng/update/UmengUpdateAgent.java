// Stand-in for the UMeng update service: the latest release is a setting, the System properties
// "update.latest.version" (versionCode; default: the installed one) and "update.latest.name"
// (versionName; default: the code), read at each check and compared with the installed versionCode.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers each check at once on the calling thread from local settings, unlike UMeng, which asks
 * its server; the stored UI style is never read.
 */
public class UmengUpdateAgent {
	private static boolean autoPopup, onlyWifi;
	private static int uiStyle;
	private static UmengUpdateListener listener;

	public static void setDefault() {
		autoPopup = true;
		onlyWifi = true;
		uiStyle = 0;
		listener = null;
	}

	public static void setUpdateAutoPopup(boolean popup) {
		autoPopup = popup;
	}

	public static void setUpdateOnlyWifi(boolean wifi) {
		onlyWifi = wifi;
	}

	public static void setUpdateUIStyle(int style) {
		uiStyle = style;
	}

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	public static void update(Context context) {
		if (onlyWifi) {
			NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (net == null || net.getType() != ConnectivityManager.TYPE_WIFI) {
				if (listener != null)
					listener.onUpdateReturned(2, null);
				return;
			}
		}
		int installed;
		try {
			installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		int latest = Integer.getInteger("update.latest.version", installed);
		UpdateResponse response = new UpdateResponse(latest > installed, latest,
				System.getProperty("update.latest.name", String.valueOf(latest)));
		if (listener != null)
			listener.onUpdateReturned(response.hasUpdate ? 0 : 1, response);
		if (response.hasUpdate && autoPopup)
			showUpdateDialog(context, response);
	}

	/**
	 * Shows only the version name and an OK button, without the release notes or download that
	 * UMeng's dialog offers.
	 */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context).setTitle(response.version)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}

// Stand-in for the SMS verification SDK: the "SMS" is a log line (tag "SMSSDK") carrying a random code
// for the phone; answers reach the registered handlers on a new thread.
package cn.smssdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
	public static final int RESULT_ERROR = 0;
	public static final int RESULT_COMPLETE = -1;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	private static final String TAG = "SMSSDK";

	private static final List<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();
	private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private static final Random random = new Random();

	/**
	 * Only the app key is logged here and the secret is ignored, while the real SDK registers the
	 * app with its server.
	 */
	public static void initSDK(Context context, String appKey, String appSecret) {
		Log.d(TAG, "init " + appKey + " for " + context.getPackageName());
	}

	public static void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	/** Sends (logs) a new 4-digit code for the phone, unless the handler says it sent the message itself. */
	public static void getVerificationCode(String country, String phone, OnSendMessageHandler handler) {
		if (handler != null && handler.onSendMessage(country, phone))
			return;
		// Only an empty or non-digit phone fails here, while the real SDK checks the number
		// against the rules of its country.
		if (TextUtils.isEmpty(phone) || !TextUtils.isDigitsOnly(phone)) {
			answer(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error("Invalid phone number"));
			return;
		}
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(country + phone, code);
		Log.i(TAG, "SMS to +" + country + " " + phone + ": your code is " + code);
		answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		if (code != null && code.equals(codes.get(country + phone)))
			answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
		else
			answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error("Wrong verification code"));
	}

	private static Throwable error(String detail) {
		try {
			return new Throwable(new JSONObject().put("detail", detail).toString());
		} catch (Exception e) {
			return e;
		}
	}

	private static void answer(final int event, final int result, final Object data) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (EventHandler h : handlers)
					h.afterEvent(event, result, data);
			}
		}).start();
	}
}

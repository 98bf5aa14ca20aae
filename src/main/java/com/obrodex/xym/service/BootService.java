/*
 * Runs as a started, unbound service that listens for the system's once-a-minute time tick. On
 * each tick it checks the logged-in user's vaccination appointment and posts a notification, with
 * vibration and a notification sound, when the tick falls near the user's chosen reminder time on
 * the vaccination day or the day before. The receiver registered in onCreate is unregistered in
 * onDestroy. lastNotifiyTime is shared by notifyMessage and the sound method and stops
 * neighbouring ticks from notifying again.
 */
package com.obrodex.xym.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.obrodex.xym.R;
import com.obrodex.xym.bean.Appointment;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.ui.act.ActMain;
import com.obrodex.xym.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BootService extends Service {
	private AudioManager audioManager;
	private NotificationManager manager;
	private Vibrator vibrator;
	private Ringtone ringtone;
	private TimeReceiver mTimeReceiver = null;
	private IntentFilter mTimeFilter = null;
	/**
	 * Zero lets the first qualifying tick notify.
	 */
	private long lastNotifiyTime = 0;
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		manager = (NotificationManager) getApplication().getSystemService(NOTIFICATION_SERVICE);
		mTimeReceiver = new TimeReceiver();
		mTimeFilter = new IntentFilter();
		// ACTION_TIME_TICK is only delivered to receivers registered in code, so it cannot be
		// declared in the manifest instead.
		mTimeFilter.addAction(Intent.ACTION_TIME_TICK);
		registerReceiver(mTimeReceiver, mTimeFilter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mTimeReceiver);
		super.onDestroy();
	}

	private void notifyMessage() {
		// Three-minute throttle: the reminder window covers three ticks, one minute either side of
		// the setting, so with an 08:30 setting the 08:29 tick notifies and the 08:30 and 08:31
		// ticks are skipped.
		if (System.currentTimeMillis() - lastNotifiyTime >= 3 * 60 * 1000) {
			Intent intent = new Intent(this.getApplicationContext(), ActMain.class);
			// The fixed id 999 is used for both the pending intent and the notification, so a new
			// reminder replaces the previous one instead of stacking.
			PendingIntent pi = PendingIntent.getActivity(this.getApplicationContext(), 999, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder b = new NotificationCompat.Builder(this.getApplicationContext()).setAutoCancel(true)
					.setSmallIcon(R.drawable.ic_launcher).setTicker("\u93bb\u612e\u305a").setContentTitle(getString(R.string.app_name)).setContentInfo(
							getString(R.string.app_name) + "\u93bb\u6130\u554b\u93ae\ue7d2\u7d30\u6d93\u8f70\u7c21\u7039\u6fc6\u7582\u9428\u52eb\u4ef4\u6434\u51e4\u7d1d\u7487\u5cf0\u752b\u7039\u6fc6\u7582\u9352\u7248\u5e34\u7ec9\u5d85\u5d1f\u6d63\u5d85\u5f37\u93c3\u8235\u5e34\u7ec9\u5d87\u67c5\u947b\u693c\ufffd\ufffd").setContentIntent(pi).setWhen(
							System.currentTimeMillis());
			manager.notify(999, b.build());
			lastNotifiyTime = System.currentTimeMillis();
			viberateAndPlayTone();
		}
	}
	private void viberateAndPlayTone() {
		try {
			lastNotifiyTime = System.currentTimeMillis();
			// In silent mode there is neither vibration nor sound.
			if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
				return;
			} else {
				long[] pattern = { 0, // OFF
						180, // ON
						80, // OFF
						120 // ON
				};
				// The pattern waits 0 ms, vibrates 180 ms, pauses 80 ms and vibrates 120 ms;
				// repeat index -1 plays it once.
				vibrator.vibrate(pattern, -1);
			}
			// The ringtone is fetched once and reused; if no default notification sound is
			// available, nothing plays.
			if (ringtone == null) {
				Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
				if (ringtone == null) {
					return;
				}
			}
			if (!ringtone.isPlaying()) {
				String vendor = Build.MANUFACTURER;
				ringtone.play();
				// When the manufacturer string contains samsung, a background thread stops the
				// sound after 3 seconds if it is still playing.
				if (vendor != null && vendor.toLowerCase().contains("samsung")) {
					Thread ctlThread = new Thread() {
						public void run() {
							try {
								Thread.sleep(3000);
								if (ringtone.isPlaying()) {
									ringtone.stop();
								}
							} catch (Exception e) {
							}
						}
					};
					ctlThread.start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private boolean isInTheTime(Date time) {
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		// Matches when the hour is equal and the minute is within one of now. The window does not
		// cross an hour, so a 09:00 setting matches at 09:00 and 09:01 but not at 08:59.
		return time.getHours() == hour && between(time.getMinutes(), minute);
	}
	private boolean between(int v1, int v2) {
		return v1 >= (v2 - 1) && v1 <= (v2 + 1);
	}
	class TimeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
				User user = LoginProvider.getInstance().getUser();
				// No reminder without a logged-in user who has a baby birthday and an appointment.
				if (user == null || user.getBabyBirthdayDate() == null)
					return;
				Appointment appointment = user.getAppointVaccineDays();
				if (appointment == null)
					return;
				try {
					Date currentTime = timeFormat.parse(user.getNotifyVaccinateCurrentTime());
					Date preTime = timeFormat.parse(user.getNotifyVaccinatePreTime());
					Date vaccinTime = appointment.startDate;
					if (appointment.selectDate != null) {
						vaccinTime = appointment.selectDate;
					} else {
						// Without a chosen date, the day is the start date plus the dose's
						// inoculation days; for example, 30 days after the start.
						vaccinTime = DateUtils.addDays(vaccinTime, appointment.zhenCi.getInoculateDays());
					}
					// The day itself uses the on-the-day switch and current-time setting, and the
					// day before uses the day-before switch and pre-time setting.
					if (DateUtils.isSameDay(vaccinTime, new Date())) {
						if (user.getIsNotifyVaccinateAfter() && isInTheTime(currentTime)) {
							notifyMessage();
						}
					} else if (user.getIsNotifyVaccinateBefore() &&
						DateUtils.isSameDay(DateUtils.addDays(vaccinTime, -1),
							new Date()) && isInTheTime(preTime)) {
						notifyMessage();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}

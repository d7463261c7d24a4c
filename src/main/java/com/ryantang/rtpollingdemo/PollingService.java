/*
 * Each start runs one check and keeps no state between starts. It reads the notify preferences and
 * builds a key from the current hour and minute. When the "Enabled" entry is the string "true" and
 * that key has a value, it posts one notification from that value. It then stops itself, so every
 * alarm firing is a fresh, independent check.
 */
package com.ryantang.rtpollingdemo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.Calendar;

/**
 * Started by PollingUtils every minute: while notifications are enabled, posts the one whose
 * "HOUR_MINUTE" key is now. Values read "at_NAME_TEXT" or "after_NAME_TEXT", as SupportClass
 * writes them.
 */
public class PollingService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences sp = getSharedPreferences("NotifySharedPreferences", Context.MODE_PRIVATE);
		Calendar now = Calendar.getInstance();
		// Hour and minute are not zero-padded, so 9:05 gives "9_5". Entries must be stored in this
		// same unpadded form to match.
		String key = now.get(Calendar.HOUR_OF_DAY) + "_" + now.get(Calendar.MINUTE);
		String value = sp.getString(key, null);
		if ("true".equals(sp.getString("Enabled", null)) && value != null) {
			// The limit of 3 keeps later underscores in the text: "at_Boss_The boss_is up" splits
			// into "at", "Boss" and "The boss_is up". The value needs at least two underscores to
			// reach parts[2].
			String[] parts = value.split("_", 3);
			Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
			Notification notification = new Notification.Builder(this)
					.setSmallIcon(android.R.drawable.ic_dialog_info)
					.setContentTitle(parts[1])
					.setContentText(parts[2])
					.setContentIntent(PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT))
					.setAutoCancel(true)
					.build();
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// The key's hash is the notification id, so a repeat post for the same minute replaces
			// the earlier one instead of adding a second.
			nm.notify(key.hashCode(), notification);
		}
		// stopSelf(startId) stops only if no newer start has arrived. START_NOT_STICKY keeps a
		// killed service from being restarted before the next alarm.
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}

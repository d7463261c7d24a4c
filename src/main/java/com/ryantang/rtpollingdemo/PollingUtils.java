/*
 * Schedules and cancels a repeating alarm that starts a given service class with a given action,
 * the first start due at once. Both methods build the PendingIntent the same way, with the same
 * class, action and request code 0. Android therefore treats the two intents as equal, so cancel
 * removes the alarm that start set, and a second start replaces the alarm rather than adding one.
 */
package com.ryantang.rtpollingdemo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Starts a service now and again every given number of seconds through AlarmManager, and stops that.
 */
public class PollingUtils {

	public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// ELAPSED_REALTIME counts from boot and does not wake the device. The long literal keeps
		// the product from overflowing int, so 60 gives 60000 ms.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
				seconds * 1000L, pollingIntent(context, cls, action));
	}

	public static void stopPollingService(Context context, Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(pollingIntent(context, cls, action));
	}

	private static PendingIntent pollingIntent(Context context, Class<?> cls, String action) {
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}

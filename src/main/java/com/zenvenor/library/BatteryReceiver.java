/*
 * Stores level divided by scale on every battery broadcast, so level 40 on scale 50 gives 0.8.
 */
package com.zenvenor.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps SupportClass.TheBattery at the battery's charge, from 0 to 1.
 */
public class BatteryReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// The float cast avoids integer division, which would give 0 for any partial charge. A
		// missing level reads as 0.
		SupportClass.TheBattery = (float) level / scale;
	}
}

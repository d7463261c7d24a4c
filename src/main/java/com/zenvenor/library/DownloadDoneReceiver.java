/*
 * Completion broadcasts are matched against the static dm and enqueue fields, which must be set
 * when the download is queued. A matching download that has a file opens the package-installer
 * view on it.
 */
package com.zenvenor.library;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * When the update download queued by SupportClass.download completes, opens its APK for install.
 */
public class DownloadDoneReceiver extends BroadcastReceiver {
	public static DownloadManager dm;
	public static long enqueue;

	@Override
	public void onReceive(Context context, Intent intent) {
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		// A broadcast without an id reads -1. Any other download's completion, or one that arrives
		// while dm is still null, is ignored.
		if (dm == null || id != enqueue) {
			return;
		}
		Uri apk = dm.getUriForDownloadedFile(id);
		if (apk == null) {
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(apk, "application/vnd.android.package-archive");
		// NEW_TASK is required because a receiver's context is not an activity. The read grant
		// lets the installer open the content URI.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(install);
	}
}

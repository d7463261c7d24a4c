/*
 * Bridges a Unity game to Android services through static methods that all reach the platform via
 * UnityPlayer.currentActivity, so they need a current activity. Notification schedules live in the
 * "NotifySharedPreferences" store as "hour_minute" keys with "at_" or "after_" values; addNotify
 * writes them, A_ClearAfterNotify prunes the "after_" ones, and A_SetNotifyEnabled starts the
 * polling service. Update handling shows a blocking dialog whose button hands a URL to download,
 * which enqueues it with DownloadManager and leaves the manager and request id in
 * DownloadDoneReceiver's static fields.
 */
package com.zenvenor.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.ryantang.rtpollingdemo.PollingService;
import com.ryantang.rtpollingdemo.PollingUtils;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class SupportClass {
	
	public static final String TAG = "Unity";

	/**
	 * Public and static, so any code can overwrite it; it holds 0 until something stores a
	 * reading.
	 */
	public static float TheBattery = 0;
	public static float A_GetBattery() {
		return TheBattery;
	}
	
	public static String A_GetVersion() {
		// Returned unchanged if the package lookup throws.
		String version = "1.0.0";
        try {
        	Context context = UnityPlayer.currentActivity.getApplicationContext();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (Exception e) {
        }
		return version;
	}
	

	
	public static String A_GetExtensions() {
		String extensions;
		Context context = UnityPlayer.currentActivity.getApplicationContext();
		SharedPreferences settings;
		settings = context.getSharedPreferences("GPUinfo", Activity.MODE_PRIVATE);
		// Null when nothing has been stored yet; MainActivity opens RendererLoader in exactly that
		// case.
		extensions = settings.getString("EXTENSIONS", null);
		return extensions;
	}

	/**
	 * Per process, so repeated enable calls start the polling service at most once until the
	 * process dies.
	 */
	private static boolean HasNotifyStarted = false;
	public static void A_SetNotifyEnabled(boolean is_enabled) {
		Context context = UnityPlayer.currentActivity.getApplicationContext();
		// Stored as "true"/"false" under "Enabled" in the same store as the schedules; the value
		// has no "after_" so clearing never removes it. Disabling only records "false" and does
		// not stop a running service.
		addNotify("Enabled", String.valueOf(is_enabled));
		if ( is_enabled && HasNotifyStarted == false ) {
			PollingUtils.startPollingService(context,
	                60, PollingService.class, "com.ryantang.service.PollingService");
			HasNotifyStarted = true;
		}
	}
	

	public static void A_AddNotifyAt(int hour, int minute, String name, String text) {

		// Hour and minute are not zero-padded, so 9:05 becomes "9_5"; a second notification for
		// the same minute replaces the first because the key is the same.
		String key = new StringBuilder().append(String.valueOf(hour)).append("_").append(String.valueOf(minute)).toString();
		String value = new StringBuilder().append("at_").append(name).append("_").append(text).toString();
		SupportClass.addNotify(key, value);
	}
	
	public static void A_AddNotifyAfter(String name, String text, int after_minute) {
		Date now_date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(now_date);  
		calendar.add(Calendar.MINUTE, after_minute);  
		Date notify_time = calendar.getTime();
		// Wall-clock time after the offset: at 23:50 with after_minute 20 the calendar rolls into
		// the next day and the key becomes "0_10"; the date is dropped.
		int hour = notify_time.getHours();
		int minute = notify_time.getMinutes();
		String key = new StringBuilder().append(String.valueOf(hour)).append("_").append(String.valueOf(minute)).toString();
		String value = new StringBuilder().append("after_").append(name).append("_").append(text).toString();
		SupportClass.addNotify(key, value);
	}
	
	public static void A_ClearAfterNotify() {
		Context context = UnityPlayer.currentActivity.getApplicationContext();
        SharedPreferences sp=context.getSharedPreferences("NotifySharedPreferences", Context.MODE_PRIVATE);
        Map<String, String> mAllNotify = (Map<String, String>) sp.getAll();
        SharedPreferences.Editor mEditor = sp.edit();
        boolean hasRemoved = false;
        for(Iterator it = mAllNotify.entrySet().iterator();it.hasNext();){
            Map.Entry entry=(Map.Entry)it.next();
            // A substring test, so an "at_" entry whose name or text contains "after_" is removed
            // as well.
            if ( ((String) entry.getValue()).contains("after_") ) {
            	mEditor.remove((String) entry.getKey());
            	hasRemoved = true;
            }
        }
        // Skips the disk write when nothing matched.
        if ( hasRemoved ) {
        	mEditor.commit();
        }
	}
	
	public static void A_ShowAllNotify() {
		Context context = UnityPlayer.currentActivity.getApplicationContext();
        SharedPreferences sp=context.getSharedPreferences("NotifySharedPreferences", Context.MODE_PRIVATE);
        Map<String, String> mAllNotify = (Map<String, String>) sp.getAll();

        for(Iterator it = mAllNotify.entrySet().iterator();it.hasNext();){
            Map.Entry entry=(Map.Entry)it.next();
            Log.d(SupportClass.TAG, "key = " + String.valueOf(entry.getKey())+ ", value = " + (String)entry.getValue());
        }
	}
    
    private static void addNotify(String key,String val){
    	Context context = UnityPlayer.currentActivity.getApplicationContext();
        SharedPreferences sp=context.getSharedPreferences("NotifySharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit=sp.edit();
        edit.putString(key, val);
        edit.commit();
    }
    
    
	//在主线程中显示一条toast消息
	public static void A_Message(final String message) {
		// Toast must be shown on the UI thread, and callers may be on another thread.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(UnityPlayer.currentActivity, message, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	
    public static String A_GetMac() {

		// 获取设备Mac address
	    WifiManager wifi = (WifiManager) UnityPlayer.currentActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
    }
    
    public static String A_GetDeviceId() {
		// IMEI（imei）
		TelephonyManager tm = (TelephonyManager) UnityPlayer.currentActivity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
    }
    
    public static String A_GetSerialNumber() {
    	return Build.SERIAL;
    }
    

    public static String A_GetAndroidId() {
    	Context context = UnityPlayer.currentActivity.getApplicationContext();
    	return Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID); 
    }
    
	
    public static String A_GetImsi() {
		// IMSI（imsi） 
		TelephonyManager tm = (TelephonyManager) UnityPlayer.currentActivity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
    }
    
    public static String A_GetUpdateUrl() {
        return "";
    }
    
    public static void A_CheckUpdate(String version, final String download_url, final String description) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {

    			// Built inside the runnable so the dialog is created on the UI thread.
    			AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
    			builder.setTitle("版本升级");
    			builder.setMessage(description);
    			builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {  
                    public void onClick(DialogInterface dialog, int which) {  
                    	download(download_url);
                    }  
                });   
               AlertDialog alert_dialog = builder.create();
               alert_dialog.setCanceledOnTouchOutside(false);
               // Neither back nor outside taps close it, so the only way out is the button, which
               // starts the download.
               alert_dialog.setCancelable(false);
               alert_dialog.show();
		}
    	});
    }

    static void download(String download_url) {
    	Activity activity = UnityPlayer.currentActivity;
    	// Kept in DownloadDoneReceiver's static fields together with the id from enqueue below, so
    	// the receiver that MainActivity registers for completion broadcasts can reach them.
    	DownloadDoneReceiver.dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    	DownloadManager.Request request = new DownloadManager.Request(Uri.parse(download_url));
    	request.setAllowedNetworkTypes( 
    			DownloadManager.Request.NETWORK_MOBILE| DownloadManager.Request.NETWORK_WIFI)
    			.setAllowedOverRoaming(false)
    			.setTitle("game_installer")
    			.setDescription("game_installer")
    			.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
					"game_installer" + System.currentTimeMillis() + ".apk");
    	
    	DownloadDoneReceiver.enqueue = DownloadDoneReceiver.dm.enqueue(request);
		Intent i = new Intent();
		// Sends the user to the system downloads screen so progress is visible.
		i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
		activity.startActivity(i);
    	
    }
	private static boolean shouldUpdate(String api_ver) {
    	String cur_ver = A_GetVersion();

    	// Equal versions count as older, so shouldUpdate returns true only when the server version
    	// is strictly newer: "1.2.0" against "1.1.5" ties on 1, then 2 > 1 makes isServerVerOlder
    	// return false.
    	if ( isServerVerOlder(api_ver, cur_ver)) {
    		return false;
    	}
    	return true;
    }
    
    private static boolean isServerVerOlder(String api_ver, String cur_ver) {
    	if ( api_ver == "" || cur_ver == "") {
    		return true;
    	}
		String[] ss1 = api_ver.split("\\.");
	    String[] ss2 = cur_ver.split("\\.");
	    int[] sss1 = new int[3];
	    int[] sss2 = new int[3];
	    // Each part is parsed as an integer, so "1.10.0" is newer than "1.9.0", unlike a string
	    // comparison.
	    for(int i = 0; i < ss1.length; i++) {
	    		sss1[i] = Integer.parseInt(ss1[i]);
	    		sss2[i] = Integer.parseInt(ss2[i]);
	    }
	    // Compares major, minor, patch in order; the first unequal part decides.
	    for ( int i = 0; i < 3; i++) {
	    	if ( sss1[i] > sss2[i]) {
	    		return false;
	    	} else if ( sss1[i] < sss2[i]) {
	    		return true;
	    	}
	    }
	    return true;
    }
       
	/**
	 * Finds a resource id by name through reflection on the app's generated R class: ("drawable",
	 * "app_icon") reads the static field <package>.R$drawable.app_icon. Any failure, such as a
	 * missing class or field, yields -1, which callers must check.
	 */
	public static int GetIdFromR(Context context, String the_class, String the_name) {
		int the_id = -1;
		try {
			String package_name =  context.getPackageName();
			Class<?> the_r_class = Class.forName(package_name+".R$"+the_class);
			Field field = the_r_class.getField(the_name);
			the_id = field.getInt(the_r_class);
		} catch (Exception e) {

		}
		return the_id;
	}

	
}

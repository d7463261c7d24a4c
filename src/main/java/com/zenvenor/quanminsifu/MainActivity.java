/*
 * Main game activity, extending the Unity player activity to set up the support library around the
 * game's lifetime. At creation it registers battery and download-complete receivers, clears
 * pending notifications, stops the notification polling service and opens RendererLoader when no
 * GPU extension string is stored. At destruction it turns notifications back on, which starts
 * polling, and unregisters both receivers. The quit dialog is requested through a Handler message
 * so it is built on the thread that owns the handler.
 */
package com.zenvenor.quanminsifu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenvenor.library.BatteryReceiver;
import com.zenvenor.library.DownloadDoneReceiver;
import com.zenvenor.library.RendererLoader;
import com.zenvenor.library.SupportClass;
import com.ryantang.rtpollingdemo.PollingService;
import com.ryantang.rtpollingdemo.PollingUtils;
import com.norrinia.my.UnityPlayerActivity;
import com.util.Logger;

public class MainActivity extends UnityPlayerActivity {
	public final static int QUIT_DIALOG = 1000;
	private BatteryReceiver batteryReceiver;
	private DownloadDoneReceiver downloadReceiver;
	
	/**
	 * Created when the activity is constructed on the main thread, so its messages are handled
	 * there.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case QUIT_DIALOG:
				// Runs on the handler's thread, allowing A_QuitDialog to be called from other
				// threads.
				doQuitDialog();
				break;
			default:
				break;
			}
		};
	};	
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);    	
        Logger.i("instead UnityPlayerActivity at :" + getPackageName() + ".MainActivity");
        initLibrary();
    }
 
    private void initLibrary() {
        //register battery receiver
    	IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);  
    	batteryReceiver = new BatteryReceiver();  
        registerReceiver(batteryReceiver, intentFilter);
        
        //init app update download receiver
        downloadReceiver = new DownloadDoneReceiver(); 
    	registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)); 
    	
    	//stop notify when start
    	NotificationManager nm = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
    	// Notifications from the polling service are dropped once the game is open again.
    	nm.cancelAll(); 
    	
    	//也不知道是不是真的需要
    	PollingUtils.stopPollingService(this, PollingService.class, "com.ryantang.service.PollingService");
    	
    	//init GPU extension
    	String extensions;
		SharedPreferences settings;
		settings = getSharedPreferences("GPUinfo", Activity.MODE_PRIVATE);
		extensions = settings.getString("EXTENSIONS", null);
		
        // Also true for null, the value when the preference was never written.
        if (TextUtils.isEmpty(extensions)) {
        	Intent renderLoaderActivity = new Intent();
        	renderLoaderActivity.setClass(this, RendererLoader.class);
        	startActivity(renderLoaderActivity);
        	
        }
    }
    
	private void destroyStuff() {
        // Starts the polling service as the game closes, so notifications can appear while it is
        // not running.
        SupportClass.A_SetNotifyEnabled(true);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	 
	@Override
	protected void onDestroy() {
		destroyStuff();
		// Both receivers were registered in initLibrary; unregistering here stops them from
		// leaking past the activity.
		unregisterReceiver(batteryReceiver);
		unregisterReceiver(downloadReceiver);
		super.onDestroy();
	}
	

	public void A_QuitDialog() {
		handler.sendEmptyMessage(QUIT_DIALOG);
	}
	
	private void doQuitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("退出");
		builder.setMessage("是否退出游戏？");
		builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {					
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();				
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {					
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		int icon_id = SupportClass.GetIdFromR(this, "drawable", "app_icon");
		if ( icon_id != -1 ) {
			// Only set when the lookup succeeded, since -1 signals failure.
			builder.setIcon(icon_id);
		}
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}

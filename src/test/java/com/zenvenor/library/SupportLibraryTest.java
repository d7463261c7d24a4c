/*
 * Exercises the support code that MainActivity brings up and that static SupportClass methods
 * expose: receivers, the polling notification chain, the quit and update dialogs, the install
 * hand-off and device info. Results are read from Robolectric shadows of system services. The
 * "NotifySharedPreferences" store links SupportClass, which writes the entries, and
 * PollingService, which reads them, so tests check both the stored strings and the notifications
 * that follow. Times come from the real clock, so keyIn guards against the minute changing
 * mid-test.
 */
package com.zenvenor.library;

import static com.norrinia.my.StartTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;


import com.norrinia.my.guopan.R;
import com.ryantang.rtpollingdemo.PollingService;
import com.ryantang.rtpollingdemo.PollingUtils;
import com.zenvenor.quanminsifu.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/** The support library that MainActivity starts and that the game calls through SupportClass. */
@RunWith(RobolectricTestRunner.class)
public class SupportLibraryTest {
    /**
     * The action the polling alarm carries. Alarms are matched by class and action, so starting
     * and stopping must use the same string.
     */
    static final String POLLING = "com.ryantang.service.PollingService";

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences notifyPrefs() {
        return app.getSharedPreferences("NotifySharedPreferences", Context.MODE_PRIVATE);
    }

    private List<Notification> notificationsAfterPolling() {
        // Each call builds a new service and runs one pass with start id 1, as a fired alarm
        // would. The returned list holds every notification still posted, including those from
        // earlier passes in the same test.
        Robolectric.buildService(PollingService.class, new Intent(POLLING)).create().startCommand(0, 1);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** An HOUR_MINUTE key at least a minute from now, or now itself, away from a minute's end. */
    private static String keyIn(int minutes) throws InterruptedException {
        // Waiting past second 58 keeps a key computed now from going stale before the code under
        // test reads the clock. A key taken at 10:59:59 could otherwise be checked at 11:00.
        while (Calendar.getInstance().get(Calendar.SECOND) >= 58) {
            Thread.sleep(500);
        }
        Calendar time = Calendar.getInstance();
        // Calendar.add rolls over hours and days, so 23:58 plus 5 minutes gives "0_3".
        time.add(Calendar.MINUTE, minutes);
        return time.get(Calendar.HOUR_OF_DAY) + "_" + time.get(Calendar.MINUTE);
    }

    @Test
    public void startRegistersReceiversCancelsNotificationsStopsPollingAndLoadsRenderer() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // An existing notification and a running polling alarm let the test see that start-up
        // clears both.
        nm.notify(1, new Notification.Builder(app).setSmallIcon(android.R.drawable.ic_dialog_info).build());
        PollingUtils.startPollingService(app, 60, PollingService.class, POLLING);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(0, shadowOf(nm).size());
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50);
        app.sendBroadcast(battery);
        idle();
        assertEquals(0.8f, SupportClass.A_GetBattery(), 0.0001f);
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));

        Intent loader = shadowOf(activity).getNextStartedActivity();
        assertEquals(RendererLoader.class.getName(), loader.getComponent().getClassName());
        RendererLoader renderer = Robolectric.buildActivity(RendererLoader.class, loader).setup().get();
        // The proxy answers every GL10 method with the same string, so glGetString returns it
        // without a real context. onSurfaceCreated is then called directly.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> "GL_OES_test GL_EXT_test");
        renderer.onSurfaceCreated(gl, null);
        assertTrue(renderer.isFinishing());
        assertEquals("GL_OES_test GL_EXT_test", SupportClass.A_GetExtensions());

        // Once the extensions are stored, a second start must not launch RendererLoader again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void quitDialogFinishesOnConfirmAndDismissesOnCancel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.A_QuitDialog();
        idle();
        AlertDialog cancelled = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(cancelled).getTitle().toString());
        assertEquals("是否退出游戏？", shadowOf(cancelled).getMessage().toString());
        // Cancel must dismiss the dialog without finishing the activity. Confirm on a second
        // dialog must finish it.
        cancelled.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(cancelled.isShowing());
        assertFalse(activity.isFinishing());

        activity.A_QuitDialog();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyEnablesPollingThatPostsOnlyTheDueNotification() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        String[] now = keyIn(0).split("_");
        // The text holds an underscore, checking that PollingService keeps it. The second entry is
        // due five minutes later, so only this one may be posted.
        SupportClass.A_AddNotifyAt(Integer.parseInt(now[0]), Integer.parseInt(now[1]), "Boss", "The boss_is up");
        String[] later = keyIn(5).split("_");
        SupportClass.A_AddNotifyAt(Integer.parseInt(later[0]), Integer.parseInt(later[1]), "Later", "not yet");

        // Destroying the activity is what turns polling on: "Enabled" becomes "true" and a
        // 60-second alarm targets PollingService.
        controller.pause().stop().destroy();

        assertEquals("true", notifyPrefs().getString("Enabled", null));
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(60000L, alarm.getIntervalMs());
        assertEquals(PollingService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        List<Notification> posted = notificationsAfterPolling();
        assertEquals(1, posted.size());
        assertEquals("Boss", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("The boss_is up", shadowOf(posted.get(0)).getContentText().toString());
    }

    @Test
    public void notifyRules() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        // With notifications off, even an after-entry due in 0 minutes must not be posted.
        SupportClass.A_SetNotifyEnabled(false);
        SupportClass.A_AddNotifyAfter("Energy", "full", 0);
        assertTrue(notificationsAfterPolling().isEmpty());

        // The key is taken before A_AddNotifyAfter reads the clock, and keyIn's wait keeps both in
        // the same minute.
        String key = keyIn(3);
        SupportClass.A_AddNotifyAt(1, 2, "Daily", "gift");
        SupportClass.A_AddNotifyAfter("Build", "done", 3);
        // An after-entry is stored under the minute it falls due, prefixed "after_", while
        // A_AddNotifyAt(1, 2, …) uses key "1_2".
        assertEquals("after_Build_done", notifyPrefs().getString(key, null));
        SupportClass.A_ShowAllNotify();
        assertTrue(logs(SupportClass.TAG).contains("key = 1_2, value = at_Daily_gift"));

        // Clearing removes only after_ entries. The at_ entry and "Enabled", still "false" from
        // above, remain, two keys in all.
        SupportClass.A_ClearAfterNotify();
        assertNull(notifyPrefs().getString(key, null));
        assertEquals("at_Daily_gift", notifyPrefs().getString("1_2", null));
        assertEquals("false", notifyPrefs().getString("Enabled", null));
        assertEquals(2, notifyPrefs().getAll().size());
    }

    @Test
    public void updateQueuesDownloadAndItsCompletionOpensInstall() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the RendererLoader start so that the next started activity is the one the update
        // opens.
        shadowOf(activity).getNextStartedActivity();

        SupportClass.A_CheckUpdate("1.0.1", "https://downloads.example/game.apk", "修复问题");
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本升级", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // The request is found through the static fields the receiver later checks, which ties
        // queuing to completion.
        DownloadManager.Request request = shadowOf(DownloadDoneReceiver.dm).getRequest(DownloadDoneReceiver.enqueue);
        assertEquals("https://downloads.example/game.apk", shadowOf(request).getUri().toString());
        // Queuing the download also opens the system downloads view.
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(activity).getNextStartedActivity().getAction());

        // Marked successful, the download has a file, so the receiver's URI lookup can return one.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // A completion for another id, enqueue + 1, must start nothing.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, DownloadDoneReceiver.enqueue + 1));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, DownloadDoneReceiver.enqueue));
        idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install view's content URI is expected to end in the download id.
        assertTrue(install.getData().toString().endsWith("/" + DownloadDoneReceiver.enqueue));
    }

    @Test
    public void deviceInfo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Setting these on the shadow gives A_GetDeviceId and A_GetImsi known values.
        shadowOf(tm).setDeviceId("356938035643809");
        shadowOf(tm).setSubscriberId("460001234567890");

        assertEquals("1.0.0", SupportClass.A_GetVersion());
        assertEquals("356938035643809", SupportClass.A_GetDeviceId());
        assertEquals("460001234567890", SupportClass.A_GetImsi());
        // Serial, Android id and MAC are compared with what the platform reports here, not with
        // fixed strings.
        assertEquals(android.os.Build.SERIAL, SupportClass.A_GetSerialNumber());
        assertEquals(android.provider.Settings.Secure.getString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID), SupportClass.A_GetAndroidId());
        assertEquals(((android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE))
                .getConnectionInfo().getMacAddress(), SupportClass.A_GetMac());
        // No update was checked in this test, so the update URL reads as empty.
        assertEquals("", SupportClass.A_GetUpdateUrl());
        SupportClass.A_Message("hello");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(R.layout.splash, SupportClass.GetIdFromR(activity, "layout", "splash"));
        // A name with no matching resource is expected to give -1.
        assertEquals(-1, SupportClass.GetIdFromR(activity, "drawable", "app_icon"));
    }
}

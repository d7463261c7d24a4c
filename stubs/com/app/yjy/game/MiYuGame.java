package com.app.yjy.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.miyu.game.lib.callback.MiYuGameCallback;
import com.miyu.game.lib.callback.MiYuGameExitCallback;
import com.miyu.game.lib.callback.MiYuGameLogoutListener;

import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the MiYu channel SDK, a sign-in and billing service that can't be reached here.
 * Login signs in a user id kept on the device with a new session each time; pay always answers
 * unpaid; the data uploads and lifecycle calls are only logged.
 */
public class MiYuGame {
    static final String TAG = "MiYuGame";

    /** The listener for a logout raised by the SDK, kept from onCreate. */
    public static MiYuGameLogoutListener logoutListener;

    private static void report(String call, Object... fields) {
        Log.i(TAG, call + " " + Arrays.toString(fields));
    }

    public static void login(Activity activity, MiYuGameCallback callback) {
        SharedPreferences prefs = activity.getSharedPreferences("MiYuGame", Activity.MODE_PRIVATE);
        String userId = prefs.getString("userid", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString("userid", userId).commit();
        }
        String sessionId = UUID.randomUUID().toString();
        report("login", userId, sessionId);
        callback.onMiYuGameSucess("{\"result\":1,\"userid\":\"" + userId + "\",\"sessionid\":\"" + sessionId + "\"}");
    }

    public static void changeAccount(Activity activity, MiYuGameCallback callback) {
        report("changeAccount");
        callback.onMiYuGameSucess("");
    }

    public static void pay(Activity activity, String uid, String orderId, int amount, String proId, String proDesc,
                           String proName, String price, String vip, int level, String party, String roleId,
                           String roleName, String serverId, String serverName, String ext, String coin,
                           String serverName2, MiYuGameCallback callback) {
        report("pay", uid, orderId, amount, proId, proDesc, proName, price, vip, level, party, roleId, roleName,
                serverId, serverName, ext, coin, serverName2);
        callback.onMiYuGameFailure();
    }

    public static void createRole(Activity activity, String uid, String serverId, String serverName, String roleId,
                                  String roleName, String level, String partyName, String gameName, String roleType,
                                  String vip, String gameMoney, String ext, int type, long roleCTime, long roleChangeTime) {
        report("createRole", uid, serverId, serverName, roleId, roleName, level, partyName, gameName, roleType, vip,
                gameMoney, ext, type, roleCTime, roleChangeTime);
    }

    public static void enterGame(Activity activity, String uid, String serverId, String serverName, String roleId,
                                 String roleName, String level, String partyName, String gameName, String roleType,
                                 String vip, String gameMoney, String ext, int type, long roleCTime, long roleChangeTime) {
        report("enterGame", uid, serverId, serverName, roleId, roleName, level, partyName, gameName, roleType, vip,
                gameMoney, ext, type, roleCTime, roleChangeTime);
    }

    public static void levelChange(Activity activity, String uid, String serverId, String serverName, String roleId,
                                   String roleName, String level, String partyName, String gameName, String roleType,
                                   String vip, String gameMoney, String ext, int type, long roleCTime, long roleChangeTime) {
        report("levelChange", uid, serverId, serverName, roleId, roleName, level, partyName, gameName, roleType, vip,
                gameMoney, ext, type, roleCTime, roleChangeTime);
    }

    public static void exitGame(Activity activity, String uid, String serverId, String serverName, String roleId,
                                String roleName, String level, String partyName, String gameName, String roleType,
                                String vip, String gameMoney, String ext, int type, long roleCTime, long roleChangeTime) {
        report("exitGame", uid, serverId, serverName, roleId, roleName, level, partyName, gameName, roleType, vip,
                gameMoney, ext, type, roleCTime, roleChangeTime);
    }

    public static void selectServer(Activity activity, String uid, String serverId, String serverName, String gameName,
                                    String ext, int type) {
        report("selectServer", uid, serverId, serverName, gameName, ext, type);
    }

    public static void exitGame(Activity activity, final MiYuGameExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.exitGame();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public static void onCreate(Activity activity, MiYuGameLogoutListener listener) {
        logoutListener = listener;
        report("onCreate");
    }

    public static void splash(Activity activity, boolean show) {
        report("splash", show);
    }

    public static void onStart(Activity activity) {
        report("onStart");
    }

    public static void onRestart(Activity activity) {
        report("onRestart");
    }

    public static void onResume(Activity activity) {
        report("onResume");
    }

    public static void onPause(Activity activity) {
        report("onPause");
    }

    public static void onStop(Activity activity) {
        report("onStop");
    }

    public static void onDestroy(Activity activity) {
        report("onDestroy");
    }

    public static void onNewIntent(Intent intent, Activity activity) {
        report("onNewIntent", intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        report("onActivityResult", requestCode, resultCode, data);
    }

    public static void onBackPressed(Activity activity) {
        report("onBackPressed");
    }
}

/*
 * Each test drives a MainActivity that Robolectric builds and sets up, then reads the lines logged
 * under the "MiYuGame" and "UnityPlayer" tags through StartTest.logs. Calls whose effects are
 * posted to the main thread are followed by idle(), which runs the queued tasks before any
 * assertion. Log lists grow across calls, so tests compare their last entries rather than the
 * whole history. Utils.colaEnabled is static and is reset after every test, so one test's setting
 * cannot leak into the next.
 */
package com.norrinia.my;

import static com.norrinia.my.StartTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.app.yjy.game.MiYuGame;
import com.miyu.game.lib.callback.MiYuGameCallback;
import com.zenvenor.quanminsifu.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

import mvp.DoSdkModel;
import util.Utils;

/** The game's calls into the channel SDK through MainActivity, and the answers that reach Unity. */
@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest {
    /**
     * Thirteen &-separated fields. roleAndGameData expects them passed on in this order: uid,
     * server id, server name, role id, role name, level, party, game name, role type, vip and game
     * money. An empty ext and a type number follow, then the creation and change times.
     */
    static final String ROLE = "u1&s1&server one&r1&hero&12&guild&game&warrior&3&900&1600000000&1600000100";

    /**
     * JUnit creates a new test instance per method, so every test gets a fresh activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    @After
    public void resetCola() {
        Utils.colaEnabled = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String payString(String amount) {
        // An 18-field pay record in which the amount appears as both the third and the eighth
        // field.
        return "u1&o1&" + amount + "&25&gems&gem pack&1&" + amount + "&v2&12&guild&r1&hero&s1&server one&a|b|c&60&server one";
    }

    private static List<String> gameMessages() {
        return logs("UnityPlayer");
    }

    @Test
    public void loginSendsUidAndSessionToGame() {
        activity.invokeSdkLogin();
        idle();

        // The last UnityPlayer message must carry result 0, with uid and session made only of hex
        // digits and dashes.
        String reply = gameMessages().get(gameMessages().size() - 1);
        assertTrue(reply, reply.matches("UnitySendMessage SDKBackMsg\\.getSDKBackMsg\\(0,uid:[-0-9a-f]+,sessionid:[-0-9a-f]+\\)"));
    }

    @Test
    public void payReachesSdkWithCentsProductIdAndTieredExt() {
        activity.invokeSdkPay(payString("30"));
        idle();

        // Amount "30" is expected to reach pay as 3000, that is multiplied by 100, with product id
        // 125 and price "30". The pipes in a|b|c are expected to become dashes, with l=2 appended.
        assertTrue(logs("MiYuGame").contains("pay [u1, o1, 3000, 125, gems, gem pack, 30, v2, 12, guild, r1, hero, s1,"
                + " server one, a-b-c-l=2, 60, server one]"));
        // The failure callback is expected to surface under the "GameCenter" tag as the
        // payment-failed text.
        assertTrue(logs("GameCenter").contains("支付失败"));
    }

    @Test
    public void payAmountWithoutTierKeepsTierOneAndColaSendsNothing() {
        // Amount 7 gets the same product id 125 but l=1 in ext.
        activity.invokeSdkPay(payString("7"));
        idle();
        // With colaEnabled set, the second pay must log no pay call at all, checked by the absence
        // of any entry with amount 1000.
        Utils.colaEnabled = true;
        activity.invokeSdkPay(payString("10"));
        idle();

        List<String> pays = logs("MiYuGame");
        assertTrue(pays.contains("pay [u1, o1, 700, 125, gems, gem pack, 7, v2, 12, guild, r1, hero, s1,"
                + " server one, a-b-c-l=1, 60, server one]"));
        // Joining the lines lets one contains check cover the start of every pay entry.
        assertFalse(String.join("\n", pays).contains("pay [u1, o1, 1000,"));
    }

    @Test
    public void logoutSwitchesAccountThenLogsInAgain() {
        // Logout is tested from both sides: once started by the game, and once raised by the SDK
        // through the listener stored during onCreate. Both must end in SwitchAccount followed by
        // a fresh login reply.
        activity.invokeSdkLogout();
        idle();
        assertSwitchThenLogin();

        MiYuGame.logoutListener.onLogoutSuccess();
        assertSwitchThenLogin();
    }

    private void assertSwitchThenLogin() {
        List<String> messages = gameMessages();
        // Order matters here: SwitchAccount must be second to last and the new login reply last.
        assertEquals("UnitySendMessage SDKBackMsg.SwitchAccount()", messages.get(messages.size() - 2));
        assertTrue(messages.get(messages.size() - 1).startsWith("UnitySendMessage SDKBackMsg.getSDKBackMsg(0,uid:"));
    }

    @Test
    public void roleAndGameDataReachSdkWithTheirTypes() {
        activity.uploadInfosOnCreateRole(ROLE);
        activity.uploadInfosOnEnterGame(ROLE);
        activity.uploadInfosOnRoleUpGrade(ROLE);
        activity.invokeSdkExit(ROLE);
        // Guild end is expected to log nothing under "MiYuGame", since the last five entries are
        // the four role calls and selectServer.
        activity.uploadInfosOnGuildEnd(ROLE);
        activity.uploadInfosOnSelectServer("u1&s1&server one&game");

        // %d is the type each upload must carry: 2 for create, 3 for enter, 4 for level change and
        // 5 for exit. The empty item before it is the ext argument.
        String fields = " [u1, s1, server one, r1, hero, 12, guild, game, warrior, 3, 900, , %d, 1600000000, 1600000100]";
        List<String> sdk = logs("MiYuGame");
        assertEquals(String.format("createRole" + fields, 2), sdk.get(sdk.size() - 5));
        assertEquals(String.format("enterGame" + fields, 3), sdk.get(sdk.size() - 4));
        assertEquals(String.format("levelChange" + fields, 4), sdk.get(sdk.size() - 3));
        assertEquals(String.format("exitGame" + fields, 5), sdk.get(sdk.size() - 2));
        // The four-field server record is expected to gain an empty ext and type 1.
        assertEquals("selectServer [u1, s1, server one, game, , 1]", sdk.get(sdk.size() - 1));
    }

    @Test
    public void backAsksTheSdkToConfirmExit() {
        // Both a back key press and onBackPressed must reach the SDK, giving two "onBackPressed
        // []" entries, and each must show an exit dialog. The first dialog is dismissed so the
        // second check sees a new one.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertNotNull(exit.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(2, java.util.Collections.frequency(logs("MiYuGame"), "onBackPressed []"));
    }

    @Test
    public void lifecycleAndInputReachUnityAndSdk() {
        // Walks through pause, stop, restart, start and resume, so each lifecycle hook is hit
        // once.
        controller.pause().stop().restart().start().resume();
        activity.onWindowFocusChanged(true);
        activity.onConfigurationChanged(new Configuration());
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        // Every key, touch and generic motion event must be consumed (return true) and forwarded
        // to UnityPlayer as injectEvent.
        assertTrue(activity.dispatchKeyEvent(key));
        long now = SystemClock.uptimeMillis();
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 2, 0);
        assertTrue(activity.onTouchEvent(touch));
        MotionEvent motion = MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 2, 0);
        // The mouse source makes this hover a pointer event, the kind delivered through
        // onGenericMotionEvent.
        motion.setSource(InputDevice.SOURCE_MOUSE);
        assertTrue(activity.onGenericMotionEvent(motion));
        controller.newIntent(new Intent("next"));
        // RESULT_OK is -1, which is why the expected log reads "onActivityResult [7, -1, null]".
        activity.onActivityResult(7, Activity.RESULT_OK, null);

        List<String> unity = logs("UnityPlayer");
        assertTrue(unity.contains("pause"));
        assertTrue(unity.contains("windowFocusChanged true"));
        assertTrue(unity.contains("configurationChanged " + new Configuration()));
        assertTrue(unity.contains("injectEvent " + key));
        assertTrue(unity.contains("injectEvent " + touch));
        assertTrue(unity.contains("injectEvent " + motion));
        List<String> sdk = logs("MiYuGame");
        for (String call : new String[] {"onPause []", "onStop []", "onRestart []", "onResume []",
                "onNewIntent [Intent { act=next }]", "onActivityResult [7, -1, null]"}) {
            assertTrue(call, sdk.contains(call));
        }
    }

    @Test
    public void callsIntoGameReachUnitySendMessage() {
        activity.sendLoginBackInfo("0,uid:a,sessionid:b");
        activity.invokeGameSwitchAccount();
        activity.invokeGameExitApplication();
        activity.sendChannelToUnity("2910");

        List<String> messages = gameMessages();
        // Each call must send exactly one message, in call order, so the last four are compared as
        // a list.
        assertEquals(List.of("UnitySendMessage SDKBackMsg.getSDKBackMsg(0,uid:a,sessionid:b)",
                "UnitySendMessage SDKBackMsg.SwitchAccount()",
                "UnitySendMessage SDKBackMsg.ExitApplication()",
                "UnitySendMessage EventHandle.getChannel(2910)"), messages.subList(messages.size() - 4, messages.size()));
    }

    @Test
    public void loginReplyOtherThanResultOneSendsNothing() throws Exception {
        // mLoginListener is private, so reflection pulls the callback out to feed it replies
        // directly.
        DoSdkModel model = new DoSdkModel(activity, activity);
        Field listener = DoSdkModel.class.getDeclaredField("mLoginListener");
        listener.setAccessible(true);
        MiYuGameCallback callback = (MiYuGameCallback) listener.get(model);
        int before = gameMessages().size();

        // A result of 0 and text that is not JSON must both send nothing, checked by an unchanged
        // message count.
        callback.onMiYuGameSucess("{\"result\":0,\"userid\":\"u\",\"sessionid\":\"s\"}");
        callback.onMiYuGameSucess("not json");
        assertEquals(before, gameMessages().size());

        // Result 1 with no other fields still sends a success reply, with uid and session read as
        // empty strings.
        callback.onMiYuGameSucess("{\"result\":1}");
        assertEquals("UnitySendMessage SDKBackMsg.getSDKBackMsg(0,uid:,sessionid:)",
                gameMessages().get(gameMessages().size() - 1));
    }
}

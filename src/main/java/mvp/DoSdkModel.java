/*
 * Bridges a Unity game to the MiYuGame SDK: requests from the game arrive through SdkInterface,
 * are turned into SDK calls, and results go back through UnityInterface. Init, login, pay and
 * logout are posted as messages 0 to 3 to a Handler and run on the thread whose Looper it was
 * bound to at construction. Role and server uploads call the SDK directly on the caller's thread.
 * A successful login is reported to the game as one comma-separated string, while an account
 * change or SDK logout tells the game to switch account and opens login again. Activity lifecycle
 * events are forwarded to the SDK with the stored Activity.
 */
package mvp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.app.yjy.game.MiYuGame;
import com.miyu.game.lib.callback.MiYuGameCallback;
import com.miyu.game.lib.callback.MiYuGameExitCallback;
import com.miyu.game.lib.callback.MiYuGameLogoutListener;

import org.json.JSONException;
import org.json.JSONObject;

import util.Utils;

public class DoSdkModel implements SdkInterface {

    /**
     * Channel id sent to the game by init() once the queued message 0 runs.
     */
    final String mChannelId="2910";

    /**
     * Status code that starts the login string; StringBuilder.append(byte) writes it as the digit
     * 0.
     */
    final byte loginSucceeded = 0;
    UnityInterface mUnityInterface;
    Activity mContext;
    /**
     * Assigned in the constructor before doInit runs; every message-based request goes through it.
     */
    MyHandler mHandler;

    /**
     * Shared by every call to login(); parses the SDK's JSON reply and reports to the game only
     * when result equals 1.
     */
    private MiYuGameCallback mLoginListener = new MiYuGameCallback() {

        @Override
        public void onMiYuGameSucess(String s) {
            try {
                JSONObject jo = new JSONObject(s);
                // optInt returns 0 when result is absent or not numeric, so such replies send
                // nothing to the game.
                int result = jo.optInt("result");
                if (1 == result) {
                    String uid = jo.optString("userid");
                    Utils.logs_i("getUid:" + uid);
                    String sessionId = jo.optString("sessionid");
                    StringBuilder sb = new StringBuilder();
                    // Example: userid 42 and sessionid abc give "0,uid:42,sessionid:abc"; missing
                    // keys become empty strings through optString.
                    sb.append(loginSucceeded).append(",uid:").append(uid).append(",sessionid:").append(sessionId);
                    mUnityInterface.sendLoginBackInfo(sb.toString());
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed; the game receives no login result.
                e.printStackTrace();
            }

        }

        @Override
        public void onMiYuGameFailure() {
            //登录失败
        }

        @Override
        public void onMiYuGameCancel() {
            //取消登录
        }
    };


    /**
     * Must run on a thread with a Looper, since the no-argument Handler constructor binds to the
     * current thread's Looper; doInit then queues message 0, so init() runs after the constructor
     * returns.
     */
    public DoSdkModel(UnityInterface unityInterface, Activity context) {
        mUnityInterface = unityInterface;
        mContext = context;
        mHandler = new MyHandler();
        doInit();
    }


    @Override
    public void doInit() {
        Utils.logs_i("sdkInit:" + Thread.currentThread().getId());
        if (mHandler != null)
            mHandler.sendEmptyMessage(0);
    }

    /**
     * Posts message 1; the login screen opens when the handler runs login().
     */
    @Override
    public void doLoginView() {
        if (mHandler != null)
            mHandler.sendEmptyMessage(1);
    }

    /**
     * payInfos travels as the Message obj and is parsed later by pay() on the handler's thread.
     */
    @Override
    public void doPayView(String payInfos) {
        if (mHandler != null) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = payInfos;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Posts message 3; logout() then asks the SDK to change account.
     */
    @Override
    public void doSdkLogout() {
        mHandler.sendEmptyMessage(3);
    }

    /**
     * Used by both logout paths before login is opened again.
     */
    private void goSwitchAccount() {
        mUnityInterface.invokeGameSwitchAccount();
    }

    private void goExitApplication() {
        mUnityInterface.invokeGameExitApplication();
    }

    @Override
    public void doUpLoadRoleInfoOnCreate(String roleInfos) {
        // Expects at least 13 "&"-separated fields: 0 uid, 1 server id, 2 server name, 3 role id,
        // 4 role name, 5 level, 6 party, 7 game name, 8 role type, 9 vip, 10 game money, 11 and 12
        // two times as longs. Fewer fields throw ArrayIndexOutOfBoundsException and non-numeric
        // times throw NumberFormatException; split also drops trailing empty fields, so an empty
        // last field counts as missing.
        String[] infoFields = roleInfos.split("&");
        String uid = infoFields[0];
        String serviceid = infoFields[1];
        String serviceName = infoFields[2];
        String roleId = infoFields[3];
        String roleName = infoFields[4];
        String level = infoFields[5];
        String partyName =infoFields[6];
        String gameName = infoFields[7];
        String roleType = infoFields[8];
        String vip = infoFields[9];
        String gamemoney = infoFields[10];
        // ext is sent empty for every role upload in this class.
        String ext = "";
        long  roleCTime = Long.parseLong( infoFields[11]);
        long  rolechangeTime = Long.parseLong(infoFields[12]);
        //1.打印
        String log = String.format("uid:%s\n" +
                        "serviceid:%s\n" +
                        "serviceName:%s\n" +
                        "roleId:%s\n" +
                        "roleName:%s\n" +
                        "level:%s\n" +
                        "partyName:%s\n" +
                        "gameName:%s\n" +
                        "roleType:%s\n" +
                        "vip:%s\n" +
                        "gamemoney:%s\n" +
                        "ext:%s\n" +
                        "roleCTime:%d\n" +
                        "rolechangeTime:%d\n" +
                        ""
                , uid
                , serviceid
                , serviceName
                , roleId
                , roleName
                , level
                , partyName
                , gameName
                , roleType
                , vip
                , gamemoney
                , ext
                , roleCTime
                , rolechangeTime
        );
        Utils.logs_i(log);
        // Each upload passes its own fixed code to the SDK: 1 for server selection, 2 create, 3
        // enter game, 4 level change, 5 exit game.
        MiYuGame.createRole(mContext,uid,serviceid,serviceName,roleId,roleName,level,partyName,gameName,roleType,vip,gamemoney,ext,2,roleCTime,rolechangeTime);
        Utils.logs_i("创建角色时上传数据");
    }

    @Override
    public void doUpLoadRoleInfoOnUpdateLevel(String roleInfos) {
        // Same 13-field layout and failure cases as doUpLoadRoleInfoOnCreate, without the log
        // dump.
        String[] infoFields = roleInfos.split("&");
        String uid = infoFields[0];
        String serviceid = infoFields[1];
        String serviceName = infoFields[2];
        String roleId = infoFields[3];
        String roleName = infoFields[4];
        String level = infoFields[5];
        String partyName =infoFields[6];
        String gameName = infoFields[7];
        String roleType = infoFields[8];
        String vip = infoFields[9];
        String gamemoney = infoFields[10];
        String ext = "";
        long  roleCTime = Long.parseLong( infoFields[11]);
        long  rolechangeTime = Long.parseLong(infoFields[12]);
        MiYuGame.levelChange(mContext,uid,serviceid,serviceName,roleId,roleName,level,partyName,gameName,roleType,vip,gamemoney,ext,4,roleCTime,rolechangeTime);
        Utils.logs_i("角色升级时上传数据");
    }

    @Override
    public void doUpLoadRoleInfoOnGuildEnd(String roleInfos) {

    }

    @Override
    public void doUpLoadRoleInfoOnEnterGame(String roleInfos) {
        // Same 13-field layout and failure cases as the create upload.
        String[] infoFields = roleInfos.split("&");
        String uid = infoFields[0];
        String serviceid = infoFields[1];
        String serviceName = infoFields[2];
        String roleId = infoFields[3];
        String roleName = infoFields[4];
        String level = infoFields[5];
        String partyName =infoFields[6];
        String gameName = infoFields[7];
        String roleType = infoFields[8];
        String vip = infoFields[9];
        String gamemoney = infoFields[10];
        String ext = "";
        long  roleCTime = Long.parseLong( infoFields[11]);
        long  rolechangeTime = Long.parseLong(infoFields[12]);
        MiYuGame.enterGame(mContext,uid,serviceid,serviceName,roleId,roleName,level,partyName,gameName,roleType,vip,gamemoney,ext,3,roleCTime,rolechangeTime);
        Utils.logs_i("进入游戏时上传数据");
    }

    @Override
    public void doUpLoadGameInfoOnExitGame(String gameInfos) {
        // Same 13-field layout, sent through the data-reporting overload of MiYuGame.exitGame
        // rather than the one with an exit callback used on back press.
        String[] infoFields = gameInfos.split("&");
        String uid = infoFields[0];
        String serviceid = infoFields[1];
        String serviceName = infoFields[2];
        String roleId = infoFields[3];
        String roleName = infoFields[4];
        String level = infoFields[5];
        String partyName =infoFields[6];
        String gameName = infoFields[7];
        String roleType = infoFields[8];
        String vip = infoFields[9];
        String gamemoney = infoFields[10];
        String ext = "";
        long  roleCTime = Long.parseLong( infoFields[11]);
        long  rolechangeTime = Long.parseLong(infoFields[12]);
        MiYuGame.exitGame(mContext,uid,serviceid,serviceName,roleId,roleName,level,partyName,gameName,roleType,vip,gamemoney,ext,5,roleCTime,rolechangeTime);
        Utils.logs_i("退出游戏时上传数据");
    }

    @Override
    public void doUpLoadGameInfoOnSelectServer(String gameInfos) {
        // Needs only four fields: uid, server id, server name and game name; ext is passed as an
        // empty string.
        String[] infoFields = gameInfos.split("&");
        String uid = infoFields[0];
        String serviceId = infoFields[1];
        String serviceName =infoFields[2];
        String gameName = infoFields[3];
        MiYuGame.selectServer(mContext,uid,serviceId,serviceName,gameName,"",1);
        Utils.logs_i("选择服务器时上传数据");
    }

    @Override
    public void doShowFloatView() {

    }

    @Override
    public void doHideFloatView() {

    }

    /**
     * Runs on the Looper bound at construction; what values 0 to 3 call init, login, pay and
     * logout, and any other value is ignored.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    init();
                    break;
                case 1:
                    login();
                    break;
                case 2:
                    pay(msg.obj);
                    break;
                case 3:
                    logout();
                    break;
                default:

                    break;
            }
        }
    }

    private void init() {
        mUnityInterface.sendChannelToUnity(mChannelId);
    }

    private void login() {
        Utils.logs_i("loginThread:" + Thread.currentThread().getId());
        // Also called again from both logout paths, so the same mLoginListener handles every
        // login.
        MiYuGame.login(mContext, mLoginListener);
    }

    private void logout() {
        // On success the game is told to switch account and the login screen is opened again.
        MiYuGame.changeAccount(mContext, new MiYuGameCallback() {
            @Override
            public void onMiYuGameSucess(String s) {
                goSwitchAccount();
                login();
            }

            @Override
            public void onMiYuGameFailure() {

            }

            @Override
            public void onMiYuGameCancel() {

            }
        });
    }

    private void pay(Object msgObj) {
        // Any obj other than a String is ignored.
        if (msgObj instanceof String) {
            String payInfos = String.valueOf(msgObj);
            // Needs at least 18 "&"-separated fields, or ArrayIndexOutOfBoundsException is thrown;
            // fields 2 and 9 must parse as integers.
            String[] paramInfo = payInfos.split("&");
            String uid = paramInfo[0];
            Utils.logs_i("payUid:" + uid);
            String orderId = paramInfo[1];
            int amount = Integer.parseInt(paramInfo[2]);
            // Field 2 is in whole units and the SDK gets it times 100, e.g. "30" becomes 3000.
            amount = amount * 100;
            // Prefixes 1 to the product id, e.g. field "7" becomes "17".
            String proId = "1" + paramInfo[3];

            String proDesc = paramInfo[4];
            String proName = paramInfo[5];
            String count = paramInfo[6];
            String price = paramInfo[7];
            String vip = paramInfo[8];
            int level = Integer.parseInt(paramInfo[9]);
            String party = paramInfo[10];
            String roleId = paramInfo[11];
            String roleName = paramInfo[12];
            String serverId = paramInfo[13];
            String serverName = paramInfo[14];
            // Pipes become dashes before the tier suffix is added.
            String ext = paramInfo[15].replace("|","-");

            String money = paramInfo[2];
            int payTier = 1;
            // Maps the original amount to a tier from 1 to 8; amounts not listed, such as 60, keep
            // tier 1.
            switch (Integer.parseInt(money)) {
                case 10:
                    payTier = 1;
                    break;
                case 30:
                    payTier = 2;
                    break;
                case 50:
                    payTier = 3;
                    break;
                case 100:
                    payTier = 4;
                    break;
                case 200:
                    payTier = 5;
                    break;
                case 500:
                    payTier = 6;
                    break;
                case 1000:
                    payTier = 7;
                    break;
                case 5000:
                    payTier = 8;
                    break;
                default:
                    break;
            }
            // 扩展字段附加充值档位
            ext = ext + "-l=" + payTier;
            String coin = paramInfo[16];
            String serverName2 = paramInfo[17];

            // The SDK payment starts only when Utils.colaEnabled is false; otherwise the request
            // ends here.
            if(!Utils.colaEnabled){
                Utils.logs_i("productId:"+proId);
                MiYuGame.pay(mContext, uid, orderId, amount, proId, proDesc, proName, price, vip, level, party, roleId, roleName, serverId, serverName, ext, coin, serverName2, new MiYuGameCallback() {
                    @Override
                    public void onMiYuGameSucess(String s) {
                        Utils.logs_i("支付成功");
                    }

                    @Override
                    public void onMiYuGameFailure() {
                        Utils.logErrors("支付失败");
                    }

                    @Override
                    public void onMiYuGameCancel() {
                        Utils.logs_i("支付取消");
                    }
                });
            }

        }
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        // The logout listener mirrors logout(): the game switches account, then login opens again.
        MiYuGame.onCreate(mContext, new MiYuGameLogoutListener() {

            @Override
            public void onLogoutSuccess() {
                goSwitchAccount();
                login();
            }

        });
        MiYuGame.splash(mContext,true);
    }

    /**
     * This and the lifecycle methods below that have a body forward the event to the SDK with the
     * stored Activity.
     */
    @Override
    public void onStart() {
        MiYuGame.onStart(mContext);
    }

    @Override
    public void onRestart() {
        MiYuGame.onRestart(mContext);
    }

    @Override
    public void onResume() {
        MiYuGame.onResume(mContext);
    }

    @Override
    public void onPause() {
        MiYuGame.onPause(mContext);
    }

    @Override
    public void onStop() {
        MiYuGame.onStop(mContext);
    }

    @Override
    public void onDestroy() {
        MiYuGame.onDestroy(mContext);
    }

    @Override
    public void onNewIntent(Intent intent) {
        MiYuGame.onNewIntent(intent,mContext);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MiYuGame.onActivityResult(mContext,requestCode, resultCode,data);
    }

    @Override
    public void onBackPressed() {
        MiYuGame.onBackPressed(mContext);
        // The SDK decides when to call exitGame; the callback then ends the process with
        // System.exit(0) rather than finishing the Activity.
        MiYuGame.exitGame(mContext, new MiYuGameExitCallback() {
            @Override
            public void exitGame() {
                System.exit(0);
            }
        });
    }


    @Override
    public void onOneKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled, the same way as onBackPressed; other keys are ignored.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            MiYuGame.onBackPressed(mContext);
            MiYuGame.exitGame(mContext, new MiYuGameExitCallback() {
                @Override
                public void exitGame() {
                    // 退出游戏
                    System.exit(0);
                }
            });
        }
    }
}

/*
 * Hosts the Unity player as the whole content view and links it to a game SDK object. Requests
 * from the base class (login, pay, logout, role and server data uploads, exit) are forwarded to
 * the SDK model. SDK results reach the game through UnitySendMessage, which names a game object
 * and a method. Lifecycle callbacks, configuration changes, activity results and input events are
 * relayed to the player, the SDK model, or both. mSdkLoader is created in onCreate through
 * initSdk, and every later callback depends on it being set.
 */
package com.norrinia.my;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

import mvp.DoSdkModel;
import mvp.SdkInterface;
import mvp.UnityActivityBase;
import mvp.UnityInterface;

public class UnityPlayerActivity extends UnityActivityBase implements UnityInterface {

    /**
     * Created in onCreate and used as the entire content view; onDestroy shuts it down with quit.
     */
    protected UnityPlayer mUnityPlayer;

    private SdkInterface mSdkLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature is requested before setContentView, because window features cannot be
        // requested after content is added.
        super.onCreate(savedInstanceState);
        // RGBX_8888 gives the window an opaque 32-bit pixel format for the player's rendering
        // surface.
        getWindow().setFormat(PixelFormat.RGBX_8888);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // Focusing the player lets key input reach it without needing a touch first.
        mUnityPlayer.requestFocus();
        //sdk初始化
        initSdk();
        //sdk生命周期回调
        mSdkLoader.onCreate(savedInstanceState);
    }

    @Override
    public void initSdk() {
        // This activity is passed twice, since it is both the running activity and the
        // UnityInterface implementation. onCreate calls this method before mSdkLoader.onCreate, so
        // using mSdkLoader earlier would throw NullPointerException.
        mSdkLoader = new DoSdkModel(this, this);
    }

    /**
     * 给游戏发渠道id
     * @param channelId
     */
    @Override
    public void sendChannelToUnity(String channelId) {
        invokeUnityMethod("EventHandle", "getChannel", channelId);
    }

    /**
     * 给游戏结果
     * @param loginInfo   result
     */
    @Override
    public void sendLoginBackInfo(String loginInfo) {
        invokeUnityMethod("SDKBackMsg", "getSDKBackMsg", loginInfo);
    }

    @Override
    public void invokeUnityMethod(String receiveObject,String receiveMethod, String sendInfo) {
        // Unity calls method receiveMethod on the game object named receiveObject, passing
        // sendInfo. Both names must match the scene exactly, and nothing is returned to Java.
        UnityPlayer.UnitySendMessage(receiveObject, receiveMethod, sendInfo);
    }

    /**
     * 通知unity切换账号返回
     */
    @Override
    public void invokeGameSwitchAccount() {
        // The payload is an empty string because a Unity message always carries a single string
        // argument.
        invokeUnityMethod("SDKBackMsg", "SwitchAccount", "");
    }

    /**
     * 通知unity 退出游戏
     */
    @Override
    public void invokeGameExitApplication() {
        invokeUnityMethod("SDKBackMsg", "ExitApplication", "");
    }

    /**
     * 提起sdk登陆
     */
    @Override
    protected void invokeSdkLogin() {
        mSdkLoader.doLoginView();
    }

    /**
     * 提起出sdk支付
     */
    @Override
    protected void invokeSdkPay(String payInfos) {
        mSdkLoader.doPayView(payInfos);
    }

    /**
     * 提起sdk注销
     */
    @Override
    protected void invokeSdkLogout() {
        mSdkLoader.doSdkLogout();
    }

    /**
     * 在创建角色时上传数据
     */
    @Override
    public void uploadInfosOnCreateRole(String paramsInfo) {
        mSdkLoader.doUpLoadRoleInfoOnCreate(paramsInfo);
    }

    /**
     * 在选择服务器时上传数据
     */
    @Override
    protected void uploadInfosOnSelectServer(String paramsInfo) {
        mSdkLoader.doUpLoadGameInfoOnSelectServer(paramsInfo);
    }

    /**
     * 在新手任务完成后上传数据
     */
    @Override
    protected void uploadInfosOnGuildEnd(String paramsInfo) {
        mSdkLoader.doUpLoadRoleInfoOnGuildEnd(paramsInfo);
    }

    /**
     * 在进入游戏时上传数据
     */
    @Override
    protected void uploadInfosOnEnterGame(String paramsInfo) {
        mSdkLoader.doUpLoadRoleInfoOnEnterGame(paramsInfo);
    }

    /**
     * 在角色升级时上传数据
     */
    @Override
    protected void uploadInfosOnRoleUpGrade(String paramsInfo) {
        mSdkLoader.doUpLoadRoleInfoOnUpdateLevel(paramsInfo);
    }

    @Override
    protected void invokeSdkExit(String paramsInfo) {
        // This only passes exit information to the SDK and does not close the activity itself.
        mSdkLoader.doUpLoadGameInfoOnExitGame(paramsInfo);
    }

    @Override
    public void onBackPressed() {
        // The SDK sees the back press first, and the superclass handling then runs whatever the
        // SDK did.
        mSdkLoader.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mSdkLoader.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mSdkLoader.onRestart();
    }

    @Override
    protected void onDestroy() {
        // The player is shut down before super.onDestroy, and the SDK is told last.
        mUnityPlayer.quit();
        super.onDestroy();
        mSdkLoader.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player pauses after the superclass pause and resumes after the superclass resume in
        // onResume.
        mUnityPlayer.pause();
        mSdkLoader.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        mSdkLoader.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSdkLoader.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mSdkLoader.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the SDK receive the result of any activity started for a result from
        // this one.
        mSdkLoader.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
        mSdkLoader.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The player is told whenever the window gains or loses focus.
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events (repeated keys or character strings) go straight to the player.
        // All other events take the normal dispatch path into onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }



    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up is handled only by the player, and the superclass onKeyUp is never called. The
        // player's return value decides whether the event counts as consumed.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SDK sees each key-down first and its result is ignored. Only the player's result is
        // returned.
        mSdkLoader.onOneKeyDown(keyCode, event);
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events bypass the default activity handling and go only to the player.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Generic motion events, such as joystick or mouse input, also go only to the player.
        return mUnityPlayer.injectEvent(event);
    }
}

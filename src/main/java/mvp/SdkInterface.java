/*
 * Declares what a game SDK adapter provides: do* methods carry requests from the game (init,
 * login, pay, logout, role and server uploads, float view), and the remaining methods receive the
 * host Activity's lifecycle and input events so the adapter can forward them.
 */
package mvp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

public interface SdkInterface {
    public void doInit();

    public void doLoginView();

    /**
     * The roleInfos and gameInfos strings are "&"-separated field lists whose layout is set by the
     * implementation that splits them.
     */
    public void doUpLoadRoleInfoOnCreate(String roleInfos);
    public void doUpLoadRoleInfoOnEnterGame(String roleInfos);
    public void doUpLoadRoleInfoOnGuildEnd(String roleInfos);
    public void doUpLoadRoleInfoOnUpdateLevel(String roleInfos);

    public void doUpLoadGameInfoOnExitGame(String gameInfos);
    public void doUpLoadGameInfoOnSelectServer(String gameInfos);

    void doShowFloatView();
    void doHideFloatView();

    public void doPayView(String payInfos);

    public void doSdkLogout();

    public abstract void onCreate(Bundle savedInstanceState);
    public abstract void onStart();
    /**
     * Receives the Activity's onRestart.
     */
    public abstract void onRestart();
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onStop();
    public abstract void onDestroy();
    public abstract void onNewIntent(Intent intent);
    public abstract void onConfigurationChanged(Configuration newConfig);
    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onBackPressed();

    public abstract void onOneKeyDown(int keyCode, KeyEvent event);
}

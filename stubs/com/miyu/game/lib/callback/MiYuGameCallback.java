package com.miyu.game.lib.callback;

/** Stand-in for the MiYu channel SDK's result callback (sign-in and billing service). */
public interface MiYuGameCallback {
    void onMiYuGameSucess(String result);

    void onMiYuGameFailure();

    void onMiYuGameCancel();
}

package com.miyu.game.lib.callback;

/** Stand-in for the MiYu channel SDK's listener for a logout raised by the SDK. */
public interface MiYuGameLogoutListener {
    void onLogoutSuccess();
}

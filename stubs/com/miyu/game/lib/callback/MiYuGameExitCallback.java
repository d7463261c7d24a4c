package com.miyu.game.lib.callback;

/** Stand-in for the MiYu channel SDK's exit callback, called when the player confirms exit. */
public interface MiYuGameExitCallback {
    void exitGame();
}

package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view: no engine runs here. It logs what the activity
 * forwards and what the game would receive through UnitySendMessage.
 */
public class UnityPlayer extends FrameLayout {
    static final String TAG = "UnityPlayer";

    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    /**
     * Only logs; Unity calls that method on the named GameObject.
     */
    public static void UnitySendMessage(String object, String method, String text) {
        Log.i(TAG, "UnitySendMessage " + object + "." + method + "(" + text + ")");
    }

    public void quit() {
        Log.i(TAG, "quit");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void configurationChanged(Configuration config) {
        Log.i(TAG, "configurationChanged " + config);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "injectEvent " + event);
        // Fixed true; Unity reports whether the engine used it.
        return true;
    }
}

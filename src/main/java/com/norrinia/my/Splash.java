/*
 * Full-screen launch screen that hands off to the game activity. onCreate requests a title-less
 * full-screen window, inflates the splash layout and starts a fade on its image. The fade's
 * listener opens MainActivity when the animation ends and then finishes this activity.
 */
package com.norrinia.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.norrinia.my.guopan.R;
import com.zenvenor.quanminsifu.MainActivity;

/**
 * Shows an image fading from 0.1 to full opacity over 3000 ms, then opens MainActivity.
 */
public class Splash extends Activity {
    ImageView splashView;
    private long splashDur = 3000;
    private float fromAlpha = 0.1f;
    private float toAlpha = 1f;
    AnimationListenerBack animationListener;
    /**
     * Set to true in onPause and to false in onResume, so it records whether the activity is
     * between those two callbacks.
     */
    private boolean ispause;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏显示
        setFullScreen();
        // Window features must be requested before content is set, so setFullScreen runs first.
        setContentView(R.layout.splash);
        initView();

    }

    private void initView() {
        splashView = findViewById(R.id.splash);
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(splashDur);
        splashView.startAnimation(alphaAnimation);
        animationListener = new AnimationListenerBack();
        // The listener is attached after startAnimation but in the same call, before any frame is
        // drawn, so onAnimationEnd still fires when the 3000 ms fade completes.
        alphaAnimation.setAnimationListener(animationListener);
    }

    public class AnimationListenerBack implements Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            Intent intent = new Intent();
            intent.setClass(Splash.this, MainActivity.class);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so pressing Back in MainActivity
            // does not return to it.
            finish();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window window = getWindow();
        // Passing the same value as both flags and mask sets only the fullscreen bit and leaves
        // the other window flags unchanged.
        window.setFlags(flag, flag);
    }
    @Override
    protected void onPause() {
        super.onPause();
        ispause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ispause = false;
    }
}

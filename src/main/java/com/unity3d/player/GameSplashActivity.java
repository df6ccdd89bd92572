/*
 * Builds its only view in code, a splash drawable stretched over the whole window, and posts its
 * own finish to the main looper; nothing else is kept or shared.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

/**
 * Launch page opened over the game by GameMainActivity.showSplash. It shows the splash art full
 * screen and finishes after SPLASH_MILLIS, which brings the game to the front again.
 */
public class GameSplashActivity extends Activity {
    private static final String TAG = "GameSplashActivity";
    private static final long SPLASH_MILLIS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView splash = new ImageView(this);
        // FIT_XY stretches the art to the view's exact size without keeping its aspect ratio.
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        splash.setImageResource(R.drawable.splash);
        setContentView(splash);
        Log.i(TAG, "显示启动页面");
        // A test advances the main looper by 3 s, which is past these 2000 ms, and then expects
        // the activity to be finishing.
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, SPLASH_MILLIS);
    }
}

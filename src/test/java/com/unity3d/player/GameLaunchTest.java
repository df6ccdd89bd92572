/*
 * Checks what GameTestBase's setup already did: the SDK was set up with the manifest's channel,
 * all six ads were started, and the user was logged in. It then opens the splash page through
 * GameMainActivity's private method and follows that activity until it finishes.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.time.Duration;

public class GameLaunchTest extends GameTestBase {
    @Test
    public void launchSetsUpTheSdkMakesTheSixAdsAndLogsIn() {
        assertTrue(logs("ECUnionSDK").contains("onMainActivityCreate channel=1001"));
        // Each ad type logs its own " onStart" line, so six distinct lines mean six separate ad
        // objects were started.
        assertEquals(6, logs("ECAd").stream().filter(msg -> msg.endsWith(" onStart")).distinct().count());
        assertTrue(logs("GameMainActivity").contains("login onSuccess "));
        assertTrue(logs("GameMainActivity").stream().anyMatch(msg -> msg.startsWith("UserInfo{userId=")));
    }

    @Test
    public void splashReachedByNameOpensOverTheGameAndFinishes() throws Exception {
        // showSplash is private and static, so it is reached by reflection and invoked with a null
        // receiver.
        Method showSplash = GameMainActivity.class.getDeclaredMethod("showSplash");
        showSplash.setAccessible(true);
        showSplash.invoke(null);

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(GameSplashActivity.class.getName(), started.getComponent().getClassName());
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class, started).setup().get();
        ImageView art = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.splash, shadowOf(art.getDrawable()).getCreatedFromResId());
        assertFalse(splash.isFinishing());
        // Three seconds of looper time covers the splash delay, which lets the posted finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
    }
}

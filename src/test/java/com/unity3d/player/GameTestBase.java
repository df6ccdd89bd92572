/*
 * Shared Robolectric base for the game tests. Before each test it resets the static state that
 * outlives any one activity: the video timestamps, the stub ad no-fill set, the stub billing flag
 * and the stub subscription list. It then launches GameMainActivity the way the launcher would.
 * The helpers below read results back from ShadowLog and run posted work on the main looper.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ecu.pub.ECUnionSDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Starts GameMainActivity from the manifest's launcher entry, as Android does, for every test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<GameMainActivity> controller;
    protected GameMainActivity game;

    @Before
    public void startGame() throws Exception {
        setStatic("mFullVideoTime", 0L);
        setStatic("mRewardVideoTime", 0L);
        for (ECAdType type : ECAdType.values()) {
            ECAd.setNoFill(type, false);
        }
        ECUnionSDK.setPaysForTest(false);
        ECUnionSDK.setSubscriptionsForTest(new ArrayList<>());

        Intent launch = UnityCalls.launchIntent();
        // Fails early if the launch intent does not target GameMainActivity.
        assertEquals(GameMainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the SDK set-up, the ad
        // starts and the login have all run before any test body.
        controller = Robolectric.buildActivity(GameMainActivity.class, launch).setup();
        game = controller.get();
    }

    /** Sets one of GameMainActivity's private static fields, such as the video timestamps. */
    protected static void setStatic(String field, Object value) throws Exception {
        // A wrong field name throws NoSuchFieldException. The receiver is null because the field
        // is static.
        Field f = GameMainActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    protected static void idle() {
        // Runs every task already due on the main looper, such as the stub ads' posted loads,
        // without moving the clock forward. Delayed tasks, like the splash finish, stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The log messages of one tag, in order. */
    protected static List<String> logs(String tag) {
        // Reads every message logged during the current test, including those logged during setup.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** How often Unity's "Main Camera" received this method with this payload. */
    protected static long unityGot(String method, Object payload) {
        // The payload is joined into the string, so an int ordinal matches the way it was written.
        // Only whole-line matches count.
        return logs("UnityPlayer").stream()
                .filter(msg -> msg.equals("UnitySendMessage(Main Camera, " + method + ", " + payload + ")")).count();
    }
}

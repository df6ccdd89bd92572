/*
 * Calls GameMainActivity's static wrappers around the union SDK stub and checks what they log or
 * hand over. Sign-in, billing, missing orders, analytics and subscriptions are checked through the
 * "GameMainActivity" and "ECUnionSDK" log tags. It also covers the back key's quit dialog,
 * including a real System.exit caught by a security manager. Meta-data lookups are checked against
 * the manifest's channel entry.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.model.EPSubscriptionInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

public class GameUnionSdkTest extends GameTestBase {
    @Test
    public void loginLogsTheUser() {
        GameMainActivity.login();
        // Two user lines: one from the login during setup and one from this call.
        assertEquals(2, logs("GameMainActivity").stream().filter(msg -> msg.startsWith("UserInfo{userId=")).count());
    }

    @Test
    public void payIsUnpaidUnlessATestSaysItPays() {
        GameMainActivity.pay();
        // Order ids are 22 digits and the pay code is "test1". By default the stub's failure
        // message carries both.
        assertTrue(logs("GameMainActivity").stream().anyMatch(msg -> msg.matches("pay onFailure errMsg=order \\d{22} \\(test1\\).*")));

        ECUnionSDK.setPaysForTest(true);
        GameMainActivity.pay();
        assertTrue(logs("GameMainActivity").stream()
                .anyMatch(msg -> msg.matches("pay onSuccess PaymentResultInfo\\{cpOrderId=\\d{22}, payCode=test1}")));
    }

    @Test
    public void orderIdIsTwentyTwoDigitsAndNewEachCall() {
        String first = GameMainActivity.getOrderIdByTime();
        assertTrue(first, first.matches("\\d{22}"));
        // Two calls in a row are expected to give different ids.
        assertNotEquals(first, GameMainActivity.getOrderIdByTime());
    }

    @Test
    public void missingOrdersResultIsLogged() {
        GameMainActivity.checkMissingOrders();
        assertTrue(logs("GameMainActivity").contains("checkMissingOrders onFailure errMsg=no missing order"));
    }

    @Test
    public void specialAreaPlayerDataAndEventsAreHandedToTheSdk() {
        GameMainActivity.jumpSpecialArea();
        GameMainActivity.reportUserGameInfoData();
        GameMainActivity.onEvent("start");
        GameMainActivity.onEventObject("shop");
        GameMainActivity.onEventValue("level_up", 3);
        List<String> sdk = logs("ECUnionSDK");
        assertTrue(sdk.contains("jumpSpecialArea"));
        String report = sdk.stream().filter(msg -> msg.startsWith("reportUserGameInfoData")).findFirst().get();
        for (String key : new String[]{"roleId", "roleName", "roleLevel", "areaId", "areaName", "chapter", "combatValue", "pointValue"}) {
            assertTrue(key, report.contains(key + "="));
        }
        assertTrue(sdk.contains("onEvent start"));
        // The expected text shows that onEventObject sends a map with ss=1, while onEventValue
        // sends an empty map and the value.
        assertTrue(sdk.contains("onEventObject shop {ss=1}"));
        assertTrue(sdk.contains("onEventValue level_up {} 3"));
    }

    @Test
    public void subscriptionQueriesReadTheListAndTakeNull() {
        List<String> read = new ArrayList<>();
        List<EPSubscriptionInfo> list = new ArrayList<>();
        // The anonymous subclass records each read of the pay code, so the test can count how
        // often the queries look at the entry.
        list.add(new EPSubscriptionInfo("vip", true, 1L, 2L) {
            @Override
            public String getPayCode() {
                read.add("vip");
                return super.getPayCode();
            }
        });
        ECUnionSDK.setSubscriptionsForTest(list);
        GameMainActivity.querySubscriptionStatus();
        GameMainActivity.querySubscriptionRecords();
        // Two reads, so each query read the single entry's pay code once.
        assertEquals(2, read.size());

        // A null list must not make either query throw. Finishing without an exception is the
        // whole check.
        ECUnionSDK.setSubscriptionsForTest(null);
        GameMainActivity.querySubscriptionStatus();
        GameMainActivity.querySubscriptionRecords();
    }

    @Test
    public void backDownOpensTheQuitDialogAndCancelKeepsTheGame() {
        // Only a back key that goes down is consumed. Key-up events and other keys pass through
        // and open no dialog.
        assertFalse(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button runs the listener's onCancel, and the game keeps running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(game.isFinishing());
    }

    @Test
    public void quitFinishesTheGameAndEndsTheProcess() {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The empty checkPermission allows every other check, including removing this manager in
        // the finally block. checkExit turns System.exit into an exception that carries the
        // status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            // fail() throws an AssertionError, not a SecurityException, so it leaves the catch
            // block and fails the test.
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The activity was told to finish before the process exit was attempted.
        assertTrue(game.isFinishing());
    }

    @Test
    public void metaDataComesFromTheManifest() {
        // ECU_CHANNEL is "1001" in the manifest's meta-data. A missing key gives the default back.
        assertEquals("1001", GameMainActivity.getMetaDataFromApplication(game, "ECU_CHANNEL", "none"));
        assertEquals("none", GameMainActivity.getMetaDataFromApplication(game, "MISSING", "none"));
        // A null context and an empty key both give "", not the default.
        assertEquals("", GameMainActivity.getMetaDataFromApplication(null, "ECU_CHANNEL", "none"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(game, "", "none"));
    }

    @Test
    public void channelIsTheOneTheSdkWasSetUpWith() {
        // Matches the channel the SDK read from the manifest at launch.
        assertEquals("1001", GameMainActivity.getChannelId());
    }
}

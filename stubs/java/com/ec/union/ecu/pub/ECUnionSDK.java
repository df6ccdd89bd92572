// Stand-in for the union SDK: set-up and channel, sign-in, billing, the quit dialog, analytics and
// the special area. No service is reached: sign-in signs in a guest, billing answers unpaid unless
// a test's own call says otherwise, and analytics and lifecycle calls are written to the log.
package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.EPSubscriptionInfo;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ECUnionSDK {
    private static final String TAG = "ECUnionSDK";
    /** The app manifest's meta-data entry that holds the channel. */
    private static final String CHANNEL_KEY = "ECU_CHANNEL";

    private static String channelId = "";
    private static boolean paysForTest;
    private static List<EPSubscriptionInfo> subscriptions = new ArrayList<>();

    /** Only a test's own call sets this: billing then answers paid. */
    public static void setPaysForTest(boolean pays) {
        paysForTest = pays;
    }

    /** Only a test's own call sets this: the subscriptions that both queries answer. */
    public static void setSubscriptionsForTest(List<EPSubscriptionInfo> list) {
        subscriptions = list;
    }

    public static void onMainActivityCreate(Activity activity) {
        try {
            Bundle metaData = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object channel = metaData == null ? null : metaData.get(CHANNEL_KEY);
            channelId = channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            channelId = "";
        }
        Log.i(TAG, "onMainActivityCreate channel=" + channelId);
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void login(Activity activity, IECELoginResultListener listener) {
        String userId = UUID.randomUUID().toString().replace("-", "");
        listener.onSuccess(new UserInfo(userId, "guest_" + userId.substring(0, 6)));
    }

    public static void pay(Activity activity, PayInfo payInfo, IECEPayResultListener listener) {
        if (paysForTest) {
            listener.onSuccess(new PaymentResultInfo(payInfo.getCpOrderId(), payInfo.getPayCode()));
        } else {
            listener.onFailure("order " + payInfo.getCpOrderId() + " (" + payInfo.getPayCode() + ") unpaid: no billing service");
        }
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        listener.onFailure("no missing order");
    }

    public static void querySubscriptionStatus(Activity activity, IECQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionStatus " + (subscriptions == null ? null : subscriptions.size()));
        listener.onSuccess(subscriptions);
    }

    public static void querySubscriptionRecords(Activity activity, IECQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionRecords " + (subscriptions == null ? null : subscriptions.size()));
        listener.onSuccess(subscriptions);
    }

    public static void quit(Activity activity, IECQuitResultListener listener) {
        Log.i(TAG, "quit dialog");
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", (dialog, which) -> listener.onQuit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
                .show();
    }

    public static void jumpSpecialArea(Activity activity) {
        Log.i(TAG, "jumpSpecialArea");
    }

    public static void reportUserGameInfoData(Activity activity, Map<String, String> data) {
        Log.i(TAG, "reportUserGameInfoData " + data);
    }

    public static void onEvent(Activity activity, String name) {
        Log.i(TAG, "onEvent " + name);
    }

    public static void onEventObject(Activity activity, String name, Map<String, String> data) {
        Log.i(TAG, "onEventObject " + name + " " + data);
    }

    public static void onEventValue(Activity activity, String name, Map<String, String> data, int value) {
        Log.i(TAG, "onEventValue " + name + " " + data + " " + value);
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions));
    }
}

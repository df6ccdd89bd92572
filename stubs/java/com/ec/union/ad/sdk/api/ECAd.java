// Stand-in for the ad SDK: one ad of one type. No ad network is reached: a load is answered on
// the main looper, banner, feed and infeed show as a plain coloured placeholder on the activity,
// and interstitial, full-screen video and reward video play out at once when shown.
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

import java.util.EnumSet;
import java.util.Set;

public class ECAd {
    private static final String TAG = "ECAd";
    private static final Set<ECAdType> noFill = EnumSet.noneOf(ECAdType.class);

    private final Activity activity;
    private final IECAdListener listener;
    private final ECAdType type;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    private boolean visible = true;
    private TextView view;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
    }

    /** Only a test's own call sets this: the network then has no ad of that type to give. */
    public static void setNoFill(ECAdType type, boolean none) {
        if (none) {
            noFill.add(type);
        } else {
            noFill.remove(type);
        }
    }

    public void loadAd(String id) {
        Log.i(TAG, type + " loadAd " + id);
        request(id, false);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(String id) {
        Log.i(TAG, type + " showAd " + id);
        if (ready) {
            show();
        } else {
            request(id, true);
        }
    }

    public void setVisibility(boolean isShow) {
        visible = isShow;
        if (view != null) {
            view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void request(String id, boolean thenShow) {
        handler.post(() -> {
            if (noFill.contains(type)) {
                listener.onAdFailed(new ECAdError(204, "no fill for " + type + " at \"" + id + "\""));
                return;
            }
            ready = true;
            listener.onAdReady();
            if (thenShow) {
                show();
            }
        });
    }

    private void show() {
        switch (type) {
            case BANNER:
            case FEED:
            case INFEED:
                if (view == null) {
                    boolean banner = type == ECAdType.BANNER, feed = type == ECAdType.FEED;
                    view = new TextView(activity);
                    view.setText(type.name());
                    view.setTextColor(Color.WHITE);
                    view.setGravity(Gravity.CENTER);
                    view.setBackgroundColor(banner ? 0xFF1565C0 : feed ? 0xFF6A1B9A : 0xFFE65100);
                    view.setOnClickListener(v -> listener.onAdClick());
                    activity.addContentView(view, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, feed ? 480 : 160,
                            banner ? Gravity.BOTTOM : feed ? Gravity.CENTER : Gravity.TOP));
                }
                setVisibility(visible);
                listener.onAdShow();
                break;
            default:
                ready = false;
                listener.onAdShow();
                if (type == ECAdType.REWARDVIDEO) {
                    listener.onAdReward();
                }
                listener.onAdDismissed();
        }
    }

    public void onStart() {
        Log.i(TAG, type + " onStart");
    }

    public void onRestart() {
        Log.i(TAG, type + " onRestart");
    }

    public void onResume() {
        Log.i(TAG, type + " onResume");
    }

    public void onPause() {
        Log.i(TAG, type + " onPause");
    }

    public void onStop() {
        Log.i(TAG, type + " onStop");
    }

    public void onDestroy() {
        Log.i(TAG, type + " onDestroy");
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
        }
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, type + " onNewIntent " + intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, type + " onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, type + " onConfigurationChanged");
    }
}

/*
 * Drives GameMainActivity's static ad entry points against the stub ECAd. Loads are posted to the
 * main looper, so each test calls idle() before it checks the results. What reached Unity is
 * counted from the "UnityPlayer" log lines with unityGot, and the payload is the ad type's
 * ordinal. The on-screen ads are found as placeholder TextViews in the content frame. Every test
 * starts from the fresh activity and the reset static state that GameTestBase sets up.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

public class GameAdsTest extends GameTestBase {
    /**
     * Looks only at the direct children of the content frame, where addContentView places the
     * placeholders, and matches the text, which is the ad type's name. Returns null when no such
     * view exists, for example after onDestroy has removed it.
     */
    private View placeholder(String word) {
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().equals(word)) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void bannerRequestsOnTheFirstAndSixthShowAndAppliesVisibilityOnEveryCall() {
        GameMainActivity.showBannerAdForVisibility(true);
        idle();
        // Payload 0 is BANNER's ordinal.
        assertEquals(1, unityGot("OnReceiveAdWillShow", 0));
        assertEquals(View.VISIBLE, placeholder("BANNER").getVisibility());

        // a hide is applied at once and does not count as a show
        GameMainActivity.showBannerAdForVisibility(false);
        assertEquals(View.GONE, placeholder("BANNER").getVisibility());
        // These are the second to fifth showing calls. Visibility still follows each call, but the
        // test expects no new OnReceiveAdWillShow from them.
        for (int i = 0; i < 4; i++) {
            GameMainActivity.showBannerAdForVisibility(true);
        }
        idle();
        assertEquals(1, unityGot("OnReceiveAdWillShow", 0));
        assertEquals(View.VISIBLE, placeholder("BANNER").getVisibility());

        // The sixth showing call is the second one the test expects to reach the ad, so the count
        // rises to 2.
        GameMainActivity.showBannerAdForVisibility(true);
        idle();
        assertEquals(2, unityGot("OnReceiveAdWillShow", 0));

        // A click on the placeholder runs the listener's onAdClick, which the test expects to
        // reach Unity as OnReceiveAdClick.
        placeholder("BANNER").performClick();
        assertEquals(1, unityGot("OnReceiveAdClick", 0));
    }

    @Test
    public void visibilitySetWhileLoadingIsAppliedAtOnAdReady() {
        // Show and hide both happen before idle(), so the hide arrives while the load is still
        // pending and the ad is not ready.
        GameMainActivity.showBannerAdForVisibility(true);
        GameMainActivity.showBannerAdForVisibility(false);
        idle();
        List<String> log = logs("GameMainActivity");
        // The log line right after "banner onAdReady" must be the hide, so the visibility stored
        // during loading is applied once the ad is ready.
        assertEquals("设置banner广告Visibility：false", log.get(log.indexOf("banner onAdReady") + 1));
        assertEquals(View.GONE, placeholder("BANNER").getVisibility());
    }

    @Test
    public void feedAlsoTellsUnityItWillShowWhenReady() {
        GameMainActivity.showFeedAdForVisibility(true);
        idle();
        // One call is expected to give two OnReceiveAdWillShow messages for FEED: one when the ad
        // is ready and one when it shows.
        assertEquals(2, unityGot("OnReceiveAdWillShow", ECAdType.FEED.ordinal()));
        assertEquals(View.VISIBLE, placeholder("FEED").getVisibility());
        GameMainActivity.setFeedShow(false);
        assertEquals(View.GONE, placeholder("FEED").getVisibility());
    }

    @Test
    public void infeedShowsWithAnEmptyPositionId() {
        GameMainActivity.showInfeedAdForVisibility(true);
        idle();
        // The stub logs "showAd " followed by the id, so a line that ends in a space means an
        // empty position id was passed.
        assertTrue(logs("ECAd").contains("INFEED showAd "));
        assertEquals(1, unityGot("OnReceiveAdWillShow", ECAdType.INFEED.ordinal()));
        assertEquals(View.VISIBLE, placeholder("INFEED").getVisibility());
    }

    @Test
    public void interstitialShowsOnEveryCallWithoutThrottle() {
        GameMainActivity.showInterstitialAd();
        idle();
        GameMainActivity.showInterstitialAd();
        idle();
        // The stub plays an interstitial out at once, so each call gives one show and one close.
        assertEquals(2, unityGot("OnReceiveAdWillShow", ECAdType.INTERSTITIAL.ordinal()));
        assertEquals(2, unityGot("OnReceiveAdDidClose", ECAdType.INTERSTITIAL.ordinal()));
    }

    @Test
    public void fullVideoNotReadyLoadsInsteadOfShowingAndReloadsBeforeClose() throws Exception {
        GameMainActivity.showFullVideoAd();
        idle();
        // The first call finds the video not ready, so only a load with this id happens and
        // nothing is shown.
        assertEquals(0, unityGot("OnReceiveAdWillShow", ECAdType.FULLVIDEO.ordinal()));
        assertTrue(logs("ECAd").contains("FULLVIDEO loadAd 1000001261"));

        // Moves mFullVideoTime 3.5 s into the past so that a time check on it cannot drop this
        // second call.
        setStatic("mFullVideoTime", System.currentTimeMillis() - 3500);
        // Clearing the log makes unityGot and indexOf below see only this second call's lines.
        ShadowLog.reset();
        GameMainActivity.showFullVideoAd();
        idle();
        assertEquals(1, unityGot("OnReceiveAdWillShow", ECAdType.FULLVIDEO.ordinal()));
        List<String> log = ShadowLog.getLogs().stream().map(item -> item.msg).collect(Collectors.toList());
        // The reload must be logged before the close message reaches Unity.
        assertTrue(log.indexOf("FULLVIDEO loadAd 1000001261")
                < log.indexOf("UnitySendMessage(Main Camera, OnReceiveAdDidClose, " + ECAdType.FULLVIDEO.ordinal() + ")"));
    }

    @Test
    public void rewardVideoDropsCallsWithinThreeSecondsOfTheLastAcceptedOne() throws Exception {
        GameMainActivity.loadRewardVideoAd();
        idle();
        GameMainActivity.showRewardVideoAd();
        idle();
        int reward = ECAdType.REWARDVIDEO.ordinal();
        // Payload is REWARDVIDEO's ordinal, 2. The stub sends onAdReward between show and dismiss.
        assertEquals(1, unityGot("OnReceiveAdReward", reward));
        assertEquals(1, unityGot("OnReceiveAdDidClose", reward));

        // reloaded on dismiss, so ready again; still inside the window
        setStatic("mRewardVideoTime", System.currentTimeMillis() - 2500);
        GameMainActivity.showRewardVideoAd();
        idle();
        assertEquals(1, unityGot("OnReceiveAdReward", reward));

        // 3.5 s ago is past the 3 s window, so this call is taken and the reward count reaches 2.
        setStatic("mRewardVideoTime", System.currentTimeMillis() - 3500);
        GameMainActivity.showRewardVideoAd();
        idle();
        assertEquals(2, unityGot("OnReceiveAdReward", reward));
    }

    @Test
    public void failureReachesUnityWithTheAdsOrdinal() {
        // The stub's posted load now answers onAdFailed instead of onAdReady.
        ECAd.setNoFill(ECAdType.REWARDVIDEO, true);
        GameMainActivity.loadRewardVideoAd();
        idle();
        assertEquals(1, unityGot("OnReceiveAdDidFailWithError", ECAdType.REWARDVIDEO.ordinal()));
        // Exactly one UnityPlayer line, so the failure is the only message sent to Unity.
        assertEquals(1, logs("UnityPlayer").size());
    }

    @Test
    public void lifecycleReachesTheSdkAndEveryAd() {
        // The banner is shown first so that a placeholder exists for onDestroy to remove.
        GameMainActivity.showBannerAdForVisibility(true);
        idle();
        controller.pause().saveInstanceState(new Bundle()).stop().restart().start().resume()
                .configurationChange(new Configuration()).newIntent(new Intent("again"));
        game.onActivityResult(1, 2, null);
        game.onRequestPermissionsResult(3, new String[]{"p"}, new int[]{0});
        controller.pause().stop().destroy();

        for (String callback : new String[]{"onPause", "onSaveInstanceState", "onStop", "onRestart",
                "onConfigurationChanged", "onNewIntent", "onDestroy"}) {
            // The stub logs "TYPE callback ...", so word [1] is the callback name. distinct()
            // merges the repeats from the second pause and stop, which leaves one message per ad
            // type, six in all.
            assertEquals(callback, 6, logs("ECAd").stream().filter(msg -> msg.split(" ")[1].equals(callback)).distinct().count());
        }
        List<String> sdk = logs("ECUnionSDK");
        for (String callback : new String[]{"onPause", "onStop", "onRestart", "onConfigurationChanged",
                "onNewIntent", "onActivityResult", "onRequestPermissionsResult", "onDestroy"}) {
            assertTrue(callback, sdk.stream().anyMatch(msg -> msg.startsWith(callback)));
        }
        // onDestroy in the stub removed the banner's view from the content frame.
        assertEquals(null, placeholder("BANNER"));
    }
}

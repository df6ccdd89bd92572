/*
 * Connects a Unity game to the ECUnionSDK on Android. One activity instance creates six ECAd
 * objects, logs in at start-up, and exposes static methods that Unity-side code can call for
 * payments, events, subscriptions and ad display. The listener of each ad reports show, failure,
 * click, close and reward back to Unity through UnitySendMessage to the "Main Camera" object,
 * passing the ECAdType ordinal as text. The static field mGameMainActivity, set in onCreate, is
 * the shared state that every static method reads, so none of them may run before the activity
 * exists. Activity lifecycle callbacks are forwarded to ECUnionSDK and then to each ad, banner,
 * feed and infeed visibility is stored so a later onAdReady can reapply it, and full and reward
 * videos are throttled to one accepted call per three seconds.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.EPSubscriptionInfo;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each overridden lifecycle method also calls the UnityPlayerActivity version, so the Unity player
 * keeps receiving the callbacks it would get without this subclass.
 */
public class GameMainActivity extends UnityPlayerActivity {
    private static final String TAG = "GameMainActivity";
    /**
     * Assigned to the newest instance in onCreate and never cleared. The static helpers
     * dereference it without a check, so calling any of them before onCreate throws
     * NullPointerException, and after a recreation they act on the latest activity.
     */
    public static GameMainActivity mGameMainActivity;

    /**
     * Each ad is built once in initAd. The null guards there mean a repeated initAd call keeps the
     * existing objects and their listeners instead of replacing them.
     */
    private ECAd bannerAd, interstitialAd, rewardVideoAd, fullVideoAd;
    private ECAd feedAd;
    private ECAd infeedAd;

    /**
     * Holds the last visibility the game requested, stored even while the matching ad is null or
     * still loading so that its onAdReady listener can apply it once the ad arrives.
     */
    private boolean mBannerIsShow;
    private boolean mFeedIsShow;
    private boolean mInfeedIsShow;

    /**
     * Counts the visibility requests that had isShow true. A showAd call is made only when the
     * count is a multiple of five before it is incremented.
     */
    private long mBannerShowNum = 0;
    private long mFeedShowNum = 0;
    private long mInfeedShowNum = 0;

    /**
     * These are static, so the throttle survives a recreated activity within the same process.
     * Zero means no call has been accepted yet and turns off the three-second check.
     */
    private static long mFullVideoTime;//全屏视频调用广告的时间
    private static long mRewardVideoTime;//激励视频调用广告的时间

    private int RewardType = 0;

    /**
     * The static reference is assigned before ECUnionSDK.onMainActivityCreate, initAd and login.
     * login is static and hands mGameMainActivity to the SDK, so moving that assignment after it
     * would pass null on the first launch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGameMainActivity = this;
        // The SDK is told about the activity before any ECAd is built from it.
        ECUnionSDK.onMainActivityCreate(this);
        initAd();

        // login runs on every onCreate, so a recreated activity logs in again.
        login();
    }

    //初始化所有广告
    public void initAd() {
        // Each block builds an ECAd with its own anonymous listener and ad type. The six listeners
        // differ mainly in the ordinal they send and in what their onAdReady and onAdDismissed do.
        // initAd itself calls neither loadAd nor showAd.
        if (bannerAd == null) {
            bannerAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                    // Unity receives the ad type as the enum ordinal in decimal text, so the Unity
                    // handler must map numbers in the same ECAdType order, and reordering that
                    // enum changes every message.
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdWillShow", Integer.toString(ECAdType.BANNER.ordinal()));
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "banner onAdFailed: " + error.toString());
                    // Failures reach Unity with only the type ordinal; the ECAdError details go to
                    // the log alone.
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdDidFailWithError", Integer.toString(ECAdType.BANNER.ordinal()));
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // Reapplies the stored banner visibility once the ad is ready. For example,
                    // showBannerAdForVisibility(false) made before loading finished sets
                    // mBannerIsShow to false, and this call then hides the banner. setBannerShow
                    // writes the same flag back, so the stored value is unchanged.
                    setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdClick", Integer.toString(ECAdType.BANNER.ordinal()));
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdDidClose", Integer.toString(ECAdType.BANNER.ordinal()));
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdReward", Integer.toString(ECAdType.BANNER.ordinal()));
                }
            }, ECAdType.BANNER);
        }

        if (interstitialAd == null) {
            interstitialAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdWillShow", Integer.toString(ECAdType.INTERSTITIAL.ordinal()));
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "interstitial onAdFailed: " + error.toString());
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdDidFailWithError", Integer.toString(ECAdType.INTERSTITIAL.ordinal()));
                }

                // Only logged: unlike banner, feed and infeed, the interstitial keeps no
                // visibility flag to reapply.
                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdClick", Integer.toString(ECAdType.INTERSTITIAL.ordinal()));
                }

                // Closing an interstitial does not start a new load, in contrast with the two
                // video listeners.
                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdDidClose", Integer.toString(ECAdType.INTERSTITIAL.ordinal()));
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdReward", Integer.toString(ECAdType.INTERSTITIAL.ordinal()));
                }
            }, ECAdType.INTERSTITIAL);
        }

        if (rewardVideoAd == null) {
            rewardVideoAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdWillShow", Integer.toString(ECAdType.REWARDVIDEO.ordinal()));
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + error.toString());
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdDidFailWithError", Integer.toString(ECAdType.REWARDVIDEO.ordinal()));
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdClick", Integer.toString(ECAdType.REWARDVIDEO.ordinal()));
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");

                    // Starts loading the next reward video as soon as one closes, with the same
                    // slot id that loadRewardVideoAd and showRewardVideoAd use, so a later
                    // showRewardVideoAd can find isReady true instead of falling into its load
                    // branch. The load begins before Unity hears OnReceiveAdDidClose.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.loadAd("1000001266");
                    }

                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdDidClose", Integer.toString(ECAdType.REWARDVIDEO.ordinal()));
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdReward", Integer.toString(ECAdType.REWARDVIDEO.ordinal()));
                }
            }, ECAdType.REWARDVIDEO);
        }

        if (fullVideoAd == null) {
            fullVideoAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdWillShow", Integer.toString(ECAdType.FULLVIDEO.ordinal()));
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "fullVideo onAdFailed: " + error.toString());
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdDidFailWithError", Integer.toString(ECAdType.FULLVIDEO.ordinal()));
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdClick", Integer.toString(ECAdType.FULLVIDEO.ordinal()));
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    // Follows the same reload-on-close pattern as the reward video, with the slot
                    // id that loadFullVideoAd and showFullVideoAd use.
                    if (fullVideoAd != null) {
                        fullVideoAd.loadAd("1000001261");
                    }
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdDidClose", Integer.toString(ECAdType.FULLVIDEO.ordinal()));
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdReward", Integer.toString(ECAdType.FULLVIDEO.ordinal()));
                }
            }, ECAdType.FULLVIDEO);
        }

        if (feedAd == null) {
            feedAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdWillShow", Integer.toString(ECAdType.FEED.ordinal()));
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "feed onAdFailed: " + error.toString());
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdDidFailWithError", Integer.toString(ECAdType.FEED.ordinal()));
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Applies the stored visibility first. While the feed ad is to be shown, this
                    // listener also sends OnReceiveAdWillShow here as well as in onAdShow.
                    setFeedShow(mFeedIsShow);
                    if (mFeedIsShow) {
                        UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdWillShow", Integer.toString(ECAdType.FEED.ordinal()));
                    }
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdClick", Integer.toString(ECAdType.FEED.ordinal()));
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdDidClose", Integer.toString(ECAdType.FEED.ordinal()));
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdReward", Integer.toString(ECAdType.FEED.ordinal()));
                }
            }, ECAdType.FEED);

        }

        if (infeedAd == null) {
            infeedAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "infeed onAdShow");
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdWillShow", Integer.toString(ECAdType.INFEED.ordinal()));
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "infeed onAdFailed: " + error.toString());
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdDidFailWithError", Integer.toString(ECAdType.INFEED.ordinal()));
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "infeed onAdReady");
                    // As with the banner, this applies the mInfeedIsShow value saved by
                    // setInfeedShow, so visibility requested before the infeed ad was ready takes
                    // effect now.
                    setInfeedShow(mInfeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "infeed onAdClick");
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdClick", Integer.toString(ECAdType.INFEED.ordinal()));
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "infeed onAdDismissed");
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdDidClose", Integer.toString(ECAdType.INFEED.ordinal()));
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "infeed onAdReward");
                    UnityPlayer.UnitySendMessage("Main Camera", "OnReceiveAdReward", Integer.toString(ECAdType.INFEED.ordinal()));
                }
            }, ECAdType.INFEED);
        }
    }

    ////////////////////// 支付接口
    public static void pay() {
        // Builds a fresh PayInfo on each call, with a new order id from getOrderIdByTime. The
        // result only reaches the log: success and failure are logged, cancel does nothing, and
        // nothing is sent to Unity.
        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId(getOrderIdByTime());
        // The pay code is a fixed string, so every call requests the same pay code whatever the
        // caller wants.
        payInfo.setPayCode("test1");

        ECUnionSDK.pay(mGameMainActivity, payInfo, new IECEPayResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG, "pay onSuccess " + paymentResultInfo.toString());
            }

            @Override
            public void onFailure(String s) {
                Log.i(TAG, "pay onFailure errMsg=" + s);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    public static String getOrderIdByTime() {
        // The pattern yields 17 digits, and the five random digits appended below make the id 22
        // characters long.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        SecureRandom random = new SecureRandom();
        // Java's % keeps the sign of the dividend, so rand lies in -99999..99999. For example,
        // nextInt() returning -1234567 gives -34567, which the next lines turn into 34567.
        int rand = random.nextInt() % 100000;
        if (rand < 0) {
            rand = -rand;
        }
        // %05d zero-pads to five digits, so a rand of 42 becomes "00042" and the suffix width
        // stays fixed.
        return String.format("%s%05d", df.format(new Date()), rand);
    }

    public static void checkMissingOrders() {
        // Results of ECUnionSDK.checkMissingOrders are only logged here; no item is granted and
        // nothing is sent to Unity.
        ECUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG, "checkMissingOrders onSuccess " + paymentResultInfo.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "checkMissingOrders onFailure errMsg=" + errMsg);
            }
        });
    }

    //游戏登录接口
    public static void login() {
        // Called from onCreate and also public for Unity to call. Only the log shows the outcome,
        // and a failure is not retried.
        ECUnionSDK.login(mGameMainActivity, new IECELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                // onSuccess may deliver a null userInfo; in that case only the success log line
                // appears.
                if (userInfo != null) {
                    Log.i(TAG, userInfo.toString());
                    //当前用户id、用户名
                    String userId = !TextUtils.isEmpty(userInfo.getUserId()) ? userInfo.getUserId() : "";
                    String userName = !TextUtils.isEmpty(userInfo.getUserId()) ? userInfo.getUserName() : "";
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "login onFailure errMsg=" + errMsg);
            }
        });
    }

    public static void jumpSpecialArea() {
        // Passes the activity straight to the SDK; nothing is checked or returned.
        ECUnionSDK.jumpSpecialArea(mGameMainActivity);
    }

    public static void reportUserGameInfoData() {
        // Sends a map of eight fixed keys, each with an empty string value. Callers cannot supply
        // values through this method, so real data would have to be filled in here.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("roleId", ""); //角色ID
        dataMap.put("roleName", "");//角色名
        dataMap.put("roleLevel", "");//角色等级
        dataMap.put("areaId", "");//服务器id
        dataMap.put("areaName", "");//服务器名
        dataMap.put("chapter", "");
        dataMap.put("combatValue", "");//战力值
        dataMap.put("pointValue", "");
        ECUnionSDK.reportUserGameInfoData(mGameMainActivity, dataMap);
    }

    public static void onEvent(String unionEvent) {

        // The event name is passed on unchanged, so a null or empty name goes straight to the SDK.
        ECUnionSDK.onEvent(mGameMainActivity, unionEvent);
    }


    public static void onEventObject(String unionEvent) {
        // Every event sent through this method carries the same single attribute, key "ss" with
        // value "1", whatever unionEvent is.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("ss", "1");
        ECUnionSDK.onEventObject(mGameMainActivity, unionEvent, dataMap);
    }

    public static void onEventValue(String unionEvent, int value) {
        // The attribute map stays empty, so only the event name and the numeric value carry data.
        HashMap<String, String> dataMap = new HashMap<>();
        ECUnionSDK.onEventValue(mGameMainActivity, unionEvent, dataMap, value);
    }


    public static void querySubscriptionStatus() {
        // On success this walks each entry and reads its pay code, validity flag, purchase time
        // and expiration; a null list is skipped. On failure only the message is logged.
        ECUnionSDK.querySubscriptionStatus(mGameMainActivity, new IECQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> list) {
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        EPSubscriptionInfo epSubscriptionInfo = list.get(i);
                        String paycode = epSubscriptionInfo.getPayCode();
                        boolean isCurrentCycleActive = epSubscriptionInfo.isSubsValid();
                        long purchaseDate = epSubscriptionInfo.getPurchaseTime();
                        long expirDate = epSubscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String s) {
                Log.i(TAG, s);
            }
        });
    }

    public static void querySubscriptionRecords() {
        // Walks the list the same way as querySubscriptionStatus but through
        // querySubscriptionRecords, and does not read isSubsValid.
        ECUnionSDK.querySubscriptionRecords(mGameMainActivity, new IECQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> list) {
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        EPSubscriptionInfo epSubscriptionInfo = list.get(i);
                        String paycode = epSubscriptionInfo.getPayCode();
                        long purchaseDate = epSubscriptionInfo.getPurchaseTime();
                        long expirDate = epSubscriptionInfo.getExpirationDate();
                    }
                }

            }

            @Override
            public void onFailure(String s) {
                Log.i(TAG, s);
            }
        });
    }

    //在activity 中 拦截退出事件
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN half of a back press is intercepted. The matching ACTION_UP, and
        // every other key, falls through to super.dispatchKeyEvent.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i(TAG, "调用退出接口---->");
            ECUnionSDK.quit(this, new IECQuitResultListener() {
                @Override
                public void onQuit() {
                    Log.i(TAG, "onQuit: 游戏退出");
                    // Once the quit is confirmed, finish, killProcess on the app's own pid and
                    // System.exit run in that order, ending the activity and the whole process,
                    // including Unity.
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                // Declining the SDK quit prompt does nothing, so the game keeps running.
                @Override
                public void onCancel() {

                }
            });
            // Returning true consumes the key-down, so the Unity player never sees this back
            // press.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    //生命周期回掉
    @Override
    protected void onStart() {
        // Each lifecycle forward follows one pattern: the superclass first, then ECUnionSDK, then
        // each ad in a fixed order, each guarded against null.
        super.onStart();
        ECUnionSDK.onStart(this);
        if (bannerAd != null)
            bannerAd.onStart();
        if (interstitialAd != null)
            interstitialAd.onStart();
        if (rewardVideoAd != null)
            rewardVideoAd.onStart();
        if (fullVideoAd != null)
            fullVideoAd.onStart();
        if (feedAd != null) {
            feedAd.onStart();
        }
        if (infeedAd != null) {
            infeedAd.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ECUnionSDK.onRestart(this);
        if (bannerAd != null)
            bannerAd.onRestart();
        if (interstitialAd != null)
            interstitialAd.onRestart();
        if (rewardVideoAd != null)
            rewardVideoAd.onRestart();
        if (fullVideoAd != null)
            fullVideoAd.onRestart();
        if (feedAd != null) {
            feedAd.onRestart();
        }
        if (infeedAd != null) {
            infeedAd.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ECUnionSDK.onResume(this);
        if (bannerAd != null)
            bannerAd.onResume();
        if (interstitialAd != null)
            interstitialAd.onResume();
        if (rewardVideoAd != null)
            rewardVideoAd.onResume();
        if (fullVideoAd != null)
            fullVideoAd.onResume();
        if (feedAd != null) {
            feedAd.onResume();
        }
        if (infeedAd != null) {
            infeedAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        // Every existing ad is paused, whether or not it is currently visible, since the null
        // check is the only condition.
        super.onPause();
        ECUnionSDK.onPause(this);
        if (bannerAd != null)
            bannerAd.onPause();
        if (interstitialAd != null)
            interstitialAd.onPause();
        if (rewardVideoAd != null)
            rewardVideoAd.onPause();
        if (fullVideoAd != null)
            fullVideoAd.onPause();
        if (feedAd != null) {
            feedAd.onPause();
        }
        if (infeedAd != null) {
            infeedAd.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ECUnionSDK.onStop(this);
        if (bannerAd != null)
            bannerAd.onStop();
        if (interstitialAd != null)
            interstitialAd.onStop();
        if (rewardVideoAd != null)
            rewardVideoAd.onStop();
        if (fullVideoAd != null)
            fullVideoAd.onStop();
        if (feedAd != null) {
            feedAd.onStop();
        }
        if (infeedAd != null) {
            infeedAd.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Reverses the usual order: the SDK and ads release first and super.onDestroy runs last,
        // so the superclass has not yet torn the activity down while they do so.
        ECUnionSDK.onDestroy(this);
        if (bannerAd != null)
            bannerAd.onDestroy();
        if (interstitialAd != null)
            interstitialAd.onDestroy();
        if (rewardVideoAd != null)
            rewardVideoAd.onDestroy();
        if (fullVideoAd != null)
            fullVideoAd.onDestroy();
        if (feedAd != null) {
            feedAd.onDestroy();
        }
        if (infeedAd != null) {
            infeedAd.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ECUnionSDK.onNewIntent(this, intent);
        if (bannerAd != null)
            bannerAd.onNewIntent(intent);
        if (interstitialAd != null)
            interstitialAd.onNewIntent(intent);
        if (rewardVideoAd != null)
            rewardVideoAd.onNewIntent(intent);
        if (fullVideoAd != null)
            fullVideoAd.onNewIntent(intent);
        if (feedAd != null) {
            feedAd.onNewIntent(intent);
        }
        if (infeedAd != null) {
            infeedAd.onNewIntent(intent);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the ads receive the bundle here; ECUnionSDK gets no call in this method.
        super.onSaveInstanceState(outState);
        if (bannerAd != null)
            bannerAd.onSaveInstanceState(outState);
        if (interstitialAd != null)
            interstitialAd.onSaveInstanceState(outState);
        if (rewardVideoAd != null)
            rewardVideoAd.onSaveInstanceState(outState);
        if (fullVideoAd != null)
            fullVideoAd.onSaveInstanceState(outState);
        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }
        if (infeedAd != null) {
            infeedAd.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only when the activity handles the configuration change itself;
        // otherwise the activity is recreated and onCreate runs again.
        super.onConfigurationChanged(newConfig);
        ECUnionSDK.onConfigurationChanged(this, newConfig);
        if (bannerAd != null)
            bannerAd.onConfigurationChanged(newConfig);
        if (interstitialAd != null)
            interstitialAd.onConfigurationChanged(newConfig);
        if (rewardVideoAd != null)
            rewardVideoAd.onConfigurationChanged(newConfig);
        if (fullVideoAd != null)
            fullVideoAd.onConfigurationChanged(newConfig);
        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }
        if (infeedAd != null) {
            infeedAd.onConfigurationChanged(newConfig);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go only to ECUnionSDK; the ads are not passed them.
        ECUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results likewise reach only ECUnionSDK.
        ECUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    // 广告接口----------------------------------

    // 信息流广告
    public static void showFeedAdForVisibility(boolean isShow) {
        // Visibility is applied on every call, but showAd only on every fifth call with isShow
        // true. Counts 0, 5, 10 and so on trigger it, so the first call shows the feed ad and the
        // next four only make it visible. A false isShow leaves the counter unchanged.
        setFeedShow(isShow);
        if (isShow) {
            //如果当前已经显示的内容为true 播放间隔：5次展示一次 当前展示的数量 / 间隔数 等于0都走展示广告,不等于0 走设置什么都不做
            if (mGameMainActivity.mFeedShowNum % 5 == 0) {
                showFeedAd();
            }
            mGameMainActivity.mFeedShowNum++;
        }
    }

    public static void showFeedAd() {
        // Shows with no frequency check, unlike showFeedAdForVisibility. A null feedAd makes the
        // call a no-op after this log line.
        Log.i(TAG, "展示feed广告---->");
        if (mGameMainActivity.feedAd != null) {
            mGameMainActivity.feedAd.showAd("1000001262");
        }
    }

    public static void setFeedShow(boolean isShow) {
        // The flag is written before the null check, so a request made while feedAd is null is
        // still remembered for the feed onAdReady listener.
        mGameMainActivity.mFeedIsShow = isShow;
        if (mGameMainActivity.feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + isShow);
            mGameMainActivity.feedAd.setVisibility(isShow);
        }
    }

    // 全屏视频广告
    public static void loadFullVideoAd() {
        // Only starts a load. Showing is left to showFullVideoAd, which also reloads when the ad
        // is not ready.
        if (mGameMainActivity.fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            mGameMainActivity.fullVideoAd.loadAd("1000001261");
        }
    }

    public static void showFullVideoAd() {
        //距上次调用不超过3秒时 不再执行下面逻辑
        long unionCurrentTimeMillis = System.currentTimeMillis();
        // True means this call came within 3000 ms of the last accepted one. For example, an
        // accepted call at 10000 ms blocks a call at 12500 ms (difference 2500) but lets one at
        // 13001 ms through. A blocked call does not move mFullVideoTime forward.
        boolean unionReturnPlayResult = 0 != mFullVideoTime && (unionCurrentTimeMillis - mFullVideoTime) <= 3 * 1000;
        if (!unionReturnPlayResult) {
            // The time is recorded before the ready check, so a call that only triggers a load
            // still opens a new three-second window.
            mFullVideoTime = unionCurrentTimeMillis;//全屏视频调用广告的时间
            if (mGameMainActivity.fullVideoAd != null) {
                if (mGameMainActivity.fullVideoAd.isReady()) {
                    Log.i(TAG, "展示全屏视频广告...");
                    mGameMainActivity.fullVideoAd.showAd("1000001261");
                } else {
                    Log.i(TAG, "full video ad is not ready");
                    // When the ad is not ready, this call loads instead of showing, so nothing
                    // appears until showFullVideoAd is called again after the load.
                    mGameMainActivity.fullVideoAd.loadAd("1000001261");
                }
            }
        }
    }

    // 激励广告
    public static void loadRewardVideoAd() {
        if (mGameMainActivity.rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd("1000001266");
        }
    }

    public static void showRewardVideoAd() {
        //距上次调用不超过3秒时 不再执行下面逻辑
        long unionCurrentTimeMillis = System.currentTimeMillis();
        // Uses the same three-second throttle as showFullVideoAd, with its own static time so the
        // two video types never block each other.
        boolean unionReturnPlayResult = 0 != mRewardVideoTime && (unionCurrentTimeMillis - mRewardVideoTime) <= 3 * 1000;
        if (!unionReturnPlayResult) {
            mRewardVideoTime = unionCurrentTimeMillis;//激励视频调用广告的时间
            if (mGameMainActivity.rewardVideoAd != null) {
                if (mGameMainActivity.rewardVideoAd.isReady()) {
                    Log.i(TAG, "展示激励视频广告...");
                    mGameMainActivity.rewardVideoAd.showAd("1000001266");
                } else {
                    Log.i(TAG, "reward video ad is not ready");
                    mGameMainActivity.rewardVideoAd.loadAd("1000001266");
                }
            }
        }
    }

    // 插屏广告
    public static void showInterstitialAd() {
        // Shows directly, with no ready check, throttle or frequency count.
        if (mGameMainActivity.interstitialAd != null) {
            Log.i(TAG, "展示插屏---->");
            mGameMainActivity.interstitialAd.showAd("1000001267");
        }
    }

    // banner广告
    public static void showBannerAdForVisibility(boolean isShow) {
        Log.d(TAG, "showBannerAdForVisibility: " + isShow);
        // Follows the feed pattern with its own counter. Starting from 0, calls with true at
        // counts 0 and 5 call showBanner, while counts 1 to 4 only set the banner visible.
        setBannerShow(isShow);
        if (isShow) {
            //如果当前已经显示的内容为true 播放间隔：5次展示一次 当前展示的数量 / 间隔数 等于0都走展示广告,不等于0 走设置什么都不做
            if (mGameMainActivity.mBannerShowNum % 5 == 0) {
                showBanner();
            }
            // The counter rises only when isShow is true, so hide requests do not shift which call
            // triggers the next showAd.
            mGameMainActivity.mBannerShowNum++;
        }
    }

    public static void showBanner() {
        // 展示banner
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "展示banner---->");
            // Calling showBanner directly from Unity bypasses the every-fifth rule.
            mGameMainActivity.bannerAd.showAd("1000001263");
        }
    }

    public static void setBannerShow(boolean isShow) {
        // The banner onAdReady listener also calls this with the stored flag, so there the write
        // leaves the value as it was.
        mGameMainActivity.mBannerIsShow = isShow;
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "设置banner广告Visibility：" + isShow);
            mGameMainActivity.bannerAd.setVisibility(isShow);
        }
    }

    // 贴片广告
    public static void showInfeedAdForVisibility(boolean isShow) {
        // 展示贴片
        setInfeedShow(isShow);
        // Infeed visibility follows the same every-fifth-request rule as banner and feed.
        if (isShow) {
            //如果当前已经显示的内容为true 播放间隔：5次展示一次 当前展示的数量 / 间隔数 等于0都走展示广告,不等于0 走设置什么都不做
            if (mGameMainActivity.mInfeedShowNum % 5 == 0) {
                showInfeedAd();
            }
            // Banner, feed and infeed each keep a separate counter, so requests for one type never
            // change when another type shows.
            mGameMainActivity.mInfeedShowNum++;
        }

    }

    public static void showInfeedAd() {
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "展示贴片广告---->");
            mGameMainActivity.infeedAd.showAd("");
        }
    }

    public static void setInfeedShow(boolean isShow) {
        mGameMainActivity.mInfeedIsShow = isShow;
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "设置infeed广告Visibility：" + isShow);
            mGameMainActivity.infeedAd.setVisibility(isShow);
        }
    }

    /**
     * Returns "" rather than defaultValue when context is null or name is empty, and also when the
     * lookup throws. defaultValue is used only when the key is absent or maps to an empty string.
     */
    public static String getMetaDataFromApplication(Context context, String name, String defaultValue) {
        String stringCode = "";

        if (context == null || TextUtils.isEmpty(name)) {
            return stringCode;
        }

        try {
            PackageManager pm = context.getPackageManager();
            // GET_META_DATA is needed for ApplicationInfo.metaData to be filled in; without that
            // flag the bundle is not loaded.
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null) {
                Object value = ai.metaData.get(name);

                // Non-string values are converted with String.valueOf, so an integer entry 5
                // returns "5" and a boolean true returns "true". An empty string entry is treated
                // like a missing one and yields defaultValue.
                if (value != null && (!(value instanceof String) || !((String) value).isEmpty())) {
                    stringCode = String.valueOf(value);
                } else {
                    stringCode = defaultValue;
                }
            }
        } catch (Exception e) {
            // Any exception, such as PackageManager.NameNotFoundException, is printed, and the
            // method then returns whatever stringCode held, which is "" unless an assignment had
            // already run.
            e.printStackTrace();
        }
        return stringCode;
    }


    public static String getChannelId() {
        // Delegates to the SDK on every call; nothing is cached here.
        return ECUnionSDK.getChannelId();
    }


    //显示启动页面
    private static void showSplash() {
        // Starts GameSplashActivity with an explicit intent from the main activity. This activity
        // is not finished, so it stays beneath the splash in the back stack.
        Intent intent = new Intent(mGameMainActivity, GameSplashActivity.class);
        mGameMainActivity.startActivity(intent);
    }

}

// Stand-in for the ad SDK: the ad types. The Unity side reads their ordinals, so the order stays.
package com.ec.union.ad.sdk.api;

public enum ECAdType {
    BANNER, INTERSTITIAL, REWARDVIDEO, FULLVIDEO, FEED, INFEED
}

// Stand-in for the Kakao AdFit SDK (not served by any registry here): when a native video ad plays by itself.
package com.kakao.adfit.ads.na;

public enum AdFitVideoAutoPlayPolicy {
    NONE, WIFI_ONLY, ALWAYS
}

// Stand-in for the Kakao AdFit SDK (not served by any registry here): where the ad-info icon sits.
package com.kakao.adfit.ads.na;

public enum AdFitAdInfoIconPosition {
    LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
}

/*
 * Holds one ad's display and reward data in public fields, with enums for the billing code and the
 * click icon.
 */
package com.lannotra.pointplus;

import android.net.Uri;

/**
 * 광고 한 건의 표시 정보
 */
public class AdInfo {
    /** 과금 유형 (서버 값 "gt") */
    public enum AdType {
        CPM(1), CPC(2), CPA(3), CPI(4), CPE(5), CPV(6), CPT(7);

        /**
         * The numeric code the server sends, 1 for CPM through 7 for CPT.
         */
        public final int value;

        AdType(int value) {
            this.value = value;
        }

        /** 모르는 값은 CPM */
        public static AdType getInstance(int value) {
            // A linear search over the seven values; an unknown code such as 0 or 8 falls back to
            // CPM and does not fail.
            for (AdType type : values()) if (type.value == value) return type;
            return CPM;
        }
    }

    /** 클릭 아이콘 */
    public enum IconType {
        WEB, APP, NEWS
    }

    public AdType type;
    public boolean active;
    public int sequence;
    public String title;
    public String message;
    public String[] descriptions;
    public Uri posterUri;
    public Uri iconUri;
    public int posterWidthPixels;
    public int posterHeightPixels;
    public IconType clickIconType;
    public int clickRewards;
    public int unlockRewards;
}

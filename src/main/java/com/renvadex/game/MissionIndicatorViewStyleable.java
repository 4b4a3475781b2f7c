/*
 * Index constants into the MissionIndicatorView attribute array, for reading the TypedArray
 * returned by obtainStyledAttributes. Each index is an attribute's position in that array, so
 * indicatorSize = 7 reads the eighth and last entry. The array and the indices must change
 * together.
 */
package com.renvadex.game;

/**
 * 미션 리스트 인디케이터 view 스타일값.
 *
 * */
public abstract class MissionIndicatorViewStyleable {
    public static int MissionIndicatorView_drawableDefault = 0;
    public static int MissionIndicatorView_drawableHeight = 1;
    public static int MissionIndicatorView_drawableSelected = 2;
    public static int MissionIndicatorView_drawableWidth = 3;
    public static int MissionIndicatorView_indicatorDefaultColor = 4;
    public static int MissionIndicatorView_indicatorMargin = 5;
    public static int MissionIndicatorView_indicatorSelectedColor = 6;
    public static int MissionIndicatorView_indicatorSize = 7;
    public static int[] MissionIndicatorView = {2130969083, 2130969085, 2130969088, 2130969094, 2130969324, 2130969328, 2130969329, 2130969330};
}

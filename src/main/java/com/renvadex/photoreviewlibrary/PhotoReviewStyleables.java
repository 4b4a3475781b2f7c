/*
 * Republishes two styleable attribute sets from R: for each set, an int[] of attribute ids plus
 * one int index per attribute into that array, used together when reading attributes from a
 * TypedArray.
 */
package com.renvadex.photoreviewlibrary;

public abstract class PhotoReviewStyleables {
    /**
     * This refers to the same array object R holds, not a copy, and obtainStyledAttributes returns
     * values in this array's order.
     */
    public static int[] ReviewHorizontalListView = R.styleable.ReviewHorizontalListView;
    /**
     * Each index is a position in the array above; for example, getDrawable with this index reads
     * the platform divider attribute.
     */
    public static int ReviewHorizontalListView_android_divider = R.styleable.ReviewHorizontalListView_android_divider;
    public static int ReviewHorizontalListView_android_fadingEdgeLength = R.styleable.ReviewHorizontalListView_android_fadingEdgeLength;
    public static int ReviewHorizontalListView_android_requiresFadingEdge = R.styleable.ReviewHorizontalListView_android_requiresFadingEdge;
    public static int ReviewHorizontalListView_reviewDividerWidth = R.styleable.ReviewHorizontalListView_reviewDividerWidth;
    /**
     * An index is valid only against the array of its own set, so TouchEffects indices must not be
     * used with the list view array.
     */
    public static int[] TouchEffects = R.styleable.TouchEffects;
    public static int TouchEffects_isCalcDispatchDrawRect = R.styleable.TouchEffects_isCalcDispatchDrawRect;
    public static int TouchEffects_isEffectOn = R.styleable.TouchEffects_isEffectOn;
    public static int TouchEffects_pressedBackground = R.styleable.TouchEffects_pressedBackground;
    public static int TouchEffects_pressedSrc = R.styleable.TouchEffects_pressedSrc;
    public static int TouchEffects_pressedTextColor = R.styleable.TouchEffects_pressedTextColor;
    public static int TouchEffects_roundCorner = R.styleable.TouchEffects_roundCorner;
    public static int TouchEffects_roundCornerWidth = R.styleable.TouchEffects_roundCornerWidth;
    public static int TouchEffects_selectedBackground = R.styleable.TouchEffects_selectedBackground;
    public static int TouchEffects_selectedSrc = R.styleable.TouchEffects_selectedSrc;
    public static int TouchEffects_selectedTextColor = R.styleable.TouchEffects_selectedTextColor;
    public static int TouchEffects_stroke = R.styleable.TouchEffects_stroke;
}

/*
 * Mutable pair of a title and an integer value, defaulting to an empty string and zero.
 */
package com.renvadex.photoreview;

public class PhotoReviewItemData {
    private String mTitle = "";
    private int mValue = 0;

    public PhotoReviewItemData() {
    }

    public PhotoReviewItemData(String p_title, int p_value) {
        mTitle = p_title;
        mValue = p_value;
    }

    public void setTitle(String p_title) {
        mTitle = p_title;
    }

    public void setValue(int p_value) {
        mValue = p_value;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getValue() {
        return mValue;
    }
}

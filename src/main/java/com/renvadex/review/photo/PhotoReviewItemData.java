/*
 * Pairs a title string with an integer value; both are mutable after construction and default to
 * an empty string and zero.
 */
package com.renvadex.review.photo;

public class PhotoReviewItemData {

	private String mTitle = "";
	private int mValue = 0;

	public PhotoReviewItemData() {
	}

	public PhotoReviewItemData(String title, int value) {
		mTitle = title;
		mValue = value;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setValue(int value) {
		mValue = value;
	}

	public String getTitle() {
		return mTitle;
	}

	public int getValue() {
		return mValue;
	}
}

/*
 * Mutable colour choice for the text-colour list: a colour string that
 * PhotoReviewListAdapterTextColor passes to Color.parseColor, and a selected flag that picks its
 * frame.
 */
package com.renvadex.review.photo;

public class PhotoReviewTextColorData {
	private String mColorValue;
	private boolean mState;

	public PhotoReviewTextColorData(){
		mColorValue = "";
		mState = false;
	}

	public PhotoReviewTextColorData(String color, boolean state) {
		mColorValue = color;
		mState = state;
	}

	public void setColor(String color) {
		mColorValue = color;
	}

	public void setState(boolean bState) {
		mState = bState;
	}

	public String getColor() {
		return mColorValue;
	}

	public boolean getState() {
		return mState;
	}

}

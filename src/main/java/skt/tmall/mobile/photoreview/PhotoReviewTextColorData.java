/*
 * Pairs a colour value kept as a string with a state flag for one text-colour choice.
 */
package skt.tmall.mobile.photoreview;

public class PhotoReviewTextColorData {

	private String mColorValue = "";
	private boolean mState = false;
	
	public PhotoReviewTextColorData() {
		
	}
	
	public PhotoReviewTextColorData(String color, boolean state) {
		mColorValue = color;
		mState = state;
	}
	
	public void setColor(String color) { mColorValue = color; }
	public void setState(boolean state) { mState = state; }
	public String getColor() { return mColorValue; }
	public boolean getState() { return mState; }
}

/*
 * Holds one text-balloon choice: its bitmap, a path string and a state flag, set through either
 * constructor or the setters and read back unchanged.
 */
package skt.tmall.mobile.photoreview;

import android.graphics.Bitmap;

public class PhotoReviewTextBallonData {
	private Bitmap mBmpBalloon = null;
	private String mPath = "";
	private boolean mState = false;
	
	public PhotoReviewTextBallonData() {
		
	}
	
	public PhotoReviewTextBallonData(Bitmap bmp, String path, boolean state) {
		mBmpBalloon = bmp;
		mPath = path;
		mState = state;
	}
	
	public void setBitmapBalloon(Bitmap bmp) { mBmpBalloon = bmp; }
	public void setPath(String path) { mPath = path; }
	public void setState(boolean state) { mState = state; }
	
	public Bitmap getBitmapBalloon() { return mBmpBalloon; }
	public String getPath() { return mPath; }
	public boolean getState() { return mState; }
}

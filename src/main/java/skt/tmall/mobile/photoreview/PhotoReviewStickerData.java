/*
 * Holds one sticker choice for the photo review screens: a thumbnail bitmap, a path string and a
 * selected flag, each read and written through plain accessors.
 */
package skt.tmall.mobile.photoreview;

import android.graphics.Bitmap;

public class PhotoReviewStickerData {

	private Bitmap mBmpThumbnail = null;
	private String mPath = "";
	private boolean mStateSelected = false;

	public PhotoReviewStickerData() {
		
	}

	public PhotoReviewStickerData(Bitmap bmp, String path, boolean state) {
		mBmpThumbnail = bmp;
		mPath = path;
		mStateSelected = state;
	}
	
	public void setBmpThumbnail(Bitmap bmp) {
		mBmpThumbnail = bmp;
	}
	
	public void setPath(String path) {
		mPath = path;
	}
	
	public void setState(boolean bState) {
		mStateSelected = bState;
	}
	
	public Bitmap getThumbnail() { return mBmpThumbnail; }

	public String getPath() { return mPath; }
	
	public boolean getState() { return mStateSelected; }
	
	/**
	 * Only clears this object's reference to the thumbnail; it does not call recycle on the
	 * bitmap.
	 */
	public void releaseBitmap() {
		if (mBmpThumbnail != null)
			mBmpThumbnail = null;
	}
}

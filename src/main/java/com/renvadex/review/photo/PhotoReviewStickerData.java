/*
 * Mutable per-sticker state for the sticker list: a thumbnail bitmap, a path string, and a
 * selected flag that PhotoReviewListAdapterSticker turns into an on or off frame.
 */
package com.renvadex.review.photo;

import android.graphics.Bitmap;

public class PhotoReviewStickerData {
	private Bitmap mBmpThumbnail;
	private String mPath;
	private boolean mStateSelected; //true : selected, false : released

	public PhotoReviewStickerData(){
		mBmpThumbnail = null;
		mPath = "";
		mStateSelected = false;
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

	public Bitmap getThumbnail() {
		return mBmpThumbnail;
	}

	public String getPath() {
		return mPath;
	}

	public boolean getState() {
		return mStateSelected;
	}
	
	/**
	 * This only drops the reference and does not recycle the bitmap, so its memory is freed once
	 * nothing else holds it.
	 */
	public void releaseBitmap(){
		if(mBmpThumbnail != null) {
			mBmpThumbnail = null;
			
		}
	}
}

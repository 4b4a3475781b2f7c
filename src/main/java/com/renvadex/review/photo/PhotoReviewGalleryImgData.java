/*
 * Holds one gallery image's path, thumbnail path and orientation, plus a selection flag that
 * starts false and changes only through setState.
 */
package com.renvadex.review.photo;

public class PhotoReviewGalleryImgData {
	private String mPath;
	private boolean mStateSelected = false;
	private String mThumbnainPath;
	/**
	 * Stored exactly as given; this class applies no range check or conversion to it.
	 */
	private int mOrientation;

	public PhotoReviewGalleryImgData(){

	}
	public PhotoReviewGalleryImgData(String path, String thumbnail_path, int orientation){
		this.mPath = path;
		this.mThumbnainPath = thumbnail_path;
		this.mOrientation = orientation;
	}

	public void setPath(String path){
		this.mPath = path;
	}

	public void setState(boolean bState) {
		this.mStateSelected = bState;
	}

	public void setOrientation(int orientation){
		this.mOrientation = orientation;
	}

	public String getPath()
	{
		return mPath;
	}

	public boolean getState()
	{
		return mStateSelected;
	}

	public String getmThumbnainPath() {
		return mThumbnainPath;
	}

	public int getOrientation(){ return mOrientation; }

	public void setmThumbnainPath(String mThumbnainPath) {
		this.mThumbnainPath = mThumbnainPath;
	}
}

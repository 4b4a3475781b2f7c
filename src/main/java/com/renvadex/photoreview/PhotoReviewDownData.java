/*
 * Holds one downloadable entry: its name, update date and size as strings, a URL and a
 * download-completed flag. Fields default to empty strings and false, and each constructor fills a
 * different subset of them. getDateLongType converts the stored date string through
 * PhotoReviewUtils each time it is called.
 */
package com.renvadex.photoreview;


public class PhotoReviewDownData 
{
	private String mName = "";
	private String mUpdateDate = "";
	private String mSize = "";
	private String mUrl = "";
	/**
	 * Stays false unless a constructor or setDownComplete sets it.
	 */
	private boolean mIsDownCompleted = false;
	
	public PhotoReviewDownData()
	{
	}
	
	public PhotoReviewDownData(String name, String date, String size, String url)
	{
		this.mName = name;
		this.mUpdateDate = date;
		this.mSize = size;
		this.mUrl = url;
	}
	
	public PhotoReviewDownData(String name, String date, String size, String url, boolean isDownCompleted)
	{
		this.mName = name;
		this.mUpdateDate = date;
		this.mSize = size;
		this.mUrl = url;
		this.mIsDownCompleted = isDownCompleted;
	}
	
	/**
	 * This variant leaves the URL as an empty string.
	 */
	public PhotoReviewDownData(String name, String date, String size, boolean isDownCompleted)
	{
		this.mName = name;
		this.mUpdateDate = date;
		this.mSize = size;
		this.mIsDownCompleted = isDownCompleted;
	}
	
	public void setName(String name){
		mName = name;
	}
	
	public void setDate(String date){
		mUpdateDate = date;
	}
	
	public void setSize(String size){
		mSize = size;
	}
	
	public void setUrl(String url){
		mUrl = url;
	}
	
	public void setDownComplete(boolean isDown){
		mIsDownCompleted = isDown;
	}
	
	public String getName(){
		return mName;
	}
	
	public String getDate(){
		return mUpdateDate;
	}

	public long getDateLongType(){
		// Parses the date string on every call, with no cached result, so the format it accepts is
		// whatever PhotoReviewUtils.getDate2Long handles.
		return PhotoReviewUtils.getDate2Long(mUpdateDate);
	}	
	
	public String getSize(){
		return mSize;
	}
	
	public String getUrl(){
		return mUrl;
	}
	
	public boolean getDownCompleted(){
		return mIsDownCompleted;
	}
}

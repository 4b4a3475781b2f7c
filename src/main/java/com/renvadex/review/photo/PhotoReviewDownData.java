/*
 * Holds one downloadable photo review entry: its name, update date, size and URL as strings, plus
 * a flag for whether its download has finished. Fields start as empty strings and false, then
 * constructors or setters overwrite them. The date is stored as text and converted to a long only
 * on request.
 */
package com.renvadex.review.photo;

import com.renvadex.photoreview.PhotoReviewUtils;

public class PhotoReviewDownData
{
	private String mName = "";
	private String mUpdateDate = "";
	private String mSize = "";
	private String mUrl = "";
	/**
	 * Stays false unless a constructor taking a complete argument or setDownComplete sets it.
	 */
	private boolean mIsDownCompleted = false;
	
	public PhotoReviewDownData()
	{
		
	}
	
	public PhotoReviewDownData( String name, String date, String size, String url )
	{
		mName = name;
		mUpdateDate = date;
		mSize = size;
		mUrl = url;
	}
	
	public PhotoReviewDownData( String name, String date, String size, String url, boolean complete )
	{
		mName = name;
		mUpdateDate = date;
		mSize = size;
		mUrl = url;
		mIsDownCompleted = complete;
	}
	
	/**
	 * Leaves the URL as the empty string.
	 */
	public PhotoReviewDownData( String name, String date, String size, boolean complete )
	{
		mName = name;
		mUpdateDate = date;
		mSize = size;
		mIsDownCompleted = complete;
	}
	
	public void setName( String name )
	{
		mName = name;
	}

	public void setDate( String date )
	{
		mUpdateDate = date;
	}
	
	public void setSize( String size )
	{
		mSize = size;
	}
	
	public void setUrl( String url )
	{
		mUrl = url;
	}
	
	public void setDownComplete( boolean complete )
	{
		mIsDownCompleted = complete;
	}
	
	public String getName()
	{
		return mName;
	}
	
	public String getDate()
	{
		return mUpdateDate;
	}
	
	/**
	 * Converts the stored string on every call, so the result follows the latest setDate.
	 */
	public long getDateLongType()
	{
		return PhotoReviewUtils.getDate2Long( mUpdateDate );
	}
	
	public String getSize()
	{
		return mSize;
	}
	
	public String getUrl()
	{
		return mUrl;
	}
	
	public boolean getDownCompleted()
	{
		return mIsDownCompleted;
	}
}

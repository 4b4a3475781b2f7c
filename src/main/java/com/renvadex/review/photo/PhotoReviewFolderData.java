/*
 * Holds the name, size and update date of a file listed in an info file; the download manager keys
 * these by name and compares them with download records.
 */
package com.renvadex.review.photo;

public class PhotoReviewFolderData {
	private String mName = "";
	private String mSize = "";
	/**
	 * Stays null after the no-argument constructor until setDate runs, whereas name and size start
	 * empty.
	 */
	private String mUpdateDate;

	public PhotoReviewFolderData(){

	}

	public PhotoReviewFolderData(String name, String date, String size){
		this.mName = name;
		this.mUpdateDate = date;
		this.mSize = size;
	}

	public PhotoReviewFolderData(String name, String date, String size, boolean download){
		this.mName = name;
		this.mUpdateDate = date;
		this.mSize = size;
	}

	public void setName(String name){
		this.mName = name;
	}

	public void setDate(String date){
		this.mUpdateDate = date;
	}

	public void setSize(String size){
		this.mSize = size;
	}

	public String getName()
	{
		return mName;
	}

	public String getDate()
	{
		return mUpdateDate;
	}

	public String getSize()
	{
		return mSize;
	}

}

/*
 * Mutable value holder for a named, typed tag with an integer min/max range. The setters and the
 * four-argument constructor store values as given, so nothing keeps min from exceeding max.
 */
package com.renvadex.review.photo;

public class PhotoReviewJsonTagData {

	private String mName="";
	private int mMin=0;
	/**
	 * The no-argument constructor leaves the range at 0..50.
	 */
	private int mMax=50;
	private String mType="";
	
	public PhotoReviewJsonTagData(){
		
	}
	
	public PhotoReviewJsonTagData(String name, int min, int max, String type){
		mName=name;
		mMin=min;
		mMax=max;
		mType=type;
	}
	public void setName(String name){
		mName=name;
	}
	
	public void setMin(int min){
		mMin=min;
	}
	
	public void setMax(int max){
		mMax=max;
	}
	
	public void setType(String type){
		mType=type;
	}
	
	public String getName(){
		return mName;
	}
	
	public int getMin(){
		return mMin;
	}
	
	public int getMax(){
		return mMax;
	}
	
	public String getType(){
		return mType;
	}
}

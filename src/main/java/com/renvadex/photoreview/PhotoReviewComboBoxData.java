/*
 * Holds one combo box's title, hint text, name and items, plus the selected index that the spinner
 * row writes back. The selected index counts a trailing hint entry, which sits one past the last
 * item, as no selection.
 */
package com.renvadex.photoreview;

import java.util.ArrayList;

public class PhotoReviewComboBoxData 
{
	private String mTitle = "";
	private String mHintText = "";
	private String mName = "";
	private ArrayList<PhotoReviewItemData> mListItem = new ArrayList<PhotoReviewItemData>();
	private ArrayList<String> mListItemTitle = new ArrayList<String>();
	/**
	 * -1 means nothing has been chosen yet.
	 */
	private int mSelectedIndex = -1;
	
	public void setTitle(String title){
		mTitle = title;
	}
	
	public void setHintText(String hinttext){
		mHintText = hinttext;
	}

	public void setSelectedIndex(int selectedIndex){
		mSelectedIndex = selectedIndex;
	}

	public void setName(String title){
		mName = title;
	}
	
	public String getTitle(){
		return mTitle;
	}

	public String getHintText(){
		return mHintText;
	}

	public String getName(){
		return mName;
	}
	
	public ArrayList<PhotoReviewItemData> getItemList(){
		return mListItem;
	}
	
	public ArrayList<String> getItemTitleList(){
		// Rebuilt on every call and returns the same list object each time, so anything a caller
		// appends lasts only until the next call.
		mListItemTitle.clear();
		
		for(int i=0; i<mListItem.size(); i++){
			mListItemTitle.add(mListItem.get(i).getTitle());
		}
		
		return mListItemTitle;
	}
	
	public int getSelectedIndex(){
		// An index equal to the item count is the hint entry. For example, with 3 items, index 3
		// reads back as -1.
		return (mSelectedIndex==mListItem.size()) ? -1 : mSelectedIndex;
	}

	public int getSelectedValue(){
		// Uses the stored index as it is, with no hint or -1 mapping.
		return mListItem.get(mSelectedIndex).getValue();
	}

}

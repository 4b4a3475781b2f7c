/*
 * Holds the style and item settings for a popover: popup direction, spacing, padding, text color
 * and shadow, font size, line separator, background colors, item size and an ordered list of item
 * data. Grouped setters fill related fields in one call, and matching getters read each value back
 * on its own. Values are stored as given with no checks, so unset numbers stay 0 and unset colors
 * stay empty strings.
 */
package skt.tmall.mobile.hybrid.components.impl;

import java.util.LinkedList;

public class HBPopoverData {
	
	/**
	 * setDirection accepts any string; these two are the only values this class names, and up is
	 * the default.
	 */
	public static String DIRECTION_UP 		= "up";
	public static String DIRECTION_DOWN 	= "down";
	
	// popup direction
	private String direction = DIRECTION_UP;
	
	// spacing
	private int mSpacing_Right = 0;
	private int mSpacing_Top = 0;
	private int mSpacing_Left = 0;
	private int mSpacing_Bottom = 0;
	
	// padding
	private int mPadding_Right = 0;
	private int mPadding_Top = 0;
	private int mPadding_Left = 0;
	private int mPadding_Bottom = 0;
	

	// text color
	private String mTextColor = "";
		
	// text shadow
	private int mTextShadow_Radius = 0;
	private int mTextShadow_dx = 0;
	private int mTextShadow_dy = 0;
	/**
	 * Opacity is a long while the other shadow values are ints; setTextShadow and
	 * getTextShadowOpacity pass it through unchanged.
	 */
	private long mTextShadow_Opacity = 0;
	private String mTextShadow_Color = "";
	
	// font size
	private int mFontSize = 0;
	
	// Line seperator
	private String mLineSeperator_Color = "";
	private int mLineSeperator_Size = 0;
	
	// background
	private String mBackground_High = "";
	private String mBackground_Sel = "";
	private String mBackground_Nor = "";

	// item size
	private int mItemSize_Width = 0;
	private int mItemSize_Height = 0;
	
	// item data
	private LinkedList<HBPopoverItemData> mListPopoverItemData = null;

	
	/**
	 * The field initializer runs first and leaves the list null, so this check always creates a
	 * fresh empty list and the list is never null after construction.
	 */
	public HBPopoverData() {
		if (mListPopoverItemData == null) {
			mListPopoverItemData = new LinkedList<HBPopoverItemData>();
		}
	}
	
	
	
	public String getDirection() {
		return direction;
	}

	
	public void setDirection(String direction) {
		this.direction = direction;
	}



	/**
	 * Arguments come in right, top, left, bottom order, and setPadding uses the same order, so a
	 * caller that passes top first will shift every side.
	 */
	public void setSpacing(int iRight, int iTop, int iLeft, int iBottom) {
		mSpacing_Right = iRight;
		mSpacing_Top = iTop;
		mSpacing_Left = iLeft;
		mSpacing_Bottom = iBottom;
	}
	

	public void setPadding(int iRight, int iTop, int iLeft, int iBottom) {
		mPadding_Right = iRight;
		mPadding_Top = iTop;
		mPadding_Left = iLeft;
		mPadding_Bottom = iBottom;
	}

	
	public void setTextColor(String strColor) {
		mTextColor = strColor;
	}


	public void setTextShadow(int iRadius, int iDx, int iDy, long lOpacity, String strColor) {
		mTextShadow_Radius = iRadius;
		mTextShadow_dx = iDx;
		mTextShadow_dy = iDy;
		mTextShadow_Opacity = lOpacity;
		mTextShadow_Color = strColor;
	}
	

	public void setFontSize(int iSize) {
		mFontSize = iSize;
	}
	

	public void setLineSeperator(String strColor, int iSize) {
		mLineSeperator_Color = strColor;
		mLineSeperator_Size = iSize;
	}
	
	
	public void setBackground(String strHigh, String strSel, String strNor) {
		mBackground_High = strHigh;
		mBackground_Sel = strSel;
		mBackground_Nor = strNor;
	}
	

	public void setItemSize(int iWidth, int iHeight) {
		mItemSize_Width = iWidth;
		mItemSize_Height = iHeight;
	}

	
	/**
	 * Items keep insertion order, and LinkedList stores duplicates and null entries as given.
	 */
	public void addItemData(HBPopoverItemData inputItemData) {
		mListPopoverItemData.add(inputItemData);
	}

	
	public int getItemSizeWidth() {
		return mItemSize_Width;
	}
	
	
	public int getItemSizeHeight() {
		return mItemSize_Height;
	}
	
	
	public int getSpacingRight() {
		return mSpacing_Right;
	}
	
	
	public int getSpacingTop() {
		return mSpacing_Top;
	}
	
	
	public int getSpacingLeft() {
		return mSpacing_Left;
	}
	
	
	public int getSpacingBottom() {
		return mSpacing_Bottom;
	}
	
	
	public String getTextColor() {
		return mTextColor;
	}
	

	public int getPaddingRight() {
		return mPadding_Right;
	}
	
	public int getPaddingTop() {
		return mPadding_Top;
	}
	
	public int getPaddingLeft() {
		return mPadding_Left;
	}
	
	public int getPaddingBottom() {
		return mPadding_Bottom;
	}
	
	
	public int getTextShadowRadius() {
		return mTextShadow_Radius;
	}
	
	
	public String getTextShadowColor() {
		return mTextShadow_Color;
	}
	

	public int getTextShadowDx() {
		return mTextShadow_dx;
	}
	

	public int getTextShadowDy() {
		return mTextShadow_dy;
	}
	

	public long getTextShadowOpacity() {
		return mTextShadow_Opacity;
	}
	
	
	public int getFontSize() {
		return mFontSize;
	}
	
	
	public String getLineSeperatorColor() {
		return mLineSeperator_Color;
	}
	
	
	public int getLineSeperatorSize() {
		return mLineSeperator_Size;
	}
	
	
	public String getBackgroundHighColor() {
		return mBackground_High;
	}

	
	public String getBackgroundSelColor() {
		return mBackground_Sel;
	}

	public String getBackgroundNorColor() {
		return mBackground_Nor;
	}

	
	/**
	 * Returns the live list rather than a copy, so changes the caller makes show up in this
	 * object.
	 */
	public LinkedList<HBPopoverItemData> getListItemData() {
		return mListPopoverItemData;
	}
	
	
}

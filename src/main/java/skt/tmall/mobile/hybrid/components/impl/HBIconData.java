/*
 * A plain holder for an icon's width, height, left and right padding, alignment string and
 * normal-state image, with one getter and one setter per field. Numbers default to 0 and strings
 * to empty.
 */
package skt.tmall.mobile.hybrid.components.impl;

public class HBIconData {

	private int 				mWidth 				= 0;
	private int 				mHeight 			= 0;
	private int 				mPaddingLeft 		= 0;
	private int 				mPaddingRight		= 0;
	private String 				mAlign 				= "";
	private String 				mNormalImg			= "";
	
	/**
	 * Alignment values named by this class. setAlign stores any string it is given without
	 * checking it against these.
	 */
	public static String 		ALIGN_LEFT			= "left";
	public static String 		ALIGN_RIGHT			= "right";
	
	
	public void setWidth(int iWidth)
	{
		mWidth = iWidth;
	}
	
	public void setHeight(int iHeight)
	{
		mHeight = iHeight;
	}
	
	public void setPaddingRight(int iRight)
	{
		mPaddingRight = iRight;
	}
	
	public void setPaddingLeft(int iLeft)
	{
		mPaddingLeft = iLeft;
	}
	
	public void setAlign(String strAlign)
	{
		mAlign = strAlign;
	}
	
	public void setNormalImg(String strNormalImg)
	{
		mNormalImg = strNormalImg;
	}
	
	
	public int getWidth()
	{
		return mWidth;
	}
	
	public int getHeight()
	{
		return mHeight;
	}
	
	public int getPaddingRight()
	{
		return mPaddingRight;
	}
	
	public int getPaddingLeft()
	{
		return mPaddingLeft;
	}
	
	public String getAlign()
	{
		return mAlign;
	}
	
	public String getNormalImg()
	{
		return mNormalImg;
	}
}

/*
 * Holds the settings for one popover button: a normal and a highlighted color, two image strings,
 * a request and a title. The color setters take a color string and store the parsed int, while
 * every other setter stores its string as given.
 */
package skt.tmall.mobile.hybrid.components.impl;

import android.graphics.Color;

/**
 * Popover 버튼에 대한 설정값 개별 속성 
 * */
public class HBPopoverBtnData {
	
	/**
	 * The colors stay white until a setter parses a value; the string fields start empty rather
	 * than null.
	 */
	private int mColorNormalValue = Color.WHITE;
	private int mColorHighlightedValue = Color.WHITE;
	private String mStrImgNormal = "";
	private String mStrImgHighlighted = "";
	private String mStrRequest = "";
	private String mStrTitle = "";
	
	/**
	 * Adds "#" when it is missing, so "FF0000" and "#FF0000" give the same color. If
	 * Color.parseColor throws, the field keeps its previous value.
	 */
	public void setColorNormal(String strColor){
		if(strColor.startsWith("#")) {
			this.mColorNormalValue = Color.parseColor(strColor);
		} else {
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("#");
			strBuf.append(strColor);
			
			this.mColorNormalValue = Color.parseColor(strBuf.toString());
		}
	}
	
	/**
	 * Uses the same "#" handling as setColorNormal, for the highlighted state.
	 */
	public void setColorHighlighted(String strColor){
		if(strColor.startsWith("#")) {
			this.mColorHighlightedValue = Color.parseColor(strColor);
		} else {
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("#");
			strBuf.append(strColor);
			
			this.mColorHighlightedValue = Color.parseColor(strBuf.toString());
		}
	}
	
	public void setImgNormal(String strImg){
		this.mStrImgNormal = strImg;
	}
	
	public void setImgHighlighted(String strImg){
		this.mStrImgHighlighted = strImg;
	}
	
	public void setRequest(String strRequest){
		this.mStrRequest = strRequest;
	}
	
	public void setTitle(String strTitle){
		this.mStrTitle = strTitle;
	}
	
	public int getColorNormal(){
		return this.mColorNormalValue;
	}
	 
	public int getColorHighlighted(){
		return this.mColorHighlightedValue;
	}
	
	public String getImgNormal(){
		return this.mStrImgNormal;
	}
	
	public String getImgHighlighted(){
		return this.mStrImgHighlighted;
	}
	
	public String getRequest(){
		return this.mStrRequest;
	}
	
	public String getTitle(){
		return this.mStrTitle;
	}

}

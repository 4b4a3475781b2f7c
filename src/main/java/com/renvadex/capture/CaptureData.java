/*
 * Serializable record of one saved capture: its image file name, page title and URL. Each field
 * starts as an empty string and is set only through the plain setters.
 */
package com.renvadex.capture;

import java.io.Serializable;

public class CaptureData implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String mCaptureFileName = "";
	private String mTitle = "";
	private String mUrl = "";
	
	public void setFileName(String strFileName) {
		mCaptureFileName = strFileName;
	}

	public void setTitle(String strTitle) {
		mTitle = strTitle;
	}

	public void setUrl(String strUrl) {
		mUrl = strUrl;
	}
	
	public String getFileName() {
		return mCaptureFileName;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getUrl() {
		return mUrl;
	}
}

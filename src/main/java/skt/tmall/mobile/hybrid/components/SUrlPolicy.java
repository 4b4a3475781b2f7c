/*
 * Holds one URL rule, a comparison mode (start, end, contains or equal) and a URL fragment, both
 * read from JSON, and tests candidate URLs against it.
 */
package skt.tmall.mobile.hybrid.components;

import org.json.JSONObject;

public class SUrlPolicy {
	
	public static String URL_POLICY_START = "start";
	public static String URL_POLICY_END = "end";
	public static String URL_POLICY_CONTAINS = "contains";
	public static String URL_POLICY_EQUAL = "equal";
	
	private String mCompare;
	private String mUrl;
	
	public SUrlPolicy(){
		
	}
	
	public SUrlPolicy(JSONObject jo){
		setData(jo);
	}
	
	public void setData(JSONObject jo){
		if(jo != null){
			mCompare = jo.optString("compare");
			mUrl = jo.optString("url");
		}
	}
	
	/**
	 * An unknown or missing mode gives false. A missing url key yields an empty fragment, so mode
	 * start then matches every URL, and a null url argument throws with any known mode.
	 */
	public boolean isMatched(String url){
		boolean matched = false;
		
		if(URL_POLICY_START.equals(mCompare)){
			matched = url.startsWith(mUrl);
		}else if(URL_POLICY_CONTAINS.equals(mCompare)){
			matched = url.contains(mUrl);
		}else if(URL_POLICY_END.equals(mCompare)){
			matched = url.endsWith(mUrl);
		}else if(URL_POLICY_EQUAL.equals(mCompare)){
			matched = url.equals(mUrl);
		}
		
		return matched;
	}

	public String getCompare() {
		return mCompare;
	}

	public void setCompare(String compare) {
		this.mCompare = compare;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}

}

/*
 * Pairs a regular expression with a JSON properties object: isMatched tests a URL against the
 * compiled pattern, and getProperties supplies the settings tied to that rule. The string
 * constants name JSON keys and visibility values.
 */
package skt.tmall.mobile.hybrid.components;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class SInterceptor {
	public static final String INTERCEPTORS = "interceptors";
	public static final String REGEX = "regex";
	public static final String PROPERTIES = "properties";
	//sub interceptor Key
	public static final String ADDRESSBAR = "addressBar";
	public static final String SEARCHBAR = "searchBar";
	public static final String BROWSERNO = "browserNo";
	public static final String TOGGLEMENU = "toggleMenu";
	public static final String VISIBILITY = "visibility";
	public static final String REPLACE = "replace";
	public static final String SUBTOOLBAR = "subToolBar";
	//visibility value
	public static final String INVISIBLE = "invisible";
	public static final String VISIBLE = "visible";
	
	String regex;
	Pattern pattern;
	JSONObject properties;
	
	public SInterceptor(JSONObject jo){
		if(jo!=null){
			this.regex = jo.optString(REGEX);
			// The pattern is compiled once here, and setRegex changes only the stored string; an
			// invalid expression makes Pattern.compile throw from the constructor.
			if(regex!=null && regex.length()>0){
				pattern = Pattern.compile(regex);
			}
			this.properties = jo.optJSONObject(PROPERTIES);
		}
	}
	public JSONObject getProperties() {
		return properties;
	}
	public void setProperties(JSONObject properties) {
		this.properties = properties;
	}
	public String getRegex() {
		return regex;
	}
	public void setRegex(String regex) {
		this.regex = regex;
	}
	/**
	 * url 에 regex 와 일치하는 부분이 있는지 확인한다.
	 * @param url
	 * @return
	 */
	public boolean isMatched(String url){
		// find accepts a match anywhere, so regex item matches /shop/item/1; with no pattern the
		// result is false.
		return pattern != null && pattern.matcher(url).find();
	}
}

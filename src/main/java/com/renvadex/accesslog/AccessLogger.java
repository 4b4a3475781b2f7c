/*
 * Fires one-way GET requests through the shared Volley queue. Responses are ignored. Access log
 * requests are built from a key code and sent to the configured domain. Ad tracking urls arrive as
 * single strings, JSON arrays, JSON fields or iterables. Most public methods are thin aliases that
 * funnel into sendTrackingUrl or sendAccessLog. The single instance is created lazily on first
 * access and holds no state of its own.
 */
package com.renvadex.accesslog;

import android.content.Context;

import com.android.volley.Response;
import com.renvadex.preferences.Defines;
import com.renvadex.volley.StringRequestWithCookie;
import com.renvadex.volley.VolleyInstance;

import org.json.JSONArray;
import org.json.JSONObject;

import skt.tmall.mobile.util.Trace;

public class AccessLogger {

	static private AccessLogger instance = null;
	public static final String TAG = "AccessLogger";
	/**
	 * Lazy singleton: the first call creates the instance and later calls return that same object.
	 */
	static public AccessLogger getInstance() {
	    if (instance == null) {
	        instance = new AccessLogger();
	    }
	    return instance;
	}
	static public AccessLogger getSharedInstance() { return getInstance(); }
	public static final Holder holder = new Holder();
	/**
	 * Holder only delegates to getInstance, so every path reaches the same object.
	 */
	public static final class Holder { public AccessLogger getInstance() { return AccessLogger.getInstance(); } }
	
    public void sendAccessLog(Context context, String keycode) {
        if (keycode==null||"".equals(keycode)) {
            return;
        }

        try{
            // Strips every digit, so url is the key code's non-digit characters. Key and item
            // below are prefixes of the original keycode, not of url. Example: "abc12345" gives
            // url "abc" (3), key "abc12" (3+2 characters) and item "abc1234" (3+4).
            String url  = keycode.replaceAll("[0-9]", ""); 
            String key  = keycode.substring(0, url.length()+2);  
            // Item is empty when keycode is shorter than url length plus 4. A code such as "abc1"
            // (4 characters) already fails the key substring, which needs 5, and that exception is
            // caught and traced, so nothing is sent.
            String item = url.length()+4>keycode.length()?"":keycode.substring(0, url.length()+4);  
            sendAccessLogStart(context, url, key, item);
        } catch (Exception e) {Trace.e(TAG, e);}
    }
    

    public void sendAccessLogStart(Context context, String url, String key, String item) {

        // The parameters are concatenated as they are, and the timestamp makes each request url
        // distinct.
        final String requrl = "http://" + Defines.getDomain() + "/a.st?url=" + url + "&ts=" + System.currentTimeMillis() + "&key=" + key + "&item=" + item;
        Trace.i(TAG, requrl);
        
        // The response listener does nothing, because the request is only sent for its side effect
        // on the server.
        StringRequestWithCookie req = new StringRequestWithCookie(context, requrl, 
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }}, 
                null);

        VolleyInstance.getInstance().getRequestQueue().add(req);        
    }        

    /** Requests a tracking url (an ad's display or click tracker) through the same queue as the access log. */
    public void sendTrackingUrl(Context context, String url) {
        // Null or empty urls are dropped here, so every caller below can pass missing entries
        // through.
        if (url == null || url.isEmpty()) return;
        Trace.i(TAG, url);
        VolleyInstance.getInstance().getRequestQueue().add(new StringRequestWithCookie(context, url, response -> {}, null));
    }
    public void sendTrackingUrls(Context context, JSONArray urls) {
        // A null array sends nothing; the null check sits in the loop condition.
        for (int i = 0; urls != null && i < urls.length(); i++) sendTrackingUrl(context, urls.optString(i));
    }
    public void logUrl(Context context, String url) { sendTrackingUrl(context, url); }
    public void requestAccessLog(Context context, String url) { sendTrackingUrl(context, url); }
    /** A url is requested as it is; any other text is an access log key code. */
    public void sendLog(Context context, String urlOrKeycode) {
        // Any text starting with "http" (https included) is sent directly; anything else, null
        // included, goes to sendAccessLog, which returns on null.
        if (urlOrKeycode != null && urlOrKeycode.startsWith("http")) sendTrackingUrl(context, urlOrKeycode); else sendAccessLog(context, urlOrKeycode);
    }
    public void trackImpressionList(Context context, JSONObject data) { if (data != null) sendTrackingUrls(context, data.optJSONArray("adDispTrcUrlList")); }
    public void trackImpression(Context context, JSONObject data) { if (data != null) sendTrackingUrls(context, data.optJSONArray("adDispTrcUrl")); }
    public void traceImpression(Context context, JSONObject data) { trackImpression(context, data); }
    public void trackAdClicks(Context context, JSONObject data) {
        // When the data has "adClickTrcUrlList" that key is used even if it is not an array;
        // optJSONArray then yields null and nothing is sent.
        if (data != null) sendTrackingUrls(context, data.has("adClickTrcUrlList") ? data.optJSONArray("adClickTrcUrlList") : data.optJSONArray("adClickTrcUrl"));
    }
    /** Click trackers given as one url, a JSONArray or a list of urls. */
    public void sendAdClickLogs(Context context, Object urls) {
        // JSONArray is tested first; other iterables send each element converted by
        // String.valueOf, and any remaining object sends its toString.
        if (urls instanceof JSONArray) sendTrackingUrls(context, (JSONArray) urls);
        else if (urls instanceof Iterable) for (Object url : (Iterable<?>) urls) sendTrackingUrl(context, String.valueOf(url));
        else if (urls != null) sendTrackingUrl(context, urls.toString());
    }
}

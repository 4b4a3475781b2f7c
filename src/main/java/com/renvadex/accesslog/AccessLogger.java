package com.renvadex.accesslog;

import android.content.Context;

import com.android.volley.Response;
import com.renvadex.preferences.Defines;
import com.renvadex.volley.StringRequestWithCookie;
import com.renvadex.volley.VolleyInstance;

import skt.tmall.mobile.util.Trace;

public class AccessLogger {

	static private AccessLogger instance = null;
	public static final String TAG = "AccessLogger";
	static public AccessLogger getInstance() {
	    if (instance == null) {
	        instance = new AccessLogger();
	    }
	    return instance;
	}
	
    public void sendAccessLog(Context context, String keycode) {
        if (keycode==null||"".equals(keycode)) {
            return;
        }

        try{
            // Example: keycode "abc1234" gives url "abc", key "abc12" and item "abc1234". With
            // fewer than two digits the key substring throws, the catch logs it and nothing is
            // sent.
            String url  = keycode.replaceAll("[0-9]", ""); 
            String key  = keycode.substring(0, url.length()+2);  
            String item = url.length()+4>keycode.length()?"":keycode.substring(0, url.length()+4);  
            sendAccessLogStart(context, url, key, item);
        } catch (Exception e) {Trace.e(TAG, e);}
    }
    

    public void sendAccessLogStart(Context context, String url, String key, String item) {

        final String requrl = "http://" + Defines.getDomain() + "/a.st?url=" + url + "&ts=" + System.currentTimeMillis() + "&key=" + key + "&item=" + item;
        Trace.i(TAG, requrl);
        
        // The response body is ignored and no error listener is given, so a failed request is not
        // reported.
        StringRequestWithCookie req = new StringRequestWithCookie(context, requrl, 
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }}, 
                null);

        VolleyInstance.getInstance().getRequestQueue().add(req);        
    }        

}

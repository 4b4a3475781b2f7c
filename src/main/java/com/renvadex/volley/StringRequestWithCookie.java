package com.renvadex.volley;

import android.content.Context;

import com.android.volley.Response;
import com.renvadex.network.ApiRequest;

/** A GET string request that carries the WebView cookies of its URL and the app's User-Agent (ApiRequest). */
public class StringRequestWithCookie extends ApiRequest {
    public StringRequestWithCookie(Context context, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(context, url, listener, errorListener);
    }
}

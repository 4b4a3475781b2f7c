/*
 * Every constructor funnels into the first, which fixes the charset once; that one charset then
 * serves both directions, encoding the params map filled by addParam when Volley builds a body and
 * decoding the reply bytes in parseNetworkResponse. Headers are rebuilt on each getHeaders call,
 * so the cookie sent is whatever the WebView store holds for the URL at that moment, not at
 * construction.
 */
package com.renvadex.network;

import android.content.Context;
import android.webkit.CookieManager;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A Volley string request to the app's servers: it sends the WebView cookies of the URL and the
 * app's User-Agent, posts its params in the given charset and reads the answer in that charset
 * (UTF-8 when none is given).
 */
public class ApiRequest extends StringRequest {
    private final Context context;
    private final String charset;
    /**
     * Returned as is by getParams; Volley's HTTP stack writes a body for POST, PUT and PATCH but
     * not for GET, so params added to a GET request are not sent.
     */
    private final Map<String, String> params = new HashMap<>();

    public ApiRequest(int method, Context context, String url, String charset, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.context = context;
        // A null charset becomes utf-8 here, so charset is never null in the overrides below.
        this.charset = charset == null ? "utf-8" : charset;
    }

    public ApiRequest(Context context, String url, String charset, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Request.Method.GET, context, url, charset, listener, errorListener);
    }

    public ApiRequest(Context context, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Request.Method.GET, context, url, null, listener, errorListener);
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getParamsEncoding() {
        return charset;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        try {
            String cookie = CookieManager.getInstance().getCookie(getUrl());
            if (cookie != null) headers.put("Cookie", cookie);
        } catch (Exception ignore) {
            // no WebView cookie store in this process
        }
        headers.put("User-Agent", UserAgentManager.instance.getUserAgent());
        return headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(new String(response.data, charset), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to StringRequest's own parsing, which takes the
            // charset from the Content-Type header instead.
            return super.parseNetworkResponse(response);
        }
    }
}

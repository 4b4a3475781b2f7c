package com.skplanet.ec2sdk.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.skplanet.ec2sdk.AppConfig;

/**
 * The chat API on AppConfig.apiUrl (android-async-http). Answers are JSON objects with "state"
 * (200, 304 unchanged, others failed) and "res". The paths are this SDK's choice: the tree gives
 * none.
 */
public class ApiClient {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    /** Changes the state of a seller room, e.g. "block" with id "true"/"false"; res says "OK" or the side's state. */
    public static void updateState(String seller, String buyer, String state, String value, JsonHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("seller", seller);
        params.put("buyer", buyer);
        params.put("state", state);
        params.put("value", value);
        post("/chat/room/state", params, handler);
    }

    /**
     * The user's products of one kind, for sharing in a chat: 0 recently viewed, 1 cart, 2 liked;
     * divNo is the concierge category division (-1 none). res is the products' JSON array as text.
     */
    public static void getProducts(int type, int divNo, JsonHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("div", String.valueOf(divNo));
        get("/chat/products/" + type, params, handler);
    }

    public static void get(String path, RequestParams params, JsonHttpResponseHandler handler) {
        client.get(AppConfig.apiUrl + path, params, handler);
    }

    public static void post(String path, RequestParams params, JsonHttpResponseHandler handler) {
        client.post(AppConfig.apiUrl + path, params, handler);
    }
}

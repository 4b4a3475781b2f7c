package com.skplanet.ec2sdk.manager;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.api.ApiClient;
import com.skplanet.ec2sdk.data.seller.SellerInfo;
import com.skplanet.ec2sdk.util.ChatLog;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The seller API of the chat (on AppConfig.apiUrl): a seller's profile with its products, and the
 * user's favorite sellers. Answers are {"state": 200, "res": ...}; another state is a failure. The
 * paths are this SDK's choice: the tree gives none.
 */
public class SellerApi {
    public interface SellerInfoCallback {
        void onSellerInfo(SellerInfo sellerInfo);
    }

    public interface FavoriteCallback {
        void onResult(boolean success);
    }

    private static SellerApi instance;

    private final Context context;

    private SellerApi(Context context) {
        this.context = context;
    }

    public static synchronized SellerApi getInstance(Context context) {
        if (instance == null) {
            instance = new SellerApi(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * GET /chat/seller/{seller}: the seller's profile for the user; withProducts "Y" adds up to
     * rows of the seller's products from start. The callback gets the seller only on success.
     */
    public void requestSellerInfo(String sellerId, String userId, String withProducts, long start, long rows,
                                  final SellerInfoCallback callback) {
        RequestParams params = new RequestParams();
        params.put("user", userId);
        params.put("products", withProducts);
        params.put("start", String.valueOf(start));
        params.put("rows", String.valueOf(rows));
        ApiClient.get("/chat/seller/" + sellerId, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                JSONObject res = response.optJSONObject("res");
                if (response.optInt("state") == 200 && res != null) {
                    callback.onSellerInfo(SellerInfo.fromJson(res));
                } else {
                    ChatLog.log("seller info failed: " + response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
                ChatLog.log("seller info failed: " + statusCode);
            }
        });
    }

    /** POST /chat/favorite/add: makes the seller one of the user's favorites; alarm "Y" also sends the seller's news. */
    public void addFavorite(String sellerId, String alarm, FavoriteCallback callback) {
        RequestParams params = new RequestParams();
        params.put("seller", sellerId);
        params.put("user", AppConfig.getUserId());
        params.put("alarm", alarm);
        ApiClient.post("/chat/favorite/add", params, resultHandler(callback));
    }

    /** POST /chat/favorite/remove: the seller is no longer one of the user's favorites. */
    public void removeFavorite(String sellerId, FavoriteCallback callback) {
        RequestParams params = new RequestParams();
        params.put("seller", sellerId);
        params.put("user", AppConfig.getUserId());
        ApiClient.post("/chat/favorite/remove", params, resultHandler(callback));
    }

    private static JsonHttpResponseHandler resultHandler(final FavoriteCallback callback) {
        return new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                callback.onResult(response.optInt("state") == 200);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
                callback.onResult(false);
            }
        };
    }
}

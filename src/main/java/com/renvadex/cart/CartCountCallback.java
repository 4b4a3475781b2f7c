/*
 * Handles the cart-count response. A successful body is parsed as JSON, its count is stored and
 * published as a string through CartCountManager, and a failure only logs a warning.
 */
package com.renvadex.cart;

import com.renvadex.util.AppLog;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CartCountCallback implements Callback {
    @Override
    public void onFailure(Call call, Throwable throwable) {
        AppLog.logger.logWarning("CartCountManager", throwable.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // A null body does nothing, and malformed JSON throws into the catch. optInt yields 0
            // when count is missing or not numeric, so such a body publishes "0".
            String body = (String)response.body();
            if (body != null) {
                int count = (new JSONObject(body)).optInt("count");
                CartCountManager manager = CartCountManager.instance;
                manager.setCount(count);
                manager.publish(String.valueOf(count));
            }
        } catch (Exception e) {
            AppLog.logger.logError("CartCountManager", e);
        }

    }
}

/*
 * Parses the cart response body as JSON and branches on status.code. For 200 or 401 it reads
 * serviceId and basketId from the drawer's productInfo.quaviFenId and passes drawer.checkQuavifen
 * a callback that re-sends the request. The re-sent request is answered by a CartRetryCallback,
 * which passes the body on to the drawer. Transport failures only log and show a toast.
 */
package com.renvadex.subfragment.product;

import android.widget.Toast;

import com.renvadex.StringResources2;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the first cart response. Status 200 and 401 both go through the quavifen check, which
 * then re-sends the cart request. Any other code shows the server's message in an alert.
 */
public class CartRequestCallback implements Callback {

    /**
     * Package-private so CartRetryCallback can reach the drawer through this callback.
     */
    final ProductOptionDrawerD drawer;
    private final String query;

    public CartRequestCallback(ProductOptionDrawerD drawer, String query) {
        this.drawer = drawer;
        this.query = query;
    }

    /**
     * Appends the stored query to the cart-om path on UrlRouter.getHost2(). It uses startCall when
     * LockScreenInstance reports loaded and requestCached otherwise. Either way the response goes
     * to a CartRetryCallback holding this exact URL, and any exception is only logged.
     */
    private void sendCartRequest(String query) {
        try {
            String requestUrl = "https://" + UrlRouter.getHost2() + "/products/v1/app/cart-om?" + query;
            CartRetryCallback retryCallback = new CartRetryCallback(this, requestUrl);

            if (LockScreenInstance.getInstance().ensureLoaded()) {
                ApiCalls.startCall(requestUrl, -1, true, retryCallback);
            } else {
                ApiCalls.requestCached(requestUrl, -1, true, retryCallback);
            }

        } catch (Exception e) {
            AppLog.logException("ProductOptionDrawerD", e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
	    try {
            // A null body ends handling silently, with no alert and no retry.
            if (response.body() != null) {
                JSONObject jsonObject = new JSONObject((String) response.body());
                // If the JSON has no status object, optJSONObject returns null and this call
                // throws; the catch below only logs it.
                int statusCode = jsonObject.optJSONObject("status").optInt("code");
                if (statusCode == 200 || statusCode == 401) {
                    JSONObject quaviFenId = drawer.productInfo.optJSONObject("quaviFenId");
                    // Without a quaviFenId the response is dropped: no retry and no alert.
                    if (quaviFenId == null) return;

                    drawer.checkQuavifen(quaviFenId.optString("serviceId"), quaviFenId.optString("basketId"), () -> sendCartRequest(query));
                } else {
                    // d_message is shown when present; otherwise message is shown. For example,
                    // {"status":{"code":500,"message":"x"}} shows "x".
                    AlertHelper alert = new AlertHelper(drawer.getContext(), jsonObject.optJSONObject("status").optString("d_message", jsonObject.optJSONObject("status").optString("message")));
                    alert.show(Intro.instance);
                }
            }
		} catch (Exception e) {
			AppLog.logException("ProductOptionDrawerD", e);
		}
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        AppLog.logError("ProductOptionDrawerD", t.getMessage());
        Toast.makeText(drawer.getContext(), StringResources2.message_service_error, Toast.LENGTH_LONG).show();
    }
}

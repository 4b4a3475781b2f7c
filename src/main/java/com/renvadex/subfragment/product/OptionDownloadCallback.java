/*
 * Receives the result of the download request started from OptionCheckCallback's confirm dialog,
 * reaching the drawer through that callback. The loading view is hidden on both success and
 * failure. Any non-null body shows the server's status d_message, whatever the code.
 */
package com.renvadex.subfragment.product;

import com.renvadex.intro.Intro;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.Logger;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OptionDownloadCallback implements Callback {

    public final OptionCheckCallback callback;

    public OptionDownloadCallback(OptionCheckCallback callback) {
        this.callback = callback;
    }

    /**
     * A failure is only logged; the user sees no message.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        Logger.logError("ProductOptionDrawerD", t.getMessage());
        this.callback.drawer.hideLoadingView();
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            this.callback.drawer.hideLoadingView();

            // An empty body ends with no alert.
            if (response.body() != null) {
                JSONObject json = new JSONObject((String) response.body());
                new AlertHelper(this.callback.drawer.getContext(), json.optJSONObject("status").optString("d_message")).show(Intro.instance);
            }
        } catch (Exception e) {
            Logger.logException("ProductOptionDrawerD", e);
        }
    }
}

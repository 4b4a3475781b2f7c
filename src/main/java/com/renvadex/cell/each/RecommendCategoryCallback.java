/*
 * Retrofit callback for the right-tab recommend request. A successful body is read as a JSON
 * string, and its "data" array goes to HomeBillBannerCell.applyRecommendItems with the listener's
 * context and root view; failures are only logged.
 */
package com.renvadex.cell.each;

import org.json.JSONArray;
import org.json.JSONObject;

import com.renvadex.util.AppLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendCategoryCallback implements Callback {

    public final RecommendTabClickListener tabClickListener;

    public RecommendCategoryCallback( RecommendTabClickListener  listener ) {
        this.tabClickListener = listener;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.isSuccessful() && response.body() != null) {
                // The cast assumes the call delivers the body as a String.
                JSONObject data = new JSONObject((String) response.body());
                JSONArray mabItem = data.optJSONArray("data");
                HomeBillBannerCell.applyRecommendItems(tabClickListener.context, tabClickListener.serviceRoot, mabItem);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        AppLog.logWarning("CellHomeBillBannerGroup", t.getMessage());
    }


}

/*
 * Handles the server reply to a brand like request for one product cell. On a success result it
 * writes the new like count and a liked flag into the cell's JSON in place, redraws that cell and
 * confirms; otherwise it shows the server's message. Loading is hidden on every path of both
 * callbacks.
 */
package com.renvadex.subfragment.product;

import com.renvadex.cell.CellCreator;
import com.renvadex.intro.Intro;
import com.renvadex.subfragment.product.cell.BrandCellUpdater;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrandLikeCallback implements Callback {
    public final ProductCellListener listener;
    public final CellCreator.CellTag cellTag;
    public BrandLikeCallback(ProductCellListener listener, CellCreator.CellTag cellTag) {
        this.listener = listener;
        this.cellTag = cellTag;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // A non-2xx status shows nothing to the user, and only the finally block runs.
            if (response.isSuccessful()) {
                // The cast means the call must return raw text, and any other body type throws and
                // is only logged.
                JSONObject data = new JSONObject((String) response.body());
                if ("success".equals(data.optString("resultCd", ""))) {
                    String likeCntString = data.optString("likeCntString");
                    // If the cell data has no brandInfo object, this line throws, so no redraw or
                    // alert follows and the error is only logged.
                    cellTag.data.optJSONObject("brandInfo").put("brandShopLikeCntStr", likeCntString);
                    cellTag.data.optJSONObject("brandInfo").put("brandShopLikeYn", "Y");
                    BrandCellUpdater.updateCell(Intro.instance, cellTag.data, cellTag.data,
                            cellTag.view, cellTag.position, listener.productFragment.cellListener);
                    String myBrandUrl = data.optString("myBrandUrl", "");
                    listener.showAlert("좋아요 완료!", myBrandUrl);
                } else {
                    String resultMessage = data.optString("resultMessage", "");
                    String myBrandUrl = data.optString("myBrandUrl", "");
                    listener.showAlert(resultMessage, myBrandUrl);
                }
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        } finally {
            listener.productFragment.hideLoading();
        }
    }
    @Override
    public void onFailure(Call call, Throwable t) {
        listener.productFragment.hideLoading();
        AppLog.logThrowable(t);
    }
}

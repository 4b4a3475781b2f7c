/*
 * Finishes the request started by FilterToggleClickListener. On success the body is parsed, and
 * its optionFilter is flagged with IS_REQ_LIST_URL and stored in two places: tag.serverData under
 * REVIEW_OPTION_FILTER, read by OptionSearchClickListener, and tag.data, read by
 * toggleOptionPanel. Failure, success and parse errors all end in refreshOptionView, so the header
 * toggles even when no new data arrives.
 */
package com.renvadex.subfragment.product.cell;

import android.view.View;

import com.renvadex.util.AppLog;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 서버에서 optionFilter 데이터를 받아온 후 리스트를 갱신하는 콜백.
 */
public class OptionFilterCallback implements Callback {

    /**
     * The originating toggle supplies tag, root view, flag and listener; view is the clicked
     * header whose integer tag holds the open state.
     */
    public final FilterToggleClickListener toggle;
    public final View view;

    public OptionFilterCallback(FilterToggleClickListener toggle, View view) {
        this.toggle = toggle;
        this.view = view;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        try {
            // 오류가 나도 뷰를 갱신한다.
            ReviewFilterBinder.refreshOptionView(toggle.tag, toggle.rootView, view, toggle.hasOptions, toggle.listener);
        } catch (Exception e) {
            AppLog.logException("ProductCellReviewFilterB", e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body is cast to String; any other type, or text that is not JSON, throws and is
            // handled by the catch, which still refreshes.
            String res = (String) response.body();
            JSONObject resBody = new JSONObject(res);
            JSONObject optionFilter = resBody.optJSONObject("optionFilter");
            if (optionFilter != null) {
                // With this flag set, later header taps skip the network and toggle directly.
                optionFilter.put("IS_REQ_LIST_URL", true);
                // Both copies are needed: the dialog reads serverData, while the inline option
                // list is built from tag.data.
                toggle.tag.serverData.put("REVIEW_OPTION_FILTER", optionFilter);
                // 새로 받은 값으로 바꿔줌
                toggle.tag.data.put("optionFilter", optionFilter);
            }

            ReviewFilterBinder.refreshOptionView(toggle.tag, toggle.rootView, view, toggle.hasOptions, toggle.listener);
        } catch (Exception e) {
            AppLog.logException("ProductCellReviewFilterB", e);
            // Refreshing here as well keeps the header toggling when the response cannot be
            // parsed.
            ReviewFilterBinder.refreshOptionView(toggle.tag, toggle.rootView, view, toggle.hasOptions, toggle.listener);
        }
    }
}

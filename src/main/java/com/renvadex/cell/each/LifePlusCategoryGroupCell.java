/*
 * Shows a favorite-category group whose content is fetched once per row JSON object from an
 * ajaxUrl. The first updateListCell call marks the object with ajaxCalled, hides the content and
 * starts the request. A response with resultCode 200 and a non-empty data array stores the first
 * element as ajaxData and binds it through LifePlusCategoryCell. Later binds of the same object
 * skip the request and only show or hide the cached ajaxData, so the row JSONObject is the state
 * shared by the callback and later binds.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class LifePlusCategoryGroupCell {
    public static View createListCell(final Context context, final JSONObject object, final CellCreator.CellClickListener cellClickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.cell_life_plus_category_group_favorite, null, false);
        return view;
    }

    public static void updateListCell(final Context context, final JSONObject object, final View view, final int position) {

        // ajaxCalled is set before the request starts. A rebind during the request, or after a
        // failed request, takes the else branch, finds no ajaxData and keeps the cell hidden;
        // nothing is requested again for this object.
        if (!"Y".equals(object.optString("ajaxCalled"))) {
            try {
                object.put("ajaxCalled", "Y");
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }

            JSONObject lifePlusCategoryGroupFavorite = object.optJSONObject("lifePlusCategoryGroupFavorite");
            String ajaxUrl = lifePlusCategoryGroupFavorite.optString("ajaxUrl");

            // Content is hidden and padding removed until data arrives, so an empty or failed
            // response leaves the cell collapsed.
            view.findViewById(R.id.content).setVisibility(View.GONE);
            view.findViewById(R.id.container).setVisibility(View.GONE);
            view.setPadding(0, 0, 0, 0);

            ApiCalls.startCall(ajaxUrl, 0, false, new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) response.body());
                        int resultCode = jsonObject.optInt("resultCode");

                        // Only resultCode 200 with at least one data element makes the cell
                        // visible, and only the first element is used.
                        if (resultCode == 200 && jsonObject.optJSONArray("data").length() > 0) {
                            view.findViewById(R.id.content).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.container).setVisibility(View.VISIBLE);
                            // Restores the padding that was cleared while waiting for data.
                            view.setPadding(Mobile11stApplication.dp8, Mobile11stApplication.dp4, Mobile11stApplication.dp8, Mobile11stApplication.dp4);
                            // Cached in the row JSON so that later binds reuse it without a
                            // request.
                            object.put("ajaxData", jsonObject.optJSONArray("data").optJSONObject(0));
                            LifePlusCategoryCell.bindLifePlusCategories(context, jsonObject.optJSONArray("data").optJSONObject(0), view, position, true);
                        }
                    } catch (Exception e) {
                        AppLog.logException("CellLifePlusCategoryList", e);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    AppLog.logWarning("CellLifePlusCategoryList", t.getMessage());
                }
            });
        } else {

            JSONObject ajaxData = object.optJSONObject("ajaxData");
            // No cached data means the request has not succeeded with usable data, so the cell
            // stays hidden.
            if(ajaxData == null) {
                view.findViewById(R.id.content).setVisibility(View.GONE);
                view.findViewById(R.id.container).setVisibility(View.GONE);
                return;
            }

            view.findViewById(R.id.content).setVisibility(View.VISIBLE);
            view.findViewById(R.id.container).setVisibility(View.VISIBLE);

            LifePlusCategoryCell.bindLifePlusCategories(context, ajaxData, view, position, true);
        }
    }
}

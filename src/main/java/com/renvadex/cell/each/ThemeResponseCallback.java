/*
 * Handles the reply to a theme title tap. On success it parses the body as a JSON string, stores
 * its "result" object in the cell's CellTag, scrolls the card strip back to the start and passes
 * the tag and stored position to SearchInterestThemeCell's shared listener. Failures are only
 * logged, and a missing "result" or a null listener leaves the cell unchanged.
 */
package com.renvadex.cell.each;

import android.view.View;

import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.util.AppLog;
import com.renvadex.view.FixedHorizontalScrollView;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThemeResponseCallback implements Callback {

    public final View view;
    public final int position;

    public ThemeResponseCallback(View view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        AppLog.logWarning(SearchInterestThemeCell.TAG, t.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The cast requires the call to deliver a String body; a cast or parse error is caught
            // and logged below.
            JSONObject resp = new JSONObject((String) response.body());
            JSONObject jsonResult = resp.optJSONObject("result");
            if(jsonResult != null && SearchInterestThemeCell.getListener() != null) {
                CellCreator.CellTag tag = (CellCreator.CellTag) view.getTag();
                tag.data = jsonResult;
                FixedHorizontalScrollView scroll = view.findViewById(ViewIds.item_scroll);
                scroll.scrollTo(0, 0);
                SearchInterestThemeCell.getListener().onCellClick(tag, 0, position);
            }
        } catch (Exception e) {
            AppLog.logException(SearchInterestThemeCell.TAG, e);
        }
    }
}

/*
 * Builds a row of hotel filter buttons from a JSON object, all at creation. createListCell adds a
 * reset button and up to 50 item buttons, and updateListCell does nothing, so a row keeps showing
 * the data it was created with. Reset opens initUrl, or a reset URL built from the filter menu.
 * Each item click logs the item, merges a category code from cellData's resetUrl into apiUrl for
 * category items, and opens the result. Each URL opened here gets a "/nopush" suffix.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.openmenu.RightSearchMenu;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SelectHotelFilterCell {
    // 리스트 셀 생성
    public static View createListCell(final Context context, final JSONObject cellData, CellCreator.CellClickListener clickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View selector = inflater.inflate(LayoutIds.cell_select_hotel_filter, null, false);

        // A non-empty initUrl is opened directly. Otherwise the filter menu is reset with an empty
        // code, and its reset URL is URL-encoded in UTF-8 and appended to the current app scheme
        // and command.
        selector.findViewById(ViewIds.filter_init).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClickTracker.trackClickWithLog(v, new TrackingLog("click.toolbar.refresh"));
                    String initUrl = cellData.optString("initUrl");

                    if (initUrl != null && initUrl.length() > 0) {
                        HbComponentManager.getInstance().openUrl(initUrl + "/nopush");
                    } else {
                        RightSearchMenu.resetFiltersFor("");
                        String filterResetUrl = RightSearchMenu.getResetUrl();
                        String deleteFilterUrl = RightSearchMenu.getCurrentAppSchemeAndCommand()
                                + URLEncoder.encode(filterResetUrl, "utf-8")
                                + "/nopush";
                        HbComponentManager.getInstance().openUrl(deleteFilterUrl);
                    }
                } catch (Exception e) {
                    AppLog.logException("CellSelectHotelFilter", e);
                }
            }
        });
        LinearLayout filterObjectLayout = (LinearLayout) selector.findViewById(ViewIds.container);

        JSONArray arrItems = cellData.optJSONArray("items");

        // Only indices from ITEM_PADDING up to but not including ITEM_MAX are shown, so items past
        // the 50th are dropped.
        int ITEM_PADDING = 0;
        int ITEM_MAX = 50;

        int sizeItems = 0;
        if (arrItems != null) {
            sizeItems = arrItems.length();
        }

        LayoutInflater item_inflater = LayoutInflater.from(context);
        int pix = 8;
        // Converts 8dp to pixels using the display density, for example 24px at density 3.0.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pix, context.getResources().getDisplayMetrics());

        for (int idx = 0, len = sizeItems; idx < len; idx++) {
            try {
                if (ITEM_PADDING <= idx && idx < ITEM_MAX) {
                    JSONObject object = arrItems.optJSONObject(idx);
                    if (object != null) {
                        LinearLayout item_cell = (LinearLayout) item_inflater.inflate(LayoutIds.cell_select_hotel_filter_item, null);
                        // Every index except 0 gets the left margin. A null entry at index 0 still
                        // leaves index 1 with a margin, because the check uses the array index
                        // rather than the count of added views.
                        int leftMargin = idx == 0 ? 0: margin;
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp2.leftMargin = leftMargin;

                        filterObjectLayout.addView(item_cell, lp2);
                        ((TextView) item_cell.findViewById(ViewIds.title)).setText(object.optString("title"));
                        item_cell.setTag(object);
                        // Each item gets its own listener holding the cell's data, and the item
                        // JSON itself is read from the view tag at click time.
                        item_cell.setOnClickListener(new RequestPageClickListener(cellData));
                    }
                }
            } catch (Exception e) {
                AppLog.logException("CellSelectHotelFilter", e);
            }
        }

        return selector;
    }

    // 리스트 업데이트
    public static void updateListCell(final Context context, JSONObject cellData, View cellView, int pos) {}

    /**
     * Handles an item click. It copies logBody into the item's logData as dataBody before
     * tracking, so that logData object is changed in place on every click, and then opens apiUrl
     * plus "/nopush". A missing logData makes the put throw, and the catch then skips opening the
     * URL.
     */
    private static class RequestPageClickListener implements View.OnClickListener {
        private final JSONObject cellData;

        RequestPageClickListener(JSONObject cellData) {
            this.cellData = cellData;
        }

        @Override
        public void onClick(View view) {
            try {
                JSONObject jsonObject = (JSONObject) view.getTag();

                JSONObject logData = jsonObject.optJSONObject("logData");
                logData.putOpt("dataBody", jsonObject.optJSONObject("logBody"));
                ClickTracker.trackClickWithLog(view, new TrackingLog(jsonObject, "logData"));

                String apiUrl = jsonObject.optString("apiUrl");
                String type = jsonObject.optString("type");
                // Category items reset the menu filters for a fixed code. When cellData has a
                // resetUrl, they also take its dispCtgrNo value and merge it into apiUrl.
                if ("category".equals(type)) {
                    String catCode = "1023_000";
                    RightSearchMenu.resetFiltersFor(catCode);

                    String resetUrl = cellData.optString("resetUrl");
                    if (resetUrl != null && resetUrl.length() > 0) {
                        final String REPLACE_URL = RightSearchMenu.getCurrentAppSchemeAndCommand();
                        String CATEGORY_URL_QUERY = "dispCtgrNo";
                        // The scheme-and-command prefix is removed with replaceAll, which treats
                        // it as a regular expression. The rest is then decoded twice, so a doubly
                        // encoded query becomes readable for Uri.parse.
                        resetUrl = resetUrl.replaceAll(REPLACE_URL, "");
                        resetUrl = URLDecoder.decode(resetUrl, "utf-8");
                        resetUrl = URLDecoder.decode(resetUrl, "utf-8");
                        Uri uri = Uri.parse(resetUrl);
                        String setCategoryCode = uri.getQueryParameter(CATEGORY_URL_QUERY);
                        // If apiUrl already has the parameter, the code goes in front of the
                        // existing value, so dispCtgrNo=12 becomes dispCtgrNo=<code>,12, and
                        // String.replace changes every occurrence. Otherwise the parameter is
                        // appended as &dispCtgrNo=<code>.
                        if (apiUrl.contains(CATEGORY_URL_QUERY + "=")) {
                            StringBuilder catSb = new StringBuilder();
                            catSb.append(CATEGORY_URL_QUERY).append("=");
                            catSb.append(setCategoryCode).append(",");
                            apiUrl = apiUrl.replace(CATEGORY_URL_QUERY + "=", catSb.toString());
                        } else {
                            StringBuilder catSb = new StringBuilder();
                            catSb.append(apiUrl);
                            catSb.append("&").append(CATEGORY_URL_QUERY).append("=").append(setCategoryCode);
                            apiUrl = catSb.toString();
                        }
                    }
                }

                StringBuilder sb = new StringBuilder();
                sb.append(apiUrl).append("/nopush");
                HbComponentManager.getInstance().openUrl(sb.toString());

            } catch (Exception e) {
                AppLog.logException("CellSelectHotelFilter", e);
            }
        }
    }
}

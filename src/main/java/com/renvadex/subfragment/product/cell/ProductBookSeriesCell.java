/*
 * Builds the book-series block of a product page from parentData's prdBookSeries: a label, then
 * one row per bookSeriesLayer entry. Each row has a more button that opens its linkUrl as an
 * in-app page through SchemeManager. The bind method only updates the position stored in the
 * view's CellTag.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.intro.Intro;
import com.renvadex.manager.SchemeManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ProductBookSeriesCell {

    public static View createBookSeriesView(Context context, JSONObject parentData, Object obj, CellCreator.CellClickListener cellClickListener) {

        View book_series = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_prd_book_series, null);
        // bindBookSeriesView casts this tag back, so the root view must always carry a CellTag.
        book_series.setTag(new CellCreator.CellTag(book_series, (JSONObject) obj, 0, 0, 0, 0, 0));
        try {
            // A missing prdBookSeries or bookSeriesLayer throws inside this try and is logged.
            // Rows already added stay, and the view is still returned.
            JSONObject prdBookSeries = parentData.optJSONObject("prdBookSeries");
            ((TextView) book_series.findViewById(ViewIds.text)).setText(prdBookSeries.optString("label"));
            JSONArray bookSeriesLayer = prdBookSeries.optJSONArray("bookSeriesLayer");
            ((LinearLayout) book_series.findViewById(ViewIds.container)).removeAllViews();
            for (int i = 0; i < bookSeriesLayer.length(); ++i) {
                View bookSeriseItemLayout = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_prd_book_series_item, null);
                JSONObject bookSeriesItemLayer = bookSeriesLayer.optJSONObject(i);
                ((TextView) bookSeriseItemLayout.findViewById(ViewIds.title)).setText(bookSeriesItemLayer.optString("label"));

                // The link is kept in the button's tag and read back from the clicked view, rather
                // than captured from the loop.
                bookSeriseItemLayout.findViewById(ViewIds.more).setTag(bookSeriesItemLayer.optString("linkUrl"));
                bookSeriseItemLayout.findViewById(ViewIds.more).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        ClickTracker.trackClick(view);
                        try {
                            String more_url = (String) view.getTag();
                            // EUC-KR encoding turns quotes and slashes into percent escapes, so
                            // the link cannot break the JSON string embedded in the open/ scheme.
                            String new_main_scheme = "open/{\"url\":\"" + URLEncoder.encode(more_url, "EUC-KR") + "\",\"title\":\"상세보기\",\"showTitle\":true,\"controls\":\"\"}";
                            SchemeManager.getInstance().openScheme(new_main_scheme, Intro.instance);
                        } catch (Exception e) {
                            AppLog.logException("ProductCellPrdBookSeries", e);
                        }
                    }
                });

                ((LinearLayout) book_series.findViewById(ViewIds.container)).addView(bookSeriseItemLayout);
            }

        } catch (Exception e) {
            AppLog.logException("ProductCellPrdBookSeries", e);
        }

        return book_series;
    }

    public static void bindBookSeriesView(Context context, JSONObject parentData, Object obj, View limit, int position, CellCreator.CellClickListener cellClickListener) {
        // Assumes the view came from createBookSeriesView; a view without a CellTag makes the cast
        // or the field write throw.
        CellCreator.CellTag cellTag = (CellCreator.CellTag) limit.getTag();
        cellTag.position = position;
    }
}

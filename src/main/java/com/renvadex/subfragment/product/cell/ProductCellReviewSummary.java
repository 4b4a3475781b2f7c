/*
 * Builds the review summary cell entirely at creation time, from the module JSON. The average
 * rating is parsed first. Below 2.8 the whole summary is hidden; otherwise the stars and rating
 * text are drawn, and up to five per-item rows are filled from barList. bindSummaryView does
 * nothing, so the content never changes after the view is created.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ProductCellReviewSummary {

	/**
	 * Row slots for the per-item ratings. Entries of barList or items beyond five are never read.
	 */
	public static final int[] contentLayoutIds = {
		ViewIds.content_layout_1,
		ViewIds.content_layout_2,
		ViewIds.content_layout_3,
		ViewIds.content_layout_4,
		ViewIds.content_layout_5
	};

	public static View createSummaryView(Context context, JSONObject module, Object component, CellClickListener listener) {

		View cell = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_review_summary, null);
		CellTag tag = new CellTag(cell, (JSONObject)component, 0, 0, 0, 0, 0);
		cell.setTag(tag);

		try {	  
            
            // A missing satisEvalStr becomes "0.0", which falls under the visibility threshold
            // below.
            String avgStr = module.optString("satisEvalStr", "0.0");
            
            double avg = 0.0d;
            int rating = 0;
            try {
                avg = Double.parseDouble(avgStr);
                // Scales a 0–5 average to a 0–100 rating; for example 4.5 gives 90, and the cast
                // truncates any fraction. An unparseable string leaves avg at 0.0, so the summary
                // is hidden.
                rating = (int)(avg * 20);
            } catch (Exception e) {
                AppLog.logException("ProductCellReviewSummary", e);
            }
            // At 2.8 or above the summary shows. At 2.7 the root is hidden and the method returns
            // early, so no stars, text or rows are filled.
            if (avg >= 2.8d) {
                cell.findViewById(ViewIds.review_summary_root).setVisibility(View.VISIBLE);
            } else {
                cell.findViewById(ViewIds.review_summary_root).setVisibility(View.GONE);
                return cell;
            }
            
            // 별 채우기
            int[] starViewIds = {ViewIds.content_star1, ViewIds.content_star2, ViewIds.content_star3, ViewIds.content_star4, ViewIds.content_star5};
            // Drawables in the order on, off, half, handed to DisplayUtil.updateStarRating
            // together with the five star view ids.
            int[] starIds = {DrawableIds.star_get_on, DrawableIds.star_get_off, DrawableIds.star_get_half};
            DisplayUtil.updateStarRating(cell, rating, starViewIds, starIds);
            
            // 평점 문구 업데이트
            ((TextView) cell.findViewById(ViewIds.content_rating)).setText(avgStr);
            
            JSONArray barList = module.optJSONArray("barList");
            // Without bar data, the divider and item column are hidden and the star block is
            // centered on its own.
            if (barList == null || barList.length() <= 0) {
                cell.findViewById(ViewIds.vertical_divider).setVisibility(View.GONE);
                cell.findViewById(ViewIds.ll_contentlayout).setVisibility(View.GONE);
                ((LinearLayout) cell.findViewById(ViewIds.ll_starlayout)).setGravity(Gravity.CENTER);
            } else {
                cell.findViewById(ViewIds.vertical_divider).setVisibility(View.VISIBLE);
                cell.findViewById(ViewIds.ll_contentlayout).setVisibility(View.VISIBLE);
                // 항목별 평점
                int itemCount = Math.min(contentLayoutIds.length, barList.length());
                for (int i=0; i<itemCount; i++) {
                    // Every row within itemCount is made visible, even one whose items array turns
                    // out to be empty.
                    View contentLayout = cell.findViewById(contentLayoutIds[i]);
                    contentLayout.setVisibility(View.VISIBLE);
                    JSONObject reivewContents = barList.optJSONObject(i);
                    
                    JSONArray items = reivewContents.optJSONArray("items");
                    if (items == null || items.length() <= 0) {
                        // An empty or missing items array leaves this row's pnt_layout in its
                        // inflated state.
                        continue;
                    }
                    
                    JSONObject reviewChart = null;
                    // Only the first five chart items are scanned, the same cap as the row count.
                    int chartCount = Math.min(contentLayoutIds.length, items.length());
                    for (int itemIdx=0; itemIdx<chartCount; itemIdx++) {
                        JSONObject tempChart = items.optJSONObject(itemIdx);
                        String bgColor = tempChart.optString("bgColor");;
                        // The last item with a non-empty bgColor wins. If items 1 and 3 have
                        // colors, item 3 is shown. A non-object entry leaves tempChart null, and
                        // the exception is caught by the outer block. That ends the whole try, so
                        // later rows and the content description are skipped.
                        if (bgColor.length() > 0) {
                            reviewChart = tempChart;
                        }
                    }
                    if (reviewChart != null) {
                        // bgColor가 지정된 마지막 항목의 라벨과 포인트 표시
                        contentLayout.findViewById(ViewIds.pnt_layout).setVisibility(View.VISIBLE);
                        TextView label = (TextView) contentLayout.findViewById(ViewIds.label);
                        TextView subLabel = (TextView) contentLayout.findViewById(ViewIds.sub_label);
                        TextView pnt = (TextView) contentLayout.findViewById(ViewIds.pnt);
                        
                        // Labels longer than 7 characters are cut to their first 7; "Delivery
                        // speed" becomes "Deliver".
                        if (barList.optJSONObject(i).optString("label").length() > 7) {                            
                            label.setText(barList.optJSONObject(i).optString("label").substring(0, 7));
                        } else {                            
                            label.setText(barList.optJSONObject(i).optString("label"));
                        }
                        // The sub-label is wrapped in double quotes, and the point falls back to 0
                        // when subLabelPnt is absent.
                        subLabel.setText("\"" + reviewChart.optString("subLabelText") + "\"");
                        pnt.setText(String.valueOf(reviewChart.optInt("subLabelPnt", 0)));
                    } else {
                        contentLayout.findViewById(ViewIds.pnt_layout).setVisibility(View.GONE);
                    }
                }
            }
            // Uses the parsed double rather than avgStr, so "4.50" is read out as 4.5.
            cell.findViewById(ViewIds.ll_starlayout).setContentDescription("평균 별점 " +avg);
		} catch (Exception e) {
			AppLog.logException("ProductCellReviewSummary", e);
		}	
		return cell;
	}

	/**
	 * Empty on purpose in effect: all content is set once in createSummaryView.
	 */
	public static void bindSummaryView(Context context, JSONObject module, Object component, View cell, int pos, CellClickListener listener) {

	}
}

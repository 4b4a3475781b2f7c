/*
 * Builds and refreshes a best-filter tab cell. Creating it inflates the layout, tags it with a
 * CellCreator.CellTag, wires the view-all button to the cell click listener and hands the filter
 * icon row to CellBestFilterFloat. Updating selects the first icon again and scrolls the icon
 * strip back to its start. Failures at each stage are logged, and the view is still returned.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public abstract class BestFilterTabCell {
    public static View createListCell(final Context context, final JSONObject rootObj,
                                      final CellCreator.CellClickListener cellClickListener) {
        LayoutInflater newInflater = LayoutInflater.from(context);
        // Inflated without a parent, so the caller attaches it and supplies the layout params.
        View rootView = newInflater.inflate(R.layout.cell_best_filter_tab, null, false);

        try {
            final CellCreator.CellTag holder = new CellCreator.CellTag(rootView, rootObj, 0, 0, 0, 0, 0);
            holder.data = rootObj;
            // The click handler below reads this tag back at click time, so it reports whichever
            // CellTag the row holds at that moment.
            rootView.setTag(holder);

            // The list area of this layout stays hidden in this cell; only the tab strip and the
            // view-all button are shown.
            rootView.findViewById(R.id.fl_best_filter_list).setVisibility(View.GONE);

            TouchEffectImageView touchEffectImageView = (TouchEffectImageView) rootView.findViewById(R.id.category_more);
            touchEffectImageView.setImageResource(R.drawable.bt_hometab_view);
            touchEffectImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClickTracker.trackClick(v);
                        // Position 0 and code 1 are passed to the listener for the view-all
                        // button.
                        cellClickListener.onCellClick((CellCreator.CellTag) rootView.getTag(), 0, 1);
                    } catch (Exception e) {
                        AppLog.logException("CellBestFilterTab", e);
                    }
                }
            });

            // 필터 구역 처리
            try {
                // Icons are built only when the tab object is present. This inner try logs a
                // failure here separately, and the view is still returned.
                if (rootObj.has("ctgrBestFilterTab")) {
                    CellBestFilterFloat.buildFilterIcons(holder, context, rootView,
                            rootObj.getJSONObject("ctgrBestFilterTab").optJSONArray("items"),
                            cellClickListener);
                }
            } catch (Exception e) {
                AppLog.logException("CellBestFilterTab", e);
            }
        } catch (Exception e) {
            AppLog.logException("CellBestFilterTab", e);
        }
        return rootView;
    }

    public static void updateListCell(final Context context, JSONObject rootObj, View listRow, int position) {
        try {
            // 선택 필터 처리
            LinearLayout iconContainer = (LinearLayout) listRow.findViewById(R.id.iconContainer);
            // Icon 0 is highlighted on every rebind, so a recycled row drops any selection made
            // earlier.
            CellBestFilterFloat.highlightFilterIcon(0, iconContainer);
            // 맨처음 선택된 필터 처리 이후 스크롤 뷰 0 으로 이동
            HorizontalScrollView hScrollView = (HorizontalScrollView) listRow.findViewById(R.id.hScrollView);
            hScrollView.scrollTo(0, 0);
        } catch (Exception e) {
            AppLog.logException("CellBestFilterTab", e);
        }
    }
}

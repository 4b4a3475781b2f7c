/*
 * Shows a horizontal strip of up to 15 tour tabs taken from tourProductSectionB.items. Each tab is
 * marked selected from its selected flag and opens its linkUrl, with app parameters added, when
 * tapped. While binding, the widths of the unselected tabs before the first selected one are
 * summed. A delayed scroll then brings the selected tab into view with some space before it. The
 * layout's container1 must have at least 15 tab children, because the code addresses them by index
 * without creating any.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.HybridConfigManager;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TourProductSectionBCell {

    public static View createListCell(final Context context, JSONObject rootObj, CellCreator.CellClickListener cellClickListener) {
        LayoutInflater newInflater = LayoutInflater.from(context);
        return newInflater.inflate(R.layout.cell_tour_product_section_b, null, false);
    }

    public static void updateListCell(final Context context, JSONObject rootObj, View listRow, int position) {

        JSONObject tour = rootObj.optJSONObject("tourProductSectionB");
        // The title is read from the same tourProductSectionB object, looked up again.
        JSONArray items = tour.optJSONArray("items");

        TextView title = (TextView) listRow.findViewById(R.id.title);
        title.setText(rootObj.optJSONObject("tourProductSectionB").optString("title"));

        ViewGroup container1 = (ViewGroup) listRow.findViewById(R.id.container1);
        final HorizontalScrollView scrollView =
                (HorizontalScrollView) listRow.findViewById(R.id.hScrollView);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the scroll view scrolls as
                // usual.
                return false;
            }
        });

        JSONObject item = null;
        int scrlSize = 0;
        // This becomes true at the first selected tab. Widths are summed only until then, so tabs
        // after it never add to the scroll offset.
        boolean isFnd = false;

        int iii = 0;
        // At most 15 items are bound, matching the fixed number of tab children.
        for (int ii = 0; ii < items.length() && ii < 15; ii++) {

            item = items.optJSONObject(ii);

            TextView txt = (TextView) container1.getChildAt(iii).findViewById(R.id.text);
            final JSONObject _item = item;

            txt.setText(item.optString("title"));

            if ("Y".equals(item.optString("selected"))) {
                container1.getChildAt(iii).setSelected(true);
                txt.setSelected(true);
                isFnd = true;
            } else {
                container1.getChildAt(iii).setSelected(false);
                txt.setSelected(false);
                if (!isFnd) {
                    // measure(0, 0) passes UNSPECIFIED specs, which yields each tab's natural
                    // width even before layout.
                    container1.getChildAt(iii).measure(0, 0);
                    // Example: tabs of 100 px and 120 px followed by a selected third tab give
                    // scrlSize = 220. If no tab is selected, the widths of all bound tabs are
                    // added.
                    scrlSize += container1.getChildAt(iii).getMeasuredWidth();
                }
            }
            container1.getChildAt(iii).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        TrackingLog trackingLog = new TrackingLog(_item);
                        trackingLog.putStringField(Log20BodyField.BTN_NAME, _item.optString("title"));
                        ClickTracker.trackClickLog(v, trackingLog);

                        // The app type and version code are appended to the item's link, and the
                        // KEEP_LIST_POSITION marker is concatenated directly after them.
                        String param = "&appType=appmw&appVCA=" + HybridConfigManager.getInstance().getVersionCode(context);
                        param = URLDecoder.decode(param, "utf-8");
                        String s = _item.optString("linkUrl") + param;
                        HbComponentManager.getInstance().openAppLink(s.concat("KEEP_LIST_POSITION"));

                    } catch (Exception e) {
                        AppLog.logException("CellTourProductSectionB", e);
                    }
                }
            });
            container1.getChildAt(iii).setVisibility(View.VISIBLE);
            iii++;
        }
        // Unused tab slots up to 15 are hidden, so a shorter list leaves no stale tabs.
        for (int ii__ = iii; ii__ < 15; ii__++) {
            container1.getChildAt(ii__).setVisibility(View.GONE);
        }
        final int left = scrlSize;
        // The scroll is delayed by 100 ms so that it runs after the strip has been laid out.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    int DIP_13 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 61F, context.getResources().getDisplayMetrics());
                    // 61 dp is converted to pixels and taken off the offset. Example: 220 px with
                    // 61 dp = 183 px at density 3 scrolls to x = 37, leaving that much of the
                    // earlier tabs visible. A negative result just pins the strip at its start.
                    scrollView.scrollTo(left - DIP_13, 0);
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        }, 100L);
    }
}

/*
 * Builds and binds the four-tab strip of the product detail screen. createView picks the rental or
 * regular layout and wires each tab to report its index; bindView restores the selected tab and
 * fills the review and inquiry counts, and updateTabDescriptions then rebuilds the accessibility
 * text from those counts. The selected index lives in the cell's tag data under selectedTabIndex,
 * written both on click and in selectTab, so a rebound view shows the same selection. Clicks are
 * forwarded to the CellClickListener with the PRD_TAB ordinal.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.Logger;
import com.renvadex.util.StringUtil;

import org.json.JSONObject;

public abstract class TabCell {

    public static View createView(final Context context, final JSONObject product, Object data, final CellCreator.CellClickListener listener) {
        // view
        final View cellView;
        if ("Y".equals(product.optString("rentalPrdYn"))) {
            cellView = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_tab_v2, null);
        } else {
            cellView = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_tab, null);
        }

        // clickListener
        final View.OnClickListener clickListener = v -> {
            try {
                CellCreator.CellTag tag = (CellCreator.CellTag) cellView.getTag();

                Integer tabIndex = (Integer) v.getTag();
                if (tabIndex.intValue() == 0) {
                    ClickTracker.trackClickWithLog(v, new TrackingLog("click.tab.detail"));
                }else if (tabIndex.intValue() == 1) {
                    ClickTracker.trackClickWithLog(v, new TrackingLog("click.tab.review"));
                }else if (tabIndex.intValue() == 2) {
                    ClickTracker.trackClickWithLog(v, new TrackingLog("click.tab.qna"));
                }else if (tabIndex.intValue() == 3) {
                    ClickTracker.trackClickWithLog(v, new TrackingLog("click.tab.seller_info"));
                }

                tag.data.put("selectedTabIndex", tabIndex);

                listener.onCellClick(tag, PCellType.PRD_TAB.ordinal(), tabIndex);

            } catch (Exception e) {
                Logger.logException("ProductCellTab", e);
            }
        };

        View tab1 = cellView.findViewById(ViewIds.tab1);
        View tab2 = cellView.findViewById(ViewIds.tab2);
        View tab3 = cellView.findViewById(ViewIds.tab3);
        View tab4 = cellView.findViewById(ViewIds.tab4);

        // Each tab's view tag holds its index, which the shared listener casts back to Integer.
        tab1.setOnClickListener(clickListener);
        tab1.setTag(0);
        tab2.setOnClickListener(clickListener);
        tab2.setTag(1);
        tab3.setOnClickListener(clickListener);
        tab3.setTag(2);
        tab4.setOnClickListener(clickListener);
        tab4.setTag(3);

        // The new icon on the review tab shows only when prdReviewPost exists and its
        // productSellerYn is Y, ignoring case.
        if (product.has("prdReviewPost") && "Y".equalsIgnoreCase(product.optJSONObject("prdReviewPost").optString("productSellerYn"))) {
            tab2.findViewById(ViewIds.tab2_iconNew).setVisibility(View.VISIBLE);
        } else {
            tab2.findViewById(ViewIds.tab2_iconNew).setVisibility(View.GONE);
        }

        // tag
        cellView.setTag(new CellCreator.CellTag(cellView, (JSONObject) data, 0, 0, 0, 0, 0));

        return cellView;
    }
    /**
     * Builds each spoken label as title, count and position out of four; tabs 2 and 3 add the
     * count only when it is non-empty, while tab 4 always appends it. Any failure is logged and
     * leaves later descriptions unset.
     */
    public static void updateTabDescriptions(View v) {
        try {
            View tab1 = v.findViewById(ViewIds.tab1);
            View tab2 = v.findViewById(ViewIds.tab2);
            View tab3 = v.findViewById(ViewIds.tab3);
            View tab4 = v.findViewById(ViewIds.tab4);

            //접근성
            tab1.setContentDescription(((TextView) v.findViewById(ViewIds.tab1_text)).getText().toString() + ", 탭 1/4");

            String tab2Title = ((TextView) v.findViewById(ViewIds.tab2_text)).getText().toString();
            String tab2Count = ((TextView) v.findViewById(ViewIds.tab2_text_count)).getText().toString();

            if(StringUtil.isNotEmpty(tab2Count)) {
                tab2Title += ", " + tab2Count;
            }
            tab2.setContentDescription(tab2Title + ", 탭 2/4");

            String tab3Title = ((TextView) v.findViewById(ViewIds.tab3_text)).getText().toString();
            String tab3Count = ((TextView) v.findViewById(ViewIds.tab3_text_count)).getText().toString();
            if(StringUtil.isNotEmpty(tab3Count)) {
                tab3Title += ", " + tab3Count;
            }

            tab3.setContentDescription(tab3Title + ", 탭 3/4");

            String tab4Title = ((TextView) v.findViewById(ViewIds.tab4_text)).getText().toString();
            String tab4Count = ((TextView) v.findViewById(ViewIds.tab4_text_count)).getText().toString();

            tab4.setContentDescription(tab4Title + ", " + tab4Count + ", 탭 4/4");
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    /**
     * Stores the index and marks only the matching tab selected; an index outside 0 to 3 leaves
     * all four unselected.
     */
    public static void selectTab(int selectedTabIndex, View cellView) {
        CellCreator.CellTag tag = (CellCreator.CellTag) cellView.getTag();

        try {
            tag.data.put("selectedTabIndex", selectedTabIndex);
        } catch (Exception e) {
            Logger.logException("ProductCellTab", e);
        }

        int[] tabIds = new int[] {ViewIds.tab1, ViewIds.tab2, ViewIds.tab3, ViewIds.tab4};
        if ("Y".equals(tag.data.optString("rentalPrdYn"))) {
            tabIds = new int[] {ViewIds.tab1, ViewIds.tab2, ViewIds.tab3, ViewIds.tab4};
        }

        for (int i = 0; i < tabIds.length; i++) {
            if (i == selectedTabIndex) {
                cellView.findViewById(tabIds[i]).setSelected(true);
            } else {
                cellView.findViewById(tabIds[i]).setSelected(false);
            }
        }
    }

    public static void bindView(Context context, final JSONObject product, Object data, View cellView, int pos, CellCreator.CellClickListener listener) {

        CellCreator.CellTag tag = (CellCreator.CellTag) cellView.getTag();
        tag.position = pos;
        // The tag's data is replaced with the newly bound data, so the selection comes from it;
        // optInt gives 0, the first tab, when selectedTabIndex is absent.
        tag.data = (JSONObject) data;

        try {
            selectTab(tag.data.optInt("selectedTabIndex"), cellView);

            int reviewPostTotalCount = 0;
            if (product.has("prdReviewPost")) {
                // A non-numeric totalCount throws here, and the catch below then skips every later
                // binding step.
                reviewPostTotalCount = Integer.parseInt(product.optJSONObject("prdReviewPost").optString("totalCount"));
            }
            // Counts are capped for display: 0 shows nothing, 100000 or more shows 99,999+, and
            // otherwise e.g. 12345 shows 12,345.
            if (reviewPostTotalCount == 0) {
                ((TextView) cellView.findViewById(ViewIds.tab2_text_count)).setText("");
            } else if (reviewPostTotalCount >= 100000) {
                ((TextView) cellView.findViewById(ViewIds.tab2_text_count)).setText("99,999+");
            } else {
                ((TextView) cellView.findViewById(ViewIds.tab2_text_count)).setText(CellCreator.addThousandsSeparators(String.valueOf(reviewPostTotalCount)));
            }

            // The inquiry count follows the same rules but compares the raw string with "0"; if
            // prdQna is absent the lookup throws and the rest of binding is skipped.
            if ("0".equals(product.optJSONObject("prdQna").optString("totalCount"))) {
                ((TextView) cellView.findViewById(ViewIds.tab3_text_count)).setText("");
            } else if (Integer.parseInt(product.optJSONObject("prdQna").optString("totalCount")) >= 100000) {
                ((TextView) cellView.findViewById(ViewIds.tab3_text_count)).setText("99,999+");
            } else {
                ((TextView) cellView.findViewById(ViewIds.tab3_text_count)).setText(CellCreator.addThousandsSeparators(product.optJSONObject("prdQna").optString("totalCount")));
            }

            if ("N".equals(product.optString("reviewPostDispYN"))) {
                cellView.findViewById(ViewIds.tab2_text_count).setVisibility(View.GONE);
            } else {
                cellView.findViewById(ViewIds.tab2_text_count).setVisibility(View.VISIBLE);
            }

            // 마트 상품은 문의 개수를 숨김
            if (product.has("martInfo")) {
                // Mart products hide the inquiry count with INVISIBLE, which keeps its space;
                // without martInfo the visibility is left as it was.
                if ("Y".equals(product.optJSONObject("martInfo").optString("isMart"))) {
                    ((TextView) cellView.findViewById(ViewIds.tab3_text_count)).setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) cellView.findViewById(ViewIds.tab3_text_count)).setVisibility(View.VISIBLE);
                }
            }

            // Tab 4 is always shown, and descriptions are rebuilt after this so they read the
            // counts just set.
            cellView.findViewById(ViewIds.tab4).setVisibility(View.VISIBLE);

            //접근성
            updateTabDescriptions(cellView);

        } catch(Exception e) {
            Logger.logException("ProductCellTab", e);
        }
    }


}

/*
 * Builds a product-detail cell that shows a benefit summary line and an arrow that can open the
 * full benefit page in a popup browser. It also sets a divider's visibility based on which other
 * sections the item data contains. Everything visible is decided once in createView from the
 * creation-time itemData. bindView only swaps the data and position held in the cell's CellTag, so
 * a recycled view keeps the text, divider state and link of the item it was created for.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

public abstract class PrdBenefitCell {
    public static View createView(Context context, final JSONObject itemData, Object optionData, CellCreator.CellClickListener listener) {
        View cell = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_prd_benefit, null);
        // The tag starts with optionData as its data; bindView later replaces that with itemData.
        cell.setTag(new CellCreator.CellTag(cell, (JSONObject)optionData, 0, 0, 0, 0, 0));

        try {
            // The divider follows a fixed priority. A non-empty addDscPrcLabel removes it (GONE).
            // Otherwise a cupnDownloadInfo key keeps its space but hides it (INVISIBLE). Otherwise
            // it is shown. Example: an item with both a label "X" and cupnDownloadInfo gets GONE,
            // because the first branch wins.
            if (null!=itemData.optJSONObject("prdAddPrice") && StringUtil.isNotEmpty(itemData.optJSONObject("prdAddPrice").optString("addDscPrcLabel"))){
                cell.findViewById(ViewIds.benefit_divider).setVisibility(View.GONE);
            } else if (itemData.has("cupnDownloadInfo")) {
                cell.findViewById(ViewIds.benefit_divider).setVisibility(View.INVISIBLE);
            } else {
                cell.findViewById(ViewIds.benefit_divider).setVisibility(View.VISIBLE);
            }

            final View benefit_layout = cell.findViewById(ViewIds.benefit_layout);
            if (itemData.has("benefitInfoArea")) {
                benefit_layout.setVisibility(View.VISIBLE);
                TextView benefitTv = benefit_layout.findViewById(ViewIds.text);
                benefitTv.setText(itemData.optJSONObject("benefitInfoArea").optString("benefitAreaText"));
                // The arrow is shown whenever benefitInfoArea exists, but it gets a click listener
                // only when the link below is non-empty.
                cell.findViewById(ViewIds.benefitDetailArrow).setVisibility(View.VISIBLE);
                if (StringUtil.isNotEmpty(itemData.optJSONObject("benefitInfoArea").optString("benefitAreaLinkUrl"))) {
                    cell.findViewById(ViewIds.benefitDetailArrow).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ClickTracker.trackClick(v, new TrackingLog("click.atf.benefit_more"));
                                // The link is inserted raw into a JSON string with a fixed Korean
                                // title. The whole JSON is then URL-encoded as UTF-8 and appended
                                // to the popupBrowser app link.
                                String strOpenUrl = "app://popupBrowser/open/" + URLEncoder.encode("{\"url\":\"" + itemData.optJSONObject("benefitInfoArea").optString("benefitAreaLinkUrl") + "\",\"title\":\"모든 할인/혜택을 확인하세요!\",\"showTitle\":true,\"controls\":\"\"}", "utf-8");
                                HbComponentManager.getInstance().openAppLink(strOpenUrl);
                            } catch (Exception e) {
                                AppLog.logException("ProductCellPrdBenefit", e);
                            }
                        }
                    });
                }
            } else {
                benefit_layout.setVisibility(View.GONE);
                cell.findViewById(ViewIds.benefitDetailArrow).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logException("ProductCellPrdBenefit", e);
        }

        return cell;
    }

    public static void bindView(Context context, JSONObject itemData, Object optionData, View cell, int position, CellCreator.CellClickListener listener) {
        CellCreator.CellTag cellTag = (CellCreator.CellTag)cell.getTag();
        // Requires the CellTag set in createView; a view without one throws here.
        cellTag.data = itemData;
        cellTag.position = position;
    }
}

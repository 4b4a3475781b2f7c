/*
 * Fills the extra-delivery label for mart products. When martInfo.isMart is "Y" and prdPromotion
 * exists, it shows "[label] " followed by a promotion name; a mart product without prdPromotion
 * has the label hidden. Data that is not a mart leaves the inflated layout untouched, and the bind
 * method does nothing.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/*
* ProductDeliveryDumCell
* 배송추가정보
*
*/

public abstract class ProductDeliveryDumCell {
    public static View createDeliveryDumView(Context context, JSONObject parentData, Object obj, CellCreator.CellClickListener cellClickListener) {

        View delivery_dum = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_prd_delivery_dum_c, null);
        delivery_dum.setTag(new CellCreator.CellTag(delivery_dum, (JSONObject)obj, 0, 0, 0, 0, 0));

        try{
            // martInfo is read only after has() succeeds; a martInfo that is not an object yields
            // null, and the call throws into the catch, which logs it.
            if(parentData.has("martInfo") && "Y".equals(parentData.optJSONObject("martInfo").optString("isMart"))){
                if (parentData.has("prdPromotion")) {
                    // 배송추가더보기 파싱
                    parentData.put("SELECTED_DUM_INDEX", 0);
                    JSONObject prdPromotion = parentData.optJSONObject("prdPromotion");
                    String label = prdPromotion.optString("label");
                    String text = prdPromotion.optString("text");
                    delivery_dum.findViewById(ViewIds.delivery_dum_label).setVisibility(View.VISIBLE);

                    JSONArray promotionLayer = prdPromotion.optJSONArray("promotionLayer");

                    // The index was written into parentData itself just above, so it is always 0
                    // here and the loop takes item 0's martPrmtNm. For example, label "Fast" and
                    // name "Dawn" give "[Fast] Dawn". An empty promotionLayer keeps prdPromotion's
                    // own text.
                    int selectedDumIndex = parentData.has("SELECTED_DUM_INDEX") ? parentData.optInt("SELECTED_DUM_INDEX") : -1;
                    for(int i=0; selectedDumIndex != -1 && i<promotionLayer.length(); ++i){
                        final JSONObject item = promotionLayer.optJSONObject(i);
                        if(selectedDumIndex == i){
                            text = item.optString("martPrmtNm");
                        }
                    }
                    // An empty label adds no brackets, so only the text shows.
                    if(StringUtil.isNotEmpty(label)){
                        label = "[" + label + "] ";
                    }

                    ((TextView)delivery_dum.findViewById(ViewIds.delivery_dum_label)).setText(label + text);

                } else {
                    delivery_dum.findViewById(ViewIds.delivery_dum_label).setVisibility(View.GONE);
                }
            }
        }	catch (Exception e) {
            AppLog.logException("ProductCellPrdDeliveryDumC", e);
        }

        return  delivery_dum;
    }
    public static void bindDeliveryDumView(Context context, JSONObject parentData, Object obj, View util, int position, CellCreator.CellClickListener cellClickListener) {

    }
}

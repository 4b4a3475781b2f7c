/*
 * Binds a horizontally scrolling product list to JSON cell data, plus two helpers that hand single
 * product items to CategoryBestPrdListCell. createListCell only inflates the layout, and
 * updateListCell does all the binding. Binding may grow the list's height once, installs a fresh
 * CategoryCellAdapter, fills the title bar and sets a click listener. A tap opens either a product
 * link or, for the slot after the last item, the "more" link. Exceptions are logged under
 * "CellCtgrPlanList" rather than thrown.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellTypeEnum;
import com.renvadex.hybrid.util.LayoutUtil;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.subfragment.category.CategoryCellAdapter;
import com.renvadex.util.AppLog;
import com.renvadex.view.HorizontalListView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CategoryPlanListCell {

    public static View createCtgrCell(Context context, final JSONObject itemObj, View convertView, int position)
    {
        return CategoryBestPrdListCell.createPrdItemView(context, itemObj, convertView, position);
    }

    public static void updateCtgrCell(Context context, JSONObject itemObj, View convertView, int position)
    {
        CategoryBestPrdListCell.bindPrdItem(context, itemObj, convertView, position);
    }

    /**
     * Ignores data and cellClickListener; the returned view stays empty until updateListCell binds
     * it.
     */
    public static View createListCell(final Context context, final JSONObject data, CellCreator.CellClickListener cellClickListener)
    {
        return LayoutInflater.from(context).inflate(LayoutIds.cell_category_prd_list, null, false);
    }

    public static void updateListCell(Context context, final JSONObject data, View view, int position)
    {
        try {
            HorizontalListView listView = (HorizontalListView)view.findViewById(ViewIds.hListView);

            // Adds one trailing "more" slot to the adapter only when both keys agree: moreLinkUrl
            // present and moreBtnYn "Y" gives 1, anything else gives 0.
            int moreItemCount = data.has("moreLinkUrl") && "Y".equals(data.optString("moreBtnYn")) ? 1 : 0;

            try {
                // The "Y" tag marks a list whose height was already raised, so a recycled view
                // rebinding later skips this block and does not grow by another 32dp. A non-String
                // tag makes the cast throw, and the inner catch logs it.
                if((String)listView.getTag() == null) {
                    JSONArray itemArray = data.optJSONArray("items");

                    if(itemArray != null) {
                        for (int i = 0; i < itemArray.length(); i++) {
                            String brandNmDispYn = itemArray.optJSONObject(i).optString("brandNmDispYn");

                            // A single item with brandNmDispYn "Y" is enough to raise the height,
                            // and the break stops the scan there.
                            if (brandNmDispYn != null && "Y".equals(brandNmDispYn)) {
                                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                                layoutParams.height += (int) LayoutUtil.dpToPx(32.0F, context);
                                listView.setLayoutParams(layoutParams);
                                listView.setTag("Y");
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                AppLog.logException("CellCtgrPlanList", e);
            }

            // A new adapter is built on every bind, so recycled views never show the previous
            // cell's items.
            listView.setAdapter(new CategoryCellAdapter(context, data.optJSONArray("items"), moreItemCount, data.optString("moreLinkUrl"), CellTypeEnum.CTGR_PLAN_LIST));

            CategoryTitleBarCell.bindTitleBar(context, data, view);
            ((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();

            // The listener is replaced on each bind and captures this call's data, so taps resolve
            // against the items that are currently shown.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // the position after the last item is the "more" button
                        if (position == data.optJSONArray("items").length()) {
                            HbComponentManager.getInstance().openUrl(data.optString("moreLinkUrl"));
                        } else {
                            JSONObject item = (data.optJSONArray("items").optJSONObject(position));
                            // Items carrying prdDtlUrl open that URL; the others fall back to
                            // linkUrl.
                            String prdDtlUrlKey = item.has("prdDtlUrl") ? "prdDtlUrl" : "linkUrl";
                            String prdDtlUrl = item.optString(prdDtlUrlKey);
                            HbComponentManager.getInstance().openUrl(prdDtlUrl);
                            AccessLogger.getInstance().sendTrackingUrls(context, item.optJSONArray("adClickTrcUrl"));
                        }
                    } catch (Exception e) {
                        AppLog.logException("CellCtgrPlanList", e);
                    }
                }
            });

        } catch (Exception e) {
            AppLog.logException("CellCtgrPlanList", e);
        }
    }
}

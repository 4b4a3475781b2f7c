/*
 * Builds and binds a brand grid cell from a JSON object whose "items" array fills up to nine
 * touchable slots, or six when Mobile11stApplication.debugEnabled selects the tab layout.
 * createListCell inflates the layout and attaches a CellCreator.CellTag. updateListCell must run
 * after it, because it casts that tag and overwrites its view, data and position. Each slot stores
 * its brand JSON as its own tag, so its click listener opens the item bound most recently. In the
 * non-debug layout, whole rows are then shown or hidden according to the clamped brand count.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CategoryBrandCell {
    /**
     * Slot ids for the nine-item layout, in display order; index i of the "items" array binds to
     * the slot at index i here.
     */
    public static final int[] brandItemIds = new int[] {
            ViewIds.ll_category_brand_item_1,
            ViewIds.ll_category_brand_item_2,
            ViewIds.ll_category_brand_item_3,
            ViewIds.ll_category_brand_item_4,
            ViewIds.ll_category_brand_item_5,
            ViewIds.ll_category_brand_item_6,
            ViewIds.ll_category_brand_item_7,
            ViewIds.ll_category_brand_item_8,
            ViewIds.ll_category_brand_item_9,
    };

    /**
     * The first six of the same ids, used with the tab layout that debugEnabled selects.
     */
    public static final int[] tabBrandItemIds = new int[] {
            ViewIds.ll_category_brand_item_1,
            ViewIds.ll_category_brand_item_2,
            ViewIds.ll_category_brand_item_3,
            ViewIds.ll_category_brand_item_4,
            ViewIds.ll_category_brand_item_5,
            ViewIds.ll_category_brand_item_6,
    };


    /**
     * The layout and the slot id array in updateListCell are both chosen from debugEnabled, so the
     * two stay paired.
     */
    public static View createListCell(Context context, final JSONObject data, CellCreator.CellClickListener clickListener) {
        int layoutId;
        if(Mobile11stApplication.debugEnabled){
            layoutId = LayoutIds.cell_category_brand_list_tab;
        }else{
            layoutId = LayoutIds.cell_category_brand_list;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        // updateListCell later sets view, data and position on this same tag object and leaves the
        // other values given here unchanged.
        view.setTag(new CellCreator.CellTag(view, data, -1, -1, -1, -1, -1));
        return view;
    }


    public static void updateListCell(final Context context, final JSONObject data, final View view, int position) {

        try {
            // If the view did not come from createListCell, this cast throws. The outer catch logs
            // it and skips the whole bind.
            CellCreator.CellTag cellTag = (CellCreator.CellTag) view.getTag();
            cellTag.view = view;
            cellTag.data = data;
            cellTag.position = position;

            int[] touchItemIds;

            if(Mobile11stApplication.debugEnabled){
                touchItemIds = tabBrandItemIds;
            }else{
                touchItemIds = brandItemIds;
            }

            // 타이틀바
            CategoryTitleBarCell.bindTitleBar(context,data,view);

            // item
            JSONArray items = data.optJSONArray("items");

            // 브랜드 개수
            int brandCnt = 0;
            if (items != null)
                brandCnt = items.length();


            // Clamps the count to the number of slots, e.g. 12 items in the nine-slot layout count
            // as 9, so the row checks below never see more items than slots.
            if (brandCnt > touchItemIds.length)
                brandCnt = touchItemIds.length;

            // With no "items" array, brandCnt stays 0 and the slots keep whatever state an earlier
            // bind left them in.
            if (items != null) {
                // 초기값 처리 위해 모든 항목에 visibility 지정
                for (int i = 0; i < touchItemIds.length; i++) {
                    // Past the end of the array optJSONObject returns null, so with 4 items, slots
                    // 5 to 9 take the else branch.
                    JSONObject item = items.optJSONObject(i);
                    TouchEffectLinearLayout touchView = (TouchEffectLinearLayout) view.findViewById(touchItemIds[i]);


                    if (item != null) {
                        touchView.touchEffect.effectOn = true;
                        // The click listener reads the item back from this tag instead of
                        // capturing it.
                        touchView.setTag(item);
                        touchView.setVisibility(View.VISIBLE);

                        final int cellIndex = i;
                        touchView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    JSONObject item = (JSONObject) v.getTag();
                                    // cellIndex is the 0-based slot index.
                                    ClickTracker.trackItemClick(v, cellIndex);
                                    HbComponentManager.getInstance().openUrl(item.optString("linkUrl"));
                                } catch (Exception e) {
                                    AppLog.logException("CellCtgrBrandItem", e);
                                }
                            }
                        });

                        // 상품 이미지
                        GlideImageView iv_img = (GlideImageView) touchView.findViewById(ViewIds.niv_category_brand_item_img);
                        iv_img.setDefaultImageResId(DrawableIds.thum_default);
                        iv_img.setImageUrl(item.optString("brandImgUrl"));
                        // 타이틀명
                        TextView tv_text = (TextView) touchView.findViewById(ViewIds.tv_category_brand_item_txt);
                        tv_text.setText(item.optString("brandNm"));

                    }
                    else{
                        touchView.touchEffect.effectOn = false;
                        // INVISIBLE rather than GONE keeps the empty slot's space, so the filled
                        // slots keep their positions in the grid.
                        touchView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // item 개수에 따라 비는 줄의 레이아웃 숨김
            try {
                // Rows are shown first and then hidden as needed, only in the non-debug
                // layout. Examples: brandCnt 2 hides container2 and container3, brandCnt 5 hides
                // container3, and brandCnt 7 hides neither.
                if (!Mobile11stApplication.debugEnabled) {
                    view.findViewById(ViewIds.container2).setVisibility(View.VISIBLE);
                    view.findViewById(ViewIds.container3).setVisibility(View.VISIBLE);
                }

                if (brandCnt < 4 && !Mobile11stApplication.debugEnabled) {
                    view.findViewById(ViewIds.container2).setVisibility(View.GONE);
                }

                if (brandCnt <= 6 && !Mobile11stApplication.debugEnabled) {
                    view.findViewById(ViewIds.container3).setVisibility(View.GONE);
                }

                if (brandCnt <= 3 && !Mobile11stApplication.debugEnabled) {
                    view.findViewById(ViewIds.container3).setVisibility(View.GONE);
                }
            } catch (Exception ee) {
                AppLog.logException("CellCtgrBrandItem", ee);
            }
        } catch (Exception e) {
            // Any failure is only logged, and the cell keeps whatever state it reached before the
            // exception.
            AppLog.logException("CellCtgrBrandItem", e);
        }
    }
}

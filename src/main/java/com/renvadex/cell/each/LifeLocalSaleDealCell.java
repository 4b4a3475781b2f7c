/*
 * Lays out local deal categories two per row. The data comes either from a flat
 * lifeLocalSaleDealCategory array, with the title hidden, or from
 * lifePlusCategoryBestTabSCategory, whose caption title is shown. Each row is a freshly inflated
 * layout. Even-indexed categories start a new row in the first column, and odd-indexed ones fill
 * the second column of that row. A category is clickable only when its linkUrl is non-empty.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class LifeLocalSaleDealCell {
    public static void bindLifeLocalCategories(final Context context, ViewGroup parent, JSONObject rootObj) {
        JSONArray categories;
        // The flat array takes priority whenever its key exists, even if the other object is also
        // present.
        if (rootObj.has("lifeLocalSaleDealCategory")) {
            parent.findViewById(R.id.title).setVisibility(View.GONE);
            categories = rootObj.optJSONArray("lifeLocalSaleDealCategory");
        } else {
            parent.findViewById(R.id.title).setVisibility(View.VISIBLE);

            String categoryTitle = rootObj.optJSONObject("lifePlusCategoryBestTabSCategory")
                    .optJSONObject("caption").optString("title");

            // If the caption title is empty, the title view keeps whatever text it already had.
            if (categoryTitle != null && !"".equals(categoryTitle)) {
                TextView tvTitle = (TextView) parent.findViewById(R.id.title);
                tvTitle.setText(categoryTitle);
            }
            categories = rootObj.optJSONObject("lifePlusCategoryBestTabSCategory").optJSONArray("category");
        }
        JSONObject category = null;
        View view = null;

        ViewGroup lifeLocalWrap = (ViewGroup) parent.findViewById(R.id.life_local_wrap);
        // All rows are rebuilt on each bind, so listeners from earlier binds do not survive.
        lifeLocalWrap.removeAllViews();

        // 카테고리 2개 마다 한개의 행 레이아웃이 필요
        for (int i = 0; i < categories.length(); i++) {
            category = categories.optJSONObject(i);

            // 2개 아이템마다 레이아웃을 확장한다.
            if (i % 2 == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.cell_life_local_sale_deal_row, lifeLocalWrap, false);
                ViewGroup col1 = (ViewGroup) view.findViewById(R.id.col1);
                ViewGroup col2 = (ViewGroup) view.findViewById(R.id.col2);

                // 첫번째 칼럼을 바인딩하고 두번째 칼럼은 비워둔다.
                bindCategoryItem(col1, (TextView) view.findViewById(R.id.textRow1), category);
                col2.setVisibility(View.INVISIBLE);

                lifeLocalWrap.addView(view);
            } else {
                // 짝수번째 항목은 두번째 칼럼에 바인딩된다.
                if (view != null) {
                    ViewGroup col2 = (ViewGroup) view.findViewById(R.id.col2);
                    TextView tvTitle = (TextView) view.findViewById(R.id.textRow2);
                    col2.setVisibility(View.VISIBLE);
                    bindCategoryItem(col2, tvTitle, category);
                }
            }
        }
    }

    public static void bindCategoryItem(ViewGroup root, TextView title, JSONObject category) {
        // 카테고리 제목 설정
        title.setText(category.optString("text"));
        // Without a link, no click listener is attached and the column stays inert.
        if (category.optString("linkUrl") != null && !"".equals(category.optString("linkUrl"))) {
            root.setTag(category);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClickTracker.trackClick(v);
                        JSONObject category = (JSONObject) v.getTag();
                        // The category is read from the tag, so the handler always opens the link
                        // of the category bound to that column.
                        HbComponentManager.getInstance().openAppLink(category.optString("linkUrl"));
                    } catch (Exception e) {
                        AppLog.logException("CellLifeLocalSaleDeal", e);
                    }
                }
            });
        }
    }

    public static View createListCell(final Context context, JSONObject rootObj,
                                      CellCreator.CellClickListener cellClickListener) {
        LayoutInflater newInflater = LayoutInflater.from(context);
        return newInflater.inflate(R.layout.cell_life_local_sale_deal, null);
    }

    public static void updateListCell(final Context context, JSONObject rootObj, View listRow, int position) {
        // Expects the caller to have set a CellTag on listRow already; createListCell does not set
        // one.
        CellCreator.CellTag holder = (CellCreator.CellTag) listRow.getTag();
        holder.data = rootObj;

        // The cell root must be a ViewGroup that contains both the title and life_local_wrap.
        ViewGroup container = (ViewGroup) listRow;
        bindLifeLocalCategories(context, container, rootObj);
    }
}

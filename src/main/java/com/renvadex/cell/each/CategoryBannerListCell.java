/*
 * Shows a vertical list of tappable banner images under a category title bar. createListCell
 * inflates the layout and attaches a CellTag. updateListCell refreshes that tag, rebinds the title
 * bar, then rebuilds one row per entry of the items array, scaling every image to the screen width
 * at a shared aspect ratio. Each image keeps its item object as a keyed view tag, so its click
 * handler can read linkUrl from it.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellTypeEnum;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CategoryBannerListCell {


    public static View createListCell(final Context context, JSONObject data, CellCreator.CellClickListener cellClickListener){
        View convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_category_banner_list, null, false);
        // The tag is created here because updateListCell only casts and updates it.
        convertView.setTag(new CellCreator.CellTag(convertView, data, 0, 0, 0, 0, 0));
        return convertView;
    }

    /**
     * Any exception during binding is logged by the outer catch, and rows added before the failure
     * stay in place.
     */
    public static void updateListCell(Context context, JSONObject data, View convertView, int position){
        try {

            CellCreator.CellTag cellTag = (CellCreator.CellTag) convertView.getTag();
            cellTag.view = convertView;
            cellTag.data = data;
            cellTag.position = position;

            CategoryTitleBarCell.bindTitleBar(context, data, convertView);

            JSONArray items = data.optJSONArray("items");
            int length = 0;
            if(items!=null) {
                length = items.length();
            }

            ViewGroup container = (LinearLayout) convertView.findViewById(ViewIds.ll_category_banner_list_container);
            // Rows are rebuilt on every bind, so a recycled cell does not keep rows from earlier
            // data.
            if(container.getChildCount() > 0) {
                container.removeAllViews();
            }

            int width;
            int height;
            // The default aspect ratio depends on the group: 360x180 for CTGR_BANNER_LIST and
            // 360x90 otherwise.
            if(CellTypeEnum.fromGroupName(data.optString("groupName")) == CellTypeEnum.CTGR_BANNER_LIST) {
                width = 360;
                height = 180;
            } else {
                width = 360;
                height = 90;
            }

            try {
                // Explicit sizes override the defaults only when both keys exist. The two parses
                // run in order, so with imgWidth "720" and a non-numeric imgHeight, width becomes
                // 720, height keeps its default, and the error is logged.
                if(data.has("imgWidth") && data.has("imgHeight")) {
                    width = Integer.parseInt(data.optString("imgWidth", "360"));
                    height = Integer.parseInt(data.optString("imgHeight", "90"));
                }
            } catch (Exception e) {
                AppLog.logException("CellCtgrLineBannerList", e);
            }

            float convertedWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, context.getResources().getDisplayMetrics());
            float convertedHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics());

            // Both sizes use the same density factor, so only their ratio matters: a 1080px-wide
            // screen with 360x90 gives 1080 * 90 / 360 = 270px.
            int resizedImgHeight = (int)(ScreenInfo.shared().getWidthPx() * convertedHeight / convertedWidth);

            if(items!=null){
                for(int i = 0; i < length; i++){
                    JSONObject item = items.optJSONObject(i);
                    LinearLayout categoryBannerListItem = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.cell_category_banner_list_item, null);
                    container.addView(categoryBannerListItem);
                    GlideImageView imgIV = (GlideImageView) categoryBannerListItem.findViewById(ViewIds.niv_category_banner_list_item_img);
                    imgIV.setDefaultImageResId(DrawableIds.thum_default);
                    imgIV.setImageUrl(item.optString("imgUrl"));

                    imgIV.getLayoutParams().height = resizedImgHeight;
                    // Storing the item under the view's own id lets the listener fetch the right
                    // item from whichever view was clicked.
                    imgIV.setTag(imgIV.getId(), item);
                    imgIV.setContentDescription(item.optString("title"));
                    final int index = i;

                    imgIV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ClickTracker.trackItemClick(v, index);
                                String linkUrl = ((JSONObject) v.getTag(v.getId())).optString("linkUrl");
                                HbComponentManager.getInstance().openAppLink(linkUrl);
                            } catch (Exception e) {
                                AppLog.logException("CellCtgrLineBannerList", e);
                            }
                        }
                    });

                    View divider = categoryBannerListItem.findViewById(ViewIds.v_category_banner_list_item_divider);
                    // Only the last row's divider gets the fixed color; the other dividers are
                    // left as inflated.
                    if(i == length - 1) {
                        divider.setBackgroundColor(Color.parseColor("#d1d1d6"));
                    }
                }
            }



        } catch (Exception e) {
            AppLog.logException("CellCtgrLineBannerList", e);
        }
    }
}

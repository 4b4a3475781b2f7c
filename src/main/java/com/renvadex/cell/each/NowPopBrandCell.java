/*
 * Renders a "popular brands" cell with a two-part title and a set of brand images that open app
 * links when tapped. There are two layouts: the tablet layout has six fixed image slots, and the
 * phone layout builds two rows of three slots at bind time. Both createListCell and updateListCell
 * choose the layout from the same application flag, debugEnabled, so the binder always matches the
 * inflated layout. Each slot keeps its brand JSON as the view tag, and the shared click logic
 * reads "url" from that tag, opening it only when it is non-empty.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NowPopBrandCell {

    /**
     * The six fixed frame containers in the tablet layout; index i lines up with item i and with
     * imageItemIds[i].
     */
    public static final int[] frameItemIds = {
            ViewIds.fl_now_pop_brand_item_1,
            ViewIds.fl_now_pop_brand_item_2,
            ViewIds.fl_now_pop_brand_item_3,
            ViewIds.fl_now_pop_brand_item_4,
            ViewIds.fl_now_pop_brand_item_5,
            ViewIds.fl_now_pop_brand_item_6
    };

    /**
     * The image views inside the frames in frameItemIds, in the same order. This array's length
     * also caps how many items the tablet binder shows.
     */
    public static final int[] imageItemIds = {
            ViewIds.niv_now_pop_brand_item_1_img,
            ViewIds.niv_now_pop_brand_item_2_img,
            ViewIds.niv_now_pop_brand_item_3_img,
            ViewIds.niv_now_pop_brand_item_4_img,
            ViewIds.niv_now_pop_brand_item_5_img,
            ViewIds.niv_now_pop_brand_item_6_img
    };

    /**
     * Phone binding: it fills the title texts, clears the root container and inflates two fresh
     * row layouts of three slots each. Nothing changes when "recommendBrand" is absent, and the
     * root stays empty when "items" is missing or has zero length.
     */
    public static void bindPhoneBrands(Context context, JSONObject data, View cell, int position) {
        JSONObject recommendBrand = data.optJSONObject("recommendBrand");
        if(recommendBrand != null) {
            ((TextView)cell.findViewById(ViewIds.tv_now_pop_brand_title_normal)).setText(recommendBrand.optString("title", ""));
            ((TextView)cell.findViewById(ViewIds.tv_now_pop_brand_title_bold)).setText(recommendBrand.optString("boldTitle", ""));

            // The root is emptied before rows are added; without this, each rebind of a recycled
            // cell would append two more rows.
            ViewGroup root = (LinearLayout)cell.findViewById(ViewIds.ll_now_pop_brand_root);
            if(root != null) {
                if(root.getChildCount() > 0) {
                    root.removeAllViews();
                }

                JSONArray items = recommendBrand.optJSONArray("items");
                // One item is enough to build both rows. Positions past the array's end come back
                // null from optJSONObject, and those slots get no image and no tag.
                if(items != null && items.length() >= 1) {
                    // Two rows of three brands each
                    for(int i=0; i<2; i++) {

                        // Row i uses items i*3, i*3+1 and i*3+2, so row 0 covers items 0 to 2 and
                        // row 1 covers items 3 to 5; any items after the sixth are not shown.
                        JSONObject left = items.optJSONObject((i*3));
                        JSONObject center = items.optJSONObject((i*3)+1);
                        JSONObject right = items.optJSONObject((i*3)+2);

                        // A new row view is inflated on each pass because the root was cleared
                        // above; rows are never reused between binds.
                        LinearLayout topLayout = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.cell_now_pop_brand_item, null);

                        FrameLayout leftLayout = (FrameLayout) topLayout.findViewById(ViewIds.fl_now_pop_brand_item_left);
                        // The listener is attached before the tag is set. It reads the tag only
                        // when clicked, so at that point it sees the brand JSON assigned just
                        // below.
                        leftLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ClickTracker.sendClickLog(view);
                                try {
                                    // The brand JSON is stored as the tag by
                                    // setTag(left/center/right). Any exception in this block is
                                    // logged through AppLog.error instead of being thrown.
                                    JSONObject tag = (JSONObject)view.getTag();
                                    String url = tag.optString("url");
                                    String cTrcCd = tag.optString("clickTrcCd");
                                    // An empty "url" (including a missing key) leaves the tap with
                                    // no navigation; the click is still logged above.
                                    if(!"".equals(url)) {
                                        HbComponentManager.getInstance().openAppLink(url);
                                    }
                                } catch (Exception e) {
                                    AppLog.error(e);
                                }
                            }
                        });
                        GlideImageView leftImg = (GlideImageView) topLayout.findViewById(ViewIds.niv_now_pop_brand_item_left_img);
                        if(left != null) {
                            // The image URL from "img" is passed to GlideImageView unchanged, with
                            // no prefix from DataManager, unlike the category cell.
                            leftImg.setImageUrl(left.optString("img"));
                            leftLayout.setTag(left);
                        }

                        FrameLayout centerLayout = (FrameLayout) topLayout.findViewById(ViewIds.fl_now_pop_brand_item_center);
                        centerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ClickTracker.sendClickLog(view);
                                try {
                                    JSONObject tag = (JSONObject)view.getTag();
                                    String url = tag.optString("url");
                                    String cTrcCd = tag.optString("clickTrcCd");
                                    if(!"".equals(url)) {
                                        HbComponentManager.getInstance().openAppLink(url);
                                    }
                                } catch (Exception e) {
                                    AppLog.error(e);
                                }
                            }
                        });
                        GlideImageView centerImg = (GlideImageView) topLayout.findViewById(ViewIds.niv_now_pop_brand_item_center_img);
                        if(center != null) {
                            centerImg.setImageUrl(center.optString("img"));
                            centerLayout.setTag(center);
                        }

                        FrameLayout rightLayout = (FrameLayout) topLayout.findViewById(ViewIds.fl_now_pop_brand_item_right);
                        rightLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ClickTracker.sendClickLog(view);
                                try {
                                    JSONObject tag = (JSONObject)view.getTag();
                                    String url = tag.optString("url");
                                    String cTrcCd = tag.optString("clickTrcCd");
                                    if(!"".equals(url)) {
                                        HbComponentManager.getInstance().openAppLink(url);
                                    }
                                } catch (Exception e) {
                                    AppLog.error(e);
                                }
                            }
                        });
                        GlideImageView rightImg = (GlideImageView) topLayout.findViewById(ViewIds.niv_now_pop_brand_item_right_img);
                        if(right != null) {
                            rightImg.setImageUrl(right.optString("img"));
                            rightLayout.setTag(right);
                        }

                        View bottomLayout = topLayout.findViewById(ViewIds.bottomLine);
                        // The divider line shows only under the first row (i == 0), so the last
                        // row has no bottom divider.
                        if(i < 1) {
                            bottomLayout.setVisibility(View.VISIBLE);
                        } else {
                            bottomLayout.setVisibility(View.GONE);
                        }

                        // Rows are appended in order, which puts items 0 to 2 above items 3 to 5.
                        root.addView(topLayout);
                    }
                }
            }
        }
    }
    /**
     * Tablet binding: it writes into the six fixed slots that already exist in the inflated layout
     * instead of inflating rows. Slot i gets item i; items past the sixth are skipped, and slots
     * with no item keep their earlier content and tag.
     */
    public static void bindTabletBrands(Context context, JSONObject data, View cell, int position) {
        JSONObject recommendBrand = data.optJSONObject("recommendBrand");
        if(recommendBrand != null) {
            ((TextView)cell.findViewById(ViewIds.tv_now_pop_brand_title_normal)).setText(recommendBrand.optString("title", ""));
            ((TextView)cell.findViewById(ViewIds.tv_now_pop_brand_title_bold)).setText(recommendBrand.optString("boldTitle", ""));

            JSONArray items = recommendBrand.optJSONArray("items");
            if(items != null) {
                for(int i=0; i<items.length(); i++) {

                    // The bound is the slot count, not items.length(), so a list of eight items
                    // binds only indices 0 to 5.
                    if(i < imageItemIds.length ) {
                        JSONObject img = items.optJSONObject(i);
                        if(img != null) {
                            // The frame and its image are looked up by the same index, which keeps
                            // each item's click target and picture together.
                            FrameLayout item = (FrameLayout)cell.findViewById(frameItemIds[i]);
                            item.setTag(img);
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ClickTracker.sendClickLog(view);
                                    try {
                                        JSONObject tag = (JSONObject)view.getTag();
                                        String url = tag.optString("url");
                                        String cTrcCd = tag.optString("clickTrcCd");
                                        if(!"".equals(url)) {
                                            HbComponentManager.getInstance().openAppLink(url);
                                        }
                                    } catch (Exception e) {
                                        AppLog.error(e);
                                    }
                                }
                            });
                            ((GlideImageView)cell.findViewById(imageItemIds[i])).setImageUrl(img.optString("img"));
                        }
                    }
                }
            }
        }
    }

    /**
     * The data and the click listener are unused here; this only picks the layout, and all binding
     * happens in updateListCell.
     */
    public static View createListCell(final Context context, JSONObject data, CellClickListener cellClickListener) {
        if (Mobile11stApplication.debugEnabled) {
            return LayoutInflater.from(context).inflate(LayoutIds.cell_now_pop_brand_tablet, null, false);
        } else {
            return LayoutInflater.from(context).inflate(LayoutIds.cell_now_pop_brand, null, false);
        }
    }

    /**
     * This must use the same flag as createListCell. Otherwise the binder would look up view IDs
     * that the inflated layout does not contain.
     */
    public static void updateListCell(Context context, JSONObject data, View cell, int position) {

        if (Mobile11stApplication.debugEnabled) {
            bindTabletBrands(context, data, cell, position);
        } else {
            bindPhoneBrands(context, data, cell, position);
        }

    }
}

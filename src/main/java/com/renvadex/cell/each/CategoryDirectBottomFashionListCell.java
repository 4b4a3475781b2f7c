/*
 * Builds and fills a category list cell that shows up to fifteen rows, each holding two tappable
 * entries from a JSON "items" array. createListCell only inflates the layout. updateListCell must
 * then be called with that view, and again on each rebind, to hide every row, set the title and
 * place the items two per row. Each filled entry carries its JSON in a CellTag on its view and
 * opens that entry's "linkUrl" when tapped, reporting the item's array index to the click tracker.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CategoryDirectBottomFashionListCell {
    /**
     * Row container ids in display order; the array length of 15 caps the rows filled, so at most
     * 30 items can be shown.
     */
    public static final int rowIds[] = new int[] {ViewIds.row01, ViewIds.row02, ViewIds.row03, ViewIds.row04, ViewIds.row05
            , ViewIds.row06, ViewIds.row07, ViewIds.row08, ViewIds.row09, ViewIds.row10
            , ViewIds.row11, ViewIds.row12, ViewIds.row13, ViewIds.row14, ViewIds.row15};

    /**
     * Inflates with no parent and without attaching; data and listener are not used here, since
     * all binding happens in updateListCell.
     */
    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View cellView = inflater.inflate(LayoutIds.cell_category_direct_bottom_fashion_list, null ,false);
        return cellView;
    }

    public static void updateListCell(Context context, JSONObject data, final View bindView, final int position)
    {
        // When this key is missing, nothing is touched and the view keeps whatever an earlier bind
        // left in it.
        JSONObject jsonObject = data.optJSONObject("categoryDirectBottomFashionList");
        if (jsonObject != null) {
            // Every row is hidden first, so rows filled by a longer list in an earlier bind do not
            // stay visible when the view is reused.
            for (int i = 0; i < rowIds.length; i++) {
                View row = bindView.findViewById(rowIds[i]);
                row.setVisibility(View.GONE);
            }
            TextView titleView = (TextView) bindView.findViewById(ViewIds.title);
            titleView.setText(jsonObject.optString("title"));
            JSONArray itemArray = jsonObject.optJSONArray("items");
            // itemsRow advances in step with i, so pass i always fills row i.
            int itemsRow = 0;
            // Runs length/2 + 1 times, at most once per row. With 5 items, rows 1-3 hold items 0-1, 2-3 and 4. With 4
            // items, the third pass finds no item and that row stays hidden.
            for (int i = 0; i <= itemArray.length() / 2 && i < rowIds.length; i++) {
                View row = bindView.findViewById(rowIds[itemsRow++]);
                // Items are paired by index: row i takes items 2i and 2i+1, so the third row (i =
                // 2) shows items 4 and 5.
                int index = i * 2;
                final JSONObject item = itemArray.optJSONObject(index);
                if (item != null) {
                    final View is1 = row.findViewById(ViewIds.item01);
                    is1.setVisibility(View.VISIBLE);
                    // A row is revealed only when its left item exists; otherwise it keeps the
                    // GONE state from the reset loop.
                    row.setVisibility(View.VISIBLE);
                    View iconLayout = is1.findViewById(ViewIds.iconLayout);
                    // An empty or missing "img" hides the whole icon area rather than showing the
                    // placeholder image.
                    if (!"".equals(item.optString("img"))) {
                        GlideImageView icon = (GlideImageView) is1.findViewById(ViewIds.icon);
                        icon.setDefaultImageResId(DrawableIds.thum_default_small);
                        icon.setImageUrl(DataManager.getInstance().resolveImageUrl(item.optString("img")));
                        iconLayout.setVisibility(View.VISIBLE);
                    } else {
                        iconLayout.setVisibility(View.GONE);
                    }
                    TextView title = (TextView) is1.findViewById(ViewIds.text);
                    title.setText(item.optString("text").trim());
                    // The item JSON travels on the tag, so the click handler reads "linkUrl" from
                    // the clicked view itself.
                    is1.setTag(new CellCreator.CellTag(is1, item, 0, 0, 0, 0, 0));
                    // Copied into a final local so the anonymous listener can capture the item's
                    // position in the items array, which is the value sent to the tracker.
                    final int theOne = index;
                    is1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.sendClickAt(v, theOne);
                            // A failure while opening the link is logged and swallowed, so a bad
                            // URL does not crash the tap.
                            try {
                                CellCreator.CellTag tag = (CellCreator.CellTag)v.getTag();
                                HbComponentManager.getInstance().openUrl(tag.data.optString("linkUrl"));
                            } catch (Exception e) {
                                AppLog.logException("CellCategoryDirectBottomFashionList", e);
                            }
                        }
                    });
                }

                // optJSONObject returns null past the end of the array, which is how an odd item
                // count leaves the right slot of the last row empty.
                final JSONObject item2 = itemArray.optJSONObject(index+1);
                if (item2 != null) {
                    final View is2 = row.findViewById(ViewIds.item02);
                    is2.setVisibility(View.VISIBLE);
                    View iconLayout = is2.findViewById(ViewIds.iconLayout);
                    if (!"".equals(item2.optString("img"))) {
                        GlideImageView icon = (GlideImageView) is2.findViewById(ViewIds.icon);
                        icon.setDefaultImageResId(DrawableIds.thum_default_small);
                        icon.setImageUrl(DataManager.getInstance().resolveImageUrl(item2.optString("img")));
                        iconLayout.setVisibility(View.VISIBLE);
                    } else {
                        iconLayout.setVisibility(View.GONE);
                    }
                    TextView title = (TextView) is2.findViewById(ViewIds.text);
                    title.setText(item2.optString("text").trim());
                    is2.setTag(new CellCreator.CellTag(is2, item2, 0, 0, 0, 0, 0));
                    final int theOne = index+1;
                    is2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.sendClickAt(v, theOne);
                            try {
                                CellCreator.CellTag tag = (CellCreator.CellTag)v.getTag();
                                HbComponentManager.getInstance().openUrl(tag.data.optString("linkUrl"));
                            } catch (Exception e) {
                                AppLog.logException("CellCategoryDirectBottomFashionList", e);
                            }
                        }
                    });
                } else {
                    // Hidden explicitly because the reset loop hides only rows, not this slot; a
                    // reused row would otherwise still show an entry from an earlier bind.
                    row.findViewById(ViewIds.item02).setVisibility(View.GONE);
                }
            }
        }
    }
}

/*
 * Builds a sort and view-mode bar cell. createListCell inflates the layout, attaches three click
 * handlers and one CellTag shared by the cell and its two touch areas. updateListCell swaps that
 * tag's view and data on each bind and refreshes the product count, the selected sort label, the
 * view-mode icon and the filter button. The handlers read data from the tag rather than from
 * captured variables, so they follow whatever data the reused view was last bound to. The sort
 * area opens a popup of sortItems, the view-mode area moves to the next viewItem, and the filter
 * image opens a fixed search-menu URL.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellPopupDialog;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SortingCell {

    public static View createListCell(Context context, final JSONObject data, CellCreator.CellClickListener listener) {
        LayoutInflater li = LayoutInflater.from(context);
        final View cellView = li.inflate(LayoutIds.cell_search_sorting, null, false);
        cellView.findViewById(ViewIds.select1Touch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.sendClick(v);
                try {
                    // Current data comes from the shared tag, kept up to date by updateListCell.
                    CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();

                    final CellPopupDialog popup = new CellPopupDialog(Intro.instance, LayoutIds.cell_search_sorting_popup);
                    int[] location = new int[2];
                    v.getLocationInWindow(location);
                    // The popup is padded by the button's window position, with the status bar
                    // height taken off the vertical coordinate.
                    popup.bindPadding(location[0], location[1] - ScreenInfo.shared().getStatusBarHeight());
                    popup.show();

                    JSONArray sortItems = tag.data.optJSONArray("sortItems");

                    LinearLayout linear = (LinearLayout)popup.findViewById(ViewIds.sorting_popup_item_container);
                    linear = (LinearLayout)linear.findViewById(ViewIds.sorting_popup_item_container);

                    // If sortItems is absent, the loop throws, the outer catch logs it, and the
                    // already shown popup stays without rows.
                    for (int idx = 0; idx < sortItems.length(); idx++){
                        final JSONObject sortItem = sortItems.optJSONObject(idx);

                        LayoutInflater li = LayoutInflater.from(context);
                        // Rows are inflated without a parent and added with full width and
                        // wrap-content height.
                        final View item = li.inflate(LayoutIds.cell_search_sorting_popup_item, null, true);
                        linear.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                        TextView textView1 = (TextView) item.findViewById(ViewIds.popupselect1);

                        textView1.setText(sortItem.optString("text"));

                        // The selected entry's text goes into the popup header and its row is
                        // marked selected.
                        if ("Y".equals(sortItem.optString("selected"))) {
                            TextView selectedText = (TextView) popup.findViewById(ViewIds.selected);
                            selectedText.setText(sortItem.optString("text"));

                            item.findViewById(ViewIds.popupselect1).setSelected(true);
                        }

                        // Each row carries its own JSON as its tag, which the click handler reads
                        // back.
                        item.findViewById(ViewIds.popupselect1).setTag(sortItem);
                        item.findViewById(ViewIds.popupselect1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View rv) {
                                ClickTracker.sendClick(rv);
                                try {
                                    JSONObject sortItem = (JSONObject) rv.getTag();

                                    String sortingUrl = sortItem.optString("url");

                                    // The popup closes first; an empty url only closes it,
                                    // otherwise "/nopush" is appended and the link opened.
                                    popup.dismiss();

                                    if (sortingUrl != null && !"".equals(sortingUrl)) {
                                        sortingUrl +="/nopush";
                                        HbComponentManager.getInstance().openAppLink(sortingUrl);
                                    }
                                } catch (Exception e) {
                                    AppLog.logException("CellSearchSorting", e);
                                }
                            }
                        });
                    }

                    // A sortInfo key shows the info entry and its divider. Tapping the entry
                    // closes the sort popup and opens a second popup with a title, a description
                    // and up to three optional lines, each hidden when its key is missing.
                    if (tag.data.has("sortInfo")) {
                        final JSONObject sortInfo = tag.data.optJSONObject("sortInfo");

                        popup.findViewById(ViewIds.anne).setVisibility(View.VISIBLE);
                        popup.findViewById(ViewIds.anne_line).setVisibility(View.VISIBLE);

                        popup.findViewById(ViewIds.anne).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    popup.dismiss();

                                    final CellPopupDialog popup = new CellPopupDialog(Intro.instance, LayoutIds.cell_search_sorting_popup_anne);
                                    // This popup is padded at the button's raw window y, without
                                    // the status bar subtraction used above.
                                    popup.bindPadding(0, location[1]);
                                    popup.show();

                                    TextView text1 = (TextView)popup.findViewById(ViewIds.text1);
                                    text1.setText(sortInfo.optString("title"));

                                    TextView text2 = (TextView)popup.findViewById(ViewIds.text2);
                                    text2.setText(sortInfo.optString("desc"));

                                    if (sortInfo.has("subDesc1")) {
                                        popup.findViewById(ViewIds.text3_layout).setVisibility(View.VISIBLE);
                                        TextView text3 = (TextView) popup.findViewById(ViewIds.text3);
                                        text3.setText(sortInfo.optString("subDesc1"));
                                    } else {
                                        popup.findViewById(ViewIds.text3_layout).setVisibility(View.GONE);
                                    }

                                    if (sortInfo.has("subDesc2")) {
                                        popup.findViewById(ViewIds.text4_layout).setVisibility(View.VISIBLE);
                                        TextView text4 = (TextView) popup.findViewById(ViewIds.text4);
                                        text4.setText(sortInfo.optString("subDesc2"));
                                    } else {
                                        popup.findViewById(ViewIds.text4_layout).setVisibility(View.GONE);
                                    }

                                    if (sortInfo.has("subDesc3")) {
                                        popup.findViewById(ViewIds.text5_layout).setVisibility(View.VISIBLE);
                                        TextView text5 = (TextView) popup.findViewById(ViewIds.text5);
                                        text5.setText(sortInfo.optString("subDesc3"));
                                    } else {
                                        popup.findViewById(ViewIds.text5_layout).setVisibility(View.GONE);
                                    }

                                } catch (Exception e) {
                                    AppLog.logException("CellSearchSorting", e);
                                }
                            }
                        });
                    } else {
                        popup.findViewById(ViewIds.anne).setVisibility(View.GONE);
                        popup.findViewById(ViewIds.anne_line).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    AppLog.logException("CellSearchSorting", e);
                }
            }
        });

        cellView.findViewById(ViewIds.select2Touch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.sendClick(v);
                try {
                    CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();

                    JSONArray viewItems = tag.data.optJSONArray("viewItems");

                    // Moves to the entry after the selected one, wrapping to the first; with three
                    // entries and index 2 selected, index 0's url opens. The loop does not stop
                    // early, so each entry marked "Y" opens a link.
                    for (int idx = 0; idx < viewItems.length(); idx++) {
                        final JSONObject viewItem = viewItems.optJSONObject(idx);
                        if ("Y".equals(viewItem.optString("selected"))) {
                            String url;
                            if ((idx + 1) < viewItems.length()) {
                                url = viewItems.optJSONObject(idx + 1).optString("url");
                            } else {
                                url = viewItems.optJSONObject(0).optString("url");
                            }

                            if (url != null && !"".equals(url)) {
                                HbComponentManager.getInstance().openAppLink(url + "/nopush");
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLog.logException("CellSearchSorting", e);
                }
            }
        });

        cellView.findViewById(ViewIds.select_filter_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.sendClick(v);
                // Opens a fixed app URL rather than data from the cell.
                HbComponentManager.getInstance().openUrl("app://opensearchmenu/category");
            }
        });

        // One tag instance goes on the cell and both touch areas, so updateListCell's in-place
        // changes reach both handlers.
        CellCreator.CellTag cellTag = new CellCreator.CellTag(cellView, data, 0, -1, -1, -1, -1);
        cellView.setTag(cellTag);

        cellView.findViewById(ViewIds.select1Touch).setTag(cellTag);
        cellView.findViewById(ViewIds.select2Touch).setTag(cellTag);
        return cellView;
    }

    public static void updateListCell(Context context, final JSONObject data, View cellView, int position) {
        TextView countText = (TextView) cellView.findViewById(ViewIds.text);
        // productCount is formatted with thousands separators by CellCreator before display.
        countText.setText(CellCreator.addThousandsSeparators(data.optString("productCount")));

        // Reuses the tag made in createListCell, so this must only be called on views that method
        // built.
        CellCreator.CellTag tag = (CellCreator.CellTag) cellView.getTag();
        tag.view = cellView;
        tag.data = data;

        cellView.findViewById(ViewIds.select1Touch).setTag(tag);
        cellView.findViewById(ViewIds.select2Touch).setTag(tag);

        JSONArray sortItems = data.optJSONArray("sortItems");

        // A missing sortItems is skipped; if several entries are marked selected, the last one's
        // text is shown.
        for (int idx = 0; sortItems != null && idx < sortItems.length(); idx++) {
            final JSONObject sortItem = sortItems.optJSONObject(idx);
            if ("Y".equals(sortItem.optString("selected"))) {
                // The label is the touch area itself, cast to TextView.
                TextView selectedText = (TextView) cellView.findViewById(ViewIds.select1Touch);
                selectedText.setText(sortItem.optString("text"));
            }
        }

        JSONArray viewItems = data.optJSONArray("viewItems");
        // Without viewItems the view-mode button is hidden. Otherwise the icon is chosen by
        // matching the selected entry's text against three fixed labels, and any other text leaves
        // the icon unchanged.
        if (viewItems != null) {
            cellView.findViewById(ViewIds.select2Touch).setVisibility(View.VISIBLE);
            for (int idx = 0; idx < viewItems.length(); idx++) {
                final JSONObject viewItem = viewItems.optJSONObject(idx);
                if ("Y".equals(viewItem.optString("selected"))) {
                    if ("리스트형".equals(viewItem.optString("text"))) {
                        ((ImageView) cellView.findViewById(ViewIds.select2)).setImageResource(DrawableIds.btn_view_gallery_s);
                    } else if ("이미지형".equals(viewItem.optString("text"))) {
                        ((ImageView) cellView.findViewById(ViewIds.select2)).setImageResource(DrawableIds.btn_view_gallery_m);
                    } else if ("슬라이드형".equals(viewItem.optString("text"))) {
                        ((ImageView) cellView.findViewById(ViewIds.select2)).setImageResource(DrawableIds.btn_view_gallery_b);
                    }
                }
            }
        } else {
            cellView.findViewById(ViewIds.select2Touch).setVisibility(View.GONE);
        }

        ImageView selectFilterImg = (ImageView) cellView.findViewById(ViewIds.select_filter_img);
        // The filter image shows whenever the filterBtn key exists, whatever its value.
        if(data.has("filterBtn")) {
            selectFilterImg.setVisibility(View.VISIBLE);
        }else {
            selectFilterImg.setVisibility(View.GONE);
        }

    }
}

/*
 * Builds an Android list cell that shows a strip of category tabs above a grid of category items,
 * all driven by one JSON object. createListCell inflates the root view, stores the JSON in a
 * CellTag on it, then calls setupTabs to create tab views, addCategoryGroups to build one grid per
 * tab through buildCategoryList, and selectInitialTab to highlight a tab. Highlighting, through
 * highlightTab, shows the grid at the same ordinal and hides the others. That call order matters:
 * addCategoryGroups reads the JSON back from the root tag, and highlighting needs both the tab
 * views and the grids to exist. The static selectedTabName carries the last highlighted tab title
 * across cells, so a newly built cell can reselect a tab by title, and item clicks pick their
 * tracking event by whether it is set.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.global.anim.MorphAnimation;
import com.renvadex.hybrid.util.LayoutUtil;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract and made only of static members, so it acts as a set of builder functions; the one
 * piece of state it keeps is selectedTabName.
 */
public abstract class CategoryQuickFilterCell {

    /**
     * Title of the most recently highlighted tab, written by highlightTab when the highlighted tab
     * shows non-empty text. It is shared by every cell this class builds: selectInitialTab uses it
     * to reselect a tab with the same title in a new cell, and item clicks check whether it is
     * null to choose between the best-filter tracking path and the list tracking path. It stays
     * null until a titled tab is highlighted.
     */
    public static String selectedTabName = null;

    /**
     * Used by the item click handlers; it returns the shared field as is, so callers see null
     * before any titled tab has been highlighted.
     */
    public static String getSelectedTabName() {
        return CategoryQuickFilterCell.selectedTabName;
    }

    /**
     * Builds the grid for one tab's JSON, or for the whole cell when there are no tabs. It returns
     * a vertical LinearLayout holding an optional header row, one inflated row per columnCount
     * items, and a "more" row when rows are collapsed. A failure while reading the header or the
     * sizing fields returns the container as built so far, so the caller still gets a view to add
     * and grid positions stay aligned with tab positions. data can be mutated: showRowCount is
     * raised to 99 when the grid expands.
     */
    public static ViewGroup buildCategoryList(final Context context, final View rootView, final JSONObject data, final CellCreator.CellClickListener listener) {

        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);

        try {
            // The header row is added only when the headerInfo key exists. If the value is not an
            // object, optJSONObject gives null and the optString call below throws, which ends in
            // the early return.
            if( data.has("headerInfo")) {
                View headerRow = LayoutInflater.from(context)
                        .inflate(LayoutIds.cell_search_category_quick_filter_header, container, false);

                // headerInfo.title
                // headerInfo.linkTitle
                // headerInfo.url
                JSONObject headerInfo = data.optJSONObject("headerInfo");

                headerRow.setVisibility(View.VISIBLE);

                TextView headerTitle = headerRow.findViewById(ViewIds.header_link_title);
                headerTitle.setText(headerInfo.optString("title"));

                TextView headerLinkBtn = headerRow.findViewById(ViewIds.header_link_btn);
                headerLinkBtn.setText(headerInfo.optString("linkTitle"));
                // The header JSON is attached to the button as its tag, so the click handler reads
                // the URL from the clicked view.
                headerLinkBtn.setTag(headerInfo);
                headerLinkBtn.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ClickTracker.trackClick(v);

                            JSONObject headerInfo = (JSONObject)v.getTag();
                            // A missing url key yields the "" default, and then the click is only
                            // tracked, with no navigation.
                            String url = headerInfo.optString("url", "");
                            if( !"".equals(url))
                                HbComponentManager.getInstance().openAppLink(headerInfo.optString("url"));

                        } catch( Exception ex ) {
                            AppLog.logException("CellCategoryQuickFilter", ex);
                        }
                    }
                });

                container.addView(headerRow);
            }
        } catch( Exception ex ) {
            AppLog.logException("CellCategoryQuickFilter", ex);
            // A malformed header aborts the whole list. The returned container is empty, because
            // the header row is added only after it has been fully filled.
            return container;
        }


        int columnCount;
        int row;
        int showRowCount;
        boolean vertical;
        int cellLayout;
        JSONArray items;
        try {
            columnCount = getColumnCount(data);
            // Number of grid rows, rounded up so a partial last row counts; for example, 10 items
            // in 3 columns give ceil(3.33) = 4 rows. When data has no items array, length() throws
            // and the catch below returns the container holding only the header.
            row = (int) Math.ceil( (data.optJSONArray("items").length() * 1f) / columnCount);
            // Rows shown before collapsing, defaulting to 4. The code writes 99 here to mean the
            // grid is expanded.
            showRowCount = data.optInt("showRowCount", 4);
            // Any orientation other than exactly "vertical", including a missing key, uses the
            // horizontal layout.
            vertical = "vertical".equals(data.optString("orientation", "horizontal"));

            cellLayout = LayoutIds.cell_search_category_quick_filter_horizontal;
            if( vertical ) {
                cellLayout = LayoutIds.cell_search_category_quick_filter_vertical;
            }

            items = data.optJSONArray("items");
        } catch( Exception ex ) {
            AppLog.logException("CellCategoryQuickFilter", ex);
            return container;
        }

        try {
            // A selected item in a collapsed row expands all rows
            if( row > showRowCount + 1 && items != null && items.length() > 0 ) {
                // Scans backwards and stops before index 0; item 0 is in the first row, which the
                // visibility check below never hides because it requires i > 0.
                for(int i=items.length()-1; i > 0; i--) {
                    JSONObject item = items.optJSONObject(i);
                    if( "Y".equals(item.optString("selectedYN", "N"))) {
                        // An item's 1-based row is i / columnCount + 1. With 4 columns and
                        // showRowCount 4, a selected item at index 17 sits on row 5, which is
                        // greater than 4, so the grid expands. Writing 99 back into data makes a
                        // later rebuild from the same JSON start expanded.
                        if( (showRowCount) < (i / columnCount) + 1 ) {
                            data.put("showRowCount", 99);
                            showRowCount = 99;
                            break;
                        }
                    } else {
                        // Once the backward scan reaches an unselected item in a visible row,
                        // every earlier item is also in a visible row, so no hidden selection can
                        // remain.
                        if( (showRowCount) >= (i / columnCount) +1 ) {
                            break;
                        }
                    }
                }
            }
        } catch( Exception ex ) {
            // A null entry in items throws inside the scan; it is logged and rendering continues
            // with showRowCount unchanged.
            AppLog.logException("CellCategoryQuickFilter", ex);
        }

        try {
            int count = items.length();
            View rowView = null;

            for (int i = 0; i < count; i++) {
                JSONObject item = items.optJSONObject(i);
                // A new row view starts at each multiple of columnCount; i == 0 is already covered
                // by the modulo test.
                if (i == 0 || i % columnCount == 0) {
                    rowView = LayoutInflater.from(context)
                            .inflate(cellLayout, container, false);
                    container.addView(rowView);

                    // Rows past showRowCount are hidden only while collapsing applies. Example: 3
                    // columns, showRowCount 4, 16 items: item 12 starts row 5 and is set GONE,
                    // while item 9 starts row 4 and stays shown.
                    if (row > showRowCount + 1 && i > 0 && (showRowCount) < (i / columnCount) + 1) {
                        rowView.setVisibility(View.GONE);
                    }
                }

                // Each row layout has five slots with bars. Slots beyond columnCount are hidden,
                // and a 5-column grid hides none. This runs for every item on the row, which only
                // repeats the same GONE settings on the unused slots.
                if (columnCount == 4) {
                    rowView.findViewById(ViewIds.categoryRowItemRoot_5).setVisibility(View.GONE);
                    rowView.findViewById(ViewIds.categoryRowItemBar_5).setVisibility(View.GONE);
                } else if (columnCount == 3) {
                    rowView.findViewById(ViewIds.categoryRowItemRoot_5).setVisibility(View.GONE);
                    rowView.findViewById(ViewIds.categoryRowItemBar_5).setVisibility(View.GONE);

                    rowView.findViewById(ViewIds.categoryRowItemRoot_4).setVisibility(View.GONE);
                    rowView.findViewById(ViewIds.categoryRowItemBar_4).setVisibility(View.GONE);
                } else if (columnCount == 2) {
                    rowView.findViewById(ViewIds.categoryRowItemRoot_5).setVisibility(View.GONE);
                    rowView.findViewById(ViewIds.categoryRowItemBar_5).setVisibility(View.GONE);

                    rowView.findViewById(ViewIds.categoryRowItemRoot_4).setVisibility(View.GONE);
                    rowView.findViewById(ViewIds.categoryRowItemBar_4).setVisibility(View.GONE);

                    rowView.findViewById(ViewIds.categoryRowItemRoot_3).setVisibility(View.GONE);
                    rowView.findViewById(ViewIds.categoryRowItemBar_3).setVisibility(View.GONE);
                }

                View targetView = null;
                TextView textView = null;
                GlideImageView imageView = null;
                ImageView checkIcon = null;

                // The slot is the item's column, i % columnCount. Only slots 2 to 5 switch on a
                // bar. Because getColumnCount clamps to 2..5, the remainder falls in 0..4 and one
                // branch always matches.
                if (i == 0 || i % columnCount == 0) {
                    rowView.findViewById(ViewIds.categoryRowItemRoot_1).setVisibility(View.VISIBLE);

                    targetView = rowView.findViewById(ViewIds.categoryRowItem_1);
                    textView = (TextView) rowView.findViewById(ViewIds.categoryRowItem_1_title);
                    imageView = (GlideImageView) rowView.findViewById(ViewIds.categoryRowItem_1_niv);
                    checkIcon = (ImageView) rowView.findViewById(ViewIds.categoryRowItem_1_check);
                } else if (i % columnCount == 1) {
                    rowView.findViewById(ViewIds.categoryRowItemRoot_2).setVisibility(View.VISIBLE);
                    rowView.findViewById(ViewIds.categoryRowItemBar_2).setVisibility(View.VISIBLE);

                    targetView = rowView.findViewById(ViewIds.categoryRowItem_2);
                    textView = (TextView) rowView.findViewById(ViewIds.categoryRowItem_2_title);
                    imageView = (GlideImageView) rowView.findViewById(ViewIds.categoryRowItem_2_niv);
                    checkIcon = (ImageView) rowView.findViewById(ViewIds.categoryRowItem_2_check);
                } else if (i % columnCount == 2) {
                    rowView.findViewById(ViewIds.categoryRowItemRoot_3).setVisibility(View.VISIBLE);
                    rowView.findViewById(ViewIds.categoryRowItemBar_3).setVisibility(View.VISIBLE);

                    targetView = rowView.findViewById(ViewIds.categoryRowItem_3);
                    textView = (TextView) rowView.findViewById(ViewIds.categoryRowItem_3_title);
                    imageView = (GlideImageView) rowView.findViewById(ViewIds.categoryRowItem_3_niv);
                    checkIcon = (ImageView) rowView.findViewById(ViewIds.categoryRowItem_3_check);
                } else if (i % columnCount == 3) {
                    rowView.findViewById(ViewIds.categoryRowItemRoot_4).setVisibility(View.VISIBLE);
                    rowView.findViewById(ViewIds.categoryRowItemBar_4).setVisibility(View.VISIBLE);

                    targetView = rowView.findViewById(ViewIds.categoryRowItem_4);
                    textView = (TextView) rowView.findViewById(ViewIds.categoryRowItem_4_title);
                    imageView = (GlideImageView) rowView.findViewById(ViewIds.categoryRowItem_4_niv);
                    checkIcon = (ImageView) rowView.findViewById(ViewIds.categoryRowItem_4_check);
                } else if (i % columnCount == 4) {
                    rowView.findViewById(ViewIds.categoryRowItemRoot_5).setVisibility(View.VISIBLE);
                    rowView.findViewById(ViewIds.categoryRowItemBar_5).setVisibility(View.VISIBLE);

                    targetView = rowView.findViewById(ViewIds.categoryRowItem_5);
                    textView = (TextView) rowView.findViewById(ViewIds.categoryRowItem_5_title);
                    imageView = (GlideImageView) rowView.findViewById(ViewIds.categoryRowItem_5_niv);
                    checkIcon = (ImageView) rowView.findViewById(ViewIds.categoryRowItem_5_check);
                }

                // Slots whose views are missing from the row layout get no text, image, click
                // handler or tag.
                if (textView != null && imageView != null && targetView != null) {

                    // An empty or missing ctgrNm hides the title here, but the visibility block
                    // further down runs afterwards and sets the final state.
                    if (!"".equals(item.optString("ctgrNm", ""))) {
                        textView.setText(item.optString("ctgrNm"));
                    } else {
                        textView.setVisibility( View.GONE);
                    }

                    // ctgrImg is preferred and also supplies the alt text as the content
                    // description. imgUrl is the fallback, and with neither the image is hidden.
                    if (!"".equals(item.optString("ctgrImg", ""))) {
                        imageView.setDefaultImageResId(DrawableIds.thum_default);
                        imageView.setImageUrl(item.optString("ctgrImg"));
                        imageView.setContentDescription(item.optString("alt"));
                    } else if (!"".equals(item.optString("imgUrl", ""))) {
                        imageView.setDefaultImageResId(DrawableIds.thum_default);
                        imageView.setImageUrl(item.optString("imgUrl"));
                    } else {
                        imageView.setVisibility(View.GONE);
                    }

                    // Final title visibility depends only on ctgrImg. With a ctgrImg, the title
                    // shows only in vertical layouts. Without one, including imgUrl-only items,
                    // the title is centered and shown, even when the check above hid it for an
                    // empty ctgrNm.
                    if (!"".equals(item.optString("ctgrImg", ""))) {
                        if( vertical ) {
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    } else {
                        textView.setGravity(Gravity.CENTER);
                        textView.setVisibility( View.VISIBLE);
                    }

                    // Image size depends only on orientation: 42x42 dp for vertical, 80x30 dp for
                    // horizontal. The layout params are changed in place, overriding the size
                    // given in the row layout.
                    if (vertical) {
                        imageView.getLayoutParams().width = (int) LayoutUtil.dpToPx(42, context);
                        imageView.getLayoutParams().height = (int)LayoutUtil.dpToPx(42, context);
                    } else {
                        imageView.getLayoutParams().width = (int)LayoutUtil.dpToPx(80, context);
                        imageView.getLayoutParams().height = (int)LayoutUtil.dpToPx(30, context);
                    }

                    imageView.setPadding( 0, 0, 0, 0);

                    // Any selectedYN other than exactly "Y", including a missing key, renders the
                    // item as unselected.
                    if( "Y".equals(item.optString("selectedYN", "N"))) {
                        checkIcon.setVisibility(View.VISIBLE);
                        textView.setTextColor(Color.parseColor("#FF0038"));
                        targetView.setSelected(true);
                    } else {
                        checkIcon.setVisibility(View.GONE);
                        textView.setTextColor(Color.parseColor("#333333"));
                        targetView.setSelected(false);
                    }

                    // Captures the item's absolute index in the grid, not its column, for tracking
                    // and for the listener callback.
                    final int position = i;
                    targetView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The tracking path depends on the shared selectedTabName; null
                                // means no titled tab has been highlighted yet.
                                if( getSelectedTabName() == null ) {
                                    String groupfName = data.optString("groupName");

                                    // On this path only the "ctgrBestFilterTab" group sends a
                                    // Log20 event. It uses the item's logData when present, and
                                    // otherwise builds the event from ctgrNo, ctgrNm and the
                                    // index.
                                    if( "ctgrBestFilterTab".equals(groupfName)) {
                                        // The item JSON comes from the slot's tag, which is set at
                                        // the end of binding and is in place before any click can
                                        // happen.
                                        JSONObject ctgrInfo = (JSONObject) v.getTag();

                                        Map paramMap = new HashMap<String, String>();
                                        if (ctgrInfo.has("logData")) {
                                            try {
                                                JSONObject logData = ctgrInfo.optJSONObject("logData");

                                                String key1 = logData.optString("area", "unknown");
                                                String key2 = logData.optString("label", "unknown");

                                                JSONObject dataBody = logData.optJSONObject("dataBody");

                                                // Missing fields are stored as null values because
                                                // optString is given a null fallback. A logData
                                                // without dataBody throws here; the inner catch logs
                                                // it and the click still reaches ClickTracker below.
                                                paramMap.put(Log20BodyField.CONTENT_NO, dataBody.optString("content_no", null));
                                                paramMap.put(Log20BodyField.CONTENT_NAME, dataBody.optString("content_name", null));
                                                paramMap.put(Log20BodyField.CONTENT_TYPE, dataBody.optString("content_type", null));

                                                // The event name is "click.<area>.<label>", with
                                                // "unknown" for a missing part; for example, area
                                                // "filter" and label "ctgr" give
                                                // "click.filter.ctgr".
                                                TrackingLog trackingLog = new TrackingLog("click." + key1 + "." + key2, paramMap);

                                                Log20Tracker.trackCellSimple(trackingLog);

                                            } catch (Exception ex) {
                                                AppLog.logException("CellCategoryQuickFilter", ex);
                                            }
                                        } else {
                                            // The fallback event "click.productbest.category"
                                            // reports the 0-based item index as POSITION_L1 and a
                                            // fixed CATEGORY content type.
                                            paramMap.put(Log20BodyField.CONTENT_NO, ctgrInfo.optString("ctgrNo"));
                                            paramMap.put(Log20BodyField.CONTENT_NAME, ctgrInfo.optString("ctgrNm"));
                                            paramMap.put(Log20BodyField.CONTENT_TYPE, "CATEGORY");
                                            paramMap.put(Log20BodyField.POSITION_L1, Integer.toString(position));

                                            TrackingLog trackingLog = new TrackingLog("click.productbest.category", paramMap);
                                            Log20Tracker.trackCellSimple(trackingLog);
                                        }

                                        ClickTracker.trackClick(v);
                                    } else {
                                        // Other groups record only a positional click with the
                                        // item index and send no Log20 event.
                                        ClickTracker.trackClickAt(v, position);
                                    }
                                } else {
                                    // With a remembered tab name, a Log20 event is sent only for
                                    // items carrying logData. The event is chosen by
                                    // logData.dataBody.content_type: CATEGORY, BRAND and ATTRIBUTE
                                    // each map to a fixed event name, and any other type sends
                                    // nothing extra.
                                    JSONObject ctgrInfo = (JSONObject) v.getTag();
                                    if (ctgrInfo.has("logData")) {
                                        Map paramMap = new HashMap<String, String>();

                                        if ("CATEGORY".equals(ctgrInfo.optJSONObject("logData").optJSONObject("dataBody").optString("content_type"))) {
                                            // POSITION_L1 is the cell's list position from the
                                            // root CellTag, which updateListCell keeps current.
                                            // POSITION_L2 is the item index with "1" appended as
                                            // text, so index 3 becomes "31".
                                            paramMap.put(Log20BodyField.POSITION_L1, Integer.toString(((CellTag) rootView.getTag()).position));
                                            paramMap.put(Log20BodyField.POSITION_L2, Integer.toString(position) + "1");
                                            paramMap.put(Log20BodyField.CONTENT_NAME, ctgrInfo.optString("ctgrNm"));
                                            paramMap.put(Log20BodyField.CONTENT_NO, ctgrInfo.optString("ctgrNo"));
                                            paramMap.put(Log20BodyField.CONTENT_TYPE, "CATEGORY");

                                            TrackingLog trackingLog = new TrackingLog("click.categorylist.category", paramMap);

                                            Log20Tracker.trackCellSimple(trackingLog);
                                        } else if ("BRAND".equals(ctgrInfo.optJSONObject("logData").optJSONObject("dataBody").optString("content_type"))) {
                                            paramMap.put(Log20BodyField.POSITION_L1, Integer.toString(((CellTag) rootView.getTag()).position));
                                            paramMap.put(Log20BodyField.POSITION_L2, Integer.toString(position) + "1");
                                            paramMap.put(Log20BodyField.CONTENT_NAME, ctgrInfo.optString("ctgrNm"));
                                            paramMap.put(Log20BodyField.CONTENT_NO, ctgrInfo.optString("ctgrNo"));
                                            paramMap.put(Log20BodyField.CONTENT_TYPE, "BRAND");

                                            TrackingLog trackingLog = new TrackingLog("click.brandlist.btn", paramMap);

                                            Log20Tracker.trackCellSimple(trackingLog);
                                        } else if ("ATTRIBUTE".equals(ctgrInfo.optJSONObject("logData").optJSONObject("dataBody").optString("content_type"))) {
                                            paramMap.put(Log20BodyField.POSITION_L1, Integer.toString(((CellTag) rootView.getTag()).position));
                                            paramMap.put(Log20BodyField.POSITION_L2, Integer.toString(position) + "1");
                                            paramMap.put(Log20BodyField.CONTENT_NAME, ctgrInfo.optString("ctgrNm"));
                                            paramMap.put(Log20BodyField.CONTENT_NO, ctgrInfo.optString("ctgrNo"));
                                            paramMap.put(Log20BodyField.CONTENT_TYPE, "ATTRIBUTE");

                                            TrackingLog trackingLog = new TrackingLog("click.attribute.attribute", paramMap);

                                            Log20Tracker.trackCellSimple(trackingLog);
                                        }
                                    }
                                    // Runs after the Log20 step whatever the content type was.
                                    ClickTracker.trackClick(v);
                                }
                            } catch (Exception ex) {
                                // Tracking failures are logged and do not stop the navigation
                                // below, which runs in its own try.
                                AppLog.logException("CellCategoryQuickFilter", ex);
                            }

                            try {
                                // Items with a link navigate on their own; items without one fall
                                // through to the caller's listener.
                                String ctgrLinkUrl = item.optString("ctgrLinkUrl", "");

                                if( ctgrLinkUrl != null && !"".equals(ctgrLinkUrl) ) {
                                    ((CellTag) rootView.getTag()).sectionId = item.optString("ctgrLinkUrl");

                                    // linkType defaults to "push", and only "refresh" appends
                                    // "/nopush", so a link L opens as L + "/nopush".
                                    if( "refresh".equals(item.optString("linkType", "push"))) {
                                        try {
                                            String ctgrLinkUrl2 = item.optString("ctgrLinkUrl");
                                            if( ctgrLinkUrl2 != null )
                                                HbComponentManager.getInstance().openUrl(ctgrLinkUrl2 + "/nopush");
                                        } catch(Exception ex) {
                                            AppLog.logException("CellCategoryQuickFilter", ex);
                                            // If opening the suffixed URL throws, the plain URL is
                                            // opened instead.
                                            HbComponentManager.getInstance().openUrl(item.optString("ctgrLinkUrl"));
                                        }
                                    } else
                                        HbComponentManager.getInstance().openUrl(item.optString("ctgrLinkUrl"));

                                } else {
                                    // With no link and no listener, a click produces only
                                    // tracking. The listener receives the root tag, the item index
                                    // and 0.
                                    if (listener != null) {
                                        CellCreator.CellTag tag = (CellCreator.CellTag) rootView.getTag();
                                        listener.onCellClick(tag, position, 0);
                                    }
                                }
                            } catch (Exception ex) {
                                AppLog.logException("CellCategoryQuickFilter", ex);
                            }
                        }
                    });
                    // The handlers above read the item through v.getTag(); they run only on click,
                    // by which time this tag is set.
                    targetView.setTag(item);
                }

                // The bottom line is hidden only on the row holding the last item.
                if ((i + 1) == count && rowView != null) {
                    if (rowView.findViewById(ViewIds.row_bottom_line) != null) {
                        rowView.findViewById(ViewIds.row_bottom_line).setVisibility(View.GONE);
                    }
                }


                // A "more" row is appended once, after the last item, and only if that item's row
                // is hidden. Example: 3 columns, showRowCount 4, 16 items give 6 rows, which is
                // more than 5, and item 15 is on row 6, which is more than 4, so it is added. When
                // showRowCount is 99 the test fails and no row is added.
                if (row > showRowCount + 1 && (i + 1) == count && (showRowCount) < (i / columnCount) + 1) {

                    View moreVieLayout = LayoutInflater.from(context)
                            .inflate(LayoutIds.cell_search_category_quick_filter_more, container, false);

                    View more = moreVieLayout.findViewById(ViewIds.moreView);
                    more.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ClickTracker.trackClick(v);

                                // Writing 99 into this tab's JSON keeps the grid expanded if it is
                                // rebuilt from the same data.
                                data.put("showRowCount", 99);

                                // Shows every child of the container, which covers the header, the
                                // hidden rows and the more row itself. The inner more view is then
                                // hidden, so only that part disappears.
                                int count = container.getChildCount();
                                for( int j=0; j < count; j++) {
                                    container.getChildAt(j).setVisibility(View.VISIBLE);
                                }

                                v.setVisibility(View.GONE);
                                // The animation starts on the root's categoriesContainer, which
                                // holds all the grids, rather than on this grid alone.
                                MorphAnimation.startMorph( (ViewGroup)rootView.findViewById(ViewIds.categoriesContainer) );
                            } catch( Exception ex ) {
                                AppLog.logException("CellCategoryQuickFilter", ex);
                            }
                        }
                    });

                    // Added after every row, so the container's children run header, rows, then
                    // the more row.
                    container.addView(moreVieLayout);
                }
            }
        } catch( Exception ex ) {
            // A failure partway through the loop stops adding further items but keeps the rows
            // already built.
            AppLog.logException("CellCategoryQuickFilter", ex);
        }

        return container;
    }

    /**
     * Inflated with a null parent, so layout params from the root XML element are not applied
     * until the caller places the view. The CellTag is created with zero positions; updateListCell
     * later supplies the real list position.
     */
    public static View createListCell(final Context context, JSONObject data, final CellCreator.CellClickListener cellListener) {

        View v = LayoutInflater.from(context)
                .inflate(LayoutIds.cell_search_category_quick_filter, null, false);

        CellCreator.CellTag tag = new CellCreator.CellTag(v, data, 0, 0, 0, 0, 0);
        // Assigned directly as well, so tag.data is this object whatever the constructor stored.
        tag.data = data;
        v.setTag(tag);

        setupTabs(context, v, data);
        addCategoryGroups(context, v, cellListener);
        selectInitialTab(context, v, data);

        return v;
    }

    /**
     * Clamps columnCount to 2..5 to match the five slots of a row layout. Null data, a missing key
     * or a non-numeric value gives 2; for example, 7 becomes 5, 1 becomes 2 and 4 stays 4.
     */
    public static int getColumnCount(JSONObject data) {
        try {
            if( data != null && data.has("columnCount") ) {
                int columnCount = data.optInt("columnCount", 2);
                if( columnCount < 2 ) return 2;
                else if( columnCount > 5 ) return 5;
                else return columnCount;
            }
        } catch( Exception ex ) {
            AppLog.logException("CellCategoryQuickFilter", ex);
        }

        return 2;
    }

    /**
     * Fills categoryTabContainer. With tabs, it adds one tab view per entry, separated by 1 dp
     * dividers. With only items, it adds a single untitled placeholder tab and hides the strip.
     * The dividers are plain Views, and highlightTab and selectInitialTab tell tabs from dividers
     * by instanceof FrameLayout. Tab i therefore sits at child index 2*i.
     */
    public static void setupTabs( final Context context, final View rootView, JSONObject data ) {
        if( data.has("tabs") || data.has("items") ) {
            try {
                final ViewGroup tabContainer = (ViewGroup) rootView.findViewById(ViewIds.categoryTabContainer);

                if (data.has("tabs")) {

                    rootView.findViewById(ViewIds.categoriesContainerLine).setVisibility(View.VISIBLE);

                    JSONArray tabs = data.optJSONArray("tabs");

                    for (int i = 0; i < tabs.length(); i++) {

                        final JSONObject tab = tabs.optJSONObject(i);

                        View tabContent = LayoutInflater.from(context)
                                .inflate(LayoutIds.cell_search_category_quick_filter_tab, tabContainer, false);

                        TextView textView = (TextView) tabContent.findViewById(ViewIds.tab_text);
                        textView.setText(tab.optString("title"));
                        // Only tabs with items get a click handler; a tab without items is drawn
                        // but cannot be selected by tapping.
                        if (tab.has("items")) {
                            final int position = i;
                            final Context listenerContext = context;
                            final View listenerRoot = rootView;

                            tabContent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        ClickTracker.trackClickAt(view, position);
                                        // A tap passes morph = true so the grid switch animates,
                                        // while selectInitialTab passes false.
                                        selectTab(listenerContext, listenerRoot, tabContainer, view, tab, true);
                                    } catch (Exception ex) {
                                        AppLog.logException("CellCategoryQuickFilter", ex);
                                    }
                                }
                            });
                        }

                        tabContainer.addView(tabContent);

                        // Dividers go between tabs, not after the last one, so 3 tabs give 5
                        // children.
                        if (i + 1 < tabs.length()) {
                            View dividerView = new View(context);
                            dividerView.setLayoutParams(new ViewGroup.LayoutParams((int) LayoutUtil.dpToPx(1, context), ViewGroup.LayoutParams.MATCH_PARENT));
                            dividerView.setBackgroundColor(Color.parseColor("#bfbfbf"));
                            tabContainer.addView(dividerView);
                        }

                        tabContainer.requestLayout();
                    }
                } else {

                    if (data.has("items")) {
                        rootView.findViewById(ViewIds.categoriesContainerLine).setVisibility(View.GONE);

                        // The placeholder gives highlightTab a child 0 to select, which is what
                        // makes the single grid visible while the strip stays hidden.
                        View tabContent = LayoutInflater.from(context)
                                .inflate(LayoutIds.cell_search_category_quick_filter_tab, tabContainer, false);
                        tabContainer.addView(tabContent);

                        tabContainer.setVisibility(View.GONE);
                        tabContainer.requestLayout();
                    }
                }

            } catch( Exception ex ) {
                AppLog.logException("CellCategoryQuickFilter", ex);
            }
        }
    }

    /**
     * Builds one grid per tab, in tab order, into categoriesContainer, so grid j pairs with the
     * j-th tab view, and highlightTab shows grids by that ordinal. A tab without items still
     * yields a container, because buildCategoryList returns early with at most a header, which
     * keeps the pairing intact.
     */
    public static void addCategoryGroups( Context context, View rootView, CellCreator.CellClickListener cellListener ) {

        try {
            ViewGroup categoryContainer = (ViewGroup) rootView.findViewById(ViewIds.categoriesContainer);
            CellCreator.CellTag tag = (CellCreator.CellTag) rootView.getTag();
            boolean hasTabs = tag.data.has("tabs");
            JSONObject json = tag.data;

            if( hasTabs ) {
                int tabCount = json.optJSONArray("tabs").length();
                for( int i = 0; i < tabCount; i++ ) {
                    JSONObject tabData = tag.data.optJSONArray("tabs").optJSONObject(i);
                    ViewGroup categoryView = buildCategoryList(context, rootView, tabData, cellListener);
                    categoryContainer.addView(categoryView);
                }
            } else if( json.has("items") ){
                ViewGroup categoryView = buildCategoryList(context, rootView, tag.data, cellListener);
                categoryContainer.addView(categoryView);
            }
        } catch( Exception ex ) {
            AppLog.logException("CellCategoryQuickFilter", ex);
        }
    }

    /**
     * Picks the tab to highlight when a cell is first built. The tab strip is hidden when it has
     * one child or fewer, meaning a single tab or the items-only placeholder. Priority goes to
     * initialIndex from data, then to a tab whose title equals selectedTabName, then to the first
     * tab.
     */
    public static void selectInitialTab( Context context, View rootView, JSONObject data ) {
        ViewGroup tabContainer = (ViewGroup) rootView.findViewById(ViewIds.categoryTabContainer);
        if( tabContainer != null ) {
            try {
                if( tabContainer.getChildCount() <= 1 ) {
                    tabContainer.setVisibility(View.GONE);
                } else {
                    tabContainer.setVisibility(View.VISIBLE);
                }

                if( tabContainer.getChildCount() > 0 ) {
                    if( data.has("tabs") ) {

                        JSONArray tabs = data.optJSONArray("tabs");

                        if( tabs != null && tabs.length() > 0 ) {
                            JSONObject tab = tabs.optJSONObject(0);

                            if (data.has("initialIndex")) {
                                int index = data.optInt("initialIndex");

                                // 인덱스 * 2 해야 하는 이유는 divider가 child로 존재하기 때문
                                int i = index * 2;
                                // Example: 3 tabs give 5 children. initialIndex 1 maps to child 2,
                                // while initialIndex 3 maps to 6, which is more than 5, so child 0
                                // is used. Both branches pass tabs[0] as the tab JSON.
                                if( i > tabContainer.getChildCount() ) {
                                    highlightTab( context, rootView, tabContainer, tabContainer.getChildAt(0), tab, false );
                                } else {
                                    View tabView = tabContainer.getChildAt(i);
                                    highlightTab(context, rootView, tabContainer, tabView, tab, false);
                                }
                            } else {
                                // A null or empty remembered name falls back to the first tab.
                                if( selectedTabName == null || "".equals(selectedTabName) ) {
                                    View tabView = tabContainer.getChildAt(0);

                                    highlightTab(context, rootView, tabContainer, tabView, tab, false);
                                } else {
                                    int size = tabContainer.getChildCount();
                                    int tabIndex = 0;
                                    // Walks every child, counting only FrameLayout ones in
                                    // tabIndex so that a tab view maps to its entry in tabs while
                                    // dividers are skipped; a match at child 4 gives tabIndex 2,
                                    // so tabs[2] is used.
                                    for( int i = 0; i < size; i++ ) {
                                        View view = tabContainer.getChildAt(i);
                                        if( view != null && (view instanceof FrameLayout) ) {
                                            TextView textView = view.findViewById(ViewIds.tab_text);
                                            if( textView != null && textView.getText() != null ) {
                                                String tabName = textView.getText().toString();
                                                if( selectedTabName.equals(tabName) ) {
                                                    tab = tabs.optJSONObject(tabIndex);
                                                    if( tab != null )
                                                        highlightTab(context, rootView, tabContainer, view, tab, false );

                                                    break;
                                                }
                                            }

                                            tabIndex++;
                                        }

                                        // Reached only when the loop gets to the last child
                                        // without a match, since a match breaks out earlier. The
                                        // first tab is then highlighted with tabs[0].
                                        if( i == size-1 ) {
                                            View tabView = tabContainer.getChildAt(0);
                                            highlightTab(context, rootView, tabContainer, tabView, tab, false);
                                        }
                                    }
                                }
                            }
                        }
                    } else if( data.has("items") ){
                        // Items-only cells highlight the hidden placeholder tab and pass the whole
                        // data as the tab JSON, which shows grid 0.
                        View tabView = tabContainer.getChildAt(0);
                        highlightTab(context, rootView, tabContainer, tabView, data, false);
                    }
                }
            } catch( Exception ex ) {
                AppLog.logException("CellCategoryQuickFilter", ex);
            }
        }
    }

    /**
     * Used by tab taps; it only forwards to highlightTab.
     */
    public static void selectTab (final Context context, final View rootView, final ViewGroup tabContainer, View v, JSONObject tab, boolean morph ) {
        highlightTab(context, rootView, tabContainer, v, tab, morph );
    }

    /**
     * Makes v the active tab and shows its grid. The first pass restyles every tab: the others get
     * gray text, an off background chosen by child position (first child left, last child right,
     * otherwise center) and lose their selected state. v gets white text and, when its text is
     * non-empty, its title is stored in selectedTabName.
     */
    public static void highlightTab(final Context context, final View rootView, final ViewGroup tabContainer, View v, JSONObject tab, boolean morph ) {
        try {
            ViewGroup categoryContainer = (ViewGroup) rootView.findViewById(ViewIds.categoriesContainer);

            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                if (tabContainer.getChildAt(i) instanceof FrameLayout) {
                    if (!tabContainer.getChildAt(i).equals(v)) {
                        TextView textView = tabContainer.getChildAt(i).findViewById(ViewIds.tab_text);
                        textView.setTextColor(Color.parseColor("#707070"));
                        if (i == 0) {
                            tabContainer.getChildAt(i).setBackgroundResource(DrawableIds.tab_cate_left_off);
                        } else if (i == tabContainer.getChildCount() - 1) {
                            tabContainer.getChildAt(i).setBackgroundResource(DrawableIds.tab_cate_right_off);
                        } else {
                            tabContainer.getChildAt(i).setBackgroundResource(DrawableIds.tab_cate_center_off);
                        }
                        tabContainer.getChildAt(i).setSelected(false);
                    } else {
                        TextView textView = tabContainer.getChildAt(i).findViewById(ViewIds.tab_text);
                        textView.setTextColor(Color.parseColor("#ffffff"));

                        if( textView.getText() != null && !"".equals(textView.getText())) {
                            selectedTabName = textView.getText().toString();
                        }
                    }
                }
            }

            // The rest runs only if v was not selected yet, so highlighting the already active tab
            // skips the background swap, the animation and the grid switch.
            if (!v.isSelected()) {
                if (tabContainer.indexOfChild(v) == 0) {
                    v.setBackgroundResource(DrawableIds.tab_cate_left_on);
                } else if (tabContainer.indexOfChild(v) == tabContainer.getChildCount() - 1) {
                    // 오른쪽 버튼
                    v.setBackgroundResource(DrawableIds.tab_cate_right_on);
                } else {
                    v.setBackgroundResource(DrawableIds.tab_cate_center_on);
                }
                v.setSelected(true);

                categoryContainer.setTag(tab);
                // The morph animation runs only for user taps.
                if( morph )
                    MorphAnimation.startMorph(categoryContainer);

                rootView.findViewById(ViewIds.bottom_line).setVisibility(View.VISIBLE);

                // Turns v's child index into a tab ordinal by counting FrameLayout children before
                // it, then shows only the grid with that ordinal. Children [tab, divider, tab,
                // divider, tab] with v at child 4 give ordinal 2, so grid 2 is shown and grids 0
                // and 1 are hidden.
                int size = tabContainer.getChildCount();
                int tabIndex = 0;
                for( int i = 0; i < size; i++ ) {
                    View view = tabContainer.getChildAt(i);
                    if (view != null && (view instanceof FrameLayout)) {
                        if (tabContainer.getChildAt(i).equals(v)) {
                            int childCount = categoryContainer.getChildCount();
                            for (int j = 0; j < childCount; j++) {

                                if (j == tabIndex) {
                                    categoryContainer.getChildAt(j).setVisibility(View.VISIBLE);
                                } else {
                                    categoryContainer.getChildAt(j).setVisibility(View.GONE);
                                }
                            }

                            break;
                        }

                        tabIndex++;
                    }
                }
            }

        } catch( Exception ex ) {
            // Errors, including a null v, are logged, and any restyling already done stays in
            // place.
            AppLog.logThrowable(ex);
        }
    }

    /**
     * Rebinds an existing cell view to new data and a new list position by updating only its
     * CellTag. No views are rebuilt, so the tabs and grids keep showing the data they were built
     * from. The position stored here is what item clicks report as POSITION_L1.
     */
    public static void updateListCell(final Context context, JSONObject data, View _v, int _position ) {
        CellCreator.CellTag tag = (CellCreator.CellTag) _v.getTag();
        tag.view = _v;
        tag.data = data;
        tag.position = _position;
    }
}

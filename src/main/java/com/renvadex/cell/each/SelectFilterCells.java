/*
 * Builds the strip that lists currently applied search filters. createListCell inflates it and
 * wires the reset-all button, and updateListCell fills a container with one removable row per
 * filter item, capped at 50. Each tap navigates by opening an app link ending in "/nopush", and
 * the row links and server reset link also carry "KEEP_LIST_POSITION". The reset button reads the
 * data given at creation, while each row reads its filter from its own view tag plus initUrl from
 * the data of the latest bind. Exceptions in setup and in each handler are logged rather than
 * thrown.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.cell.PuiUtil;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.openmenu.RightSearchMenu;
import com.renvadex.openmenu.RightSearchMenuV4;
import com.renvadex.subfragment.search.SearchFragment;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SelectFilterCells {

    public static View createListCell(final Context context, final JSONObject data,
                                      CellCreator.CellClickListener cellClickEventListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(LayoutIds.cell_select_filter, null, false);

        try {
            v.findViewById(ViewIds.filter_init).setOnClickListener(availView -> {
                try {
                    ClickTracker.logClickEvent(availView, new TrackingLog("click.filter_remove.all"));

                    // When the search screen is showing, the current history item's fragment is
                    // cast to SearchFragment and its right menu data is cleared before navigating.
                    if (HbComponentManager.getInstance().isSearchShown()) {
                        SearchFragment fragment = (SearchFragment) HbComponentManager.getInstance().getCurrentHistoryItem().fragment;
                        RightSearchMenuV4 menuView = fragment.getSearchMenu();
                        if (menuView != null) {
                            menuView.clearMenuData();
                        }
                    }

                    String initUrl = data.optString("initUrl");
                    if (initUrl != null && initUrl.length() > 0) {
                        // A server-supplied initUrl gets "KEEP_LIST_POSITION/nopush" appended
                        // directly; otherwise every filter is reset in RightSearchMenu and the
                        // reset URL is built from it.
                        HbComponentManager.getInstance().openAppLink(initUrl.concat("KEEP_LIST_POSITION/nopush"));
                    } else {
                        RightSearchMenu.resetFiltersFor("");
                        String fullUrl = RightSearchMenu.getResetUrl();
                        String scheme = RightSearchMenu.getCurrentAppSchemeAndCommand();
                        // Only the reset URL is UTF-8 encoded; the scheme and command are
                        // prepended unencoded, then "/nopush" is appended.
                        String encodedUrl = URLEncoder.encode(fullUrl, "utf-8");
                        String openUrl = scheme + encodedUrl;
                        HbComponentManager.getInstance().openAppLink(openUrl + "/nopush");
                    }
                } catch (Exception e) {
                    AppLog.logException("CellSelectFilter", e);
                }
            });
            // updateListCell casts this tag and rewrites its view, data and position on every
            // bind.
            v.setTag(new CellTag(v, data, 0, 0, 0, 0, 0));
        } catch (Exception e) {
            AppLog.logException("CellSelectFilter", e);
        }

        return v;
    }

    public static void updateListCell(final Context context, final JSONObject data, final View v, final int position) {
        try {
            CellTag tag = (CellTag) v.getTag();
            tag.view = v;
            tag.data = data;
            tag.position = position;

            final LinearLayout container = v.findViewById(ViewIds.container);
            // Rows from the previous bind are dropped because the view is reused.
            container.removeAllViews();
            JSONArray items = data.optJSONArray("items");
            int len = 0;
            if (items != null) {
                // At most 50 filters are rendered; for example 73 items give 50 rows, and a
                // missing array gives none.
                len = Math.min(items.length(), 50);
            }

            for (int i = 0; i < len; i++) {
                // Each item has its own try, so one malformed entry is logged and the remaining
                // rows still render.
                try {
                    final JSONObject jFilter = items.optJSONObject(i);
                    if (jFilter != null) {
                        LinearLayout row = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.cell_select_filter_item, null);
                        TextView tvExtra = row.findViewById(ViewIds.extraText);
                        String extraText = jFilter.optString("extraText");
                        if (StringUtil.isNotEmpty(extraText)) {
                            tvExtra.setText(extraText);
                            tvExtra.setVisibility(View.VISIBLE);
                        } else {
                            tvExtra.setVisibility(View.GONE);
                        }

                        ((TextView) row.findViewById(ViewIds.title)).setText(jFilter.optString("title"));
                        // The row keeps its filter JSON as its tag, which the click handler reads
                        // back instead of capturing jFilter.
                        row.setTag(jFilter);

                        row.setOnClickListener(availView -> {
                            try {
                                JSONObject filterData = (JSONObject) availView.getTag();
                                ClickTracker.logClickEvent(availView, new TrackingLog("click.filter_remove.keyword",
                                        Log20BodyField.SEARCH_INCLUDE_KEYWORD, filterData.optString("name")));

                                String clickUrl = filterData.optString("apiUrl");
                                // Removing a category filter also resets the right-menu filters
                                // for 1023_000 and keeps the category from initUrl in the link.
                                if ("category".equals(filterData.optString("type"))) {
                                    RightSearchMenu.resetFiltersFor("1023_000");
                                    String initUrl = data.optString("initUrl");
                                    if (initUrl != null && initUrl.length() > 0) {
                                        String scheme = RightSearchMenu.getCurrentAppSchemeAndCommand();
                                        initUrl = initUrl.replaceAll(scheme, "");
                                        // Decoding twice undoes two layers of percent-encoding so
                                        // dispCtgrNo can be read with Uri.getQueryParameter.
                                        String decoded = URLDecoder.decode(initUrl, "utf-8");
                                        decoded = URLDecoder.decode(decoded, "utf-8");
                                        Uri uri = Uri.parse(decoded);
                                        String ctgrNo = uri.getQueryParameter("dispCtgrNo");
                                        // Example: with dispCtgrNo=100 in initUrl, a clickUrl
                                        // containing dispCtgrNo=200 becomes dispCtgrNo=100,200; a
                                        // clickUrl without that key gets &dispCtgrNo=100 appended.
                                        if (ctgrNo != null && clickUrl.contains("dispCtgrNo=")) {
                                            clickUrl = clickUrl.replace("dispCtgrNo=", "dispCtgrNo=" + ctgrNo + ",");
                                        } else if (ctgrNo != null) {
                                            clickUrl = clickUrl + "&dispCtgrNo=" + ctgrNo;
                                        }
                                    }
                                }

                                HbComponentManager.getInstance().openAppLink(clickUrl + "KEEP_LIST_POSITION/nopush");
                            } catch (Exception e) {
                                AppLog.logException("CellSelectFilter", e);
                            }
                        });
                        container.addView(row);
                    }
                } catch (Exception e) {
                    AppLog.logException("CellSelectFilter", e);
                }
            }
            if (len > 0) {
                // A 48dp-wide empty view with a 16dp left margin follows the rows whenever len is
                // positive, even if some items were skipped as null or failed.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PuiUtil.dpToPx(48), LinearLayout.LayoutParams.MATCH_PARENT);
                params.leftMargin = PuiUtil.dpToPx(16);
                container.addView(new LinearLayout(context), params);
            }
        } catch (Exception e) {
            AppLog.logException("CellSelectFilter", e);
        }
    }
}

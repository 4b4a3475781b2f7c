/*
 * Builds a list cell with a title, an optional ad-info button and a horizontally scrolling row of
 * advertised products, all read from JSON. createListCell inflates the layout once and sizes the
 * list to the height of one item. It also installs a click listener and an adapter, and both read
 * the current group JSON from the list's tag. updateListCell writes a new group JSON into that tag
 * and notifies the adapter, so one adapter serves every rebind. updateListCell casts getAdapter to
 * BaseAdapter, so it needs createListCell to have run on the same view first.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellPopupDialogAd;
import com.renvadex.cell.PuiUtil;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.TrackingData;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.HorizontalListView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdProductScrollCell {
    public static final String TAG = "com.renvadex.cell.each.a";

    public static String getTag()
    {
        return TAG;
    }

    /**
     * The adapter and item click listener read the groupJson held in the list's tag, which
     * updateListCell replaces. It does not replace the adapter.
     */
    public static View createListCell(final Context context, final JSONObject cellData, CellCreator.CellClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.cell_ad_product_scroll, null, false);

        // cellData.groupName names the key that holds the group, so {"groupName":"g1","g1":{...}}
        // resolves to the g1 object; an absent key gives null.
        final JSONObject groupJson = cellData.optJSONObject(cellData.optString("groupName"));
        final HorizontalListView hListView = (HorizontalListView)view.findViewById(ViewIds.hListView);
        hListView.setTag(groupJson);

        hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // The tag is read at click time, so a click always sees the group set by the
                    // latest updateListCell.
                    JSONArray prdArray = ((JSONObject) hListView.getTag()).optJSONArray("items");
                    if (prdArray != null && prdArray.length() > 0) {
                        // An out-of-range position yields null here. The exception that follows is
                        // logged by the catch below, so that click does nothing.
                        final JSONObject jsonObject = prdArray.optJSONObject(position);

                        JSONArray clickTrcArray = jsonObject.optJSONArray("adClickTrcUrlList");
                        if (clickTrcArray != null && clickTrcArray.length() > 0) {
                            // Ad click tracking URLs are sent before the product link is opened.
                            AccessLogger.getInstance().sendTrackingUrls(context, clickTrcArray);
                        }

                        String prdDtlUrl = jsonObject.optString("prdDtlUrl");
                        if (!TextUtils.isEmpty(prdDtlUrl)) {
                            HbComponentManager.getInstance().openAppLink(prdDtlUrl);
                        }
                    }

                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        });

        // Measure one item so the list gets a fixed height.
        View v = LayoutInflater.from(context).inflate(LayoutIds.cell_ad_product_scroll_item, null);
        // Both specs of 0 mean UNSPECIFIED, so the item reports its natural height without any
        // parent constraint.
        v.measure(0, 0);
        int measuredHeight = v.getMeasuredHeight();

        ViewGroup.LayoutParams params = hListView.getLayoutParams();
        // This relies on hListView already having layout params from its parent in the inflated
        // layout.
        params.height = measuredHeight;
        hListView.setLayoutParams(params);

        try {
            BaseAdapter hAdapter = new BaseAdapter() {

                @Override
                public int getCount() {
                    try {
                        // When the tag holds no items array, the exception is logged and the list
                        // reports zero items.
                        return ((JSONObject) hListView.getTag()).optJSONArray("items").length();
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                    return 0;
                }

                @Override
                public Object getItem(int position) {
                    try {
                        return ((JSONObject) hListView.getTag()).optJSONArray("items").optJSONObject(position);
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = convertView;
                    try {
                        if (view == null) {
                            // A recycled row view is reused when the list provides one; a new one
                            // is inflated only when convertView is null.
                            view = LayoutInflater.from(context).inflate(LayoutIds.cell_ad_product_scroll_item, null);
                        }
                        JSONObject item = ((JSONObject) hListView.getTag()).optJSONArray("items").optJSONObject(position);

                        GlideSoldOutAdultImageView imageView = (GlideSoldOutAdultImageView) view.findViewById(ViewIds.prd_img);
                        imageView.setImageUrl(item.optString("img1"));

                        TextView title = (TextView) view.findViewById(ViewIds.title);
                        title.setText(item.optString("prdNm"));

                        PuiUtil.bindCommonFields(context, view, item, false);

                        // This marks the item itself, which belongs to the tag's group JSON, as an
                        // ad before its tracking data is built and attached to the row view.
                        item.put("adYn","Y");
                        TrackingData trackingData = TrackingData.ofJson(item, item.optJSONObject("logData"));
                        trackingData.attachTo(view);

                    } catch (Exception e) {
                        // A row that fails to bind is logged and still returned, so the list keeps
                        // a view for that position.
                        AppLog.logException(AdProductScrollCell.getTag(), e);
                    }

                    return view;
                }

            };
            hListView.setAdapter(hAdapter);
        } catch (Exception e) {
            // If the adapter cannot be built, the whole product row is hidden rather than shown
            // empty.
            hListView.setVisibility(View.GONE);
            AppLog.logException(TAG, e);
        }
        return view;
    }

    public static void updateListCell(final Context context, JSONObject cellData, View view, int position) {

        try {
            // A missing group throws at its first use below, and the rest of the rebind is
            // abandoned and logged.
            JSONObject groupJson = cellData.optJSONObject(cellData.optString("groupName"));

            TextView tv_title = (TextView) view.findViewById(ViewIds.tv_title);
            tv_title.setText(groupJson.optString("titleText"));

            if ("Y".equalsIgnoreCase(groupJson.optString("titleBoldYn"))) {
                tv_title.setTypeface(null, Typeface.BOLD);
            }

            JSONObject adInfo = groupJson.optJSONObject("adInfo");

            if (adInfo != null) {

                // The ad info is stored on the view and read back on click, so the listener always
                // uses this bind's data.
                view.findViewById(ViewIds.ad_info).setTag(adInfo);
                view.findViewById(ViewIds.ad_info).setVisibility(View.VISIBLE);

                view.findViewById(ViewIds.ad_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            new CellPopupDialogAd((JSONObject) v.getTag());

                        } catch (Exception e) {
                            AppLog.logThrowable(e);
                        }
                    }
                });

            } else {
                // The button is hidden when the group has no adInfo object, since the view may be
                // a recycled one that showed it.
                view.findViewById(ViewIds.ad_info).setVisibility(View.GONE);

            }

            HorizontalListView hListView = (HorizontalListView) view.findViewById(ViewIds.hListView);
            hListView.setTag(groupJson);
            // Swapping the tag makes the existing adapter read the new group, and scrolling back
            // to 0 keeps a rebound cell from starting mid-row.
            hListView.scrollToPosition(0);
            ((BaseAdapter)hListView.getAdapter()).notifyDataSetChanged();

            JSONArray hListViewItems = groupJson.optJSONArray("items");
            // An empty or missing items array hides the list instead of leaving a blank row.
            if (hListViewItems != null && hListViewItems.length() > 0) {
                ((BaseAdapter)hListView.getAdapter()).notifyDataSetChanged();
                hListView.setVisibility(View.VISIBLE);
            } else {
                hListView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }
}

/*
 * Shows a horizontally scrolling row of banners from the "newLifeBanner" object, with a header
 * title, subtitle and optional title image. createListCell only inflates the layout. On each call,
 * updateListCell installs a new adapter and a new item click listener, both closing over the same
 * bannerObject, so the row reflects the latest data. Each item shows its text, image and gradient,
 * plus up to three benefit entries separated by dividers. Tapping an item opens its url through
 * HbComponentManager. Errors in the adapter and click code are logged rather than thrown.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.HorizontalListView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NewLifeBannerCell {

    /**
     * Clicks are wired per item in updateListCell, not on the cell itself.
     */
    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener) {

        final View view = LayoutInflater.from(context).inflate(LayoutIds.cell_new_life_banner, null, false);

        return view;
    }

    public static void updateListCell(final Context context, final JSONObject data, final View view, int position) {

        // This may be null. The adapter then reports zero items through its caught exception, and
        // the header lines below check for null.
        final JSONObject bannerObject = data.optJSONObject("newLifeBanner");

        HorizontalListView listView = (HorizontalListView) view.findViewById(ViewIds.hListView);

        listView.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {

                // A missing bannerObject or items array throws here, and the count falls back to
                // 0.
                try {
                    return bannerObject.optJSONArray("items").length();
                } catch(Exception e) {
                    AppLog.logThrowable(e);
                }

                return 0;
            }

            @Override
            public Object getItem(int position) {
                // Returns the position itself rather than the JSON item. Callers index items
                // directly.
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // convertView may be a recycled item view that still shows an earlier banner. This
                // is why every visibility below is set explicitly.
                View view = convertView;
                try {
                    if (view == null) {
                        view = LayoutInflater.from(context).inflate(LayoutIds.cell_new_life_banner_item, null);
                    }

                    JSONObject itemObject = bannerObject.optJSONArray("items").optJSONObject(position);

                    ((TextView)view.findViewById(ViewIds.title)).setText(itemObject.optString("bannerText").replace("\\n","\n").replace("\\n", "\n"));
                    ((GlideImageView)view.findViewById(ViewIds.img)).setImageUrl(itemObject.optString("img"));

                    View bg_gra = view.findViewById(ViewIds.bg_gra);

                    // A missing bannerText also reads as "", so the gradient is hidden in that
                    // case too.
                    if("".equals(itemObject.optString("bannerText"))) {
                        bg_gra.setVisibility(View.GONE);
                    } else {
                        bg_gra.setVisibility(View.VISIBLE);
                    }

                    // A missing benefitList is treated as empty, so the length checks below skip
                    // every slot.
                    JSONArray benefitList = itemObject.optJSONArray("benefitList");
                    if(benefitList == null) {
                        benefitList = new JSONArray();
                    }

                    View layout1 = view.findViewById(ViewIds.layout1);
                    TextView layout1_text1 = (TextView)view.findViewById(ViewIds.layout1_text1);
                    TextView layout1_text2 = (TextView)view.findViewById(ViewIds.layout1_text2);
                    View layout1_line = view.findViewById(ViewIds.layout1_line);

                    View layout2 = view.findViewById(ViewIds.layout2);
                    TextView layout2_text1 = (TextView)view.findViewById(ViewIds.layout2_text1);
                    TextView layout2_text2 = (TextView)view.findViewById(ViewIds.layout2_text2);
                    View layout2_line = view.findViewById(ViewIds.layout2_line);

                    View layout3 = view.findViewById(ViewIds.layout3);
                    TextView layout3_text1 = (TextView)view.findViewById(ViewIds.layout3_text1);
                    TextView layout3_text2 = (TextView)view.findViewById(ViewIds.layout3_text2);

                    // Everything is hidden first, then shown again slot by slot. For example, two
                    // benefits show slot 1, the first line and slot 2, while the second line and
                    // slot 3 stay hidden. The layout1 container is never hidden, only its texts.
                    // Entries after the third are ignored.
                    layout1_text1.setVisibility(View.GONE);
                    layout1_text2.setVisibility(View.GONE);
                    layout1_line.setVisibility(View.GONE);
                    layout2.setVisibility(View.GONE);
                    layout2_line.setVisibility(View.GONE);
                    layout3.setVisibility(View.GONE);

                    if(benefitList.length() > 0) {
                        layout1_text1.setText(benefitList.optJSONObject(0).optString("rate"));
                        layout1_text2.setText(benefitList.optJSONObject(0).optString("name"));
                        // Each rate or name text is hidden when its value is empty, even if its
                        // slot is shown.
                        if("".equals(benefitList.optJSONObject(0).optString("rate"))) {
                            layout1_text1.setVisibility(View.GONE);
                        } else {
                            layout1_text1.setVisibility(View.VISIBLE);
                        }
                        if("".equals(benefitList.optJSONObject(0).optString("name"))) {
                            layout1_text2.setVisibility(View.GONE);
                        } else {
                            layout1_text2.setVisibility(View.VISIBLE);
                        }
                    }
                    // The first line appears only when a second entry follows it.
                    if(benefitList.length() > 1) {
                        layout2_text1.setText(benefitList.optJSONObject(1).optString("rate"));
                        layout2_text2.setText(benefitList.optJSONObject(1).optString("name"));
                        layout2.setVisibility(View.VISIBLE);
                        layout1_line.setVisibility(View.VISIBLE);
                        if("".equals(benefitList.optJSONObject(1).optString("rate"))) {
                            layout2_text1.setVisibility(View.GONE);
                        } else {
                            layout2_text1.setVisibility(View.VISIBLE);
                        }
                        if("".equals(benefitList.optJSONObject(1).optString("name"))) {
                            layout2_text2.setVisibility(View.GONE);
                        } else {
                            layout2_text2.setVisibility(View.VISIBLE);
                        }
                    }
                    // The second line appears only when a third entry follows it.
                    if(benefitList.length() > 2) {
                        layout3_text1.setText(benefitList.optJSONObject(2).optString("rate"));
                        layout3_text2.setText(benefitList.optJSONObject(2).optString("name"));
                        layout3.setVisibility(View.VISIBLE);
                        layout2_line.setVisibility(View.VISIBLE);
                        if("".equals(benefitList.optJSONObject(2).optString("rate"))) {
                            layout3_text1.setVisibility(View.GONE);
                        } else {
                            layout3_text1.setVisibility(View.VISIBLE);
                        }
                        if("".equals(benefitList.optJSONObject(2).optString("name"))) {
                            layout3_text2.setVisibility(View.GONE);
                        } else {
                            layout3_text2.setVisibility(View.VISIBLE);
                        }
                    }

                    return view;
                } catch(Exception e) {
                    AppLog.logThrowable(e);
                }

                // This is reached only after an exception. It returns the partly filled view, or
                // convertView as given if inflation failed.
                return view;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                        // The position indexes the same items array the adapter counted. A missing
                        // item or array throws, and the click is only logged.
                        JSONObject itemObject = bannerObject.optJSONArray("items").optJSONObject(position);

                        HbComponentManager.getInstance().openAppLink(itemObject.optString("url"));
                } catch(Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        });

        // The title image is shown only when themeImgYn is exactly "Y". The title and subtitle
        // fall back to empty text when bannerObject is absent.
        if(bannerObject != null && "Y".equals(bannerObject.optString("themeImgYn"))) {
            view.findViewById(ViewIds.titleImg).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(ViewIds.titleImg).setVisibility(View.GONE);
        }

        ((TextView)view.findViewById(ViewIds.title1)).setText(bannerObject != null ? bannerObject.optString("title") : "");
        ((TextView)view.findViewById(ViewIds.title2)).setText(bannerObject != null ? bannerObject.optString("subTitle") : "");

    }
}

/*
 * Shows a horizontally scrolling strip of rental products under a header (title, subtitle,
 * optional theme image and "more" link), all read from the item's lifeRentalProductArea object.
 * createListCell only inflates the layout; updateListCell does all the binding and installs a new
 * adapter and item-click listener each time it runs. The adapter, the click handlers and the
 * header read the same captured lifeRentalProductArea, whose "items" array mixes "product"
 * entries, drawn as cards, with "search" entries, drawn as up to four text links.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.HorizontalListView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class RentalProductAreaCell {

    /**
     * Returns an unbound view; nothing is shown until updateListCell runs on it.
     */
    public static View createListCell(Context context, JSONObject json, CellCreator.CellClickListener cellClickListener) {

        View convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_life_rental_product_area, null, false);

        return convertView;
    }

    public static void updateListCell(final Context context, final JSONObject item, final View convertView, int position) {

        // item must contain a lifeRentalProductArea object, because the header fields at the end
        // read it directly.
        final JSONObject lifeRentalProductArea = item.optJSONObject("lifeRentalProductArea");


        HorizontalListView hListView = (HorizontalListView) convertView.findViewById(ViewIds.hListView);

        // A fresh adapter is installed on each bind, so the strip always reflects the item passed
        // to this call.
        hListView.setAdapter(new BaseAdapter() {

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position) {

                // The last position is view type 0 and all others are type 1; because recycled
                // views are handed back by type, the product and search layouts only stay apart
                // when the single search entry is last.
                if (position == getCount() - 1) {

                    return 0;

                } else {

                    return 1;

                }

            }



            @Override

            public int getCount() {

                // A missing items array makes optJSONArray return null, the call throws, and the
                // strip reports zero entries.
                try {

                    return lifeRentalProductArea.optJSONArray("items").length();

                } catch (Exception e) {

                    AppLog.logThrowable(e);

                    return 0;

                }

            }



            @Override
            public Object getItem(int position) {
                // Items and ids are just the position; getView and the click listener index the
                // JSON array directly.
                return position;
            }



            @Override
            public long getItemId(int position) {
                return position;
            }



            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {

                try {
                    // The entry's "type" picks the layout; any other type returns convertView
                    // untouched.
                    String type = lifeRentalProductArea.optJSONArray("items").optJSONObject(position).optString("type");

                    if ("product".equals(type)) {

                        // A view is inflated only when nothing is recycled; a recycled view is
                        // rebound field by field below, so each field is set on every pass.
                        if (convertView == null) {

                            convertView = LayoutInflater.from(context).inflate(
                                    LayoutIds.cell_life_rental_product_area_item, null);

                        }

                        JSONObject json = lifeRentalProductArea.optJSONArray("items").optJSONObject(position).optJSONObject("item");

                        ((TextView) convertView.findViewById(ViewIds.title)).setText(json.optString("bannerText"));
                        GlideImageView img = ((GlideImageView) convertView.findViewById(ViewIds.img));
                        img.setDefaultImageResId(DrawableIds.thum_default);
                        img.setImageUrl(json.optString("imgUrl"));

                        View bg_gra = convertView.findViewById(ViewIds.bg_gra);

                        // The gradient view is hidden whenever bannerText is missing or empty.
                        if ("".equals(json.optString("bannerText"))) {

                            bg_gra.setVisibility(View.GONE);

                        } else {

                            bg_gra.setVisibility(View.VISIBLE);

                        }



                        ((TextView) convertView.findViewById(ViewIds.prd_nm)).setText(json.optString("prdNm"));

                        ((TextView) convertView.findViewById(ViewIds.price)).setText(CellCreator.addThousandsSeparators(json.optString("finalDscPrc")));

                        // The unit falls back to the literal default only when the key is absent;
                        // a present but empty value is shown as is.
                        if (json.has("unitTxt")) {
                            ((TextView) convertView.findViewById(ViewIds.priceWon)).setText(json.optString("unitTxt"));

                        } else {
                            ((TextView) convertView.findViewById(ViewIds.priceWon)).setText("원");

                        }
                        // The tilt text comes from the area, not the product, so every card shows
                        // the same value.
                        String tilt = lifeRentalProductArea.optString("optPrcText");

                        DisplayUtil.setTextById(tilt, convertView, ViewIds.priceWonTilt);

                        JSONArray benefitList = json.optJSONArray("benefitList");
                        // Only the first benefit is shown. A missing or empty benefitList clears
                        // the texts.
                        if (benefitList != null && benefitList.length() > 0) {

                            ((TextView) convertView.findViewById(ViewIds.text2)).setText(
                                    benefitList.optJSONObject(0).optString("name"));
                            ((TextView) convertView.findViewById(ViewIds.text3)).setText(
                                    benefitList.optJSONObject(0).optString("rate"));

                        } else {

                            ((TextView) convertView.findViewById(ViewIds.text2)).setText("");
                            ((TextView) convertView.findViewById(ViewIds.text3)).setText("");

                        }


                    } else if ("search".equals(type)) {

                        if (convertView == null) {

                            convertView = LayoutInflater.from(context).inflate(LayoutIds.life_rental_product_area_item_last,
                                    null);

                        }



                        JSONArray itemJA = lifeRentalProductArea.optJSONArray("items").optJSONObject(position)
                                .optJSONArray("searchItems");

                        int[] sectorArray = new int[]{ViewIds.text1, ViewIds.text2, ViewIds.text3, ViewIds.text4};

                        // All four slots are hidden first so a recycled view does not keep links
                        // from an earlier bind; then one slot is shown per search entry, in order.
                        for (int i = 0; i < 4; i++) {
                            convertView.findViewById(sectorArray[i]).setVisibility(View.GONE);
                        }

                        for (int i = 0; i < itemJA.length(); i++) {

                            convertView.findViewById(sectorArray[i]).setVisibility(View.VISIBLE);
                            ((TextView) convertView.findViewById(sectorArray[i]))
                                    .setText(itemJA.optJSONObject(i).optString("dispObjNm"));
                            // Copied into a final local so each slot's listener opens its own link
                            // rather than the last one in the loop.
                            final String linkUrl = itemJA.optJSONObject(i).optString("dispObjLnkUrl");
                            convertView.findViewById(sectorArray[i]).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ClickTracker.trackClick(v);

                                    try {
                                        HbComponentManager.getInstance().openAppLink(linkUrl);

                                    } catch (Exception e) {
                                        AppLog.logThrowable(e);
                                    }
                                }
                            });
                        }

                    }

                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }

                return convertView;

            }

        });

        // Taps on a whole strip entry are handled here, separately from the per-slot listeners on
        // the search links.
        hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the same items array the adapter draws from; product entries
                // open their item's linkUrl through openAppLink.
                try {
                    // search 아이템에는 item 이 없으므로 예외 처리로 넘어간다
                    JSONObject itemJO = lifeRentalProductArea.optJSONArray("items").optJSONObject(position)
                            .optJSONObject("item");
                    HbComponentManager.getInstance().openAppLink(itemJO.optString("linkUrl"));

                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }

            }

        });


        // themeImgYn must be exactly "Y" to show the title image.
        if ("Y".equals(lifeRentalProductArea.optString("themeImgYn"))) {

            convertView.findViewById(ViewIds.titleImg).setVisibility(View.VISIBLE);

        } else {

            convertView.findViewById(ViewIds.titleImg).setVisibility(View.GONE);

        }

        ((TextView) convertView.findViewById(ViewIds.title1)).setText(lifeRentalProductArea.optString("title"));

        ((TextView) convertView.findViewById(ViewIds.title2)).setText(lifeRentalProductArea.optString("subTitle"));
        // The more link is shown only for a non-empty moreText, and a tap on it opens moreLinkUrl
        // from the same area object.
        if (lifeRentalProductArea.has("moreText") && lifeRentalProductArea.optString("moreText").length() > 0) {
            convertView.findViewById(ViewIds.moreView).setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(ViewIds.moreView)).setText(lifeRentalProductArea.optString("moreText"));

            convertView.findViewById(ViewIds.moreView).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);

                    try {
                        HbComponentManager.getInstance().openAppLink(lifeRentalProductArea.optString("moreLinkUrl"));

                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                }
            });

        } else {

            convertView.findViewById(ViewIds.moreView).setVisibility(View.GONE);
        }

    }
}

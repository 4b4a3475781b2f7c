/*
 * Builds a list cell showing a titled banner with a horizontally scrolling row of product cards,
 * optionally including a card of search links. createListCell only inflates the shell layout.
 * updateListCell reads the "newLifeProductBanner" object from the row data and, on every call,
 * installs a fresh adapter and item click listener that both close over that object. The adapter
 * picks a layout for each entry from its "type" field, while the header title, theme image and
 * "more" link are bound directly on the cell view. Links open through HbComponentManager, and
 * every click handler except the list item click records the click with ClickTracker first.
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

public abstract class NewLifeBannerCell2 {
	public static View createListCell(final Context context, final JSONObject data, final CellCreator.CellClickListener listener)
   {
       // Only the shell is inflated, with no parent; all content is bound later by updateListCell,
       // which looks up hListView, titleImg, title1, title2 and moreView in this view.
       return LayoutInflater.from(context).inflate(LayoutIds.cell_new_life_product_banner, null, false);
   }

   public static void updateListCell(final Context context,
                                      final JSONObject data,
                                      View view, final int position)
   {
       // Null when the key is absent. The adapter methods then fail inside their own catch blocks
       // and show nothing, while the header code below checks for null explicitly.
       final JSONObject banner = data.optJSONObject("newLifeProductBanner");

       HorizontalListView listView = (HorizontalListView)view.findViewById(ViewIds.hListView);

       // A new adapter is built on each bind, so it always reads the current banner; entries are
       // read straight from the JSON on each call rather than copied.
       listView.setAdapter(new BaseAdapter() {
           @Override
           public int getViewTypeCount() {
               return 2;
           }

           @Override
           public int getItemViewType(int position) {
               // The last position gets view type 0 and all others type 1. Recycling therefore
               // keeps the final card apart from the rest, whatever each entry's "type" field
               // says.
               if(position == getCount() - 1) {
                   return 0;
               }

               return 1;
           }

           @Override
           public int getCount() {
               // A null banner or a missing "items" array throws here; the exception is logged and
               // the list shows no cards.
               try {
                   return banner.optJSONArray("items").length();
               }catch (Exception e)
               {
                   AppLog.logThrowable(e);
               }

               return 0;
           }

           @Override
           public Object getItem(int position) {
               // The position itself serves as item and id; click handling re-reads the JSON by
               // position instead.
               return position;
           }

           @Override
           public long getItemId(int position) {
               return position;
           }

           @Override
           public View getView(int position, View convertView, ViewGroup parent) {
               try {
                   JSONObject item = banner.optJSONArray("items").optJSONObject(position);


                   // Only "product" falls through to the full binding below. "search" binds its
                   // own layout and returns early. Any other type returns convertView unbound,
                   // or an empty view when nothing is being recycled.
                   String type = item.optString("type");

                   if ("product".equals(type)) {
                       // Product cards inflate their layout only when nothing is recycled, then
                       // continue to the shared binding after this if/else chain.
                       if (convertView == null) {
                           convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_new_life_product_banner_item, null);
                       }
                   } else if ("search".equals(type)) {

                       if (convertView == null) {
                           convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_new_life_product_banner_item_last, null);
                       }


                       item = banner.optJSONArray("items").optJSONObject(position);
                       final JSONArray searchItems = item.optJSONArray("searchItems");

                       int[] VIEW_IDS = {ViewIds.text1, ViewIds.text2, ViewIds.text3, ViewIds.text4};

                       // All four slots are hidden first so a recycled card does not keep slots
                       // from a longer earlier list; then one slot is shown per entry. For
                       // example, two searchItems show text1 and text2 and leave text3 and text4
                       // hidden.
                       for(int ii =0; ii < VIEW_IDS.length; ii++) {
                           convertView.findViewById(VIEW_IDS[ii]).setVisibility(View.GONE);
                       }

                       for(int ii =0; ii < searchItems.length(); ii++) {
                           convertView.findViewById(VIEW_IDS[ii]).setVisibility(View.VISIBLE);
                           ((TextView)convertView.findViewById(VIEW_IDS[ii])).setText(searchItems.optJSONObject(ii).optString("dispObjNm"));
                           // Captured per slot so each click opens the "dispObjLnkUrl" of its own
                           // entry.
                           final String linkUrl = searchItems.optJSONObject(ii).optString("dispObjLnkUrl");

                           convertView.findViewById(VIEW_IDS[ii]).setOnClickListener(new View.OnClickListener() {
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

                       return convertView;
                   } else {
                       if (convertView == null) {
                           convertView = new View(context);
                       }
                       return convertView;
                   }

                   // Product data sits in the entry's nested "item" object; every field below is
                   // read from it, not from the entry itself.
                   item = banner.optJSONArray("items").optJSONObject(position).optJSONObject("item");

                   ((TextView)convertView.findViewById(ViewIds.title)).setText(item.optString("bannerText"));

                   GlideImageView img = (GlideImageView)convertView.findViewById(ViewIds.img);

                   img.setDefaultImageResId(DrawableIds.thum_default);
                   img.setImageUrl(item.optString("imgUrl"));

                   // The bg_gra view is hidden when bannerText is missing or empty, and shown
                   // otherwise.
                   if("".equals(item.optString("bannerText"))) {
                       convertView.findViewById(ViewIds.bg_gra).setVisibility(View.GONE);
                   } else {
                       convertView.findViewById(ViewIds.bg_gra).setVisibility(View.VISIBLE);
                   }

                   ((TextView) convertView.findViewById(ViewIds.prd_nm)).setText(item.optString("prdNm"));
                   ((TextView) convertView.findViewById(ViewIds.prd_sub_nm)).setText(item.optString("advrtStmt"));


                   TextView tx = (TextView) convertView.findViewById(ViewIds.rating_text);
                   tx.setText(item.optString("prdRt"));



                   // rating_text first gets prdRt; whenever the "discountText" key exists, even
                   // with an empty value, its value replaces that text.
                   if(item.has("discountText")) {
                       tx.setText(item.optString("discountText"));
                   }

                   ((TextView) convertView.findViewById(ViewIds.price)).setText(CellCreator.addThousandsSeparators(item.optString("finalDscPrc")));


                   // This default is kept when "unitTxt" is absent. The same value is appended to
                   // the original price below, so both price lines use one unit.
                   String unitTxt = "원";

                   if(item.has("unitTxt")) {
                       ((TextView) convertView.findViewById(ViewIds.priceWon)).setText(item.optString("unitTxt"));
                       unitTxt = item.optString("unitTxt");
                   } else
                   {
                       ((TextView) convertView.findViewById(ViewIds.priceWon)).setText("원");
                   }


                   DisplayUtil.setTextById(item.optString("optPrcText"), convertView, ViewIds.priceWonTilt);

                   tx = (TextView) convertView.findViewById(ViewIds.oprice);
                   // The original price line shows only when "selPrc" exists and is non-empty, as
                   // the separated selPrc value followed directly by the unit text, with no space.
                   if(item.has("selPrc")) {
                       if ("".equals(item.optString("selPrc"))) {
                           tx.setVisibility(View.GONE);
                       } else {
                           tx.setVisibility(View.VISIBLE);


                           tx.setText(CellCreator.addThousandsSeparators(item.optString("selPrc")) + unitTxt);
                       }
                   }else {
                       tx.setVisibility(View.GONE);
                   }

                   /// CELL BENEFIT
                   JSONArray benefitList = item.optJSONArray("benefitList");




                   TextView tvLayout1Text1 = (TextView) convertView.findViewById(ViewIds.layout1_text1);
                   TextView tvLayout1Text2 = (TextView) convertView.findViewById(ViewIds.layout1_text2);

                   View padding1 = convertView.findViewById(ViewIds.layout1_line);

                   View layout2 = convertView.findViewById(ViewIds.layout2);
                   TextView tvLayout2Text1 = (TextView) convertView.findViewById(ViewIds.layout2_text1);
                   TextView tvLayout2Text2 = (TextView) convertView.findViewById(ViewIds.layout2_text2);

                   View padding2 = convertView.findViewById(ViewIds.layout2_line);

                   View layout3 = convertView.findViewById(ViewIds.layout3);
                   TextView tvLayout3Text1 = (TextView) convertView.findViewById(ViewIds.layout3_text1);
                   TextView tvLayout3Text2 = (TextView) convertView.findViewById(ViewIds.layout3_text2);

                   //set visibility to hide
                   padding1.setVisibility(View.GONE);

                   layout2.setVisibility(View.GONE);
                   padding2.setVisibility(View.GONE);

                   layout3.setVisibility(View.GONE);


                   // Up to three benefit rows are filled from benefitList. The optional rows and
                   // their separator lines were hidden above on every bind so a recycled card does
                   // not keep rows from a longer earlier list. With two entries, for example, rows
                   // 1 and 2 and layout1_line show while row 3 and layout2_line stay hidden;
                   // entries from the fourth onward are ignored. A missing benefitList throws
                   // here, leaving the fields above already bound.
                   int size = benefitList.length();
                   tvLayout1Text1.setText("");
                   tvLayout1Text2.setText("");
                   if (size > 0) {
                       tvLayout1Text1.setText(benefitList.optJSONObject(0).optString("rate"));
                       tvLayout1Text2.setText(benefitList.optJSONObject(0).optString("name"));

                       // A row's rate text is hidden when its "rate" is empty, leaving only the
                       // name.
                       if ("".equals(benefitList.optJSONObject(0).optString("rate"))) {
                           tvLayout1Text1.setVisibility(View.GONE);
                       } else {
                           tvLayout1Text1.setVisibility(View.VISIBLE);
                       }
                   }

                   if (benefitList.length() > 1) {
                       tvLayout2Text1.setText(benefitList.optJSONObject(1).optString("rate"));
                       tvLayout2Text2.setText(benefitList.optJSONObject(1).optString("name"));

                       //set visibility to show
                       layout2.setVisibility(View.VISIBLE);
                       padding1.setVisibility(View.VISIBLE);


                       if ("".equals(benefitList.optJSONObject(1).optString("rate"))) {
                           tvLayout2Text1.setVisibility(View.GONE);
                       } else {
                           tvLayout2Text1.setVisibility(View.VISIBLE);
                       }
                   }

                   if (benefitList.length() > 2) {
                       tvLayout3Text1.setText(benefitList.optJSONObject(2).optString("rate"));
                       tvLayout3Text2.setText(benefitList.optJSONObject(2).optString("name"));


                       //set visibility to show

                       layout3.setVisibility(View.VISIBLE);
                       padding2.setVisibility(View.VISIBLE);

                       if ("".equals(benefitList.optJSONObject(2).optString("rate"))) {
                           tvLayout3Text1.setVisibility(View.GONE);
                       } else {
                           tvLayout3Text1.setVisibility(View.VISIBLE);
                       }

                   }

               }catch (Exception e)
               {
                   AppLog.logThrowable(e);
               }
               // Returned even after a logged exception, so a failed bind yields a partly bound or
               // recycled view.
               return convertView;
           }
       });


       listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               try {
                   // Reads the entry's nested "item" object, so entries without one end in the
                   // logged exception and open nothing; search slots handle their own clicks
                   // above.
                   JSONObject item = banner.optJSONArray("items").optJSONObject(position).optJSONObject("item");
                   HbComponentManager.getInstance().openAppLink(item.optString("linkUrl"));
               }catch (Exception e)
               {
                   AppLog.logThrowable(e);
               }
           }
       });


       // Header fields are bound on the cell view itself, and each guards against a null banner:
       // the theme image shows only for "Y", and the titles fall back to empty text.
       if(banner != null && "Y".equals(banner.optString("themeImgYn"))) {
           view.findViewById(ViewIds.titleImg).setVisibility(View.VISIBLE);
       } else {
           view.findViewById(ViewIds.titleImg).setVisibility(View.GONE);
       }
       ((TextView)view.findViewById(ViewIds.title1)).setText(banner != null ? banner.optString("title") : "");
       ((TextView)view.findViewById(ViewIds.title2)).setText(banner != null ? banner.optString("subTitle") : "");



       // The more link appears only for a non-empty "moreText"; its click opens "moreLinkUrl" from
       // the same banner.
       if(banner != null && banner.has("moreText") && banner.optString("moreText").length() > 0)
       {
           view.findViewById(ViewIds.moreView).setVisibility(View.VISIBLE);
           ((TextView) view.findViewById(ViewIds.moreView)).setText(banner.optString("moreText"));

           view.findViewById(ViewIds.moreView).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   ClickTracker.trackClick(v);
                   try {
                       HbComponentManager.getInstance().openAppLink(banner.optString("moreLinkUrl"));
                   }catch (Exception e)
                   {
                       AppLog.logThrowable(e);
                   }
               }
           });
       } else {
           view.findViewById(ViewIds.moreView).setVisibility(View.GONE);
       }
   }
}

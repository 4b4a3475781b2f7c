/*
 * Builds a category best-product cell: a titled horizontal list of product cards. createListCell
 * inflates the row and attaches a CellTag; updateListCell must then run on that same view, because
 * it reads the tag back. updateListCell binds a fresh adapter and title bar, grows the list once
 * when any item shows a brand row, and routes item taps either to a product link or to the
 * trailing "more" slot. bindPrdItem fills one product card from its JSON. Failures are logged per
 * block instead of thrown, so a bad item leaves the rest of the screen usable.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.cell.CellTypeEnum;
import com.renvadex.hybrid.util.LayoutUtil;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.subfragment.category.CategoryCellAdapter;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DiscountUtil;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.HorizontalListView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CategoryBestPrdListCell {

	/**
	 * Only inflates the item layout, with no parent; the other arguments are not read here, and
	 * binding happens in bindPrdItem.
	 */
	public static View createPrdItemView(Context context, final JSONObject object, View convertView, int position) {
		View view = LayoutInflater.from(context).inflate(com.renvadex.LayoutIds.cell_category_prd_list_item, null);
		return view;
	}
	
	public static void setOriginalPrice(View view, String selPrice, String unitText) {
		try {
			// An empty selPrc makes the view INVISIBLE rather than GONE, so it keeps its space and
			// the price row stays aligned. Otherwise selPrice "12,000" with the unit label gives
			// "12,000" followed by the unit.
			if("".equals(selPrice)) {
				view.findViewById(com.renvadex.ViewIds.oprice).setVisibility(View.INVISIBLE);
			}
			else {
				
				((TextView)view.findViewById(com.renvadex.ViewIds.oprice)).setText(selPrice + unitText);
				view.findViewById(com.renvadex.ViewIds.oprice).setVisibility(View.VISIBLE);
			}
			
		}catch(Exception e) {
			AppLog.logError("CellCtgrBestPrdList", e);
		}
	}

	public static void bindPrdItem(Context context, final JSONObject object, View cellItem, int position) {
		try {
			// Adult products only reveal the img19 overlay and skip the image load entirely; other
			// products load img1 after every "450x450" token in its URL is rewritten to "300x300".
			if ("Y".equals(object.optString("adultProduct"))) {
				cellItem.findViewById(com.renvadex.ViewIds.img19).setVisibility(View.VISIBLE);
			} else {
				cellItem.findViewById(com.renvadex.ViewIds.img19).setVisibility(View.GONE);
				String prdImgUrl = object.optString("img1").replace("450x450", "300x300");

				((GlideImageView) cellItem.findViewById(com.renvadex.ViewIds.img)).setDefaultImageResId(com.renvadex.DrawableIds.thum_default);
				((GlideImageView) cellItem.findViewById(com.renvadex.ViewIds.img)).setImageUrl(prdImgUrl);
				cellItem.findViewById(com.renvadex.ViewIds.img).setContentDescription(object.optString("prdNm"));
			}

			// A missing or non-numeric rank reads as 0 through optInt, so the badge is hidden for
			// it.
			if (object.optInt("rank") > 0) {
				cellItem.findViewById(com.renvadex.ViewIds.rank).setVisibility(View.VISIBLE);
				((TextView) cellItem.findViewById(com.renvadex.ViewIds.rank)).setText(object.optInt("rank") + "");
			} else
				cellItem.findViewById(com.renvadex.ViewIds.rank).setVisibility(View.GONE);
			
			CellActions.setDealIcon(cellItem, object.optString("dealPrdYN"));

			((TextView) cellItem.findViewById(com.renvadex.ViewIds.title)).setText(object.optString("prdNm"));

			((TextView) cellItem.findViewById(com.renvadex.ViewIds.price)).setText(object.optString("finalPrc"));
			// Falls back to a fixed unit label when unitTxt is absent; the same label is reused
			// for the original price below.
			String unitText = object.optString("unitTxt", "원");
			((TextView) cellItem.findViewById(com.renvadex.ViewIds.priceWon)).setText(unitText);
			
			DisplayUtil.setTextById(object.optString("optPrcText"), cellItem, com.renvadex.ViewIds.priceWonTilt);
			CellActions.setDeliveryText(cellItem, object.optString("dlvPrc",""));

			setOriginalPrice(cellItem, object.optString("selPrc"), unitText);
			
			DiscountUtil.setDiscountText(cellItem, object.optString("discountText"), object.optString("discountRate"));
			
			ProductGridCell3.applySoldOutVisibility(cellItem, com.renvadex.ViewIds.img_sold_out, object);


			try{
				TouchEffectFrameLayout l = (TouchEffectFrameLayout)cellItem.findViewById(com.renvadex.ViewIds.fl_brand_product_grid);
				// The brand row needs both keys present and brandNmDispYn equal to "Y"; otherwise
				// it is hidden. A click opens brandLinkUrl only when that URL is non-empty, and
				// only then is it tracked.
				if(!object.has("brandNmDispYn") || 
						!object.has("brandNm")) {
					l.setVisibility(View.GONE);
				}
				else {
					if("Y".equals(object.optString("brandNmDispYn"))) {
						((TextView)cellItem.findViewById(com.renvadex.ViewIds.tv_brand_name)).setText(object.optString("brandNm"));
						l.setVisibility(View.VISIBLE);
						l.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									if(!"".equals(object.optString("brandLinkUrl",""))) {
										ClickTracker.trackClick(v);
										HbComponentManager.getInstance().openUrl(object.optString("brandLinkUrl")  );
									}
								}catch(Exception e) {
									AppLog.logError("CellCtgrBestPrdList", e);
								}
							}

						});
					}
					else {
						l.setVisibility(View.GONE);
					}
				}
			}catch(Exception e) {
				AppLog.logError("CellCtgrBestPrdList", e);
			}
		} catch (Exception e) {
			AppLog.logError("CellCtgrBestPrdList", e);
		}
	}

	public static View createListCell(final Context context, final JSONObject data, CellClickListener cellClickListener) {
		View v = LayoutInflater.from(context).inflate(com.renvadex.LayoutIds.cell_category_prd_list, null, false);
		// Starts the tag with zeroed fields; updateListCell overwrites view, data and position on
		// every bind.
		CellTag ct = new CellTag(v, data, 0, 0, 0, 0, 0);
		v.setTag(ct);
		return v;
	}

	public static void updateListCell(final Context context, final JSONObject data, final View cellItem, int position) {
		try {
			CellTag ct = (CellTag)cellItem.getTag();
			ct.view = cellItem;
			ct.data = data;
			ct.position = position;

			final HorizontalListView listView = (HorizontalListView) cellItem.findViewById(com.renvadex.ViewIds.hListView);
	        boolean includeSeeMore = false;

			// The "more" slot is added only when moreLinkUrl exists and moreBtnYn is "Y".
			if(data.has("moreLinkUrl")) {
				if ("Y".equals(data.optString("moreBtnYn"))) {
		            includeSeeMore = true;
				}
	        }
	        
	        try {
	        	// The "Y" tag marks that the list has already been heightened, so a recycled row
	        	// is not grown again on each bind. Example: a 200px list at density 2 becomes 200
	        	// + 64 = 264px once, at the first item with brandNmDispYn "Y".
	        	if(((String)listView.getTag()) == null) {
		        	JSONArray items = data.optJSONArray("items");
			        if(items != null) {
			        	for(int i=0;i<items.length();i++) {
			        		String brandNmDispYn = items.optJSONObject(i).optString("brandNmDispYn");
			        		if(brandNmDispYn != null && "Y".equals(brandNmDispYn)) {
			        			ViewGroup.LayoutParams lp = listView.getLayoutParams();
			        			lp.height = lp.height + ((int) LayoutUtil.dpToPx(32.0f, context));
			        			listView.setLayoutParams(lp);
			        			listView.setTag("Y");
			        			
			        			break;
			        		}
			        	}
			        }
	        	}
	
			} catch(Exception e) {
				AppLog.logError("CellCtgrBestPrdList", e);
			}
	        
			// The third argument is 1 when a see-more slot is wanted, else 0.
			listView.setAdapter(new CategoryCellAdapter(context, data.optJSONArray("items"), includeSeeMore ? 1 : 0, data.optString("moreLinkUrl"), CellTypeEnum.CTGR_BEST_PRD_LIST));

			CategoryTitleBarCell.bindTitleBar(context, data, cellItem);

			((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView adapterview, View view, int position, long id) {
					try {
						// A position one past the last item is the "more" slot: with 5 items,
						// positions 0–4 are products and 5 opens moreLinkUrl.
						if (position == data.optJSONArray("items").length()) { // more 버튼이 클릭 된 경우
							HbComponentManager.getInstance().openUrl(data.optString("moreLinkUrl"));
							return;
						}
						
						JSONObject item = data.optJSONArray("items").optJSONObject(position);
						// prdDtlUrl is preferred over linkUrl whenever the key exists. Ad click
						// tracking URLs are sent after the page is opened.
						String linkUrl = item.has("prdDtlUrl")?item.optString("prdDtlUrl"): item.optString("linkUrl");
						HbComponentManager.getInstance().openUrl(linkUrl );
						
						AccessLogger.getInstance().sendTrackingUrls(context, item.optJSONArray("adClickTrcUrl") );
					}catch(Exception e) {
						AppLog.logError("CellCtgrBestPrdList", e);
					}
				}
			});
		} catch(Exception e) {
			AppLog.logError("CellCtgrBestPrdList", e);
		}
	}

}

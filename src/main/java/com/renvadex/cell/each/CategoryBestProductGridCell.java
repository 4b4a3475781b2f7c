/*
 * Builds and fills one grid cell for a best-product listing from a JSON product object.
 * createListCell inflates the layout, attaches one CellCreator.CellTag to both the whole cell and
 * its department strip, and sizes the image frame from the screen width. updateListCell later
 * rewrites that same tag's view, data and position, so the click handlers registered at creation
 * always read the product bound last. updateListCell therefore has to run on a view made by
 * createListCell. Both methods catch and log any exception, so a malformed product leaves a partly
 * filled cell instead of failing the list.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.SchemeManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.util.AppLog;
import com.renvadex.util.DiscountUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class CategoryBestProductGridCell {
	
    public static View createListCell(final Context context, JSONObject cellObj, CellCreator.CellClickListener cb) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View cell = inflater.inflate(LayoutIds.cell_best_product_grid, null, false);

        try {
            int position = 0;
            int cellWidth = 0;
            int cellHeight = 0;
            int imgWidth = 0;
            int imgHeight = 0;
            // The size and position fields start at zero; only position is overwritten later, in
            // updateListCell.
            CellCreator.CellTag tag = new CellCreator.CellTag(cell, cellObj, position, cellWidth, cellHeight, imgWidth, imgHeight);
            cell.setTag(tag);

            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClickTracker.trackClick(v);
                        CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                        // optString returns an empty string for a missing key, so a product
                        // without prdDtlUrl passes "" to openUrl.
                        HbComponentManager.getInstance().openUrl(tag.data.optString("prdDtlUrl"));
                        AccessLogger.getInstance().sendTrackingUrls(context, tag.data.optJSONArray("adClickTrcUrl"));
                    } catch (Exception e) {
                        AppLog.logException("CellCtgrBestProductGrid", e);
                    }
                }
            });
            
        	// The same tag object is shared with the department strip, so the data swap in
        	// updateListCell reaches this listener too without registering it again.
        	cell.findViewById(ViewIds.ll_department).setTag(tag);
        	cell.findViewById(ViewIds.ll_department).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						ClickTracker.trackClick(v);
						CellCreator.CellTag tag = (CellCreator.CellTag)v.getTag();
						// The cell click opens prdDtlUrl and this one opens departPrdUrl, but both
						// send the same adClickTrcUrl tracking list.
						HbComponentManager.getInstance().openUrl(tag.data.optString("departPrdUrl"));
						AccessLogger.getInstance().sendTrackingUrls(context, tag.data.optJSONArray("adClickTrcUrl"));        				
					} catch (Exception e) {
						AppLog.logException("CellCtgrBestProductGrid", e);
					}
				}
			});
        	
			GlideImageView image = (GlideImageView) cell.findViewById(ViewIds.img);
			image.setDefaultImageResId(DrawableIds.thum_default);
            
            // The frame height keeps a 165:360 ratio to a reference width. With the debug flag set
            // the reference is half the screen; otherwise it is the full screen. On a 1080 px
            // screen that gives 1080*165/360 = 495 px, or 247 px in debug (540*165/360 = 247.5,
            // truncated).
            if(Mobile11stApplication.debugEnabled){
            	View imageView = cell.findViewById(ViewIds.imgFrame);
                float widthPx = ScreenInfo.shared().getWidthPx()/2;
                LayoutParams lp = imageView.getLayoutParams();
                lp.height = (int) (widthPx*165f/360f);
            }
            else{
            	View imageView = cell.findViewById(ViewIds.imgFrame);
                float widthPx = ScreenInfo.shared().getWidthPx();
                LayoutParams lp = imageView.getLayoutParams();
                lp.height = (int) (widthPx*165f/360f);
            }
        } catch (Exception e) {
            AppLog.logException("CellCtgrBestProductGrid", e);
        }
        return cell;
    }

    public static void updateListCell(final Context context, final JSONObject cellObj, final View cell, final int position) {
        try {
            // This reuses the tag attached in createListCell. On a view without one, the next line
            // throws and the catch below skips the rest of the bind.
            CellCreator.CellTag tag = (CellCreator.CellTag) cell.getTag();
            tag.view = cell;
            tag.data = cellObj;
            tag.position = position;
            
            // Converts 8 dp to pixels for the side padding, for example 24 px at density 3.0. The
            // padding is applied again on every bind.
            int optParamPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.getResources().getDisplayMetrics());
            cell.findViewById(ViewIds.root_layout).setPadding(optParamPx, 0, optParamPx, 0);

            String adultProduct = cellObj.optString("adultProduct", "");
            // Adult products show the img19 overlay and do not load img1. Other products hide the
            // overlay and load img1, with any "450x450" in its URL rewritten to "300x300".
            if("Y".equals(adultProduct)){
                View imageView = cell.findViewById(ViewIds.img19);
                imageView.setVisibility(View.VISIBLE);
            }
            else{
                View imageView = cell.findViewById(ViewIds.img19);
                imageView.setVisibility(View.GONE);
				String imgUrl = cellObj.optString("img1").replace("450x450", "300x300");
                ((GlideImageView) cell.findViewById(ViewIds.img)).setImageUrl(imgUrl);
            }

            ((TextView) cell.findViewById(ViewIds.title)).setText(cellObj.optString("prdNm"));
            ((TextView) cell.findViewById(ViewIds.price)).setText(cellObj.optString("finalPrc"));
            // The unit text falls back to a fixed default when unitTxt is absent. It is appended
            // to the original price and also written to the won label further down.
            String curText = cellObj.optString("unitTxt", "원");

            // The original price appears only when selPrc is non-empty. INVISIBLE rather than GONE
            // keeps its space, so rows stay aligned.
            if(!"".equals(cellObj.optString("selPrc"))){
                ((TextView) cell.findViewById(ViewIds.oprice)).setText(cellObj.optString("selPrc") + curText);
                cell.findViewById(ViewIds.oprice).setVisibility(View.VISIBLE);
            }
            else{
                cell.findViewById(ViewIds.oprice).setVisibility(View.INVISIBLE);
            }
            
            CellActions.setDeliveryText(cell, cellObj.optString("dlvPrc", ""));
            DiscountUtil.setDiscount(cell, cellObj.optString("discountText"), cellObj.optString("discountRate"));
            
            ProductGridCell3.applySoldOutVisibility(cell, ViewIds.img_sold_out, cellObj);
            
            String bestPrdYN = cellObj.optString("bestPrdYN","");
            // The rank badge needs both bestPrdYN "Y" and a bestRank key; optInt gives 0 if
            // bestRank is not numeric.
            if("Y".equals(bestPrdYN) && cellObj.has("bestRank")){
				cell.findViewById(ViewIds.rank).setVisibility(View.VISIBLE);
                ((TextView)cell.findViewById(ViewIds.rank)).setText(Integer.toString(cellObj.optInt("bestRank")));
            }
            else{
            	cell.findViewById(ViewIds.rank).setVisibility(View.GONE);
            }

            String dealPrdYN = cellObj.optString("dealPrdYN", "");
            if("Y".equals(dealPrdYN)){
				cell.findViewById(ViewIds.shocking).setVisibility(View.VISIBLE);
            }else{
            	cell.findViewById(ViewIds.shocking).setVisibility(View.GONE);
            }
            
            String departPrdYN = cellObj.optString("departPrdYN","");
            if("Y".equals(departPrdYN)){
            	cell.findViewById(ViewIds.ll_department).setVisibility(View.VISIBLE);
            	((TextView)cell.findViewById(ViewIds.tv_department)).setText(cellObj.optString("selNm"));
            }else{
				cell.findViewById(ViewIds.ll_department).setVisibility(View.GONE);
            }
            
            // The defaults here are "N", not "" as above, so a product missing both flags counts
            // as neither best nor department and gets the sales line. Any other value in either
            // field, "Y" included, hides the line.
            if("N".equals(cellObj.optString("bestPrdYN", "N")) && "N".equals(cellObj.optString("departPrdYN", "N")) ){
				cell.findViewById(ViewIds.sel_text).setVisibility(View.VISIBLE);
                String strSelQty = cellObj.optString("selQty");

                if(strSelQty != null && strSelQty.length() > 0){
                    // An empty selQty hides the line. A value of "0" shows a fixed label instead
                    // of a count.
                    if ("0".equals(strSelQty)){
                        ((TextView)cell.findViewById(ViewIds.sel_text)).setText("추천상품");
                    }
                    else{
                        // A value that already contains a comma is shown as is; any other value
                        // goes through CellCreator.addThousandsSeparators before the suffix is
                        // added.
                        if (strSelQty.contains(",")) {
                            strSelQty = cellObj.optString("selQty");    
                        }
                        else {
                            strSelQty = CellCreator.addThousandsSeparators(cellObj.optString("selQty"));    
                        }
                        
                        // The count suffix changes when rentalPrdYn is "Y".
                        String strTail = "개 구매";
                        if("Y".equals(cellObj.optString("rentalPrdYn"))){
                            strTail = "개 신청";
                        }

                        SpannableString str = new SpannableString(strSelQty+strTail);
                        ((TextView)cell.findViewById(ViewIds.sel_text)).setText(str);
                    }
                }
                else{
                	cell.findViewById(ViewIds.sel_text).setVisibility(View.GONE);
                }
            }else{
            	cell.findViewById(ViewIds.sel_text).setVisibility(View.GONE);
            }

            ((TextView)cell.findViewById(ViewIds.won)).setText(curText);
            
            /* BRAND 적용 */
            TouchEffectFrameLayout brandProductLine = (TouchEffectFrameLayout) cell.findViewById(ViewIds.fl_brand_product_grid);
            String brandNmDispYn = cellObj.optString("brandNmDispYn", "");
            // The brand strip shows only when brandNmDispYn is "Y"; the brand name also serves as
            // the accessibility content description.
            if("Y".equals(brandNmDispYn)){
                brandProductLine.setVisibility(View.VISIBLE);
                
                TextView tvBrandName = (TextView) cell.findViewById(ViewIds.tv_brand_name);
                tvBrandName.setText(cellObj.optString("brandNm", ""));
                tvBrandName.setContentDescription(cellObj.optString("brandNm", ""));
                
                final String brandLinkUrl = cellObj.optString("brandLinkUrl", "");
                // An empty brandLinkUrl hides the arrow and clears the click listener, so a reused
                // view does not keep the listener of an earlier product.
                if("".equals(brandLinkUrl)){
                	cell.findViewById(ViewIds.iv_brand_arrow).setVisibility(View.GONE);
                }else{
					cell.findViewById(ViewIds.iv_brand_arrow).setVisibility(View.VISIBLE);
                }
                
                if(!"".equals(brandLinkUrl)){
                	brandProductLine.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								ClickTracker.trackClick(v); 
								if(brandLinkUrl.startsWith("app://"))
									SchemeManager.getInstance().openScheme(v, brandLinkUrl, Intro.instance);
								else
									HbComponentManager.getInstance().openAppLink(brandLinkUrl);
							} catch (Exception e) {
								AppLog.logException("CellCtgrBestProductGrid", e);
							}
						}
					});
                }else{
                	brandProductLine.setOnClickListener(null);
                }
                
            }else{
            	brandProductLine.setVisibility(View.GONE);
            }
            /* //BRAND 적용 */

        } catch (Exception e) {
        	AppLog.logException("CellCtgrBestProductGrid", e);
        }
    }

}

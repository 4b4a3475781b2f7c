/*
 * Builds and fills a list cell that shows one banner product, read from the "bannerProduct" object
 * inside the cell data. createListCell inflates the layout once, wires click handlers for the
 * product area and the movie button, and sizes the image frame. updateListCell must run before any
 * click, because it installs the tags those handlers read. It then binds the image, title,
 * discount badge, prices, benefits, sales count, sold-out state and adult state. Visibility is
 * reset on each bind, so a reused view does not keep the previous product's state.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.data.DataManager;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.toucheffect.TouchEffectCore;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BannerProductCell
{
	/**
	 * Inflates the cell and attaches listeners only, leaving data binding to updateListCell. The
	 * returned root carries a CellTag with placeholder -1 values, and updateListCell later
	 * overwrites its view, data and position.
	 */
	public static View createListCell(final Context context, JSONObject cellData, CellClickListener cellClickListener)
	{
		View new_view = LayoutInflater.from(context).inflate(R.layout.cell_banner_product, null);
		
		View product_layout = new_view.findViewById(R.id.productLayout);
		View movie_layout = new_view.findViewById(R.id.movie);
		
		product_layout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					// The product area's tag is the raw cell JSON set in updateListCell, not a
					// CellTag. A click before binding finds a null tag, and the catch below
					// swallows the resulting exception.
					JSONObject item = ((JSONObject) v.getTag()).optJSONObject("bannerProduct");
					if(item != null)
					{
						// The click-log URL is sent even for sold-out items. Only the click
						// tracker and navigation are skipped when soldout is "Y", compared without
						// regard to case.
						if(StringUtil.isNotEmpty(item.optString("clickLogLink")))
							AccessLogger.getInstance().logUrl(context, item.optString("clickLogLink"));
						
						if(!"Y".equalsIgnoreCase(item.optString("soldout")))
						{
							ClickTracker.sendClickLog(v);
							String linkUrl = item.optString("linkUrl");
							HbComponentManager.getInstance().openAppLink(linkUrl);
						}
					}
				}
				catch(Exception e)
				{
					AppLog.logException("CellBannerProduct",e);
				}
			}
		});
		
		movie_layout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					// Unlike the product area, the movie button is tagged with the CellTag, so the
					// cast differs. Both listeners must match the tags that updateListCell sets.
					JSONObject item = ((CellTag)v.getTag()).data.optJSONObject("bannerProduct");
					if(item != null)
					{
						if(StringUtil.isNotEmpty(item.optString("clickLogLink")))
							AccessLogger.getInstance().logUrl(context, item.optString("clickLogLink"));
						
						if(!"Y".equalsIgnoreCase(item.optString("soldout")))
						{
							// Uses the typed logging call and opens movieAppLink instead of
							// linkUrl.
							ClickTracker.sendClickLogWithType(v, -2);
							
							String movieAppLink = item.optString("movieAppLink");
							HbComponentManager.getInstance().openAppLink(movieAppLink);
						}
					}
				}
				catch(Exception e)
				{
					AppLog.logException("CellBannerProduct",e);
				}
			}
		});
		
		GlideImageView imgView = (GlideImageView) new_view.findViewById(R.id.img);
		imgView.setDefaultImageResId(R.drawable.thum_default);
		
		// The image frame height is half the screen width (360/720), so a 1080 px wide screen
		// gives 540 px. When Mobile11stApplication.debugEnabled is set, it is halved again to 270
		// px.
		int height = (int)(com.renvadex.global.util.ScreenInfo.shared().getWidthPx() * 360.0f / 720.0f);
		View imgFrame = new_view.findViewById(R.id.imgFrame);
		ViewGroup.LayoutParams layoutParams = imgFrame.getLayoutParams();
		layoutParams.height = height;
		
		if (Mobile11stApplication.debugEnabled)
		{
			layoutParams.height /= 2;
		}
		
		new_view.setTag(new CellTag(new_view, cellData, -1, -1, -1, -1, -1));
		
		return new_view;
	}

	public static void updateListCell(Context context, JSONObject cellData, View cellView, int cellPosition)
	{
		TouchEffectFrameLayout product_layout = (TouchEffectFrameLayout) cellView.findViewById(R.id.productLayout);
		View movie_layout = cellView.findViewById(R.id.movie);
		
		// Reuses the CellTag created in createListCell and refreshes it in place, so the view
		// passed in must come from createListCell.
		CellTag cellTag = (CellTag) cellView.getTag();
		cellTag.view = cellView;
		cellTag.data = cellData;
		cellTag.position = cellPosition;
		
		product_layout.setTag(cellData);
		movie_layout.setTag(cellTag);
		
		JSONObject item = cellData.optJSONObject("bannerProduct");
		
		GlideImageView bannerImg = (GlideImageView) cellView.findViewById(R.id.img);
		
		// The banner URL goes through resolveImageUrl before loading. The market icon below is
		// hidden when its URL is empty, so a reused cell drops the old icon.
		String imgUrl = item.optString("lnkBnnrImgUrl");
		imgUrl = DataManager.getInstance().resolveImageUrl(imgUrl);

		bannerImg.setImageUrl(imgUrl);

		GlideImageView markImg = (GlideImageView) cellView.findViewById(R.id.mark_emergen_supply);
		String imgMarkUrl = item.optString("mktIconImgUrl");

		if(TextUtils.isEmpty(imgMarkUrl))
			markImg.setVisibility(View.GONE);
		else
		{
			markImg.setImageUrl(DataManager.getInstance().resolveImageUrl(imgMarkUrl));
			markImg.setVisibility(View.VISIBLE);
		}

		// extraText replaces the product name whenever it is non-empty.
		if(!"".equals(item.optString("extraText")))
			((TextView) cellView.findViewById(R.id.title)).setText(item.optString("extraText"));
		else
			((TextView) cellView.findViewById(R.id.title)).setText(item.optString("prdNm"));

		if ("Y".equalsIgnoreCase(item.optString("movieYn")))
		{
			movie_layout.setVisibility(View.VISIBLE);
		}
		else
		{
			movie_layout.setVisibility(View.GONE);
		}

		// Badge precedence: a non-empty discountText shows in the special-text slot. Otherwise
		// discountRate decides: it is hidden when empty or "0", shown in the numeric slot when it
		// is all digits (e.g. "15"), and shown in the special-text slot otherwise (e.g. "15%").
		String discountText = item.optString("discountText", "");
		if (StringUtil.isNotEmpty(discountText))
		{
			((TextView) cellView.findViewById(R.id.special_text)).setText(discountText);
			cellView.findViewById(R.id.discount_text_layout).setVisibility(View.GONE);
			cellView.findViewById(R.id.special_text_layout).setVisibility(View.VISIBLE);
			
			View layout = cellView.findViewById(R.id.discount_layout);
			layout.setVisibility(View.VISIBLE);
		}
		else
		{
			String strDiscountRate = item.optString("discountRate");
			
			if ((StringUtil.isEmpty(strDiscountRate)) || "0".equals(strDiscountRate))
			{
				View discoutLayout = cellView.findViewById(R.id.discount_layout);
				discoutLayout.setVisibility(View.GONE);
			}
			else
			{
				Pattern pattern = Pattern.compile("^[0-9]+$");
				Matcher matcher;

				matcher = pattern.matcher(strDiscountRate);

				if (matcher.matches())
				{
					((TextView) cellView.findViewById(R.id.discount_text)).setText(strDiscountRate);
					cellView.findViewById(R.id.discount_text_layout).setVisibility(View.VISIBLE);
					cellView.findViewById(R.id.special_text_layout).setVisibility(View.GONE);
				}
				else
				{
					((TextView) cellView.findViewById(R.id.special_text)).setText(strDiscountRate);
					cellView.findViewById(R.id.discount_text_layout).setVisibility(View.GONE);
					cellView.findViewById(R.id.special_text_layout).setVisibility(View.VISIBLE);
				}

				View layout = cellView.findViewById(R.id.discount_layout);
				layout.setVisibility(View.VISIBLE);
			}
		}
		
		// unitTxt falls back to a default suffix. The same string is appended to the original
		// price here and written into priceWon at the end of this method.
		String unitString = item.optString("unitTxt", "원");
		
		// The original price is hidden with INVISIBLE, which keeps its space, when selPrc is empty
		// or equals finalDscPrc. The comparison is on strings, so "12,000" and "12000" count as
		// different.
		if("".equals(item.optString("selPrc")))
		{
			cellView.findViewById(R.id.oprice).setVisibility(View.INVISIBLE);
		}
		else if (item.optString("finalDscPrc").equals(item.optString("selPrc")))
		{
			cellView.findViewById(R.id.oprice).setVisibility(View.INVISIBLE);
		}
		else
		{
			SpannableString mySpannableStringBuilder = null;
			
			// A price that already contains a comma is used as given; any other passes through
			// addThousandsSeparators.
			if(item.optString("selPrc").contains(","))
				mySpannableStringBuilder = new SpannableString(item.optString("selPrc") + unitString);
			else
				mySpannableStringBuilder = new SpannableString(CellCreator.addThousandsSeparators(item.optString("selPrc")) + unitString);
			
			int size = context.getResources().getDimensionPixelSize(R.dimen.f_10);
			// Shrinks only the trailing unit. For "12,000" plus a one-character unit, the text has
			// length 7 and the span covers 6 to 7.
			mySpannableStringBuilder.setSpan(new AbsoluteSizeSpan(size), mySpannableStringBuilder.length() - unitString.length(), mySpannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			((TextView) cellView.findViewById(R.id.oprice)).setText(mySpannableStringBuilder);
			// The accessibility description is the same text with a fixed prefix label.
			cellView.findViewById(R.id.oprice).setContentDescription("원가 " +mySpannableStringBuilder);
			cellView.findViewById(R.id.oprice).setVisibility(View.VISIBLE);
		}
		
		String optPrcText = item.optString("optPrcText", "");
		DisplayUtil.bindOptionPriceText(optPrcText, cellView, R.id.priceWonTilt);
		
		((TextView) cellView.findViewById(R.id.price)).setText(CellCreator.addThousandsSeparators(item.optString("finalDscPrc")));
		((LinearLayout) cellView.findViewById(R.id.prd_benefit_layout)).removeAllViews();
		
		// The benefit row was cleared just above, so a reused cell loses old benefits even when
		// benefitList is absent. At most three entries are shown, and an empty or null array falls
		// back to one fixed gray label.
		if(item.has("benefitList")) 
		{
			LinearLayout itemBenifitLayout = (LinearLayout) cellView.findViewById(R.id.prd_benefit_layout);
			itemBenifitLayout.removeAllViews();
			
			//분할선, text margin(4), text size(11)
			int devideWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
			int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
			int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, context.getResources().getDisplayMetrics());

			// One LayoutParams instance sizes every divider: 1 dp wide, 9 dp tall, with a 4 dp
			// margin on each side.
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(devideWidth, height);
			mLayoutParams.leftMargin = margin;
			mLayoutParams.rightMargin = margin;

			JSONArray benefitArray = item.optJSONArray("benefitList");
			int length = benefitArray != null ? benefitArray.length() : 0;

			//최대 3개까지 노출
			if(length > 3)
				length = 3;

			if (length == 0)
			{
				TextView itemBnfView = new TextView(context);
				itemBnfView.setText("쇼킹딜 추천상품");
				itemBnfView.setTextColor(Color.parseColor("#666666"));
				itemBnfView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
				itemBenifitLayout.addView(itemBnfView);
			}
			else
			{
				int i = 0;
				// Each entry shows its name in gray and its rate in blue within one TextView. A
				// divider is added only after i is incremented and only if another entry follows,
				// so three benefits get two dividers.
				while (i < length)
				{
					JSONObject jobect = benefitArray.optJSONObject(i);

					String bfName = jobect.optString("name");
					String bfRate = jobect.optString("rate");
					SpannableString spannableString = new SpannableString(bfName+bfRate);
					spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, bfName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5472e0")), bfName.length(), bfName.length()+bfRate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					TextView itemBnfView = new TextView(context);

					itemBnfView.setText(spannableString);
					itemBnfView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
					itemBenifitLayout.addView(itemBnfView);

					View vw = new View(context);
					vw.setBackgroundColor(Color.parseColor("#cccccc"));
					vw.setPadding(margin, 0, margin, 0);

					i++;

					if (i < length)
					{
						itemBenifitLayout.addView(vw, mLayoutParams);
					}
				}
			}
		}
		
		// A selQty of "0" shows a fixed recommendation label instead of a count. Any other value
		// is formatted like the prices and followed by a rental or purchase suffix chosen by
		// rentalPrdYn. The size span covers only the count digits.
		String strSelCount = item.optString("selQty");
		if(strSelCount != null)
		{
			if("0".equals(strSelCount))
			{
				((TextView) cellView.findViewById(R.id.sel_text)).setText("추천상품");
			}
			else
			{
				if(strSelCount.contains(","))
					strSelCount = item.optString("selQty");
				else
					strSelCount = CellCreator.addThousandsSeparators(item.optString("selQty"));

				String strUnit = "";

				boolean isRental = "Y".equals(item.optString("rentalPrdYn"));

				if(isRental)
					strUnit = "개 신청";
				else
					strUnit = "개 구매";

				SpannableString spannableString = new SpannableString(strSelCount+strUnit);

				int size = context.getResources().getDimensionPixelSize(R.dimen.f_12);
				spannableString.setSpan(new AbsoluteSizeSpan(size), 0, strSelCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				((TextView) cellView.findViewById(R.id.sel_text)).setText(spannableString);
			}
		}
		
		// The sold-out state comes from ProductGridCell3.setSoldOutVisibility. When it is true,
		// the touch effect is switched off and the price and discount views are hidden, overriding
		// what the discount and price steps above set.
		boolean isSoldOut = ProductGridCell3.setSoldOutVisibility(cellView, R.id.img_sold_out, item, cellPosition);
		
		TouchEffectCore core = product_layout.touchEffect;
		if(isSoldOut)
		{
			core.effectOn = false;
			
			cellView.findViewById(R.id.sold_out_text).setVisibility(View.VISIBLE);
			cellView.findViewById(R.id.img_sold_out).setVisibility(View.VISIBLE);
			cellView.findViewById(R.id.price_sold_out).setVisibility(View.VISIBLE);

			cellView.findViewById(R.id.special_text_layout).setVisibility(View.GONE);
			cellView.findViewById(R.id.discount_text_layout).setVisibility(View.GONE);
			
			cellView.findViewById(R.id.priceWon).setVisibility(View.GONE);
			cellView.findViewById(R.id.price).setVisibility(View.GONE);
			cellView.findViewById(R.id.oprice).setVisibility(View.GONE);
		}
		else
		{
			// This branch restores price and priceWon but not oprice, because the price step above
			// already decided oprice's visibility.
			core.effectOn = true;
			
			cellView.findViewById(R.id.price).setVisibility(View.VISIBLE);
			cellView.findViewById(R.id.priceWon).setVisibility(View.VISIBLE);
			
			cellView.findViewById(R.id.sold_out_text).setVisibility(View.GONE);
			cellView.findViewById(R.id.img_sold_out).setVisibility(View.GONE);
			cellView.findViewById(R.id.price_sold_out).setVisibility(View.GONE);
		}

		// 성인상품 이미지
		boolean isAdultImage = false;
		// The adult placeholder replaces the banner image when minorSelCnYn is "N", unless the
		// lock screen instance reports isTmallStatic.
		isAdultImage = "N".equals(item.optString("minorSelCnYn")) && !LockScreenInstance.getInstance().isTmallStatic();
		
		View imgAdultImage = cellView.findViewById(R.id.img19);
		GlideImageView img = (GlideImageView) cellView.findViewById(R.id.img);
		
		if (isAdultImage)
		{
			imgAdultImage.setVisibility(View.VISIBLE);
			img.setVisibility(View.GONE);
		}
		else
		{
			imgAdultImage.setVisibility(View.GONE);
			img.setVisibility(View.VISIBLE);
		}

		((TextView) cellView.findViewById(R.id.priceWon)).setText(unitString);
	}
}

/*
 * Binds a single deal product banner: a large image, title, discount badge, original and final
 * price, up to three benefit labels, a sales count, the sold-out state, and the seller name or
 * logo. createListCell inflates the layout, sizes the image and attaches two click listeners once.
 * Those listeners read their data from view tags that updateListCell sets on each bind, so
 * updateListCell must run before any click is handled. All product fields come from the
 * tourDealProductBanner object. Clicks open linkUrl or movieAppLink only when that object exists
 * and soldout is not Y.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DimenResources;
import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CellTourDealProductBanner {
	public static View createListCell(final Context context, JSONObject data, CellCreator.CellClickListener clickListener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View cell = inflater.inflate(LayoutIds.cell_tour_deal_product_banner, null, false);
		View productLayout = cell.findViewById(ViewIds.productLayout);
		View movie = cell.findViewById(ViewIds.movie);
		productLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The product area's tag is the raw cell data, while the movie button's tag is
					// a CellCreator.CellTag; each cast must match the setTag call in
					// updateListCell.
					JSONObject itemTag = (JSONObject) v.getTag();
					JSONObject bannerProduct = itemTag.optJSONObject("tourDealProductBanner");
					// soldout is compared case-insensitively, so y and Y both block the link; a
					// missing banner object makes the click do nothing.
					boolean soldout = bannerProduct != null && "Y".equalsIgnoreCase(bannerProduct.optString("soldout"));
					if (bannerProduct != null && !soldout) {
						ClickTracker.trackClick(v);
						String linkUrl = bannerProduct.optString("linkUrl");
						HbComponentManager.getInstance().openAppLink(linkUrl);
					}
				} catch (Exception e) {
					AppLog.logException("CellTourDealProductBanner", e);
				}
			}
		});
		movie.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				try {
					CellCreator.CellTag itemTag = (CellCreator.CellTag) view.getTag();
					JSONObject bannerProduct = itemTag.data.optJSONObject("tourDealProductBanner");
					boolean soldout = bannerProduct != null && "Y".equalsIgnoreCase(bannerProduct.optString("soldout"));
					if (bannerProduct != null && !soldout) {
						ClickTracker.trackClick(view);
						String movieAppLink = bannerProduct.optString("movieAppLink");
						HbComponentManager.getInstance().openAppLink(movieAppLink);
					}
				} catch (Exception e) {
					AppLog.logException("CellTourDealProductBanner", e);
				}
			}
		});
		GlideImageView imgView = cell.findViewById(ViewIds.img);
		imgView.setDefaultImageResId(DrawableIds.thum_default_trip11st);
		// The image frame height is half the screen width, for example 540px on a 1080px screen,
		// and it is halved again to 270px under the debugEnabled flag.
		float ratio = 360f / 720f;
		int imgHeight = (int) (ScreenInfo.shared().getWidthPx() * ratio);
		cell.findViewById(ViewIds.imgFrame).getLayoutParams().height = imgHeight;

		if (Mobile11stApplication.debugEnabled) {
			cell.findViewById(ViewIds.imgFrame).getLayoutParams().height = imgHeight / 2;
		}

		return cell ;
	}

	public static void updateListCell(final Context context, JSONObject data, View cell, int cellPosition) {
		final TouchEffectFrameLayout productLayout = (TouchEffectFrameLayout) cell.findViewById(ViewIds.productLayout);
		final View movie = cell.findViewById(ViewIds.movie);
		// Expects the cell's tag to already be a CellCreator.CellTag. It is updated in place with
		// this bind's view, data and position before being handed to the movie button.
		CellCreator.CellTag tag = (CellCreator.CellTag)cell.getTag();
		tag.view = cell;
		tag.data = data;
		tag.position = cellPosition;
		productLayout.setTag(data);
		movie.setTag(tag);
		
		final JSONObject bannerProduct = data.optJSONObject("tourDealProductBanner");
		final String mktIconType = bannerProduct.optString("mktIconType");	      //긴급수급
		String mainImgUrl = bannerProduct.optString("lnkBnnrImgUrl");		//상품대표이미지
		final String prdNm = bannerProduct.optString("prdNm"); //상품명
		final String discountRate = bannerProduct.optString("discountRate"); //할인율
		final String selPrc = bannerProduct.optString("selPrc");//원가
		final String optPrcText = bannerProduct.optString("optPrcText");//특가, 할인가 구분
		final String finalDscPrc = bannerProduct.optString("finalDscPrc");//할인가

		GlideImageView imgView = cell.findViewById(ViewIds.img);
		imgView.setImageUrl(DataManager.getInstance().resolveUrl(mainImgUrl));
		//긴급수급
		if("emergency".equals(mktIconType)) {
			cell.findViewById(ViewIds.mark_emergen_supply).setVisibility(View.VISIBLE);
		}else{
			cell.findViewById(ViewIds.mark_emergen_supply).setVisibility(View.GONE);
		}
		// The title prefers extraText and falls back to prdNm.
		if(!"".equals(bannerProduct.optString("extraText"))){
			((TextView)cell.findViewById(ViewIds.title)).setText(bannerProduct.optString("extraText"));
		}else{
			((TextView)cell.findViewById(ViewIds.title)).setText(prdNm);
		}
		// movieYn is compared case-insensitively; any other value hides the movie button.
		if("Y".equalsIgnoreCase(bannerProduct.optString("movieYn"))){
			movie.setVisibility(View.VISIBLE);
		} else{
			movie.setVisibility(View.GONE);
		}
		// A non-empty discountText overrides discountRate and is shown in the special-text badge.
		final String sDiscountText = bannerProduct.optString("discountText", "");
		if (StringUtil.isNotEmpty(sDiscountText)) {
			((TextView)cell.findViewById(ViewIds.special_text)).setText(sDiscountText);
			cell.findViewById(ViewIds.discount_text_layout).setVisibility(View.GONE);
			cell.findViewById(ViewIds.special_text_layout).setVisibility(View.VISIBLE);
			cell.findViewById(ViewIds.discount_layout).setVisibility(View.VISIBLE);
		} else {
			// An empty rate or exactly 0 hides the whole badge. The regex accepts digits only, so
			// 15 counts as a number, but 15% or 1.5 does not.
			if (!StringUtil.isEmpty(discountRate) && !"0".equals(discountRate)) {
				// 숫자만 내려오면 할인율로, 그 외에는 특가 문구로 노출
				boolean isNumber = Pattern.matches("^[0-9]+$", discountRate);
				if (isNumber) {
					((TextView)cell.findViewById(ViewIds.discount_text)).setText(discountRate);
					cell.findViewById(ViewIds.discount_text_layout).setVisibility(View.VISIBLE);
					cell.findViewById(ViewIds.special_text_layout).setVisibility(View.GONE);
				} else {
					((TextView)cell.findViewById(ViewIds.special_text)).setText(discountRate);
					cell.findViewById(ViewIds.discount_text_layout).setVisibility(View.GONE);
					cell.findViewById(ViewIds.special_text_layout).setVisibility(View.VISIBLE);
				}
				cell.findViewById(ViewIds.discount_layout).setVisibility(View.VISIBLE);
			} else {
				cell.findViewById(ViewIds.discount_layout).setVisibility(View.GONE);
			}
		}

		// The unit text defaults to 원 when unitTxt is missing. It is appended to the original
		// price and also set beside the final price.
		final String unitText = bannerProduct.optString("unitTxt", "원");
		//원가
		if("".equals(selPrc)) {
			// INVISIBLE rather than GONE keeps the original price's space in the layout.
			cell.findViewById(ViewIds.oprice).setVisibility(View.INVISIBLE);
		} else {
			// 할인가(finalDscPrc)가 원가(selPrc)금액이랑 같으면 원가노출 숨김 처리
			if(finalDscPrc.equals(selPrc)){
				cell.findViewById(ViewIds.oprice).setVisibility(View.INVISIBLE);
			}else{
				SpannableString oprice;
				// The size span covers only the last unitText.length() characters. With selPrc
				// 50000 and unit 원, only the trailing unit character is drawn at the f_10 size.
				if(bannerProduct.optString("selPrc").contains(",")) {
					oprice = new SpannableString(bannerProduct.optString("selPrc") + unitText);
				} else {
					oprice = new SpannableString(CellCreator.addThousandsSeparators(bannerProduct.optString("selPrc")) + unitText);
				}

				int oPriceBytextSize = context.getResources().getDimensionPixelSize(DimenResources.f_10);

				oprice.setSpan(new AbsoluteSizeSpan(oPriceBytextSize), oprice.length()-unitText.length(), oprice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				((TextView)cell.findViewById(ViewIds.oprice)).setText(oprice);
				cell.findViewById(ViewIds.oprice).setVisibility(View.VISIBLE);
				cell.findViewById(ViewIds.oprice).setContentDescription("원가," + oprice);
			}
		}

		//할인가
		((TextView)cell.findViewById(ViewIds.price)).setText(CellCreator.addThousandsSeparators(finalDscPrc));
		DisplayUtil.setTextById(optPrcText, cell, ViewIds.priceWonTilt);

		// Without the benefitList key, the benefit layout is left empty.
		((LinearLayout) cell.findViewById(ViewIds.prd_benefit_layout)).removeAllViews();
		if(bannerProduct.has("benefitList")) {
			LinearLayout productOtherBenefit_ll = cell.findViewById(ViewIds.prd_benefit_layout);
			productOtherBenefit_ll.removeAllViews();

			// Separators are bars 1dp wide and 9dp tall, with a 4dp margin on each side.
			int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
			int MARGIN = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
			int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, context.getResources().getDisplayMetrics());
			LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(w, h);
			lineParam.leftMargin = MARGIN;
			lineParam.rightMargin = MARGIN;

			final int MAX_TEXT_COUNT = 3;
			JSONArray products_benefit = bannerProduct.optJSONArray("benefitList");
			int benefitCount = products_benefit != null ? products_benefit.length() : 0;
			// At most three benefits are shown. An empty or non-array benefitList shows one fixed
			// gray fallback label instead.
			if(benefitCount > MAX_TEXT_COUNT) benefitCount = MAX_TEXT_COUNT;
			if (benefitCount == 0) {
				TextView benefit_tv = new TextView(context);
				benefit_tv.setText("쇼킹딜 추천상품");
				benefit_tv.setTextColor(Color.parseColor("#666666"));
				benefit_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
				productOtherBenefit_ll.addView(benefit_tv);
			} else {
				for (int i = 0; i < benefitCount; i++) {
					JSONObject benefit = products_benefit.optJSONObject(i);
					String text = benefit.optString("name");
					String percen = benefit.optString("rate");

					// Name and rate are joined into one string, with the name range colored
					// #666666 and the rate range #5472e0. For name Coupon and rate 10%, the ranges
					// are 0..6 and 6..9.
					SpannableString spannableString = new SpannableString(text + percen);
					ForegroundColorSpan foreColor = new ForegroundColorSpan(Color.parseColor("#666666"));
					spannableString.setSpan(foreColor, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					ForegroundColorSpan foreColor2 = new ForegroundColorSpan(Color.parseColor("#5472e0"));
					spannableString.setSpan(foreColor2, text.length(), text.length() + percen.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					TextView benefit_tv = new TextView(context);
					benefit_tv.setText(spannableString);
					benefit_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
					productOtherBenefit_ll.addView(benefit_tv);

					// A separator goes only between labels, so three benefits produce five child
					// views: label, bar, label, bar, label.
					if (i + 1 < benefitCount) {
						View v = new View(context);
						v.setBackgroundColor(Color.parseColor("#cccccc"));
						v.setPadding(MARGIN, 0, MARGIN, 0);

						productOtherBenefit_ll.addView(v, lineParam);
					}
				}
			}
		}
		//구매자 -> 판매횟수
		String purchseTxt = bannerProduct.optString("selQty");
		if(purchseTxt != null)
		{
			// A selQty of 0 blanks the text. Otherwise the count is separated unless it already
			// contains a comma, and the unit word depends on rentalPrdYn being exactly Y.
			if("0".equals(purchseTxt)){
				((TextView)cell.findViewById(ViewIds.sel_text)).setText("");
			} else {
				if(bannerProduct.optString("selQty").contains(",")){
					purchseTxt = bannerProduct.optString("selQty");
				}else{
					purchseTxt = CellCreator.addThousandsSeparators(bannerProduct.optString("selQty"));
				}
				String unitWord;
				if ("Y".equals(bannerProduct.optString("rentalPrdYn"))) {
					unitWord = "개 신청";
				} else {
					unitWord = "개 구매";
				}
				
				SpannableString ssLb = new SpannableString(purchseTxt + unitWord);

				int purchseWondTextSize = context.getResources().getDimensionPixelSize(DimenResources.f_12);
				// Only the number part gets the f_12 size; the unit word keeps the view's own text
				// size.
				ssLb.setSpan(new AbsoluteSizeSpan(purchseWondTextSize), 0, purchseTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				((TextView)cell.findViewById(ViewIds.sel_text)).setText(ssLb);
			}
		}
		((TextView)cell.findViewById(ViewIds.priceWon)).setText(unitText);

		// The boolean from ProductGridCell3.setSoldOutVisibility decides the state. Sold out turns
		// off the touch effect, shows the sold-out views, and hides the price, unit, original
		// price and both discount badges. The other branch restores only the price and unit; the
		// original price and badges keep the state set earlier in this method.
		boolean isSoldOut = ProductGridCell3.setSoldOutVisibility(cell, ViewIds.img_sold_out, bannerProduct, cellPosition);
		if(isSoldOut) {
			productLayout.touchEffect.effectOn = false;
			cell.findViewById(ViewIds.sold_out_text).setVisibility(View.VISIBLE);
			cell.findViewById(ViewIds.img_sold_out).setVisibility(View.VISIBLE);
			cell.findViewById(ViewIds.price_sold_out).setVisibility(View.VISIBLE);
			cell.findViewById(ViewIds.special_text_layout).setVisibility(View.GONE);
			cell.findViewById(ViewIds.discount_text_layout).setVisibility(View.GONE);
			cell.findViewById(ViewIds.priceWon).setVisibility(View.GONE);
			cell.findViewById(ViewIds.price).setVisibility(View.GONE);
			cell.findViewById(ViewIds.oprice).setVisibility(View.GONE);
		} else {
			productLayout.touchEffect.effectOn = true;
			cell.findViewById(ViewIds.price).setVisibility(View.VISIBLE);
			cell.findViewById(ViewIds.priceWon).setVisibility(View.VISIBLE);
			cell.findViewById(ViewIds.sold_out_text).setVisibility(View.GONE);
			cell.findViewById(ViewIds.img_sold_out).setVisibility(View.GONE);
			cell.findViewById(ViewIds.price_sold_out).setVisibility(View.GONE);
		}
		
		((TextView)cell.findViewById(ViewIds.subTitle)).setText(bannerProduct.optString("advrtStmt"));
		// Without a logo URL, the seller name is shown as text. With one, the logo is loaded and
		// the text is cleared.
		if("".equals(bannerProduct.optString("sellerLogoUrl"))) {
			((TextView)cell.findViewById(ViewIds.seller_text)).setText(bannerProduct.optString("sellerNm"));
			cell.findViewById(ViewIds.seller_img).setVisibility(View.GONE);
			cell.findViewById(ViewIds.seller_text).setContentDescription("판매자," + bannerProduct.optString("sellerNm"));
		} else {
			((GlideImageView)cell.findViewById(ViewIds.seller_img)).setOnCompleteListener(new GlideImageView.OnCompleteListener() {
				@Override
				public void onComplete(GlideImageView iv, int w, int h) {
					try {
						// Scales the loaded logo's width to keep its aspect ratio at a height of
						// Mobile11stApplication.dp10 plus dp1. If that sum is 33px, a 200 by 50
						// image becomes 200 * 33 / 50 = 132px wide. A zero height throws
						// ArithmeticException, which the catch logs.
						int ivWidth = (w * (Mobile11stApplication.dp10 + Mobile11stApplication.dp1)) / h;
						iv.getLayoutParams().width = ivWidth;
						iv.requestLayout();
					} catch (Exception e) {
						AppLog.logException("CellTourDealProductBanner", e);
					}
				}
			});
			((GlideImageView)cell.findViewById(ViewIds.seller_img)).setImageUrl(bannerProduct.optString("sellerLogoUrl"));
			((TextView)cell.findViewById(ViewIds.seller_text)).setText("");
			cell.findViewById(ViewIds.seller_img).setVisibility(View.VISIBLE);
		}
	}
}

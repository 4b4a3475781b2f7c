/*
 * Binds a featured product cell: banner image, title, discount, regular and final price, up to
 * three benefit labels, order count, sold-out state and an age-restricted placeholder.
 * createListCell inflates the view, wires the product and video click handlers, sizes the image
 * frame and stores a CellCreator.CellTag. updateListCell must follow it: it reuses that tag, gives
 * the raw row JSON to the product layout and the tag to the video button, and the two handlers
 * read these back. Because views are recycled, each bind resets the visibility of the views it
 * touches, and the sold-out block runs last to override price and discount visibility.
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
import android.view.ViewGroup;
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
import com.renvadex.lockscreen.LockScreenInstance;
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

public abstract class HotBannerProductCell
{
    public static View createListCell(Context context, JSONObject jo, CellCreator.CellClickListener cellClickListener)
    {
        View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_hot_banner_product, null, false);
        View productLayoutV = cellView.findViewById(ViewIds.productLayout);
        View movieV = cellView.findViewById(ViewIds.movie);

        // Handlers are attached once at creation and read the current row from view tags when
        // tapped, so a recycled view needs no new listeners.
        productLayoutV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // This tag is the raw row JSON set in updateListCell, not a CellTag, so the
                    // cast differs from the one in the video handler.
                    JSONObject hotBanner = (JSONObject) v.getTag();
                    JSONObject cellData = hotBanner.optJSONObject("hotBannerProduct");
                    // A sold-out product ("Y", any case) ignores the tap with no tracking, and a
                    // missing "hotBannerProduct" object does the same.
                    if (cellData != null && !"Y".equalsIgnoreCase(cellData.optString("soldout")))
                    {
                        ClickTracker.trackClick(v);

                        String url = cellData.optString("linkUrl");
                        HbComponentManager.getInstance().openAppLink(url);
                    }
                }
                catch (Exception e)
                {
                    AppLog.logException("CellHotBannerProduct", e);
                }
            }
        });

        movieV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // The video button carries the shared CellTag, so the current row comes from
                    // tag.data.
                    CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                    JSONObject cellData = tag.data.optJSONObject("hotBannerProduct");
                    if (cellData != null && !"Y".equalsIgnoreCase(cellData.optString("soldout")))
                    {
                        // The video tap is tracked at index -2, apart from the plain trackClick
                        // used for the product area.
                        ClickTracker.trackClickAt(v, -2);

                        String url = cellData.optString("movieAppLink");
                        HbComponentManager.getInstance().openAppLink(url);
                    }
                }
                catch (Exception e)
                {
                    AppLog.logException("CellHotBannerProduct", e);
                }
            }
        });

        ((GlideImageView) cellView.findViewById(ViewIds.img)).setDefaultImageResId(DrawableIds.thum_default);
        // The frame height is half the screen width: a 1080px wide screen gives 1080 * 360 / 720 =
        // 540px.
        int loseHeight = (int) (ScreenInfo.shared().getWidthPx() * 360.0f / 720.0f);
        cellView.findViewById(ViewIds.imgFrame).getLayoutParams().height = loseHeight;
        // When Mobile11stApplication.debugEnabled is set the frame is halved again, so the same
        // screen gives 270px.
        if (Mobile11stApplication.debugEnabled) {
            cellView.findViewById(ViewIds.imgFrame).getLayoutParams().height = loseHeight / 2;
        }

        // All numeric fields start at -1; updateListCell fills view, data and position on each
        // bind.
        CellCreator.CellTag tag = new CellCreator.CellTag(
                cellView, jo,
                -1, -1, -1, -1, -1);
        cellView.setTag(tag);

        return cellView;
    }

    public static void updateListCell(Context context, JSONObject jo, View cellView, final int position)
    {
        TouchEffectFrameLayout layout = (TouchEffectFrameLayout) cellView.findViewById(ViewIds.productLayout);
        View movieV = cellView.findViewById(ViewIds.movie);
        // The tag from createListCell is updated in place, so the video handler, which holds the
        // same object, sees the current row.
        CellCreator.CellTag tag = (CellCreator.CellTag) cellView.getTag();
        tag.view = cellView;
        tag.data = jo;
        tag.position = position;
        layout.setTag(jo);
        movieV.setTag(tag);

        JSONObject cellData = jo.optJSONObject("hotBannerProduct");

        GlideImageView img = (GlideImageView) cellView.findViewById(ViewIds.img);
        // The image URL passes through DataManager.convertImageUrl before it is loaded.
        String url = cellData.optString("lnkBnnrImgUrl");
        url = DataManager.getInstance().convertImageUrl(url);
        img.setImageUrl(url);
        //emergency 시 표시
        if("emergency".equals(cellData.optString("mktIconType"))){
            // Only an mktIconType of exactly "emergency" shows the supply mark; any other value
            // hides it again for recycled views.
            cellView.findViewById(ViewIds.mark_emergen_supply).setVisibility(View.VISIBLE);
        }else{
            cellView.findViewById(ViewIds.mark_emergen_supply).setVisibility(View.GONE);
        }
        // A non-empty extraText replaces the product name as the title.
        if (!"".equals(cellData.optString("extraText")))
        {
            ((TextView) cellView.findViewById(ViewIds.title)).setText(cellData.optString("extraText"));
        }
        else
        {
            ((TextView) cellView.findViewById(ViewIds.title)).setText(cellData.optString("prdNm"));
        }

        // 동영상 있는 상품인 경우에만 보여준다.
        if ("Y".equalsIgnoreCase(cellData.optString("movieYn")))
        {
            movieV.setVisibility(View.VISIBLE);
        }
        else
        {
            // 상태 Reset 이 필요함 View 재활용에 의해서
            movieV.setVisibility(View.GONE);
        }

        // 할인 텍스트
        // discount_rate 가 텍스트 ex)특가 경우 특가 텍스트로
        String tmp = cellData.optString("discountText", "");
        // The discount area has three outcomes. A non-empty discountText goes to the special text
        // slot. Otherwise an empty or "0" discountRate hides the whole discount area, a
        // digits-only rate such as "15" goes to the numeric slot, and any other text goes to the
        // special slot.
        if (StringUtil.isNotEmpty(tmp))
        {
            ((TextView) cellView.findViewById(ViewIds.special_text)).setText(tmp);

            // discount_layout must be set VISIBLE here as well, because an earlier row may have
            // hidden it through the zero-rate branch.
            cellView.findViewById(ViewIds.discount_text_layout).setVisibility(View.GONE);
            cellView.findViewById(ViewIds.special_text_layout).setVisibility(View.VISIBLE);

            // visiblity reset
            cellView.findViewById(ViewIds.discount_layout).setVisibility(View.VISIBLE);
        }
        else
        {
            //할인율
            tmp = cellData.optString("discountRate");
            if (StringUtil.isEmpty(tmp) || "0".equals(tmp))
            {
                cellView.findViewById(ViewIds.discount_layout).setVisibility(View.GONE);
            }
            else
            {
                // Pattern.matches needs the whole string to be digits, so "15" matches but "15%"
                // does not.
                if (Pattern.matches("^[0-9]+$", tmp))
                {
                    ((TextView) cellView.findViewById(ViewIds.discount_text)).setText(tmp);

                    cellView.findViewById(ViewIds.discount_text_layout).setVisibility(View.VISIBLE);
                    cellView.findViewById(ViewIds.special_text_layout).setVisibility(View.GONE);
                }
                else
                {
                    ((TextView) cellView.findViewById(ViewIds.special_text)).setText(tmp);

                    cellView.findViewById(ViewIds.discount_text_layout).setVisibility(View.GONE);
                    cellView.findViewById(ViewIds.special_text_layout).setVisibility(View.VISIBLE);
                }

                cellView.findViewById(ViewIds.discount_layout).setVisibility(View.VISIBLE);
            }
        }

		/*
		 * 정상가
		 */
        tmp = cellData.optString("unitTxt", "원");
        // tmp now holds the unit text, "원" by default, and is reused for the unit labels below.
        // The regular price is hidden when selPrc is empty or the same string as finalDscPrc;
        // INVISIBLE keeps its space so the final price does not shift.
        if ("".equals(cellData.optString("selPrc")))
        {
            cellView.findViewById(ViewIds.oprice).setVisibility(View.INVISIBLE);
        }
        else if (cellData.optString("finalDscPrc").equals(cellData.optString("selPrc")))
        {
            cellView.findViewById(ViewIds.oprice).setVisibility(View.INVISIBLE);
        }
        else
        {
            SpannableString ssTmp = null;

            // A value that already has a comma is used as is; otherwise
            // CellCreator.addThousandsSeparators formats it before the unit is appended.
            if (cellData.optString("selPrc").contains(","))
            {
                ssTmp = new SpannableString(cellData.optString("selPrc") + tmp);
            }
            else
            {
                ssTmp = new SpannableString(CellCreator.addThousandsSeparators(cellData.optString("selPrc")) + tmp);
            }

            // 단위 문자 크기 줄이기
            int size = context.getResources().getDimensionPixelSize(DimenResources.f_10);
            // The span covers only the trailing unit: for "12,000" plus "원" the text has length 7,
            // so the f_10 size applies from 6 to 7.
            ssTmp.setSpan(new AbsoluteSizeSpan(size), ssTmp.length() - tmp.length(), ssTmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ((TextView) cellView.findViewById(ViewIds.oprice)).setText(ssTmp);
            // The "원가 " prefix lets screen readers announce this as the regular price.
            cellView.findViewById(ViewIds.oprice).setContentDescription("원가 " + ssTmp);
            cellView.findViewById(ViewIds.oprice).setVisibility(View.VISIBLE);
        }

		/*
		 * 최적가
		 */
        DisplayUtil.setTextById(cellData.optString("optPrcText", ""), cellView, ViewIds.priceWonTilt);
        ((TextView) cellView.findViewById(ViewIds.price)).setText(CellCreator.addThousandsSeparators(cellData.optString("finalDscPrc")));

        /*
		 * 혜택 혜택 정보는 동적으로 추가 한다.
		 */
        ((LinearLayout) cellView.findViewById(ViewIds.prd_benefit_layout)).removeAllViews();
        // Without "benefitList" the area stays empty; with the key but no usable array, maxLength
        // is 0 and the fallback label is shown instead.
        if (cellData.has("benefitList"))
        {
            // 영역 refresh
            ViewGroup benefitLayout = (LinearLayout) cellView.findViewById(ViewIds.prd_benefit_layout);
            benefitLayout.removeAllViews();

            // Converts dp to pixels: each separator is 1dp wide and 9dp tall, with 4dp margins on
            // both sides.
            int rightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
            int horGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, context.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(rightPadding, height);
            param.leftMargin = horGap;
            param.rightMargin = horGap;

            // 혜택 개수 최대 3개
            JSONArray benefitList = cellData.optJSONArray("benefitList");
            int maxLength = benefitList != null ? benefitList.length() : 0;
            // At most three entries are shown, so a list of five shows its first three.
            if (maxLength > 3) maxLength = 3;

            if (maxLength == 0)
            {
                // 혜택 텍스트가 없다면 안내 문구를 표시해준다.
                TextView emptyText = new TextView(context);
                emptyText.setText("쇼킹딜 추천상품");
                emptyText.setTextColor(Color.parseColor("#666666"));
                emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                benefitLayout.addView(emptyText);
            }
            else
            {
                for (int i = 0; i < maxLength; i++)
                {
                    JSONObject obj = benefitList.optJSONObject(i);
                    String name = obj.optString("name");
                    String rate = obj.optString("rate");

                    // Name and rate are joined; the name part is drawn gray and the rate part that
                    // follows is drawn blue.
                    Spannable rateText = new SpannableString(name + rate);
                    rateText.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    rateText.setSpan(new ForegroundColorSpan(Color.parseColor("#5472e0")), name.length(), name.length() + rate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    TextView rateTextView = new TextView(context);
                    rateTextView.setText(rateText);
                    rateTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                    benefitLayout.addView(rateTextView);

                    View v = new View(context);
                    v.setBackgroundColor(Color.parseColor("#cccccc"));
                    v.setPadding(horGap, 0, horGap, 0);
                    // Separators go only between labels, so three labels get two separators and
                    // one label gets none.
                    if (i + 1 < maxLength)
                    {
                        benefitLayout.addView(v, param);
                    }
                }
            }
        }

		/*
		 * 주문 수
		 */
        String selQty = cellData.optString("selQty");
        if (selQty != null)
        {
            // "0" shows a fixed label instead of a count; other values follow the same comma rule
            // as the regular price.
            if ("0".equals(selQty))
            {
                ((TextView) cellView.findViewById(ViewIds.sel_text)).setText("추천상품");
            }
            else
            {
                String value = "";
                if (selQty.contains(","))
                {
                    value = cellData.optString("selQty");
                }
                else
                {
                    value = CellCreator.addThousandsSeparators(cellData.optString("selQty"));
                }

                String tail = "개 구매";
                // Rental products end with "개 신청" instead of "개 구매".
                if ("Y".equals(cellData.optString("rentalPrdYn")))
                {
                    tail = "개 신청";
                }
                SpannableString ssTmp = new SpannableString(value + tail);

                // 수량 문자 크기 지정
                int size = context.getResources().getDimensionPixelSize(DimenResources.f_12);
                // Only the number part, from 0 to value.length(), gets the f_12 size; the suffix
                // keeps the view's own size.
                ssTmp.setSpan(new AbsoluteSizeSpan(size), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ((TextView) cellView.findViewById(ViewIds.sel_text)).setText(ssTmp);
            }
        }

		/*
		 * 단위 표시
		 */
        ((TextView) cellView.findViewById(ViewIds.priceWon)).setText(tmp);

		/*
		 * 품절
		 */
        boolean isSoldout = ProductGridCell3.setSoldOutVisibility(
                cellView, ViewIds.img_sold_out, cellData, position);
        // isSoldout comes from ProductGridCell3.setSoldOutVisibility. When it is true, the product
        // layout's touch effect is turned off and the price and discount views are hidden,
        // overriding what the blocks above set.
        if (isSoldout)
        {
            layout.touchEffect.effectOn = false;

            cellView.findViewById(ViewIds.sold_out_text).setVisibility(View.VISIBLE);
            cellView.findViewById(ViewIds.img_sold_out).setVisibility(View.VISIBLE);
            cellView.findViewById(ViewIds.price_sold_out).setVisibility(View.VISIBLE);
            cellView.findViewById(ViewIds.special_text_layout).setVisibility(View.GONE);
            cellView.findViewById(ViewIds.discount_text_layout).setVisibility(View.GONE);
            cellView.findViewById(ViewIds.priceWon).setVisibility(View.GONE);
            cellView.findViewById(ViewIds.price).setVisibility(View.GONE);
            cellView.findViewById(ViewIds.oprice).setVisibility(View.GONE);
        }
        else
        {
            // This branch restores the price views and hides the sold-out marks; oprice and the
            // discount layouts keep the visibility chosen above.
            layout.touchEffect.effectOn = true;

            cellView.findViewById(ViewIds.price).setVisibility(View.VISIBLE);
            cellView.findViewById(ViewIds.priceWon).setVisibility(View.VISIBLE);
            cellView.findViewById(ViewIds.sold_out_text).setVisibility(View.GONE);
            cellView.findViewById(ViewIds.img_sold_out).setVisibility(View.GONE);
            cellView.findViewById(ViewIds.price_sold_out).setVisibility(View.GONE);
        }

        // 19금 상품 이미지 처리
        boolean isMinor = "N".equals(cellData.optString("minorSelCnYn")) && !LockScreenInstance.getInstance().isTmallStatic();
        // isMinor is true only when minorSelCnYn is exactly "N" and
        // LockScreenInstance.isTmallStatic() is false; in that case the img19 view replaces the
        // product image.
        View viewImg19 = cellView.findViewById(ViewIds.img19);
        GlideImageView imageView = (GlideImageView)cellView.findViewById(ViewIds.img);

        if(isMinor) // 19금 이미지 표시
        {
            viewImg19.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }
        else // 그외 정상 이미지 표시
        {
            viewImg19.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }

        // 원 기호 표시
        ((TextView) cellView.findViewById(ViewIds.priceWon)).setText(tmp);
    }
}

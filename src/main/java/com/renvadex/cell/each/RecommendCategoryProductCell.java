/*
 * Binds a recommended-products cell with a title that may carry a highlighted phrase, an optional
 * "more" link, and up to six product slots laid out as two lines of three. Slot i lives in line i
 * / 3, so the two id arrays are used together. Both lines start hidden, and a line is shown when
 * its first slot receives an item. Each filled slot gets a name, price, unit, a square image sized
 * to a third of the screen width minus margins, and a click that opens a product-detail app link
 * built from prdNo.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class RecommendCategoryProductCell {

    /**
     * Index 0 and 1 are the two product lines; slot ids map to lines by integer division by three.
     */
    public static int[] productLineViewIds = {ViewIds.first_product_line, ViewIds.second_product_line};
    /**
     * There are six slots, so items beyond the sixth are never shown.
     */
    public static int[] recommendItemViewIds = {ViewIds.recommend_category_product_item_1, ViewIds.recommend_category_product_item_2, ViewIds.recommend_category_product_item_3, ViewIds.recommend_category_product_item_4, ViewIds.recommend_category_product_item_5, ViewIds.recommend_category_product_item_6};

    public static View createListCell(final Context context, JSONObject data, CellCreator.CellClickListener cellClickListener) {
        return LayoutInflater.from(context).inflate(LayoutIds.cell_recommend_category_product, null, false);
    }

    /**
     * recommendCategoryProduct and its items are read before the try, so an exception from them
     * reaches the caller instead of being logged.
     */
    public static void updateListCell(final Context context, JSONObject data, View cellView, int position) {
        final JSONObject categoryProduct =  data.optJSONObject("recommendCategoryProduct");
        final JSONArray items = categoryProduct.optJSONArray("items");

        try {
            TextView tvTitle = cellView.findViewById(ViewIds.tv_title);
            String titleText = categoryProduct.optString("title");
            String highlightText = categoryProduct.optString("extraText");

            if (StringUtil.isNotEmpty(titleText)) {
                if (StringUtil.isNotEmpty(highlightText)) {
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#5676da"));
                    // Matching is case-insensitive through Korean-locale lowercasing, while the
                    // span indexes are applied to the original title. Example: title "Best Shoes"
                    // with extraText "shoes" gives start 5 and end 10, which colors "Shoes".
                    String lowerTitleText = titleText.toLowerCase(Locale.KOREAN);
                    String lowerHighlightText = highlightText.toLowerCase(Locale.KOREAN);
                    int start = lowerTitleText.indexOf(lowerHighlightText);
                    int end = start + highlightText.length();

                    // start is -1 when the phrase is absent; the end check keeps the span inside
                    // the title in case lowercasing changed string lengths.
                    if (start >= 0 && end <= titleText.length()) {
                        // 타이틀의 강조 텍스트 범위에 강조색 적용
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(titleText);
                        spannableStringBuilder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvTitle.setText(spannableStringBuilder);
                    } else {
                        tvTitle.setText(titleText);
                    }
                } else {
                    tvTitle.setText(titleText);
                }
            }

            // The "more" area is shown only with a non-empty linkUrl; the listener rereads linkUrl
            // from categoryProduct on each tap.
            if (StringUtil.isNotEmpty(categoryProduct.optString("linkUrl"))) {
                cellView.findViewById(ViewIds.more_layout).setVisibility(View.VISIBLE);
                cellView.findViewById(ViewIds.more_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.trackClick(view);
                        HbComponentManager.getInstance().openAppLink(categoryProduct.optString("linkUrl"));
                    }
                });
            } else {
                cellView.findViewById(ViewIds.more_layout).setVisibility(View.GONE);
            }

            // 상품 줄은 우선 숨기고, 아이템이 있는 줄만 아래에서 다시 노출
            cellView.findViewById(productLineViewIds[0]).setVisibility(View.GONE);
            cellView.findViewById(productLineViewIds[1]).setVisibility(View.GONE);

            // 추천 상품 바인딩 시작
            for (int i = 0, size = recommendItemViewIds.length; i < size; i++) {
                View productLayout = cellView.findViewById(recommendItemViewIds[i]);
                if (i < items.length()) {
                    if (i % 3 == 0) {
                        // 줄의 첫 아이템이면 해당 줄을 노출
                        cellView.findViewById(productLineViewIds[i / 3]).setVisibility(View.VISIBLE);
                    }

                    productLayout.setVisibility(View.VISIBLE);

                    final JSONObject productObj = items.optJSONObject(i);
                    // 상품명 텍스트 세팅
                    TextView tvProductName = (TextView) productLayout.findViewById(ViewIds.title_text);
                    tvProductName.setText(productObj.optString("prdNm", ""));
                    // Name wrapping is computed against a fixed 136dp width, independent of the
                    // image size computed below.
                    DisplayUtil.wrapText(tvProductName, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 136, context.getResources().getDisplayMetrics()));

                    // 가격 텍스트 세팅
                    TextView tvProductPrice = (TextView) productLayout.findViewById(ViewIds.price_text);
                    tvProductPrice.setText(productObj.optString("finalDscPrc", ""));

                    // 적용된 할인가, 기본가에 붙일 원화 텍스트
                    String wonStr = productObj.optString("unitTxt", "원");
                    TextView tvWon = (TextView) productLayout.findViewById(ViewIds.priceWon);
                    tvWon.setText(wonStr);
                    DisplayUtil.setTextById(productObj.optString("optPrcText", ""), productLayout, ViewIds.priceWonTilt);

                    /*
                     디스플레이 사이즈 기준 추천 상품 이미지 width, height 계산
                     - 좌우 margin은 24 * 2로 처리해준다.
                     - 추천 상품은 3개씩 이므로 width를 3으로 나눠주고 image의 width와 height는 동일하게
                     */
                    float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, cellView.getResources().getDisplayMetrics());
                    // Example: a 1080px screen at density 3 gives 48dp = 144px, so each image is
                    // (1080 - 144) / 3 = 312px square.
                    int imgSize = (int) ((ScreenInfo.shared().getWidthPx() - margin) / 3);

                    // 추천 상품 이미지 너비와 높이 재설정
                    FrameLayout imgFrame = (FrameLayout) productLayout.findViewById(ViewIds.imgFrame);
                    LinearLayout.LayoutParams frameLayoutParams = (LinearLayout.LayoutParams) imgFrame.getLayoutParams();
                    frameLayoutParams.width = imgSize;
                    frameLayoutParams.height = imgSize;
                    // Requests a new layout so the changed frame size takes effect.
                    productLayout.requestLayout();

                    // 추천 상품 이미지 세팅
                    GlideImageView img = (GlideImageView) productLayout.findViewById(ViewIds.img);
                    img.setImageUrl(productObj.optString("imgUrl", ""));

                    // 커스텀 스킴 생성
                    final String link = "app://goproduct/" + URLEncoder.encode("http://" + UrlRouter.getHost2() + "/MW/api/app/renvadex/product/getProductDetail.tmall?prdNo=" + productObj.optString("prdNo", ""), "utf-8");

                    final int recommendItemNo = i;
                    productLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickTracker.trackItemClick(view, recommendItemNo);
                            try {
                                HbComponentManager.getInstance().openAppLink(link);
                            } catch (Exception e) {
                                AppLog.logThrowable(e);
                            }
                        }
                    });
                }
                else
                {
                    // 공간만 잡는다.
                    productLayout.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }
}

package com.renvadex.subfragment.product;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import com.renvadex.ColorResources;
import com.renvadex.DrawableIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.subfragment.product.celloption.ProductOptionAdapter;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Option drawer that writes coupon results into option rows and recomputes the count, price and
 * coupon texts.
 */
public class ProductOptionDrawerD extends ProductOptionDrawer{

    public CompleteListener completeListener;
    public JSONObject productInfo;
    public JSONObject optionData;
    public int drawerMode;
    public ProductOptionAdapter optionAdapter = null;
    public HashMap selectedOptions = new HashMap();
    public String changeCouponYn = null;
    public boolean hasCoupon = false;
    public boolean featureEnabled = true;
    public boolean applyingCoupons = false;
    public boolean couponChanged = false;

    public interface OptionResultListener {
        void onResult(JSONObject first, JSONObject second);
    }

    /**
     * Copies each coupon result entry onto the option rows, then redraws the totals.
     */
    @Override
    public void applyOptionResult(JSONObject result){

        try {
            JSONArray jsonArray = result.optJSONArray("result");
            // An absent "result" array leaves jsonArray null; the resulting throw reaches the
            // catch below.
            for(int k = 0; k < jsonArray.length(); k++){
                // select된 option에 coupon결과 반영함
                JSONObject tempResult = jsonArray.optJSONObject(k);
                // optLong yields 0 for absent keys, so a missing discount counts as no discount.
                long SO_SELECTED_COUPON_DISCOUNT = tempResult.optLong("SO_DSC_AMT");
                long SELECTED_COUPON_DISCOUNT = tempResult.optLong("ADD_DSC_AMT");
                long SELECTED_COUPON_BONUS_DISCOUNT = tempResult.optLong("BONUS_DSC_AMT");
                long SO_SELECTED_COUPON_PLUS_DSC_AMT = tempResult.optLong("PLUS_DSC_AMT");
                long MEMBER_SUM_DSC_PRC = tempResult.optLong("MEMBER_SUM_DSC_PRC");

                // Type 4 rows take the values only when prdStckNo equals STOCK_NO. Type 6 rows
                // take every entry in turn, so they end with the values of the last entry.
                for (int i = 0; i < optionAdapter.getViewTypes().size(); i++) {
                    if (((Integer) optionAdapter.getViewTypes().get(i)) == 4) {
                        JSONObject option = (JSONObject) optionAdapter.getItemList().get(i);
                        if(option.optString("prdStckNo").equals(tempResult.optString("STOCK_NO"))){
                            option.put("SELECTED_COUPON_NO", tempResult.optString("ADD_ISS_CUPN_NO"));
                            option.put("SELECTED_COUPON_BONUS_NO", tempResult.optString("BONUS_ISS_CUPN_NO"));
                            option.put("SELECTED_COUPON_DISCOUNT", SELECTED_COUPON_DISCOUNT);
                            option.put("SO_SELECTED_COUPON_DISCOUNT", SO_SELECTED_COUPON_DISCOUNT);
                            option.put("SO_SELECTED_COUPON_PLUS_DSC_AMT", SO_SELECTED_COUPON_PLUS_DSC_AMT);
                            option.put("SELECTED_COUPON_BONUS_DISCOUNT", SELECTED_COUPON_BONUS_DISCOUNT);
                            option.put("SELECTED_DLV_ISS_CUPN_NO", tempResult.optString("DLV_ISS_CUPN_NO"));
                            option.put("SELECTED_COUPON_TOTAL_AMT", tempResult.optString("TOTAL_AMT"));

                            option.put("MEMBER_SUM_DSC_PRC",MEMBER_SUM_DSC_PRC);
                            option.put("MEMBER_SELECTED_COUPON_TOTAL_AMT",tempResult.optString("MEMBER_TOTAL_AMT"));
                        }
                    } else if (((Integer) optionAdapter.getViewTypes().get(i)) == 6) {
                        JSONObject option = (JSONObject) optionAdapter.getItemList().get(i);
                        option.put("SELECTED_COUPON_NO", tempResult.optString("ADD_ISS_CUPN_NO"));
                        option.put("SELECTED_COUPON_BONUS_NO", tempResult.optString("BONUS_ISS_CUPN_NO"));
                        option.put("SELECTED_COUPON_DISCOUNT", SELECTED_COUPON_DISCOUNT);
                        option.put("SO_SELECTED_COUPON_DISCOUNT", SO_SELECTED_COUPON_DISCOUNT);
                        option.put("SO_SELECTED_COUPON_PLUS_DSC_AMT", SO_SELECTED_COUPON_PLUS_DSC_AMT);
                        option.put("SELECTED_COUPON_BONUS_DISCOUNT", SELECTED_COUPON_BONUS_DISCOUNT);
                        option.put("SELECTED_DLV_ISS_CUPN_NO", tempResult.optString("DLV_ISS_CUPN_NO"));
                        option.put("SELECTED_COUPON_TOTAL_AMT", tempResult.optString("TOTAL_AMT"));

                        option.put("MEMBER_SUM_DSC_PRC",MEMBER_SUM_DSC_PRC);
                        option.put("MEMBER_SELECTED_COUPON_TOTAL_AMT",tempResult.optString("MEMBER_TOTAL_AMT"));
                    }

                    // This is reassigned on every pass and is null when the key is absent. It
                    // changes only if the result array and the adapter list are both non-empty.
                    if(result.has("changeCupnYN")){
                        changeCouponYn = result.optString("changeCupnYN");
                    } else {
                        changeCouponYn = null;
                    }
                }
            }

            // applyingCoupons stays true only for this show3 call so its reset branch keeps the
            // coupon fields just written. couponChanged arms the one-time toast in show3.
            applyingCoupons = true;
            couponChanged = true;
            show3();
            applyingCoupons = false;

        } catch(Throwable thrown){
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns null when the map is null or the key is absent.
     */
    public JSONObject getOptionByKey(String key){
        if(selectedOptions != null){
            return (JSONObject)selectedOptions.get(key);
        }
        return null;
    }

    @Override
    public void show3() {
        // When coupons are turned off, every recomputation strips the applied coupon fields from
        // option rows. applyOptionResult bypasses this while it applies a result.
        if(!featureEnabled && !applyingCoupons){
            for (int i = 0; i < optionAdapter.getViewTypes().size(); i++) {
                if ((((Integer) optionAdapter.getViewTypes().get(i)) == 4)
                        || (((Integer) optionAdapter.getViewTypes().get(i)) == 6)) {
                    JSONObject option = (JSONObject) optionAdapter.getItemList().get(i);
                    // Rows that never had a coupon applied are left untouched.
                    if (option.has("SELECTED_COUPON_TOTAL_AMT")) {
                        option.remove("SELECTED_COUPON_NO");
                        option.remove("SELECTED_COUPON_DISCOUNT");
                        option.remove("SELECTED_COUPON_BONUS_NO");
                        option.remove("SELECTED_COUPON_BONUS_DISCOUNT");
                        option.remove("SELECTED_DLV_ISS_CUPN_NO");
                        option.remove("SELECTED_COUPON_TOTAL_AMT");

                        option.remove("MEMBER_SUM_DSC_PRC");
                        option.remove("MEMBER_SELECTED_COUPON_TOTAL_AMT");

                    }
                }
            }
            hasCoupon = false;
        }

        long totalCount          = 0;
        long totalPrice          = 0;
        long totalDiscountPlus   = 0;
        long totalDiscount       = 0;
        long totalMemberPrice    = 0;
        long totalMemberDiscount = 0;

        for (int i = 0; i < optionAdapter.getViewTypes().size(); i++) {
            if ((((Integer) optionAdapter.getViewTypes().get(i)) == 4)
                    || (((Integer) optionAdapter.getViewTypes().get(i)) == 6)) {
                JSONObject option = (JSONObject) optionAdapter.getItemList().get(i);
                totalCount += option.optLong("optQty");
                // Whether SELECTED_COUPON_TOTAL_AMT is present decides how the row is summed.
                // Removing that key alone stops the other coupon fields from counting.
                if (option.has("SELECTED_COUPON_TOTAL_AMT")) {
                    totalDiscount += (option.optLong("SO_SELECTED_COUPON_DISCOUNT")
                            + option.optLong("SELECTED_COUPON_DISCOUNT")
                            + option.optLong("SELECTED_COUPON_BONUS_DISCOUNT"));
                    totalDiscountPlus += option.optLong("SO_SELECTED_COUPON_PLUS_DSC_AMT");
                    totalPrice += option.optLong("SELECTED_COUPON_TOTAL_AMT");
                    totalMemberDiscount += option.optLong("MEMBER_SUM_DSC_PRC");
                    // A member total of 0 falls back to the coupon total. For example, TOTAL_AMT
                    // 18000 with no MEMBER_TOTAL_AMT adds 18000 to both totals.
                    totalMemberPrice += option.optLong("MEMBER_SELECTED_COUPON_TOTAL_AMT") != 0 ? option.optLong("MEMBER_SELECTED_COUPON_TOTAL_AMT") : option.optLong("SELECTED_COUPON_TOTAL_AMT");
                } else {
                    totalPrice += option.optLong("price") * option.optLong("optQty");
                    // A memberPrice of 0 falls back to price. For example, price 10000,
                    // memberPrice 0 and optQty 2 add 20000 to both totals.
                    totalMemberPrice += option.optLong("memberPrice") != 0 ? option.optLong("memberPrice") * option.optLong("optQty") : option.optLong("price") * option.optLong("optQty");
                    if(getCalListOf(option).length() > 0)
                    {
                        // calResult is a per-unit addition counted for both totals, only when the
                        // row's cal list is non-empty.
                        totalPrice += option.optLong("calResult") *  option.optLong("optQty");
                        totalMemberPrice += option.optLong("calResult") *  option.optLong("optQty");
                    }
                }
            } else if (((Integer) optionAdapter.getViewTypes().get(i)) == 5) {
                JSONObject option = (JSONObject) optionAdapter.getItemList().get(i);
                totalPrice += option.optLong("price") * option.optLong("optQty");
                totalMemberPrice += option.optLong("memberPrice") != 0 ? option.optLong("memberPrice") * option.optLong("optQty") : option.optLong("price") * option.optLong("optQty");
                totalCount += option.optLong("optQty");
            }
        }

        // 복수구매 텍스트
        String duplicateOrderText = "";
        if(totalDiscountPlus > 0){
            // This is empty when the bulk-purchase discount is 0 or below, so no prefix is shown.
            duplicateOrderText = CellCreator.addThousandsSeparators(Long.toString(totalDiscountPlus)) + "원 복수구매";
        }

        if(totalDiscount == 0){
            ((TextView)findViewById(ViewIds.option_coupon_text)).setText(duplicateOrderText); // 일반가
            ((TextView)findViewById(ViewIds.member_option_coupon_text)).setText(duplicateOrderText); // 멤버가


            // 쿠폰 적용 후 다른옵션 선택시 토스트 1회 만 노출하도록 처리
            if(couponChanged && Product2Fragment.isAbTestEnabled("상품상세_쿠폰적용가비노출_180227")){
                // couponChanged is reset here, so the release toast appears once per applied
                // result. It shows only when the total discount has dropped to 0.
                couponChanged = false;
                Toast.makeText(Intro.instance, "상품 및 수량이 변경되어 쿠폰이 해제되었습니다", Toast.LENGTH_SHORT).show();
            }
        }else{
            // The separator is added only when a bulk-purchase text exists. For example: "3,000원
            // 복수구매 / 5,000원 쿠폰 적용".
            if(!"".equals(duplicateOrderText)) duplicateOrderText += " / ";

            String couponPriceStr = duplicateOrderText + CellCreator.addThousandsSeparators(Long.toString(totalDiscount)); // 쿠폰가
            // totalMemberDiscount comes only from coupon rows, so it can be 0 even when
            // totalDiscount is not.
            String memberCouponPriceStr = duplicateOrderText + CellCreator.addThousandsSeparators(Long.toString(totalMemberDiscount)); // 멤버 쿠폰가

            if(Product2Fragment.isAbTestEnabled("상품상세_쿠폰적용가비노출_180227")){
                couponPriceStr += "원 쿠폰 적용";
                memberCouponPriceStr += "원 쿠폰 적용";
            } else {
                couponPriceStr += "원 쿠폰 자동적용";
                memberCouponPriceStr += "원 쿠폰 자동적용";
            }
            ((TextView)findViewById(ViewIds.option_coupon_text)).setText(couponPriceStr); // 일반가
            ((TextView)findViewById(ViewIds.member_option_coupon_text)).setText(memberCouponPriceStr); // 멤버가
        }

        SpannableStringBuilder countText = new SpannableStringBuilder("총 수량 " + totalCount + "개");
        // Index 5 is the length of "총 수량 " (four characters plus the trailing space), so only the
        // number is bold. For totalCount 12 the text is "총 수량 12개" and the span covers indices 5
        // to 7.
        countText.setSpan(new StyleSpan(Typeface.BOLD), 5, ("총 수량 " + totalCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TextView)findViewById(ViewIds.option_txt_count)).setText(countText); // 일반가
        ((TextView)findViewById(ViewIds.option_txt_price)).setText(CellCreator.addThousandsSeparators(Long.toString(totalPrice-totalDiscountPlus))); //일반가

        ((TextView)findViewById(ViewIds.member_option_txt_count)).setText(countText); // 멤버가
        ((TextView)findViewById(ViewIds.normal_option_txt_price)).setText(CellCreator.addThousandsSeparators(Long.toString(totalPrice-totalDiscountPlus))); //일반가
        ((TextView)findViewById(ViewIds.member_option_txt_price)).setText(CellCreator.addThousandsSeparators(Long.toString(totalMemberPrice-totalDiscountPlus))); // 멤버가

        if(isGroupBuying()){
            ((TextView)findViewById(ViewIds.option_txt_won)).setText(getGroupBuyingProductUnitStr());
            ((TextView)findViewById(ViewIds.normal_option_txt_won)).setText(getGroupBuyingProductUnitStr());
            ((TextView)findViewById(ViewIds.member_option_txt_won)).setText(getGroupBuyingProductUnitStr());
        }

        // The regular coupon text is the default. Only the FAMILY_OWNER branch swaps in the member
        // text.
        findViewById(ViewIds.member_option_coupon_text).setVisibility(View.GONE);
        findViewById(ViewIds.option_coupon_text).setVisibility(View.VISIBLE);

        // 멤버 , 일반 가격이 다를때 처리
        JSONObject object = productInfo.optJSONObject("drawerInfo");
        JSONObject paidMembershipInfo = productInfo.optJSONObject("paidMembershipInfo");

        String universeMemberType = "NONE";
        if(paidMembershipInfo != null){
            universeMemberType = paidMembershipInfo.optString("universeMemberType");
        }

        String isMart = "N";
        JSONObject martInfo = productInfo.optJSONObject("martInfo");
        if(martInfo != null){
            isMart = martInfo.optString("isMart");
        }

        boolean dualPrice = false;
        JSONObject flagsObj = productInfo.optJSONObject("flags");
        if(flagsObj != null){
            dualPrice = flagsObj.optBoolean("dualPrice");
        }

        // 멤버 가격이 일반 가격보다 낮을 때만 멤버 가격 영역 노출
        if((totalMemberPrice >= totalPrice) || universeMemberType.equals("FAMILY_MEMBER") || isMart.equals("Y") || !dualPrice) {
            // 일반 가격 영역 노출
            findViewById(ViewIds.total_price_layer).setVisibility(View.VISIBLE);
            findViewById(ViewIds.member_total_price_layer).setVisibility(View.GONE);
        } else {
            findViewById(ViewIds.total_price_layer).setVisibility(View.GONE);
            findViewById(ViewIds.member_total_price_layer).setVisibility(View.VISIBLE);

            // 유료 멤버십 FAMILY_OWNER 처리
            if(LockScreenInstance.getInstance().ensureLoaded() && productInfo.optBoolean("paidMembership") && universeMemberType.equals("FAMILY_OWNER") ){
                findViewById(ViewIds.normal_price).setSelected(false);
                findViewById(ViewIds.member_price).setSelected(true);
                ImageView imageView = findViewById(ViewIds.normal_icon);
                imageView.setImageResource(DrawableIds.ic_drawer_radio_disabled);
                ImageView memberImageView = findViewById(ViewIds.member_icon);
                memberImageView.setImageResource(DrawableIds.ic_drawer_radio_selected);
                ((TextView)findViewById(ViewIds.normal_info)).setTextColor(Color.parseColor("#999999"));
                ((TextView)findViewById(ViewIds.normal_option_txt_price)).setTextColor(Color.parseColor("#bbbbbb"));
                ((TextView)findViewById(ViewIds.normal_option_txt_won)).setTextColor(Color.parseColor("#bbbbbb"));
                findViewById(ViewIds.member_option_coupon_text).setVisibility(View.VISIBLE);
                findViewById(ViewIds.option_coupon_text).setVisibility(View.GONE);
                findViewById(ViewIds.member_info_area).setVisibility(View.GONE);
                findViewById(ViewIds.normal_price).setOnClickListener(null);
                findViewById(ViewIds.member_price).setOnClickListener(null);
            } else if(object != null){

                findViewById(ViewIds.normal_price).setSelected(true);
                findViewById(ViewIds.normal_price).setOnClickListener(this::showNormalPrice);

                findViewById(ViewIds.normal_price).setSelected(false);
                findViewById(ViewIds.member_price).setOnClickListener(v -> showMemberPrice(paidMembershipInfo, v));

                findViewById(ViewIds.member_info_area).setVisibility(View.VISIBLE);
                ((TextView)findViewById(ViewIds.normal_info)).setTextColor(ContextCompat.getColor(getContext(), ColorResources.g03));
                ((TextView)findViewById(ViewIds.normal_option_txt_price)).setTextColor(ContextCompat.getColor(getContext(), ColorResources.g03));
                ((TextView)findViewById(ViewIds.normal_option_txt_won)).setTextColor(ContextCompat.getColor(getContext(), ColorResources.g03));

                String icon = object.optString("iconUrl");
                GlideImageView thumbView = (GlideImageView) findViewById(ViewIds.membership_image);
                if (StringUtil.isNotEmpty(icon)) {
                    thumbView.setVisibility(View.VISIBLE);
                    thumbView.setImageUrl(icon);
                } else {
                    thumbView.setVisibility(View.GONE);
                }

                findViewById(ViewIds.btnMember).setOnClickListener(this::onJoinClick);
                findViewById(ViewIds.btnMember).setTag(object);
                ((TextView)findViewById(ViewIds.membership_text)).setText(HighlightTextFormatter.buildSpannable(object, "#3617ce"));
            } else {
                findViewById(ViewIds.member_info_area).setVisibility(View.GONE);
            }
        }

        // Runs last so the rows redraw with any coupon fields removed above.
        optionAdapter.notifyDataSetChanged();

    }

    /**
     * Returns an empty string when totPrdStckNo is absent.
     */
    public final String getTotalStockNo(JSONObject options)
    {
        String totStockNo = options.optString("totPrdStckNo");
        return totStockNo;
    }

    /**
     * 주구매 버튼 문구 세팅
     * - 예약구매, 공동구매일 경우 문구 및 아이콘 수정
     */
    @Override
    public void setBtnBuyString(final String buyType) {
        try {
            TextView btnRightText = findViewById(ViewIds.btnRight);

            // Matching is exact. Any other value, including null, falls through to "구매하기".
            if ("다운로드".equals(buyType)) {
                btnRightText.setText(buyType);
                return;
            }

            // 예약 선구매 문구 처리
            if ("예약하기".equals(buyType)) {
                // The text starts with "로" because the pay icon is drawn as its leading drawable.
                btnRightText.setText("로 예약구매 신청하기");
                btnRightText.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_11pay, 0, 0, 0);
                return;
            }

            // 공동구매 문구 처리
            if ("공동구매".equals(buyType)) {
                btnRightText.setText("로 공동구매 신청하기");
                btnRightText.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_11pay, 0, 0, 0);
                return;
            }

            btnRightText.setText("구매하기");
        } catch (Exception e) {
            // Failures are logged and swallowed, so the button keeps its previous text.
            AppLog.logException(ProductOptionDrawerD.class.getSimpleName(), e);
        }
    }

}

/*
 * Renders one product tile in a grid. The tile shows either the product image or an age-limit
 * placeholder, plus rank, name, price with unit, an optional benefit tag, a sold-out overlay and a
 * deal marker. createListCell inflates the layout, sizes the frames from the screen width, and
 * installs a click handler that reads the view's CellTag. updateListCell rewrites that same tag's
 * view, data and position before filling the views, so a click opens the linkUrl of the product
 * bound last. All binding sits in one try block, so a failure part way through leaves the
 * remaining views unchanged and is only logged.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.PuiUtil;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ProductGridCell3 {

    /**
     * Calls setSoldOutVisibility with -1 as its last argument.
     */
    public static boolean applySoldOutVisibility(View v, int target, JSONObject product) {
        return setSoldOutVisibility(v, target, product, -1);
    }


    /**
     * When "soldout" is exactly "Y", shows the target view and returns true. Any other value,
     * including a missing key, makes it INVISIBLE so it still takes its space, and returns false.
     * An exception is logged and also yields false.
     */
    public static boolean setSoldOutVisibility(View v, int target, JSONObject product, int defaultVisibility) {
        try {
            if ("Y".equals(product.optString("soldout"))) {
                View view = v.findViewById(target);
                view.setVisibility(View.VISIBLE);
                return true;
            } else {
                View view = v.findViewById(target);
                view.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e){
            AppLog.logThrowable(e);
        }


        return false;
    }

    public static View createListCell(Context context, final JSONObject data, CellCreator.CellClickListener listener){

        View mainView = LayoutInflater.from(context).inflate(LayoutIds.cell_product_grid, null, false);

        mainView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ClickTracker.logClick(view);
                try {
                    // The data comes from the view's tag, not from the data passed to
                    // createListCell, so it always matches the latest bind.
                    CellCreator.CellTag tag = (CellCreator.CellTag)view.getTag();
                    JSONObject data = tag.data;
                    String linkUrl = data.optJSONObject("commonProduct").optString("linkUrl");
                    HbComponentManager.getInstance().openAppLink(linkUrl);
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }

            }
        });

        GlideImageView img = (GlideImageView)mainView.findViewById(ViewIds.img);
        img.setDefaultImageResId(DrawableIds.thum_default);

        // Position starts at -1 and holds the real value only after updateListCell overwrites it.
        mainView.setTag(new CellCreator.CellTag(mainView, data, -1, -1, -1, -1, -1));

        int extraHeight = 0;
        if(Mobile11stApplication.debugEnabled) {
            // Example on a 1080 px screen in the debug branch: the width is halved first to 540,
            // giving an image frame of (int) 247.5 = 247 and a frame of (int) 361.5 = 361. The
            // other branch gives 495 and 723. extraHeight is 0 here, so the frame always uses
            // 241/360 of the width.
            mainView.findViewById(ViewIds.imgFrame).getLayoutParams().height = (int) (ScreenInfo.shared().getWidthPx() / 2 * 165f / 360);
            mainView.findViewById(ViewIds.frame).getLayoutParams().height = (int) (ScreenInfo.shared().getWidthPx() / 2 * (241f + extraHeight) / 360);
        } else {
            mainView.findViewById(ViewIds.imgFrame).getLayoutParams().height = (int) (ScreenInfo.shared().getWidthPx() * 165f / 360);
            mainView.findViewById(ViewIds.frame).getLayoutParams().height = (int) (ScreenInfo.shared().getWidthPx() * (241f + extraHeight) / 360);
        }

        return mainView;
    }


    public static void updateListCell(Context context, final JSONObject data, View convertView, int position){


        try{
            CellCreator.CellTag cTag = (CellCreator.CellTag)convertView.getTag();
            // The tag object is updated in place, and this is the same object the click handler
            // reads.
            cTag.view = convertView;
            cTag.data = data;
            cTag.position = position;

            JSONObject product = data.optJSONObject("commonProduct");

            // This flag selects the age-limit placeholder, not the sold-out overlay. It is true
            // only when minorSelCnYn is exactly "N" and isTmallStatic is false.
            boolean isSoldout = "N".equals(product.optString("minorSelCnYn"))
                    && !LockScreenInstance.getInstance().isTmallStatic();

            GlideImageView image = (GlideImageView)convertView.findViewById(ViewIds.img);
            View soldoutView = convertView.findViewById(ViewIds.img19);

            if(isSoldout) { // 연령 제한 상품이면 19 이미지 표시
                soldoutView.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
            } else {
                soldoutView.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);

                // The URL is resolved through DataManager and loaded only in this branch, so a
                // restricted product never requests its image.
                String imageUrl = product.optString("originalPrdImgUrl");
                image.setImageUrl(DataManager.getInstance().resolveImageUrl(imageUrl));
            }

            // 랭크
            TextView tvRank = (TextView)convertView.findViewById(ViewIds.rank);
            String rank = product.optString("RANK");
            tvRank.setText(rank);

            TextView tv = (TextView)convertView.findViewById(ViewIds.title);
            tv.setText(product.optString("prdNm"));

            // Example: on a 1080 px screen where 16 dp is 48 px, the name wraps within (1080 - 48)
            // / 2 = 516 px, or 258 px in the debug branch.
            int maxWidthPx = (ScreenInfo.shared().getWidthPx()- PuiUtil.dpToPx(16))/2;
            if(Mobile11stApplication.debugEnabled) {
                maxWidthPx = (ScreenInfo.shared().getWidthPx() - PuiUtil.dpToPx(16)) / 4;
            }
            DisplayUtil.wrapText(tv, maxWidthPx);

            TextView tv2 = (TextView)convertView.findViewById(ViewIds.price);
            // A price that already contains a comma is shown unchanged; otherwise it goes through
            // addThousandsSeparators.
            if(product.optString("finalDscPrc").contains(",")){
                tv2.setText(product.optString("finalDscPrc"));
            }else {
                tv2.setText(CellCreator.addThousandsSeparators(product.optString("finalDscPrc")));
            }

            // 원
            String unitText = product.optString("unitTxt", "원");
            // The unit label falls back to "원" when unitTxt is missing. The text from optPrcText
            // defaults to an empty string.
            TextView tv3 = (TextView)convertView.findViewById(ViewIds.priceWon);
            tv3.setText(unitText);
            DisplayUtil.setTextById(product.optString("optPrcText", ""), convertView, ViewIds.priceWonTilt);

            TextView tv_freeDelivery = (TextView)convertView.findViewById(ViewIds.tag_icon);

            boolean isShowBenefit = false;
            JSONObject aBenefit = null;
            // The loop stops at the first benefit whose rate is one of the five listed labels,
            // leaving aBenefit on that entry. When no entry matches, the tag is hidden and
            // aBenefit is not read.
            JSONArray benefitJson = product.optJSONArray("benefitList");
            if(benefitJson!=null) {
                for (int i = 0; i < benefitJson.length(); i++) {
                    aBenefit = benefitJson.optJSONObject(i);
                    String rate = aBenefit.optString("rate");
                    if("무료배송".equals(rate) || "NOW배송".equals(rate) || "매장방문".equals(rate)
                            || "출장서비스".equals(rate) || "출장수거배달".equals(rate) ){
                        isShowBenefit = true;
                        break;
                    }
                }
            }

            if(isShowBenefit){
                tv_freeDelivery.setVisibility(View.VISIBLE);
                String name = aBenefit.optString("name");
                String rate = aBenefit.optString("rate");

                // The tag reads name then rate. For example, a 4-character name and a 4-character
                // rate get gray on 0–4 and blue on 4–8.
                String thousand = name+rate;
                SpannableString ss = new SpannableString(thousand);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#6989ff")), name.length(), name.length()+rate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_freeDelivery.setText(ss);
            } else {
                tv_freeDelivery.setVisibility(View.GONE);
            }

            // The returned flag is ignored, because only the overlay's visibility matters here.
            applySoldOutVisibility(convertView, ViewIds.img_sold_out, product);


            // This is the same commonProduct object as product. The deal marker shows only when
            // dealPrdYn is exactly "Y".
            JSONObject dealPrdJson = data.optJSONObject("commonProduct");
            if("Y".equals(dealPrdJson.optString("dealPrdYn"))){
                convertView.findViewById(ViewIds.shocking).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(ViewIds.shocking).setVisibility(View.GONE);
            }

        } catch(Exception e){
            AppLog.logThrowable(e);
        }
    }


}

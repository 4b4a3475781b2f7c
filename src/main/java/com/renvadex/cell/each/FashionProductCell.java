/*
 * Binds one product card from the fashionProduct object in the row JSON. The card shows an image,
 * the name, a discount, the sale price with a smaller unit suffix and an optional original price,
 * and a tap on it opens the product link. createListCell only inflates the layout. The data and
 * the click listener are set in updateListCell on each bind.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DiscountUtil;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class FashionProductCell {
    public static View createListCell(Context context, final JSONObject object, CellCreator.CellClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cell_fashion_product, null, false);
        return view;
    }

    public static void updateListCell(final Context context, final JSONObject object, View view, int position) {
        final JSONObject fashionProduct = object.optJSONObject("fashionProduct");
        String imgUrl;
        GlideImageView imageView;
        View productLayout = view.findViewById(R.id.productLayout);

        // The image URL goes through DataManager's resolveImageUrl before loading. thum_default is
        // set first as the placeholder image.
        imgUrl = fashionProduct.optString("imgUrl");
        imageView = (GlideImageView) productLayout.findViewById(R.id.img);
        imageView.setDefaultImageResId(R.drawable.thum_default);
        imageView.setImageUrl(DataManager.getInstance().resolveImageUrl(imgUrl));

        ((TextView) productLayout.findViewById(R.id.tv_title)).setText(fashionProduct.optString("prdNm"));

        DiscountUtil.showDiscount(productLayout, fashionProduct.optString("discountText", ""), fashionProduct.optString("discountRate", ""));

        // unitTxt falls back to a fixed default unit when absent. The unit is appended to both the
        // sale price and the original price.
        String unit = fashionProduct.optString("unitTxt", "\uC6D0");
        String text = fashionProduct.optString("finalPrc", "");
        // An empty finalPrc leaves the price view untouched, so it keeps any earlier text.
        if (!"".equals(text)) {
            SpannableString ss;
            // A price that already contains a comma is used as it is. Any other price goes through
            // CellCreator.addThousandsSeparators before the unit is appended.
            if(text.contains(",")) {
                ss = new SpannableString(text + unit);
            }else{
                ss = new SpannableString(CellCreator.addThousandsSeparators(text) + unit);
            }

            int smallSize = context.getResources().getDimensionPixelSize(R.dimen.f_12);
            // Only the trailing unit characters are shrunk to the f_12 size. For example, a
            // 6-character price with a 1-character unit is spanned from index 6 to 7.
            ss.setSpan(new AbsoluteSizeSpan(smallSize), ss.length()-unit.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) view.findViewById(R.id.price)).setText(ss);
        }
        DisplayUtil.setTextById(fashionProduct.optString("optPrcText", ""), productLayout, R.id.priceWonTilt);

        TextView oprice = (TextView) productLayout.findViewById(R.id.oprice);
        text = fashionProduct.optString("selPrc", "");
        if (!"".equals(text)) {
            oprice.setText(text + unit);
            oprice.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE instead of GONE keeps the original-price line's space when selPrc is
            // empty.
            oprice.setVisibility(View.INVISIBLE);
        }

        // Each bind replaces the listener, so a tap opens the link of the product that was bound
        // last.
        productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ClickTracker.trackClick(view);
                    HbComponentManager.getInstance().openUrl(fashionProduct.optString("linkUrl"));
                } catch (Exception e) {
                    AppLog.logException("CellFashionProduct", e);
                }
            }
        });
    }
}

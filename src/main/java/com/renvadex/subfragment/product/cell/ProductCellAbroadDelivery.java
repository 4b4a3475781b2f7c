/*
 * Builds the overseas-delivery row of a product screen from the product JSON. createView inflates
 * the layout and fills it once, running the delivery-fee text, bundle-delivery button and origin
 * icon and title binders in that order. Each binder has its own try, so one failure leaves the
 * others in place. Most fields come from the nested "prdDelivery" object, while the bundle link
 * and the benefit link are read from the top-level product object. bindView only refreshes the
 * tag's data and position, so the visible content is whatever createView bound.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.productDetail.utils.ProductUtils;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class ProductCellAbroadDelivery {

    public static View createView(Context context, JSONObject prdInfo, Object reviewInfo, CellCreator.CellClickListener cellClickListener) {
        View cell = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_prd_abroad_delivery, null);
        // The tag starts with reviewInfo as its data, and bindView later replaces it with prdInfo.
        // If prdInfo has no "prdDelivery" object, the binders that read it throw inside their own
        // try and only log, leaving those views as inflated.
        cell.setTag(new CellCreator.CellTag(cell, (JSONObject) reviewInfo, 0, 0, 0, 0, 0));

        try {
            JSONObject prdDelivery = prdInfo.optJSONObject("prdDelivery");

            bindDeliveryText(cell, prdInfo, prdDelivery);
            bindBundleButton(cell, prdInfo);
            bindIconAndTitle(cell, prdDelivery);

        } catch (Exception e) {
            AppLog.logException("ProductCellAbroadDelivery", e);
        }

        return cell;
    }

    /**
     * Spaces are stripped before the first character is tested, so " 3,000원" is tested as "3,000원"
     * and gives true. An empty, all-space or null string makes replaceAll or charAt throw, which
     * is logged and gives false.
     */
    public static boolean isNumericStart(String string) {
        boolean isNumber = false;

        try {
            String tmp = string.replaceAll(" ", "");
            char s = tmp.charAt(0);

            if (Character.isDigit(s)) {
                isNumber = true;
            }

        } catch (Exception e) {
            AppLog.logThrowable(e);
        }

        return isNumber;
    }

    /**
     * createView passes the whole product object here, so "bundleDlvMoreUrl" is read from the top
     * level. The button is shown and given a click handler only when that string is non-empty, and
     * is hidden otherwise.
     */
    public static void bindBundleButton(View cell, final JSONObject prdDelivery) {
        try {
            if (prdDelivery.optString("bundleDlvMoreUrl").length() > 0) {
                cell.findViewById(ViewIds.bundle_dlv_more_btn).setVisibility(View.VISIBLE);
                cell.findViewById(ViewIds.bundle_dlv_more_btn).setOnClickListener((View v) -> {
                    try {
                        // Tracking runs before navigation, so the click is logged even if
                        // openAppLink throws.
                        ClickTracker.track(v, new TrackingLog("click.atf.store_delivery", Log20BodyField.BTN_NAME, "묶음배송상품더보기"));
                        HbComponentManager.getInstance().openAppLink(prdDelivery.optString("bundleDlvMoreUrl"));
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                });
            } else {
                cell.findViewById(ViewIds.bundle_dlv_more_btn).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    public static void bindIconAndTitle(View cell, JSONObject prdDelivery) {
        try {

            GlideImageView iconView = (GlideImageView) cell.findViewById(ViewIds.icon);

            if (prdDelivery.optString("iconUrl").length() > 0) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageUrl(prdDelivery.optString("iconUrl"));

            } else {
                iconView.setVisibility(View.GONE);
            }

            TextView titleView = (TextView) cell.findViewById(ViewIds.dlvTitle);
            // Every "배송" in "abrdText" is removed, and the rest becomes the coloured prefix, so
            // "미국배송" gives "미국에서 배송됩니다." with "미국" coloured. A missing "abrdText" gives an empty
            // prefix and an uncoloured fixed suffix.
            String titleWithoutDeliveryWord = prdDelivery.optString("abrdText").replace("배송", "");
            SpannableStringBuilder sb = new SpannableStringBuilder(titleWithoutDeliveryWord + "에서 배송됩니다.");
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#0b83e6")), 0, titleWithoutDeliveryWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            titleView.setText(sb);

        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    public static void bindDeliveryText(View cell, JSONObject prdInfo, JSONObject prdDelivery) {
        try {
            String dlvText = prdDelivery.optString("dlvText");

            if (StringUtil.isNotEmpty(dlvText)) {

                // A fee text starting with a digit gets the "배송비" label in front, with a leading
                // space kept as the separator. " 3,000원" becomes "배송비 3,000원", and "3,000원" gets
                // one space added. Text starting with anything else is shown as is.
                if (isNumericStart(dlvText)) {
                    dlvText = dlvText.startsWith(" ") ? "배송비" + dlvText : "배송비 " + dlvText;
                }

                ((TextView) cell.findViewById(ViewIds.global_delivery_title)).setVisibility(View.VISIBLE);
                ((TextView) cell.findViewById(ViewIds.global_delivery_title)).setText(dlvText);
            } else {
                ((TextView) cell.findViewById(ViewIds.global_delivery_title)).setVisibility(View.GONE);
            }

            JSONObject benefitInfoArea = prdInfo.optJSONObject("benefitInfoArea");

            // The title area gets a listener only when the top-level "benefitInfoArea" has a
            // non-empty "benefitAreaLinkUrl". A click tracks first, then opens that URL in a popup
            // titled "배송 안내".
            if (benefitInfoArea != null) {
                final String benefitAreaLinkUrl = benefitInfoArea.optString("benefitAreaLinkUrl");

                if (StringUtil.isNotEmpty(benefitAreaLinkUrl)) {
                    cell.findViewById(ViewIds.delivery_title_area).setOnClickListener((View view) -> {
                        try {
                            ClickTracker.track(view, new TrackingLog("click.atf.delivery_more"));
                            ProductUtils.showPopupBrowser(benefitAreaLinkUrl, "배송 안내", true, "");
                        } catch (Exception e) {
                            AppLog.logException("ProductCellAbroadDelivery", e);
                        }
                    });
                }
            }

        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * No views are rebound here, so a different prdInfo passed in does not change the displayed
     * text.
     */
    public static void bindView(Context context, JSONObject prdInfo, Object holder, View cell, int position, CellCreator.CellClickListener cellClickListener) {
        CellCreator.CellTag tag = (CellCreator.CellTag) cell.getTag();
        tag.data = prdInfo;
        tag.position = position;
    }
}

/*
 * Shows a membership discount row from the "memberDiscountPrice" object of a cell's JSON, or hides
 * the row when that object is absent. It passes the object to the binding and sets item and sub
 * item text through binding setters. It shows or hides the item layout according to "item". It
 * then either wires a chevron link or clears it according to "linkUrl". The link opens the same
 * popup-browser app link form as the benefit rows.
 */
package com.renvadex.productDetail.cell;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.productDetail.adapter.BindingViewHolder;
import com.renvadex.databinding.MembershipDiscountCellBinding;
import com.renvadex.tracker.TrackingEvent;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.productDetail.listener.ItemActionListener;
import com.renvadex.subfragment.product.HtmlTextUtils;
import com.renvadex.util.JsonUtil;

import org.json.JSONObject;

import java.net.URLEncoder;

import com.renvadex.manager.HbComponentManager;

import com.renvadex.util.Logger;

public final class MembershipDiscount {

    public static final Companion Companion = new Companion();

    public static final void updateCell(BindingViewHolder holder, JSONObject cellData, int position, @Nullable ItemActionListener onCellClickListener) {
        Companion.updateCell(holder, cellData, position, onCellClickListener);
    }

    public static final class Companion {
        private Companion() {}

        public final void updateCell(BindingViewHolder holder, JSONObject cellData, int position, @Nullable ItemActionListener onCellClickListener) {
            // 멤버십할인가
            final JSONObject membershipDiscountObj = cellData.optJSONObject("memberDiscountPrice");
            // A binding that is not a MembershipDiscountCellBinding leaves the view unchanged.
            if(membershipDiscountObj != null) {
                if(holder.getBinding() instanceof MembershipDiscountCellBinding) {
                    holder.itemView.setVisibility(View.VISIBLE);
                    ((MembershipDiscountCellBinding)holder.getBinding()).setData(membershipDiscountObj);

                    // item
                    JSONObject item = membershipDiscountObj.optJSONObject("item");
                    if(item!=null) {
                        ((MembershipDiscountCellBinding) holder.getBinding()).itemLayout.setVisibility(View.VISIBLE);
                        // The item text uses #000000 as its colour. When styled text is null the
                        // setter is not called, so the binding keeps the text it held before.
                        SpannableStringBuilder itemText = HtmlTextUtils.getStyledText(item, "#000000");
                        if (itemText != null) {
                            ((MembershipDiscountCellBinding) holder.getBinding()).setItemText(itemText);
                        }

                        JSONObject subItem = item.optJSONObject("subItem");
                        if (subItem != null) {
                            // The same local is reused for the sub item text, which uses #333333
                            // as its colour. The setter is called only for a non-null result.
                            if ((itemText = HtmlTextUtils.getStyledText(subItem, "#333333")) != null) {
                                ((MembershipDiscountCellBinding) holder.getBinding()).setSubItemText(itemText);
                            }
                        }
                    } else { // item 이 null 일경우는 상위 item Layout 을 가린다.
                        ((MembershipDiscountCellBinding) holder.getBinding()).itemLayout.setVisibility(View.GONE);
                    }

                    // linkUrl
                    final String linkUrl = JsonUtil.optStringOrNull(membershipDiscountObj, "linkUrl");
                    // Both branches set the link text view fully, so a recycled holder does not
                    // keep an earlier bind's chevron or click.
                    if(linkUrl!=null) {
                        TextView linkText = ((MembershipDiscountCellBinding) holder.getBinding()).linkText;
                        Drawable drawable = ContextCompat.getDrawable(linkText.getContext(), R.drawable.chevron_right_g);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, Mobile11stApplication.iconSize, Mobile11stApplication.iconSize);
                        } else {
                            drawable = null;
                        }
                        linkText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        linkText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                try {
                                    ClickTracker.logClick(v, new TrackingEvent(membershipDiscountObj));
                                    // The link is wrapped as URL-encoded JSON holding the url, a
                                    // fixed title, showTitle true and empty controls. linkUrl is
                                    // inserted into the JSON string as given.
                                    String url = "app://popupBrowser/open/" + URLEncoder.encode("{\"url\":\"" + linkUrl + "\",\"title\":\"혜택/배송정보 안내\",\"showTitle\":true,\"controls\":\"\"}","utf-8");
                                    HbComponentManager.getInstance().openAppLink(url);
                                } catch (Exception e) {
                                    Logger.logException(e);
                                }
                            }
                        });
                    } else {
                        // With no link, the chevron is removed and the click listener is cleared.
                        TextView linkText = ((MembershipDiscountCellBinding) holder.getBinding()).linkText;
                        linkText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        linkText.setOnClickListener(null);
                    }
                }

            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Shows a delivery info row from the "delivery" object of a cell's JSON, or hides the row when
 * that object is absent. updateCell sets the title from the object's styled text and builds one
 * row per "aiDeliveryText" entry. A row with a non-empty "link" gets a question icon, and tapping
 * it opens a WebViewDialog that its own button dismisses. A row without a link gets extra top
 * padding instead. All of updateCell runs inside one try, so an error is logged under TAG and the
 * rest of that bind is skipped.
 */
package com.renvadex.productDetail.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.productDetail.adapter.BindingViewHolder;
import com.renvadex.databinding.DeliveryCellBinding;
import com.renvadex.tracker.TrackingEvent;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.productDetail.listener.ItemActionListener;
import com.renvadex.subfragment.product.HtmlTextUtils;
import com.renvadex.subfragment.product.WebViewDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import com.renvadex.util.Logger;

public final class Delivery {

    public static final Companion Companion = new Companion();
    private static final String TAG = Delivery.class.getSimpleName();

    public static final void updateCell(BindingViewHolder holder, JSONObject cellData, int position, @Nullable ItemActionListener onCellClickListener) {
        Companion.updateCell(holder, cellData, position, onCellClickListener);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * An exception part way through leaves the holder partly updated, for example with a new
         * title but old rows.
         */
        public final void updateCell(BindingViewHolder holder, JSONObject cellData, int position, @Nullable ItemActionListener onCellClickListener) {
            try {
                JSONObject delivery = cellData.optJSONObject("delivery");
                if (delivery != null) {

                    if (holder.getBinding() instanceof DeliveryCellBinding) {
                        holder.itemView.setVisibility(View.VISIBLE);
                        ((DeliveryCellBinding) holder.getBinding()).setData(delivery);

                        ((DeliveryCellBinding) holder.getBinding()).title.setText(HtmlTextUtils.getStyledText(delivery, "#111111"));

                        // item area
                        JSONArray array = delivery.optJSONArray("aiDeliveryText");
                        // Old rows are removed only on the non-empty path. With a missing or empty
                        // array the area is hidden and keeps any earlier rows out of sight.
                        if (array != null) {
                            if (array.length() < 1) {
                                ((DeliveryCellBinding) holder.getBinding()).itemArea.setVisibility(View.GONE);

                            } else {
                                ((DeliveryCellBinding) holder.getBinding()).itemArea.removeAllViews();
                                ((DeliveryCellBinding) holder.getBinding()).itemArea.setVisibility(View.VISIBLE);

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.optJSONObject(i);
                                    // createItemView always returns an inflated view, even when
                                    // the entry has no styled text, so every entry adds one row.
                                    View view = createItemView(holder.getParent().getContext(), item);
                                    ((DeliveryCellBinding) holder.getBinding()).itemArea.addView(view);
                                }
                            }

                        } else {
                            ((DeliveryCellBinding) holder.getBinding()).itemArea.setVisibility(View.GONE);
                        }
                    }

                } else {
                    holder.itemView.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                Logger.logError(TAG, e);
            }
        }

        /**
         * 배송정보 아이템 뷰 생성 (pd_delivery_item)
         */
        private View createItemView(final Context context, final JSONObject item) {
            // Inflation runs outside this method's try, so an inflation error reaches updateCell's
            // catch and stops the rest of the rows.
            View itemView = LayoutInflater.from(context).inflate(R.layout.pd_delivery_item, null, false);

            try {
                SpannableStringBuilder itemString = HtmlTextUtils.getStyledText(item, "#333333");
                if (itemString != null) {
                    TextView itemText = itemView.findViewById(ViewIds.delivery_item);

                    itemText.setText(itemString);

                    String link = item.optString("link");
                    // optString gives an empty string for a missing key, so only a real link adds
                    // the icon and the click.
                    if (link != null && link.length() > 0) {
                        Drawable drawableRight = ContextCompat.getDrawable(context, R.drawable.ic_question_outline);
                        // The icon gets iconSize bounds when it loads; otherwise it stays null and
                        // no icon is shown. setCompoundDrawables uses the bounds already set,
                        // which is why they are set first.
                        sc:
                        {
                            if (drawableRight != null) {
                                drawableRight.setBounds(0, 0, Mobile11stApplication.iconSize, Mobile11stApplication.iconSize);
                                break sc;
                            }
                            drawableRight = null;
                        }
                        itemText.setCompoundDrawables(null, null, drawableRight, null);

                        itemText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                try {
                                    // The tracking event uses a fixed name, not the item's data.
                                    ClickTracker.logClick(v, new TrackingEvent("click.atf.delivery_info"));

                                    final WebViewDialog webViewDialog = new WebViewDialog(context);
                                    // The dialog gets the entry's "linkText" and "link". The
                                    // listener passed with them logs the click and dismisses this
                                    // same dialog, which is why the dialog is held in a final
                                    // local.
                                    webViewDialog.setContent(item.optString("linkText"), item.optString("link"), new View.OnClickListener() {
                                        @Override
                                        public final void onClick(View v) {
                                            try {
                                                ClickTracker.logViewClick(v);

                                                webViewDialog.dismiss();

                                            } catch (Exception e) {
                                                Logger.logException(e);
                                            }
                                        }
                                    });

                                    webViewDialog.show();

                                } catch (Exception e) {
                                    Logger.logException(e);
                                }
                            }
                        });

                    } else {
                        // Rows without a link get itemPaddingTop at the top; setPadding also
                        // resets the other three sides to 0.
                        itemText.setPadding(0, Mobile11stApplication.itemPaddingTop, 0, 0);
                    }
                }

            } catch (Exception e) {
                Logger.logException(e);
            }

            return itemView;
        }
    }
}
